/*
 * Shows an Information item's page in a WebView, with a share popup on the bar. onCreate reads the
 * serialized "information" extra and sets up the share popup, the WeChat API and the WebView, but
 * the URL is loaded only in onNavigationBarReady. That callback therefore relies on onCreate
 * having already set webView and information. Back from the bar leaves through returnFromWebPage
 * at once, while the hardware key first steps back through web history.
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

import cn.garrenix.model.Information;
import cn.garrenix.service.InformationStore;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.widget.SharePopup;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ZXSHContentActivity extends FragmentActivity implements NavigationBarListener {

	WebView webView;

	NavigationBarFragment navigationBar;
	Information information;
	
	IWXAPI wxApi;
	
	InformationStore helper;
	SharePopup sharePopup;
	private View webLayout;
	
	ImageButton backButton;
	ImageButton refreshButton;
    
	@Override
	public void onNavigationBarReady(NavigationBarFragment bar) {
		this.navigationBar = bar;
		bar.setTitle(R.string.zxsh_content);
		bar.setBackItem(R.string.back);
		bar.setRight1Item(R.string.old12_share);
		// Loading starts here rather than in onCreate, so the page loads only once the navigation
		// bar is attached.
		webView.loadUrl(information.getUrl());
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment bar, Button button, NavigationBarItem item) {
		switch (item) {
			case BarButtomItemBack:
				this.finish();
				ActivityUtils.returnFromWebPage(this);
				break;
			case BarButtomItemRight1:
				// The popup is anchored to the page's root layout.
				this.sharePopup.show(webLayout);
				break;
		}
	}

    /**
     * Does nothing when the web history is empty.
     */
    public void goBack(View view) {
    	if (webView.canGoBack()) webView.goBack();
    }
    
    public void refresh(View view) {
    	this.webView.reload();
    }
    
	@SuppressLint("SetJavaScriptEnabled") @TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		
		information = (Information) this.getIntent().getExtras().getSerializable("information");
		
		sharePopup = new SharePopup(this, new ZXSHShareHandler(this));
        webLayout = this.findViewById(R.id.activity_web_layout);
        
        // Creates the WeChat API object and registers the same app id with it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
        
        helper = new InformationStore();
        
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Hide the zoom controls for HONEYCOMB+
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// setDisplayZoomControls exists only from Honeycomb, so older devices keep the
			// on-screen zoom buttons along with pinch zoom.
			webView.getSettings().setDisplayZoomControls(false);
		}
		
		webView.setWebViewClient(new ZXSHWebViewClient(this));
		
		backButton = (ImageButton)findViewById(R.id.webview_back);
		refreshButton = (ImageButton)findViewById(R.id.webview_refresh);

		// Both toolbar buttons start disabled; nothing in this class enables them.
		backButton.setEnabled(false);
		refreshButton.setEnabled(false);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Steps back through web history first and only leaves the activity once there is no
			// earlier page.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			this.finish();
			ActivityUtils.returnFromWebPage(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The null check covers an onDestroy that runs before onCreate assigned the WebView.
		// Stopping and destroying it before super releases its resources while the activity still
		// exists.
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		super.onDestroy();
	}

}
