/*
 * Fills LicenceWfcxActivity's dabh and jszh fields and submits the query. The answer must open
 * WFCXListActivity with two records and show a toast built from licence_score with the holder's
 * name and a score of 0.
 */
package cn.garrenix.chexingwuyou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LicenceWfcxActivityTest {
    @Rule public ServerRule rule = new ServerRule();

    @Test
    public void aLicenceQueryShowsTheScoreAndListsItsRecords() throws Exception {
        LicenceWfcxActivity activity = Robolectric.setupActivity(LicenceWfcxActivity.class);
        ((EditText) activity.findViewById(R.id.licence_wfcx_dabh)).setText("520100123456");
        ((EditText) activity.findViewById(R.id.licence_wfcx_jszh)).setText("520102198806150011");
        activity.findViewById(R.id.licence_wfcx_btn).performClick();
        // peekNextStartedActivity leaves the intent in place so getNextStartedActivity can take it
        // on the next line.
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WFCXListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((List<?>) next.getSerializableExtra("illegal")).size());
        // The toast text is built from licence_score with the name and score 0, the same way the
        // activity must format it.
        assertEquals(activity.getString(R.string.licence_score, "王建国", 0), ShadowToast.getTextOfLatestToast());
        // Starting WFCXListActivity with this intent checks the records can be shown.
        Robolectric.buildActivity(WFCXListActivity.class, next).setup();
    }
}
