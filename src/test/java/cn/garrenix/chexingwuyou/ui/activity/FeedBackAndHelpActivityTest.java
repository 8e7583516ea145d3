/*
 * Exercises the help and feedback screens. Two tests count rows in the question list, and one
 * submits a suggestion and reads the stored feedback row back from the server. The rows helper
 * serves both the help page and the question page, since both lay out their list under the same
 * id. It waits for the adapter because the list is filled only after a load finishes.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedBackAndHelpActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private static int rows(Activity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.qa_list);
        ServerRule.await(() -> list.getAdapter() != null);
        return list.getAdapter().getItemCount();
    }

    // the help page lists the hot questions; a category row opens that category's questions
    @Test
    public void helpListsHotQuestionsAndCategoryOpensItsOwn() throws Exception {
        FeedBackAndHelpActivity activity = Robolectric.buildActivity(FeedBackAndHelpActivity.class).setup().get();
        // The counts 3, 2 and 10 in this file must match what the server's seeded questions give
        // for the hot list, one category and all categories.
        assertEquals(3, rows(activity));
        activity.findViewById(R.id.query_illegal_help).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("查违章", next.getStringExtra("title"));
        // The intent the category row started is reused to build the question screen. The title
        // extra it carries is what selects the questions; the next test shows a different title
        // giving all ten.
        assertEquals(2, rows(Robolectric.buildActivity(HelpQuestionActivity.class, next).setup().get()));
    }

    @Test
    public void allQuestionsListsEveryCategory() throws Exception {
        Intent intent = new Intent().putExtra("title", "全部问题");
        assertEquals(10, rows(Robolectric.buildActivity(HelpQuestionActivity.class, intent).setup().get()));
    }

    @Test
    public void suggestionAddsAFeedbackRow() throws Exception {
        rule.login();
        SuggestionFeedbackActivity activity = Robolectric.buildActivity(SuggestionFeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.suggestion_et)).setText("希望增加夜间模式");
        activity.findViewById(R.id.submit_suggestion_btn).performClick();
        ServerRule.await(() -> "反馈信息提交成功".equals(ServerRule.toast()));
        List<JSONObject> rows = rule.server.rows("feedbacks");
        assertEquals("希望增加夜间模式", rows.get(0).getString("Description"));
        // The stored row carries the logged-in account's phone, which is why the test logs in
        // before building the screen.
        assertEquals(ServerRule.PHONE, rows.get(0).getString("Phone"));
    }
}
