/*
 * Checks how the brand adapter turns a letter into a list position. The brands sit in a map keyed
 * by letter, and a separate letter list fixes their order; the fixture holds one A brand, two B
 * brands and one D brand.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import static org.junit.Assert.assertEquals;

import cn.garrenix.chexingwuyou.bean.BrandFirst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddVehicleRecordAdapterTest {
    private final Map<String, List<BrandFirst>> brandFirstMap = new HashMap<>();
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
        // The letters are passed in order A, B, D because the HashMap alone keeps no order.
        adapter = new AddVehicleRecordAdapter(RuntimeEnvironment.getApplication(), brandFirstMap, Arrays.asList("A", "B", "D"), null);
    }

    // the side bar jumps to the first row of a letter; -1 leaves the list where it is
    @Test
    public void positionForSelectionIsFirstRowOfLetterOrMinusOne() {
        // Rows count in letter order: 奥迪 at 0, 宝马 and 奔驰 at 1 and 2, 大众 at 3, so D starts at 3.
        assertEquals(3, adapter.getPositionForSelection('D'));
        // C is not in the letter list, so there is no row to jump to.
        assertEquals(-1, adapter.getPositionForSelection('C'));
    }
}
