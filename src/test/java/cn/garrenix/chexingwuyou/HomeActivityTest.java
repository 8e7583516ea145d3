/*
 * Robolectric tests drive HomeActivity through its tabs, layout, member badge and logout menu,
 * update and notice dialogs, service grid, personal-centre login and back key. setUp gives each
 * test the same start: a fixed ANDROID_ID, the application's loaded flag cleared and notice_id
 * already stored, so the notice dialog stays away unless a test removes that key. loginOld writes
 * the logged-in preferences and must run before the activity is built for start-up to see them.
 * Results that arrive from requests are waited on with ServerRule.await before any assertion reads
 * them.
 */
package cn.garrenix.chexingwuyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.chexingwuyou_hybrid.ApkDownloadService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Applied around each test; its await helper is what the asynchronous tests below rely on.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private Context context;

    @Before
    public void setUp() {
        // The Robolectric application supplies resources, preferences and the content resolver for
        // the whole test.
        context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes anything the activity derives from the device id the same in
        // every run.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Reset before every test, because a static field keeps its value across activity builds.
        CXWYApplication.loaded = false;
        // With notice_id already holding this value, start-up treats the notice as seen;
        // unseenNoticeShowsOnce removes the key to get the dialog.
        CXWYApplication.sharedPreferences.edit().putString("notice_id", "N20170901").commit();
    }

    /**
     * Stores the phone plus phone_success2 true, the pair the older login left behind, so a later
     * start runs as a logged-in member.
     */
    private void loginOld() {
        CXWYApplication.sharedPreferences.edit().putString("phone", ServerRule.PHONE).putBoolean("phone_success2", true).commit();
    }

    /**
     * Reads a TextView's current text as a String for the assertions.
     */
    private static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void changingTabsSetsTheBarTitle() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabHost tabs = activity.findViewById(R.id.tabhost_home);
        assertEquals(context.getString(R.string.app_name), text(activity, R.id.navigation_bar_title));
        // Expected titles in visiting order; the last entry is tab 0 again.
        int[] titles = {R.string.zxsh, R.string.grzx, R.string.more, R.string.app_name};
        for (int i = 0; i < titles.length; i++) {
            // Tabs are visited as 1, 2, 3 and then 0 via (i + 1) % 4, so titles[i] pairs tab 1
            // with zxsh, tab 2 with grzx, tab 3 with more and tab 0 with app_name.
            tabs.setCurrentTab((i + 1) % 4);
            assertEquals(context.getString(titles[i]), text(activity, R.id.navigation_bar_title));
        }
    }

    @Test
    public void atPhoneSizeTheBarKeeps48dpAndTheServicesShowBelowIt() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // A hand-run 720x1280 measure and layout gives each view a real height and window position
        // to check.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // 48dp in pixels for the current density, for example 48 at density 1.0 or 72 at 1.5.
        int bar = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        assertEquals(bar, activity.findViewById(R.id.frag_home_navigation).getHeight());
        View grid = activity.findViewById(R.id.cxwy_grid);
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // The grid's top in window coordinates equals the bar height, so the grid begins directly
        // under the bar.
        assertEquals(bar, at[1]);
        assertTrue(grid.getHeight() > 0);
    }

    @Test
    public void loggedInStartSavesMemberDataShowsBadgeAndLogsOutFromTheMenu() throws Exception {
        loginOld();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabHost tabs = activity.findViewById(R.id.tabhost_home);
        // A logged-in start opens tab index 2, which the title order above ties to grzx.
        assertEquals(2, tabs.getCurrentTab());
        View badge = activity.findViewById(R.id.grzx_illegal_badge);
        // Waits until the badge shows and the activity's updating flag is false, so the member
        // data has come in before the count is read.
        ServerRule.await(() -> badge.getVisibility() == View.VISIBLE && !activity.updating);
        assertEquals("1", ((TextView) badge).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.grzx_login_layout).getVisibility());

        activity.findViewById(R.id.navigation_bar_right_item1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView items = (ListView) popup.getContentView();
        // Position 1 of the popup list is the logout entry; afterwards the unlogin layout shows
        // and phone_success2 reads false even though the default passed is true, so the key must
        // have been written false.
        items.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.grzx_unlogin_layout).getVisibility());
        assertTrue(!CXWYApplication.sharedPreferences.getBoolean("phone_success2", true));
    }

    @Test
    public void updateCheckAtTheLatestVersionSaysSo() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.more_update).performClick();
        // The update check answers asynchronously, so the toast is awaited before its text is
        // compared.
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.update_latest), ShadowToast.getTextOfLatestToast());
        // At the latest version no update dialog may appear.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void olderAppShowsTheUpdateDialogAtStart() throws Exception {
        ((CXWYApplication) RuntimeEnvironment.getApplication()).versionCode = 1;
        // With versionCode set to 1 just above, the server's version 2 is newer, so building the
        // activity alone must raise the update dialog.
        Robolectric.buildActivity(HomeActivity.class).setup();
        ServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // Only the start and end are fixed: the change log leads, and a blank line then the
        // version and size lines close the message.
        assertTrue(message, message.startsWith("新增开四停四限行日历\n"));
        assertTrue(message, message.endsWith("\n\n版本 : 2\n大小 : 2.5 MB"));
    }

    @Test
    public void unseenNoticeShowsOnce() throws Exception {
        // Without a stored notice_id the notice counts as unseen on this first start.
        CXWYApplication.sharedPreferences.edit().remove("notice_id").commit();
        Robolectric.buildActivity(HomeActivity.class).setup();
        ServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Showing the notice stores its id, and that stored id is what keeps the second start
        // quiet.
        assertEquals("N20170901", CXWYApplication.sharedPreferences.getString("notice_id", null));
        // Clears the recorded dialog, so any non-null dialog after the second start would be a new
        // one.
        ShadowAlertDialog.reset();
        // Removing holidays gives the second start a value to write, used below as the sign that
        // its start-up tasks are done.
        CXWYApplication.sharedPreferences.edit().remove("holidays").commit();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The holiday task runs after the notice task, so its result means the notice was handled.
        ServerRule.await(() -> CXWYApplication.sharedPreferences.getString("holidays", null) != null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void serviceGridOpensTheTappedService() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.cxwy_grid);
        // populateItems creates the grid's child views from its adapter, so getChildAt returns
        // them without a layout pass.
        shadowOf(grid).populateItems();
        // Item 3 opens KSTWActivity with 中A99999 as its hphm extra.
        grid.getChildAt(3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KSTWActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("中A99999", next.getStringExtra("hphm"));
        // Item 0 opens VehicleWfcxActivity.
        grid.getChildAt(0).performClick();
        assertEquals(VehicleWfcxActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingPartnerAppIsDownloadedFromTheServer() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.cxwy_grid);
        shadowOf(grid).populateItems();
        // Clearing earlier started services leaves the download service as the next one recorded
        // after the click.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // With the partner app absent, item 8 raises a dialog whose positive button asks for the
        // download.
        grid.getChildAt(8).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Work posted by the button click runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records a started service, so ApkDownloadService is created and started
        // by hand with the recorded intent.
        Robolectric.buildService(ApkDownloadService.class, download).create().startCommand(0, 1);
        ServerRule.await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The downloaded file must be 51200 bytes, that is 50 × 1024, under the name jtbang.apk in
        // external storage.
        assertEquals(51200, new File(Environment.getExternalStorageDirectory(), "jtbang.apk").length());
    }

    @Test
    public void loginFromThePersonalCentreSwitchesItToLoggedIn() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Logged out, the right bar item is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.navigation_bar_right_item1).getVisibility());
        activity.findViewById(R.id.grzx_login).performClick();
        // The login click starts LoginActivity for a result, so the intent comes from the
        // for-result record.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Result code 2 is what a successful LoginActivity sets, and feeding it back must switch
        // the centre to logged-in and show the menu item.
        shadowOf(activity).receiveResult(login, 2, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.grzx_login_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation_bar_right_item1).getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The back key only raises a confirm dialog; the activity is not finishing yet.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Posted work from the positive button runs once the main looper is idled, after which the
        // activity finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
