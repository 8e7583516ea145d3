/*
 * Walks the JJCS flow from JJCSFirstActivity through the JJCSSecondActivity form to
 * JJCSThirdActivity. A submit without body weight must give the weight error toast and leave
 * RecordStore empty; adding a weight must save a record whose drink time is not in the future and
 * open the third screen. The third screen's drive type is awaited before the screen is paused.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrenix.e.RecordStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JJCSSecondActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Sets the text of the EditText with the given id.
     */
    private static void type(JJCSSecondActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void emptyWeightIsRefusedAndAValidFormShowsTheResult() throws Exception {
        JJCSFirstActivity home = Robolectric.buildActivity(JJCSFirstActivity.class).setup().get();
        home.findViewById(R.id.jjcs_click_infor).performClick();
        // The form is built from the first screen's intent so it gets whatever extras that screen
        // passes.
        Intent intent = shadowOf(home).getNextStartedActivity();
        JJCSSecondActivity form = Robolectric.buildActivity(JJCSSecondActivity.class, intent).setup().get();
        // 23:59 is the last minute of the day, later than the time of almost any run, so the saved
        // drink time falls on the previous day.
        type(form, R.id.jjcs_drink_hour, "23");
        type(form, R.id.jjcs_drink_minute, "59");
        form.drinkTypeGroup.check(R.id.jjcs_drink_type_beer);
        type(form, R.id.jjcs_alcohol_concentration, "4");
        type(form, R.id.jjcs_wine_weight, "2");
        form.findViewById(R.id.jjcs_second_btn).performClick();
        assertEquals(form.getString(R.string.jjcs_weight_error), ShadowToast.getTextOfLatestToast());
        // loadRecord returns null, so a refused submit writes no record.
        assertNull(new RecordStore(form).loadRecord());

        type(form, R.id.jjcs_body_weight, "70");
        form.findViewById(R.id.jjcs_second_btn).performClick();
        // a time of day later than now was yesterday's
        assertFalse(new RecordStore(form).loadRecord().getDrinkTime().after(new Date()));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(JJCSThirdActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept so the activity can be paused once its result is in.
        ActivityController<JJCSThirdActivity> result = Robolectric.buildActivity(JJCSThirdActivity.class, next).setup();
        TextView driveType = (TextView) result.get().findViewById(R.id.jjcs_drive_type);
        // The drive type text fills in later, so the test waits for it to be non-empty.
        ServerRule.await(() -> driveType.getText().length() > 0);
        result.pause();
    }
}
