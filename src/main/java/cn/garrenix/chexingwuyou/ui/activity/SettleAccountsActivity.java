/*
 * Shows a fixed web page in a WebView, with a button that opens an external app. When
 * JudgeThridAppAvilible reports that app missing, the button sends the user to the app's market
 * listing instead. initWebView turns on JavaScript and DOM storage, turns caching off and loads
 * the page, and initView wires the back and open buttons. Views are bound in onCreate before
 * either method runs and released in onDestroy.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.utils.JudgeThridAppAvilible;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

public class SettleAccountsActivity extends BaseActivity{

    @Bind(R.id.back_img)
    ImageView backImg;

    @Bind(R.id.open_wei_chat_tv)
    TextView openWeiChatTv;

    @Bind(R.id.settle_accounts_wv)
    WebView settleAccountsWv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_accounts);
        ButterKnife.bind(this);

        initWebView();
        initView();
    }

    private void initWebView() {
        settleAccountsWv.getSettings().setJavaScriptEnabled(true);

        //强制不使用缓存
        settleAccountsWv.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE together with clearCache(true) makes every visit fetch the page from the
        // network rather than from disk.
        settleAccountsWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        settleAccountsWv.getSettings().setBlockNetworkImage(false);
        settleAccountsWv.getSettings().setBlockNetworkLoads(false);
        settleAccountsWv.clearCache(true);

        settleAccountsWv.getSettings().setDomStorageEnabled(true);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        settleAccountsWv.getSettings().setAppCachePath(appCachePath);
        settleAccountsWv.getSettings().setAllowFileAccess(true);
        settleAccountsWv.getSettings().setAppCacheEnabled(false);

        settleAccountsWv.setWebChromeClient(new WebChromeClient());
        // Hardware layers are requested only on KITKAT and later; older devices keep the default
        // layer type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settleAccountsWv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // The page is loaded last, so the first request already uses all the settings above.
        settleAccountsWv.loadUrl("http://wx.portal.example/WeChat/res/follow_us/");

    }

    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        openWeiChatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean weiChatAvilible = JudgeThridAppAvilible.isWeiChatAvilible(SettleAccountsActivity.this);
                // When the check fails, a short toast is shown and openAppInMarket is called with
                // the app's package name.
                if (weiChatAvilible){
                    JudgeThridAppAvilible.openWeiChatInApp(SettleAccountsActivity.this);
                }else {
                    ToastUtils.showShort(SettleAccountsActivity.this,"请先安装微信");
                    JudgeThridAppAvilible.openAppInMarket(SettleAccountsActivity.this,"com.tencent.mm");
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
