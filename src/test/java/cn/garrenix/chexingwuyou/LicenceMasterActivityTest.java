/*
 * Saves a member record holding one licence straight from JSON into MemberDatabase, then checks
 * that LicenceMasterActivity shows one row whose title is the jszh and whose text joins the
 * holder's name and score.
 */
package cn.garrenix.chexingwuyou;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import cn.garrenix.data.MemberDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenceMasterActivityTest {

    @Test
    public void eachLicenceShowsItsHolderAndScore() {
        // fastjson's parser accepts the unquoted keys and single quotes in this literal.
        new MemberDatabase(RuntimeEnvironment.getApplication()).save(JSON.parseObject(
                "{licences:[{dabh:'520100123456',jszh:'520102198806150011',name:'王建国',score:6}]}"));
        LicenceMasterActivity activity = Robolectric.setupActivity(LicenceMasterActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.personal_master_list);
        // The row view comes straight from the adapter, so no layout pass is needed.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("520102198806150011", ((TextView) row.findViewById(R.id.item_master_title)).getText().toString());
        // The score 6 from the JSON appears between the name and the unit in the row text.
        assertEquals("王建国 累积记分 6 分", ((TextView) row.findViewById(R.id.item_master_text)).getText().toString());
    }
}
