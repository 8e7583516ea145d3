/*
 * Opens a news item and shares it to Weixin moments from the share popup; with no Weixin app on
 * the Robolectric device, the app shows its not-installed toast.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.widget.PopupWindow;

import cn.garrenix.model.Information;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZXSHContentActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void sharingWithoutWeixinSaysItIsNotInstalled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZXSHContentActivity.class);
        // The second argument is left null; only the title and page URL are set.
        intent.putExtra("information", new Information("春运出行提示", null, "http://news.example/1.html"));
        ZXSHContentActivity activity = Robolectric.buildActivity(ZXSHContentActivity.class, intent).setup().get();
        activity.findViewById(R.id.navigation_bar_right_item1).performClick();
        // The share popup is shown through the application, so its shadow is where the latest
        // popup is found.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popup_share_moments).performClick();
        assertEquals(activity.getString(R.string.weixin_not_installed), ShadowToast.getTextOfLatestToast());
    }
}
