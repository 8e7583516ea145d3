/*
 * Checks ThridLoginAuthorDialog.showDialog with a listener that writes the flag it receives into a
 * one-element array, since the anonymous class can only write through a final reference. A flag of
 * 2 must reach the listener when open_tv is clicked, and the dialog must close. A flag of 4 must
 * show no dialog.
 */
package cn.garrenix.chexingwuyou.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.interfaces.ThridLoginAuthorInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThridLoginAuthorDialogTest {

    /**
     * Stays 0 unless the listener runs.
     */
    private final int[] opened = {0};
    private final ThridLoginAuthorInterface listener = new ThridLoginAuthorInterface() {
        @Override
        public void openTextViewOnClickListener(int thridPlateform) {
            opened[0] = thridPlateform;
        }
    };

    // LoginActivity: 1 WeChat, 2 QQ, 3 Weibo; "open" closes the prompt and starts that sign-in
    @Test
    public void openHandsTheFlagOnAndCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ThridLoginAuthorDialog.showDialog(activity, "QQ", 2, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.open_tv).performClick();
        assertEquals(2, opened[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void flagOutsideOneToThreeShowsNothing() {
        ThridLoginAuthorDialog.showDialog(Robolectric.setupActivity(Activity.class), "QQ", 4, listener);
        // getLatestDialog is null only if no dialog was shown during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
