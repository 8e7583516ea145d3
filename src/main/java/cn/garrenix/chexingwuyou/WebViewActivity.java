/*
 * Shows one page in a WebView, taking the page URL and the bar title from the launching intent's
 * "url" and "title" extras. onCreate sets up the WebView and its two toolbar buttons, and the page
 * is loaded only once the navigation bar fragment reports that it is ready. Back, from the key or
 * from the bar, first steps back through the WebView history. When there is no history left, it
 * closes the screen, and the "root" extra picks which close animation to use. The static arrays
 * hold paired titles and asset URLs that other screens pass in as those extras.
 */
package cn.garrenix.chexingwuyou;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;

public class WebViewActivity extends FragmentActivity implements NavigationBarListener {

    WebView webView;
    ImageButton backButton;
    ImageButton refreshButton;
    NavigationBarFragment navigationBar;

    /**
     * Seven asset pages, the same count as changeServiceTitles, so each entry lines up with the
     * title at the same index.
     */
    public static final String[] changeServiceUrls = new String[] {
            "file:///android_asset/cgsyw_bglxfs.html",
            "file:///android_asset/cgsyw_bhxsz.html",
            "file:///android_asset/cgsyw_clgh.html",
            "file:///android_asset/cgsyw_clnj.html",
            "file:///android_asset/cgsyw_clsp.html",
            "file:///android_asset/cgsyw_jszbhz.html",
            "file:///android_asset/cgsyw_jszsy.html"
    };

    /**
     * XGFGCLDDActivity indexes this array and cityNames with the same list position, so both must
     * keep ten entries in the same order.
     */
    public static final String[] cityPageUrls = new String[] {
            "file:///android_asset/cldd_gy.html",
            "file:///android_asset/cldd_zy.html",
            "file:///android_asset/cldd_tr.html",
            "file:///android_asset/cldd_as.html",
            "file:///android_asset/cldd_bj.html",
            "file:///android_asset/cldd_lps.html",
            "file:///android_asset/cldd_qdn.html",
            "file:///android_asset/cldd_qn.html",
            "file:///android_asset/cldd_qxn.html",
            "file:///android_asset/cldd_gsl.html"
    };

    public static final String[] changeServiceTitles = new String[] {
            "变更车辆或驾驶证联系方式",
            "补换行驶证、号牌",
            "车辆过户",
            "车辆年检",
            "车辆上牌",
            "驾驶证补换证、降证",
            "A、B类驾驶证审验"
    };

    /**
     * Also returned as the list titles in XGFGCLDDActivity, so the tapped row's position is the
     * index used here and in cityPageUrls.
     */
    public static final String[] cityNames = new String[] {
            "贵阳市",
            "遵义市",
            "铜仁市",
            "安顺市",
            "毕节市",
            "六盘水市",
            "黔东南苗族侗族州",
            "黔南布依族苗族州",
            "黔西南布依族苗族州",
            "高速路"
    };

    @Override
    public void onNavigationBarReady(NavigationBarFragment fragment) {
        navigationBar = fragment;
        // getExtras() is dereferenced without a check, so every launch must supply extras. webView
        // was assigned in onCreate, which this callback relies on having already run.
        String url = this.getIntent().getExtras().getString("url");
        fragment.setTitleText(this.getIntent().getExtras().getString("title"));
        fragment.setBackItem(R.string.back);
        // Loading here rather than in onCreate means no page starts until the bar has its title.
        webView.loadUrl(url);
    }

    @Override
    public void onNavigationButtonClick(NavigationBarFragment sender, Button button, NavigationBarItem item) {
        switch (item) {
            case BarButtomItemBack:
                // Bundle.getBoolean gives false when "root" is absent, so callers that never set
                // it get the non-root close animation.
                boolean root = this.getIntent().getExtras().getBoolean("root");
                finish();
                if (root) ActivityUtils.applyRootCloseTransition(this);
                else ActivityUtils.applyCloseTransition(this);
                break;
            default:
                break;
        }
    }

    /**
     * Has the View signature of a click handler; does nothing when the WebView has no earlier
     * page.
     */
    public void goBack(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = (WebView) findViewById(R.id.webview);
        // JavaScript is turned on so the bundled asset pages can run their scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            webView.getSettings().setDisplayZoomControls(false);   //android 小于3.0 不能隐藏放大缩小的按钮
        // Page events go to PageWebViewClient, which is given this activity.
        webView.setWebViewClient(new PageWebViewClient(this));
        backButton = (ImageButton) findViewById(R.id.webview_back);
        refreshButton = (ImageButton) findViewById(R.id.webview_refresh);
        // Both toolbar buttons start disabled before any page has loaded.
        backButton.setEnabled(false);
        refreshButton.setEnabled(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key is always consumed (true): either it goes back in the page history, or it
        // closes the activity the same way the bar's back item does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
            else {
                boolean root = this.getIntent().getExtras().getBoolean("root");
                finish();
                if (root) ActivityUtils.applyRootCloseTransition(this);
                else ActivityUtils.applyCloseTransition(this);
            }
            flag = true;
        }
        else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    public void refresh(View view) {
        webView.reload();
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before onCreate assigned the view. Loading is stopped
        // before destroy(), and both happen before super.onDestroy().
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
