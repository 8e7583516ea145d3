package cn.garrenix.chexingwuyou.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.EmergencyBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EmergencyPhoneAdapterTest {
    private Activity activity;
    private LinearLayout children;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmergencyBean bean = new EmergencyBean();
        bean.setEmergencyName("高速公路救援");
        bean.setEmergencyPhone("12122");
        bean.setEmergencyPhoneTo("0851-12122");
        Map<String, List<EmergencyBean>> childMap = new HashMap<>();
        childMap.put("紧急救助电话", Collections.singletonList(bean));
        EmergencyPhoneAdapter adapter = new EmergencyPhoneAdapter(activity, Arrays.asList("紧急救助电话", "其他"), childMap);
        children = (LinearLayout) adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.emergency_child_ll);
        assertEquals(0, ((LinearLayout) adapter.getView(1, null, new FrameLayout(activity)).findViewById(R.id.emergency_child_ll)).getChildCount());
    }

    // a tapped number opens the dialer with the number to dial, not the one shown
    @Test
    public void tapOpensDialerWithPhoneTo() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addDataScheme("tel");
        ComponentName dialer = new ComponentName("dialer", "dialer.Dial");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(dialer, filter);
        children.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:0851-12122", started.getDataString());
    }

    @Test
    public void withoutDialerShowsErrorAndStartsNothing() {
        children.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("电话呼叫错误", message.getText().toString());
    }
}
