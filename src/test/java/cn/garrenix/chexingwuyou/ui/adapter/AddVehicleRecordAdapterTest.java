package cn.garrenix.chexingwuyou.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.BrandFirst;
import cn.garrenix.chexingwuyou.interfaces.BrandFirstMenuInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddVehicleRecordAdapterTest {
    private final Map<String, List<BrandFirst>> brandFirstMap = new HashMap<>();
    private final List<BrandFirst> picked = new ArrayList<>();
    private AddVehicleRecordAdapter adapter;

    private static BrandFirst brand(String name) {
        BrandFirst brandFirst = new BrandFirst();
        brandFirst.setBrand(name);
        return brandFirst;
    }

    @Before
    public void setUp() {
        brandFirstMap.put("A", Arrays.asList(brand("奥迪")));
        brandFirstMap.put("B", Arrays.asList(brand("宝马"), brand("奔驰")));
        brandFirstMap.put("D", Arrays.asList(brand("大众")));
        adapter = new AddVehicleRecordAdapter(RuntimeEnvironment.getApplication(), brandFirstMap, Arrays.asList("A", "B", "D"),
                new BrandFirstMenuInterface() {
                    @Override
                    public void getBrandFirst(BrandFirst brandFirst) {
                        picked.add(brandFirst);
                    }
                });
    }

    // the side bar jumps to the first row of a letter; -1 leaves the list where it is
    @Test
    public void positionForSelectionIsFirstRowOfLetterOrMinusOne() {
        assertEquals(3, adapter.getPositionForSelection('D'));
        assertEquals(-1, adapter.getPositionForSelection('C'));
    }

    // the letter heads only the first row of its group, and a tap hands that row's brand back
    @Test
    public void rowShowsLetterOnlyOnFirstOfGroupAndTapCallsBack() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View second = adapter.getView(2, null, parent);
        assertEquals(View.GONE, second.findViewById(R.id.alpha_tv).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, null, parent).findViewById(R.id.alpha_tv).getVisibility());
        second.findViewById(R.id.brand_info_ll).performClick();
        assertSame(brandFirstMap.get("B").get(1), picked.get(0));
    }
}
