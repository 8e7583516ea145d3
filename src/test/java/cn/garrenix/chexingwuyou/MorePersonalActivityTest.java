/*
 * Checks that MorePersonalActivity saves the area and plate and shows them again in a fresh
 * instance. Picking an area goes through ProvincesActivity: the test answers that start with
 * result code 2 and a province looked up by name in ProvinceStorage, and the chosen province
 * decides which of the jszh, cjh and dabh layouts show and which hint the fdjh field carries. A
 * second activity is then built to read the saved values back.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.garrenix.db.ProvinceStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MorePersonalActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void savedDefaultsComeBackWithTheAreaFields() {
        MorePersonalActivity activity = Robolectric.buildActivity(MorePersonalActivity.class).setup().get();
        activity.findViewById(R.id.more_personal_area).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProvincesActivity.class.getName(), open.getComponent().getClassName());
        // The result intent carries the province object under the key province.
        Intent picked = new Intent().putExtra("province", new ProvinceStorage(activity).findByName("贵州全省"));
        shadowOf(activity).receiveResult(open, 2, picked);
        // With this province the jszh field shows and the cjh field is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_personal_jszh_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.more_personal_cjh_layout).getVisibility());
        ((EditText) activity.findViewById(R.id.more_personal_hphm)).setText("a12345");
        // The plate is typed in lower case; the saved value comes back upper-cased as A12345.
        activity.findViewById(R.id.more_personal_btn).performClick();
        assertEquals(activity.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());

        MorePersonalActivity again = Robolectric.buildActivity(MorePersonalActivity.class).setup().get();
        // The area button shows the saved province name after a fresh build.
        assertEquals("贵州全省", ((Button) again.findViewById(R.id.more_personal_area)).getText().toString());
        assertEquals("A12345", ((EditText) again.findViewById(R.id.more_personal_hphm)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.more_personal_dabh_layout).getVisibility());
        // The fdjh hint also follows the saved province.
        assertEquals("发动机号后6位", ((EditText) again.findViewById(R.id.more_personal_fdjh)).getHint().toString());
    }
}
