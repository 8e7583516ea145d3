/*
 * Covers the find-answerer screen with and without a session. Logged in, the category grid loads
 * five entries, and a tap on one starts the answerer list with that category as an extra. Logged
 * out, the screen raises an alert whose positive button leads to the login screen, and so does the
 * become-answerer row.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindAnswererReplaceActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void tappedCategoryOpensItsAnswererList() throws Exception {
        rule.login();
        FindAnswererReplaceActivity activity = Robolectric.buildActivity(FindAnswererReplaceActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.answerer_label_gv);
        ServerRule.await(() -> grid.getAdapter() != null);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(5, adapter.getCount());
        // performItemClick takes the view, the position and the id. Position 2 is the third
        // category, and its name must arrive in the next intent.
        grid.performItemClick(adapter.getView(2, null, grid), 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswererListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("法规", next.getStringExtra("category"));
    }

    @Test
    public void withoutSessionBothWaysLeadToLogin() throws Exception {
        FindAnswererReplaceActivity activity = Robolectric.buildActivity(FindAnswererReplaceActivity.class).setup().get();
        // The alert appears without any tap, so it comes from starting the screen without a
        // session.
        ServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog hands button clicks to its listener through a handler message, so the main
        // looper is drained before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.become_answerer_rl).performClick();
        assertEquals("请先登录", ServerRule.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
