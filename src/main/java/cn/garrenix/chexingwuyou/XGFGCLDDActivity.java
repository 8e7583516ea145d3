/*
 * Lists the cities held in WebViewActivity.cityNames. Tapping a row opens WebViewActivity with
 * that city's name and the asset page at the same index in cityPageUrls. Back closes with the
 * ordinary (non-root) transition.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;

import cn.garrenix.fragment.ListMenuListener;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;

public class XGFGCLDDActivity extends FragmentActivity implements ListMenuListener, NavigationBarListener {

    @Override
    public void onItemSelected(int position) {
        // The position indexes both shared arrays. For example, position 1 gives title
        // cityNames[1] and URL cityPageUrls[1]. "root" is left unset.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", WebViewActivity.cityNames[position]);
        intent.putExtra("url", WebViewActivity.cityPageUrls[position]);
        startActivity(intent);
        ActivityUtils.applyOpenTransition(this);
    }

    @Override
    public void onNavigationBarReady(NavigationBarFragment fragment) {
        fragment.setTitle(R.string.wfcldd);
        fragment.setBackItem(R.string.back);
    }

    @Override
    public void onNavigationButtonClick(NavigationBarFragment sender, Button button, NavigationBarItem item) {
        switch (item) {
            case BarButtomItemBack:
                finish();
                ActivityUtils.applyCloseTransition(this);
                break;
            default:
                break;
        }
    }

    @Override
    public String[] getTitles() {
        // Returns the shared static array itself, so row order is exactly the index order used in
        // onItemSelected.
        return WebViewActivity.cityNames;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_list);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Uses the non-root close transition, unlike XGFGActivity, which uses the root one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ActivityUtils.applyCloseTransition(this);
            flag = true;
        }
        else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
