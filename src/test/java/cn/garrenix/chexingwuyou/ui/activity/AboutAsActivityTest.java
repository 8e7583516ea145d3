/*
 * Robolectric tests of the version check on the about screen. checkVersionAs sets the installed
 * version name, opens AboutAsActivity and taps the version row, and each test then awaits either
 * the update dialog with the server's newer version and notes or the toast that the app is
 * current.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutAsActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    // a newer version on the server offers the update, its notes split on "\n"
    @Test
    public void versionCheckOffersTheNewerVersion() throws Exception {
        checkVersionAs("2.0.0");
        // The wait checks for the versionNew view, so a different dialog being the latest does not
        // end it too early.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.versionNew) != null);
        assertEquals("最新版本：2.1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.versionNew)).getText().toString());
        // The server's notes appear one per line: "1.新增问答咨询" and "2.优化违章查询速度" joined by a newline.
        assertEquals("1.新增问答咨询\n2.优化违章查询速度", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_app_content)).getText().toString());
    }

    @Test
    public void theCurrentVersionIsLatest() throws Exception {
        // No version name is set here, so the installed default must count as current.
        AboutAsActivity activity = Robolectric.buildActivity(AboutAsActivity.class).setup().get();
        activity.findViewById(R.id.version).performClick();
        ServerRule.await(() -> "当前已是最新版本".equals(ServerRule.toast()));
    }

    // versions compare by number, so 10.0.0 is newer than the server's 2.1.0
    @Test
    public void aTwoDigitVersionIsLatest() throws Exception {
        // Compared as text, "10.0.0" would sort before "2.1.0" because '1' < '2'; compared by
        // number, 10 > 2 in the first part, so no update is offered.
        checkVersionAs("10.0.0");
        ServerRule.await(() -> "当前已是最新版本".equals(ServerRule.toast()));
    }

    // installs this version name, opens the about screen and taps the version check
    private static void checkVersionAs(String versionName) {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // The version name is set on the package info before the activity is built, so the check
        // reads the new value.
        org.robolectric.Shadows.shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).versionName = versionName;
        AboutAsActivity activity = Robolectric.buildActivity(AboutAsActivity.class).setup().get();
        activity.findViewById(R.id.version).performClick();
    }
}
