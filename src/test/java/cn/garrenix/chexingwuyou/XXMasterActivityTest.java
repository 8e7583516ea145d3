/*
 * Runs without ServerRule. The member's vehicles are saved locally through MemberDatabase, and
 * XXMasterActivity lists them. A Guiyang plate opens XXWHXXDetailActivity, and any other plate
 * opens KSTWActivity with its plate and plate type.
 */
package cn.garrenix.chexingwuyou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import cn.garrenix.data.MemberDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XXMasterActivityTest {

    @Test
    public void guiyangPlatesOpenTheirTailRestrictionAndOthersTheFourOnFourOffCalendar() {
        // Three vehicles are saved, but only two are listed; the one with hpzl '01' is left out,
        // because both clicked rows have type '02'.
        new MemberDatabase(RuntimeEnvironment.getApplication()).save(JSON.parseObject(
                "{vehicles:[{hpzl:'02',hphm:'川A12345'},{hpzl:'02',hphm:'贵A12345'},{hpzl:'01',hphm:'贵A54321'}]}"));
        XXMasterActivity activity = Robolectric.setupActivity(XXMasterActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.personal_master_list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is 贵A12345, although it was saved second.
        shadowOf(list).performItemClick(0);
        Intent whxx = shadowOf(activity).getNextStartedActivity();
        assertEquals(XXWHXXDetailActivity.class.getName(), whxx.getComponent().getClassName());
        assertEquals("贵A12345", whxx.getStringExtra("hphm"));
        // Building the detail screen from the intent checks that it starts with these extras
        // without throwing.
        Robolectric.buildActivity(XXWHXXDetailActivity.class, whxx).setup();
        shadowOf(list).performItemClick(1);
        Intent kstw = shadowOf(activity).getNextStartedActivity();
        assertEquals(KSTWActivity.class.getName(), kstw.getComponent().getClassName());
        assertEquals("川A12345", kstw.getStringExtra("hphm"));
        // KSTWActivity receives the plate type as well as the plate.
        assertEquals("02", kstw.getStringExtra("hpzl"));
    }
}
