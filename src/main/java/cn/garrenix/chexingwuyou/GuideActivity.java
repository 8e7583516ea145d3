/*
 * Runs the first-launch guide: three pages shown in a ViewPager with one dot per page, and a third
 * page that holds the agreement checkbox and the service link. onCreate builds the pages and dots,
 * then hands this activity to GuidePagerAdapter and GuidePageChangeListener; the pages list and
 * indicators array are package-visible fields. startExperience is the only way forward. It runs
 * only when the box is checked, then writes the first-use and default reminder flags, sets up the
 * account, records a page hit, asks for a launcher shortcut and opens HomeActivity.
 */
package cn.garrenix.chexingwuyou;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.store.remote.AccountManager;
import cn.garrenix.util.AlarmUtils;
import cn.garrenix.data.api.PageTracker;
import cn.garrenix.chexingwuyou.ui.activity.MainActivity;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import java.util.ArrayList;

/*********************************************************************
 * 导航页面
 * 
 *********************************************************************/
public class GuideActivity extends Activity {

	/** 根节点 */
	private ViewGroup rootView;

	/** 页面显示圆点的节点 */
	private ViewGroup indicatorContainer;

	/** 页面容器 */
	private ViewPager viewPager;

	/** 用于容纳各导航页面 */
	ArrayList pages;

	/** 定义显示导航页面的圆点 */
	ImageView[] indicators;

	/** 创建快捷方式 */
	public void createShortcut() {
		// The launcher install-shortcut broadcast; the "duplicate" extra set to false asks the
		// launcher not to add a second icon when one already exists.
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// The shortcut opens MainActivity with the MAIN action and LAUNCHER category, the same
		// entry the app icon uses.
		Intent intent = new Intent(getApplicationContext(), MainActivity.class).setAction(Intent.ACTION_MAIN).addCategory(
				Intent.CATEGORY_LAUNCHER);
		shortcutIntent.putExtra("duplicate", false);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(GuideActivity.this,
				R.drawable.ic_launcher));
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// Sent as a broadcast, so nothing reports back whether the shortcut was created.
		sendBroadcast(shortcutIntent);
	}

	/** 协议 */
	private CheckBox agreeBox;
	private TextView serviceLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		pages = new ArrayList();
		// 将需要显示的页面添加进ArrayList
		pages.add(inflater.inflate(R.layout.guide_page1, null));
		pages.add(inflater.inflate(R.layout.guide_page2, null));
		// Kept in a local because its checkbox and link are looked up near the end of onCreate.
		View page3 = inflater.inflate(R.layout.guide_page3, null);
		pages.add(page3);

		// 初始化引导页面的圆点
		indicators = new ImageView[pages.size()];
		rootView = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);
		indicatorContainer = (ViewGroup) rootView.findViewById(R.id.luncher_points);
		viewPager = (ViewPager) rootView.findViewById(R.id.luncher_pages);

		for (int i = 0; i < pages.size(); i++) {
			ImageView imageView = new ImageView(this);
			// Size and padding are raw pixels, not density-scaled: each dot is 20x20 with 20 px on
			// its left and right.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			indicators[i] = imageView;
			// Only dot 0 starts highlighted because the pager opens on page 0.
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.guide_indicator_focused);
			} else {
				indicators[i].setBackgroundResource(R.drawable.guide_indicator);
			}
			indicatorContainer.addView(indicators[i]);
		}
		setContentView(rootView);

		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));

		// Looked up on page3 itself, not on the activity, because the page is not attached to the
		// window until the pager adds it.
		agreeBox = (CheckBox) page3.findViewById(R.id.guide_box);
		serviceLink = (TextView) page3.findViewById(R.id.guide_service);
		// Underlines the link text; setFlags sets the paint's whole flag set to this one value.
		serviceLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		serviceLink.setOnClickListener(new ServiceLinkClickListener(this));
	}

	/** 用于响应按键后的动作 */
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		boolean flag = true;
		switch (KeyCode) {
		// Back closes the guide and returns true, so the key is consumed.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			flag = super.onKeyDown(KeyCode, event);
			break;
		}
		return flag;
	}

	/** 单击"开始体验"按钮后的事件 */
	public void startExperience(View view) {
		// Nothing is saved or started until the box is checked; otherwise only a toast is shown
		// and the user stays on the guide.
		if (agreeBox.isChecked()) {
			SharedPreferences sp = CXWYApplication.sharedPreferences;
			// The first-start flag goes where the launcher (WelcomeActivity) reads it: "isFirstStart"
			// through PreferencesUtils; any stored value means the guide has been finished.
			PreferencesUtils.getInstance().putString(this, "isFirstStart", "false");

			// 添加默认提醒设置
			sp.edit().putBoolean("remind_illegal", true).commit();
			sp.edit().putBoolean("remind_limit", true).commit();
			sp.edit().putBoolean("remind_kstw", true).commit();
			AlarmUtils.scheduleAlarm(this);

			new AccountManager(GuideActivity.this).initAccount();
			new PageTracker(this).track("DOWNLOAD");
			// 创建快捷方式
			createShortcut();

			Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
			startActivity(intent);

			// Must follow startActivity so the zoom animation applies to this switch.
			overridePendingTransition(R.anim.next_zoom_enter, R.anim.next_zoom_exit);
			finish();
		} else {
			Toast.makeText(this, R.string.must_agree, Toast.LENGTH_SHORT).show();
		}
	}
}
