/*
 * Top-level menu of traffic-rule topics, whose five titles come from getTitles and are shown
 * through the shared master-list layout. A tapped position is turned into an intent. Position 0
 * opens the city list screen, and positions 1 to 4 open WebViewActivity with a fixed title and a
 * bundled page. Back, from the key or from the bar, finishes with the root close animation.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;

import cn.garrenix.fragment.ListMenuListener;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;

public class XGFGActivity extends FragmentActivity implements ListMenuListener, NavigationBarListener {

    @Override
    public void onItemSelected(int position) {
        Intent intent = null;
        // The case numbers must follow the order of getTitles. For example, position 1 is the
        // cjwf_rule title and opens rule_wfcx.html.
        switch (position) {
            case 0:
                intent = new Intent(this, XGFGCLDDActivity.class);
                break;
            case 1:
                // No "root" extra is set, so the WebViewActivity opened here closes with the
                // ordinary transition.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "常见违法及罚款扣分");
                intent.putExtra("url", "file:///android_asset/rule_wfcx.html");
                break;
            case 2:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "酒后驾驶法规");
                intent.putExtra("url", "file:///android_asset/rule_jjcs.html");
                break;
            case 3:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "贵阳市尾号限行法规");
                intent.putExtra("url", "file:///android_asset/rule_whxx.html");
                break;
            case 4:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "贵阳市开三停五法规");
                intent.putExtra("url", "file:///android_asset/rule_threefive.html");
                break;
            default:
                break;
        }
        startActivity(intent);
        // The open animation is applied right after startActivity, the same pattern used on every
        // screen here.
        ActivityUtils.applyOpenTransition(this);
    }

    @Override
    public void onNavigationBarReady(NavigationBarFragment fragment) {
        fragment.setTitle(R.string.xgfg);
        fragment.setBackItem(R.string.back);
    }

    @Override
    public void onNavigationButtonClick(NavigationBarFragment sender, Button button, NavigationBarItem item) {
        switch (item) {
            case BarButtomItemBack:
                finish();
                ActivityUtils.applyRootCloseTransition(this);
                break;
            default:
                break;
        }
    }

    @Override
    public String[] getTitles() {
        Resources resources = this.getResources();
        return new String[] { resources.getString(R.string.wfcldd), resources.getString(R.string.cjwf_rule),
                resources.getString(R.string.jjcs_rule), resources.getString(R.string.whxx_rule),
                resources.getString(R.string.kstw_rule) };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as XGFGCLDDActivity; only the titles and the selection handling differ.
        setContentView(R.layout.activity_master_list);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Matches the bar's back item: finish, then the root close animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ActivityUtils.applyRootCloseTransition(this);
            flag = true;
        }
        else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
