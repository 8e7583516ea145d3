/*
 * Clicking the Weibo share entry in MoreShareActivity, with no Weibo app present, must give the
 * weibo_not_installed toast and start no activity.
 */
package cn.garrenix.chexingwuyou;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreShareActivityTest {

    @Test
    public void weiboShareWithoutWeiboSaysItIsNotInstalled() {
        MoreShareActivity activity = Robolectric.buildActivity(MoreShareActivity.class).setup().get();
        activity.findViewById(R.id.more_share_xlweibo).performClick();
        assertEquals(activity.getString(R.string.weibo_not_installed), ShadowToast.getTextOfLatestToast());
        // A null result means nothing was started by the click.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
