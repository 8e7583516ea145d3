/*
 * Tests the question flow: MoreQuestionFirstActivity lists the member's questions,
 * MoreQuestionSecondActivity sends a new one and MoreQuestionThirdActivity shows an answer.
 * openList stores the phone before building the list and waits for its adapter, so each test
 * starts with the list already loaded. After a question is sent, the list is handed result code 2
 * and must reload with the new, unanswered question at position 0.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.application.CXWYApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreQuestionActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Both are built fresh for each test by openList.
     */
    private MoreQuestionFirstActivity list;
    private ListView listView;

    @Before
    public void openList() throws Exception {
        // The phone must be stored before the build so the list is loaded for that member.
        CXWYApplication.sharedPreferences.edit().putString("phone", ServerRule.PHONE).commit();
        list = Robolectric.buildActivity(MoreQuestionFirstActivity.class).setup().get();
        listView = (ListView) list.findViewById(R.id.more_question_first_list);
        // Waiting for the adapter means the list data is in before any test reads rows.
        ServerRule.await(() -> listView.getAdapter() != null);
    }

    /**
     * Reads the status label of a row built straight from the adapter.
     */
    private String status(int position) {
        return ((TextView) listView.getAdapter().getView(position, null, listView)
                .findViewById(R.id.item_more_question_status)).getText().toString();
    }

    @Test
    public void answeredQuestionOpensItsAnswer() {
        assertEquals(list.getString(R.string.question_answered), status(0));
        // Item 0 is answered, so clicking it opens the answer screen.
        listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MoreQuestionThirdActivity.class.getName(), next.getComponent().getClassName());
        MoreQuestionThirdActivity answer = Robolectric.buildActivity(MoreQuestionThirdActivity.class, next).setup().get();
        // The answer screen shows the responder label and the answer text sent for item 0.
        assertEquals("[客服专家]:", ((TextView) answer.findViewById(R.id.more_question_answer_name)).getText().toString());
        assertEquals("一般在违法后的3到7个工作日内可以查到。",
                ((TextView) answer.findViewById(R.id.more_question_answer_content)).getText().toString());
    }

    @Test
    public void submittedQuestionIsListedUnanswered() throws Exception {
        // The bar's prev item opens the ask screen.
        list.findViewById(R.id.navigation_bar_prev_item).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        MoreQuestionSecondActivity ask = Robolectric.buildActivity(MoreQuestionSecondActivity.class, open).setup().get();
        // With no content typed, the submit gives the question_null toast.
        ask.findViewById(R.id.more_question_second_btn).performClick();
        assertEquals(ask.getString(R.string.question_null), ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.more_question_second_content)).setText("驾驶证丢了怎么补办？");
        ask.findViewById(R.id.more_question_second_btn).performClick();
        // Sending completes asynchronously, so the test waits until the ask screen finishes.
        ServerRule.await(ask::isFinishing);
        // Result code 2 tells the list a question was added.
        assertEquals(2, shadowOf(ask).getResultCode());

        // Passing the same result to the list makes it reload; the count then grows from 1 to 2.
        shadowOf(list).receiveResult(open, 2, null);
        ServerRule.await(() -> listView.getAdapter().getCount() == 2);
        // The new question is listed first, with the earlier answered one moved to position 1.
        assertEquals(list.getString(R.string.question_unanswered), status(0));
        assertEquals(list.getString(R.string.question_answered), status(1));
    }
}
