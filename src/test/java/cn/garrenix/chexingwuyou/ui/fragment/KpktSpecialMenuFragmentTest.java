/*
 * Runs KpktSpecialMenuFragment in a bare FragmentActivity against ServerRule's server. It checks
 * the special list, category switching, and what a tapped special opens. setUp waits until the
 * bound titles read as three exact names in order, so each test starts from that list. titles,
 * title and tap all look rows up by adapter position. Tapped specials open SpecialWebViewActivity,
 * or open SpecialVideoPlayActivity after a confirm dialog; the resulting intents are replayed to
 * check the URL each web view loads.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.ui.activity.SpecialVideoPlayActivity;
import cn.garrenix.chexingwuyou.ui.activity.SpecialWebViewActivity;
import cn.garrenix.chexingwuyou.ui.custom.NeverCrashXRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class KpktSpecialMenuFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private FragmentActivity activity;
    private NeverCrashXRecyclerView list;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new KpktSpecialMenuFragment()).commitNow();
        list = (NeverCrashXRecyclerView) activity.findViewById(R.id.special_classify_list_ncxrv);
        // The compared string includes order and separators; while the list is partly loaded,
        // await keeps seeing a shorter text.
        ServerRule.await(() -> titles().equals("[雨天安全驾驶, 高速行车要点, 夜间会车]"));
    }

    /**
     * Idles the main looper first so rows bound since the last call are laid out. Rows A and B
     * give "[A, B]"; with no adapter or no bound type-0 row it returns "[]".
     */
    private String titles() {
        ShadowLooper.idleMainLooper();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Both checks are needed: view type 0 selects article rows, and the holder check skips
            // unbound positions, where title would throw.
            if (list.getAdapter().getItemViewType(i) == 0 && list.findViewHolderForAdapterPosition(i) != null) {
                titles.append(titles.length() == 0 ? "" : ", ").append(title(i));
            }
        }
        return "[" + titles + "]";
    }

    /**
     * Throws NullPointerException if the position has no bound view holder.
     */
    private String title(int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.article_title)).getText().toString();
    }

    /**
     * Returns null when the tap starts no activity, which the video test relies on because it
     * expects a dialog first.
     */
    private Intent tap(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.view_ll).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    // another category shows only its own specials
    @Test
    public void categoryShowsItsSpecials() throws Exception {
        // The view with id 1 is clicked as another category; await re-reads titles until exactly
        // its two specials show, in order.
        activity.findViewById(1).performClick();
        ServerRule.await(() -> titles().equals("[新交规扣分解读, 礼让行人]"));
    }

    // a special without a video opens its page from the content site
    @Test
    public void specialWithoutVideoOpensPage() {
        // The row at position 3 must show this title before it is tapped.
        assertEquals("高速行车要点", title(3));
        Intent intent = tap(3);
        assertEquals(SpecialWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("202", intent.getStringExtra("id"));
        // The replayed page's web view must load the video.json path for the id extra.
        SpecialWebViewActivity page = Robolectric.buildActivity(SpecialWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.article_webview);
        assertEquals(rule.server.url() + "/yangche/index.php/video.json?id=202", shadowOf(web).getLastLoadedUrl());
    }

    // a special with a video, off wifi, asks first and then plays it under its description page
    @Test
    public void specialWithVideoPlaysAfterConfirm() {
        // A null intent means the tap only raised the dialog; clicking its position_tv then starts
        // the player.
        assertEquals(null, tap(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.position_tv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("201", intent.getStringExtra("id"));
        // The player's special_content_wv must load the special_detail.json page for id 201.
        SpecialVideoPlayActivity player = Robolectric.buildActivity(SpecialVideoPlayActivity.class, intent).setup().get();
        WebView web = (WebView) player.findViewById(R.id.special_content_wv);
        assertEquals(rule.server.url() + "/yangche/index.php/special_detail.json?id=201", shadowOf(web).getLastLoadedUrl());
    }
}
