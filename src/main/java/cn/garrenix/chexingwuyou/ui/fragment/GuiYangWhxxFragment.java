/*
 * Shows one fixed web page in a WebView each time its view is created, with JavaScript and DOM
 * storage enabled and the HTTP cache bypassed.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.garrenix.chexingwuyou.R;

/**
 * 贵阳尾号限行Fragment：加载贵阳的限行规则页面
 */
public class GuiYangWhxxFragment extends Fragment {
    /**
     * Package-private, so other classes in this package can use the same address.
     */
    static final String GUIYANG_XX_URL = "https://wx.carinfo.example/WeChat/index.html?plat=app.cxwy#plate_rule_guiyang";

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guiyang_whxx, container, false);
        WebView webView = (WebView) view.findViewById(R.id.guiyang_whxx_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Every load goes to the network, so the page needs a connection each time.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // DOM storage lets the page keep data in the browser's local storage.
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(GUIYANG_XX_URL);
        return view;
    }
}
