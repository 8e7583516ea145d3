/*
 * Hosts the main screen: a TabHost with four fragment tabs (home services, information, personal
 * centre, more), whose fragments call back through the interfaces this activity implements.
 * onCreate sets up the tabs and checks the network once. When online, it starts the app-info,
 * member, notice and data tasks and requests a session if no phone is stored. It starts location
 * lookup when no city is stored. The navigation bar reaches the activity through
 * onNavigationBarReady; updateMemberInfo and onActivityResult need navigationBar set by then. All
 * tasks and the locator are cancelled or stopped in onDestroy.
 */
package cn.garrenix.chexingwuyou;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.chexingwuyou_hybrid.RoadNaviActivity;
import cn.garrenix.model.Information;
import cn.garrenix.model.RemoteConfig;
import cn.garrenix.model.request.MemberQuery;
import cn.garrenix.store.UserSession;
import cn.garrenix.store.remote.AccountManager;
import cn.garrenix.store.remote.DataRequest;
import cn.garrenix.store.remote.MemberApiRequest;
import cn.garrenix.fragment.CXWYFragment;
import cn.garrenix.fragment.CXWYInterface;
import cn.garrenix.fragment.GRZXCallback;
import cn.garrenix.fragment.GRZXFragment;
import cn.garrenix.fragment.MoreInterface;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.fragment.ZXSHInterface;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.AppInstaller;
import cn.garrenix.util.LocationHelper;
import cn.garrenix.util.NetworkUtils;
import cn.garrenix.util.ScreenUtil;
import cn.garrenix.widget.PopupMenuView;

/*********************************************************************
 * 程序首页
 * 
 *********************************************************************/
public class HomeActivity extends FragmentActivity implements CXWYInterface, GRZXCallback, MoreInterface, NavigationBarListener,
		ZXSHInterface {

	/** 标签控件 */
	private TabHost tabHost;
	/** 获得TabHost的View布局 */
	private View mainLayout;
	/** Toolbar弹出页面 */
	PopupMenuView popupMenu;
	/** 个人中心页面 */
	GRZXFragment grzxFragment;
	/** 存储App应用信息 */
	SharedPreferences preferences;
	/** 账号管理 */
	AccountManager accountManager;
	/** 获取当前位置 */
	LocationHelper locator;
	/** 是否有网络连接 */
	private boolean networkAvailable;

	/** 导航栏 */
	NavigationBarFragment navigationBar;
	/** 标题资源 */
	int titleResId = R.string.app_name;
	/**
	 * Set when a member update starts; nothing in this class clears it.
	 */
	boolean updating;

	/*
	 * 异步消息
	 */
	private AppInfoTask appInfoTask;
	private MemberTask memberTask;
	private MemberUpdateTask memberUpdateTask;
	private NoticeTask noticeTask;
	private DataTask dataTask;
	/** 检查是否有新版本 */
	UpdateCheckTask updateCheckTask;

	/**
	 * 创建底部栏中的tab标签
	 */
	private View createTabView(int tabImage, int stringId) {
		// Inflated with no parent, so each call returns a new, separate tab indicator view.
		View linear = getLayoutInflater().inflate(R.layout.tabs_home, null);

		ImageView image = (ImageView) linear.findViewById(R.id.tab_home_image);
		TextView text = (TextView) linear.findViewById(R.id.tab_home_text);
		image.setImageResource(tabImage);
		text.setText(stringId);

		return linear;
	}

	/**
	 * 已登录用户的手机号，未登录时为null
	 */
	public static String getUserInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		return sp.getBoolean("phone_success2", false) ? sp.getString("phone", null) : null;
	}

	/**
	 * 获取App包名前缀
	 */
	public static String getPackagePrefix(Application application) {
		// Returns the first seven characters of the package name; a name shorter than seven
		// characters makes substring throw StringIndexOutOfBoundsException.
		return application.getPackageName().substring(0, 7);
	}

	/**
	 * 展示更新对话框
	 */
	void showUpdateDialog(RemoteConfig info) {

		StringBuilder sb = new StringBuilder();

		// Each note goes on its own line, then a blank line, then the version and size lines; two
		// notes give "n1\nn2\n\n版本 : v\n大小 : s MB".
		for (String note : info.notes) {
			sb.append(note);
			sb.append("\n");
		}
		sb.append("\n").append("版本 : ").append(info.version).append("\n").append("大小 : ").append(info.size).append(" MB");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.update_version_prompt).setMessage(sb.toString())
				.setPositiveButton(R.string.update_version_now, new UpdateConfirmListener(HomeActivity.this))
				.setNegativeButton(R.string.dont_update_version, new UpdateCancelListener(HomeActivity.this)).create();
		builder.show();
	}

	/** 初始化底部标签 */
	public void setupTabs() {
		tabHost = (TabHost) findViewById(R.id.tabhost_home);
		tabHost.setup();

		// The order of these addTab calls fixes the tab indexes: 0 cxwy, 1 zxsh, 2 grzx, 3 more;
		// onNavigationBarReady switches to index 2 to show the personal centre.
		tabHost.addTab(tabHost.newTabSpec("cxwy").setIndicator(createTabView(R.drawable.state_tab_home_cxwy_image, R.string.app_name))
				.setContent(R.id.frag_cxwy));

		tabHost.addTab(tabHost.newTabSpec("zxsh").setIndicator(createTabView(R.drawable.state_tab_home_zxsh_image, R.string.zxsh))
				.setContent(R.id.frag_zxsh));

		tabHost.addTab(tabHost.newTabSpec("grzx").setIndicator(createTabView(R.drawable.state_tab_home_grzx_image, R.string.grzx))
				.setContent(R.id.frag_grzx));
		tabHost.addTab(tabHost.newTabSpec("more").setIndicator(createTabView(R.drawable.state_tab_home_more_image, R.string.more))
				.setContent(R.id.frag_more));

		tabHost.setCurrentTab(0);

		// Registered after the first tab is selected, so the initial setCurrentTab(0) reaches no
		// listener.
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}

	// 下项为回调函数
	@Override
	public void openInformation(Information info) {
		// The Information object travels in a Bundle as a Serializable extra under "information".
		Intent intentInfo = new Intent(HomeActivity.this, ZXSHContentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("information", info);
		intentInfo.putExtras(bundle);
		startActivity(intentInfo);
		ActivityUtils.informationOpenTransition(HomeActivity.this);
	}

	@Override
	public void onServiceSelected(CXWYFragment cxwyFragment, View view) {
		// The tapped view's tag must be an Integer from 0 to 8. Cases 0 to 7 pick an activity;
		// case 3 also passes a fixed plate type "00", a fixed plate number and root=true. Case 8
		// hands off to AppInstaller and leaves intent null, so no activity start or transition
		// follows.
		int position = (Integer) view.getTag();
		Intent intent = null;
		switch (position) {
		case 0:
			intent = new Intent(this, VehicleWfcxActivity.class);
			break;
		case 1:
			intent = new Intent(this, LicenceWfcxActivity.class);
			break;
		case 2:
			intent = new Intent(this, WHXXActivity.class);
			break;
		case 3:
			String hpzl = "00";
			String hphm = "中A99999";
			intent = new Intent(this, KSTWActivity.class);
			intent.putExtra("hpzl", hpzl);
			intent.putExtra("hphm", hphm);
			intent.putExtra("root", true);
			break;
		case 4:
			intent = new Intent(this, RoadNaviActivity.class);
			break;
		case 5:
			intent = new Intent(this, JJCSFirstActivity.class);
			break;
		case 6:
			intent = new Intent(this, CGSYWActivity.class);
			break;
		case 7:
			intent = new Intent(this, XGFGActivity.class);
			break;
		case 8:
			AppInstaller.openOrInstall(this, "cn.garrenix.jtbang", "cn.garrenix.jtbang.MainActivity", "http://downloads.example/jtbang.apk",
					R.string.alert_install_jtbang);
			break;
		}
		// Guards against case 8 and any unmatched tag, where intent stays null.
		if (intent != null) {
			startActivity(intent);
			ActivityUtils.serviceOpenTransition(this);
		}
	}

	@Override
	public void setGrzxFragment(GRZXFragment grzxFragment) {
		this.grzxFragment = grzxFragment;
	}

	/** 在导航栏准备就绪后 */
	@Override
	public void onNavigationBarReady(NavigationBarFragment navigationBarFragment) {
		// 加载导航栏
		navigationBar = navigationBarFragment;
		// Shows titleResId, which starts as the app name.
		navigationBarFragment.setTitle(titleResId);

		// 加载个人资料
		Boolean loaded = preferences.getBoolean("phone_success2", false);
		String phone = preferences.getString("phone", null);
		if (loaded && phone != null && !"".equals(phone)) {
			tabHost.setCurrentTab(2);
			navigationBarFragment.setRight1Item(R.string.grzx_more);
			CXWYApplication.loaded = true;

			if (networkAvailable) {
				updateMemberInfo(phone);
			}
		}
	}

	/** 导航栏按钮点击时弹出菜单 */
	@Override
	public void onNavigationButtonClick(NavigationBarFragment navigationBarFragment, Button clickedButton, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemRight1:
			// The menu's vertical argument is screen height minus tab bar height; on a 1920 px
			// screen with a 150 px tab bar that is 1770.
			int h = ScreenUtil.getScreenHeight(HomeActivity.this) - tabHost.getHeight();
			popupMenu.showAt(mainLayout, 0, h);
			break;
		default:
			break;
		}
	}

	/** 更新会员信息 */
	public void updateMemberInfo(String phone) {
		// Needs navigationBar to be set already, since the last line shows progress on it;
		// onNavigationBarReady assigns the bar before calling here.
		MemberQuery query = new MemberQuery(phone);
		MemberApiRequest request = new MemberApiRequest(HomeActivity.this, "http://api.service.example:8586/open/2/CxwyMemberAPI", query);
		memberUpdateTask = new MemberUpdateTask(HomeActivity.this, HomeActivity.this, 0, request);
		memberUpdateTask.execute("");
		updating = true;
		navigationBar.setTitleWithProgress(R.string.updating, true);
	}

	/** 我的车辆|证件|违法 布局点击 */
	@Override
	public void clickLayout(View view) {
		// Tag 0 to 3 selects vehicles, licences, violations or messages.
		int position = (Integer) view.getTag();
		Class<?> clazz = null;
		switch (position) {
		case 0:
			clazz = VehicleMasterActivity.class;
			break;
		case 1:
			clazz = LicenceMasterActivity.class;
			break;
		case 2:
			clazz = IllegalMasterActivity.class;
			break;
		case 3:
			clazz = XXMasterActivity.class;
			break;
		}
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
		ActivityUtils.openTransition(this);
	}

	/** 登录 */
	@Override
	public void login(View view) {
		Intent intent = new Intent(this, LoginActivity.class);
		// Request code 1; onActivityResult looks only at the result code, and a result of 2
		// switches the personal centre to its logged-in state.
		startActivityForResult(intent, 1);
		ActivityUtils.openTransition(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 2) {
			// Relies on the fragment having registered itself through setGrzxFragment before login
			// returns.
			grzxFragment.showLogin();
			grzxFragment.loadLocation();
			navigationBar.setRight1Item(R.string.grzx_more);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// 获取App信息
		preferences = CXWYApplication.sharedPreferences;

		// 初始化弹出页面
		popupMenu = new PopupMenuView(this, new PopupItemListener(this));
		// 获取HomeActivity的View
		mainLayout = findViewById(R.id.activity_home_layout);

		// 设置各TabHost的内容
		setupTabs();

		// 判断网络状态
		this.networkAvailable = NetworkUtils.isNetworkAvailable(this);
		// Network is checked once; when offline, no fetch or session request starts here, and the
		// stored flag also blocks the member update in onNavigationBarReady.
		if (this.networkAvailable) {
			appInfoTask = new AppInfoTask(this);
			appInfoTask.execute(getApplication());
			accountManager = new AccountManager(this);
			// The member fetch runs only when AccountManager says one is needed; memberTask
			// otherwise stays null.
			if (accountManager.shouldFetchMember()) {
				memberTask = new MemberTask(this);
				memberTask.execute("");
			}
			noticeTask = new NoticeTask(this);
			noticeTask.execute("");
			DataRequest apiRequest = new DataRequest();
			dataTask = new DataTask(this, this, 0, apiRequest);
			dataTask.execute("");
			// 没有保存手机号时请求会话
			if (preferences.getString("phone", null) == null) {
				UserSession.requestSession();
			}
		}

		// 检查是否获得定位信息
		String address = preferences.getString("city", null);
		// Location runs only when no city is stored, null or empty; otherwise locator stays null,
		// which onDestroy checks.
		if (address == null || address.length() == 0) {
			locator = new LocationHelper(getApplicationContext(), new HomeLocationCallback(HomeActivity.this));
			locator.start();
		}
	}

	@Override
	protected void onDestroy() {
		// Each task is cancelled with interrupt and its field cleared; null checks cover tasks
		// that never started, such as when offline. super.onDestroy runs last.
		if (appInfoTask != null) {
			appInfoTask.cancel(true);
			appInfoTask = null;
		}
		if (memberTask != null) {
			memberTask.cancel(true);
			memberTask = null;
		}
		if (noticeTask != null) {
			noticeTask.cancel(true);
			noticeTask = null;
		}
		if (memberUpdateTask != null) {
			memberUpdateTask.cancel(true);
			memberUpdateTask = null;
		}
		if (dataTask != null) {
			dataTask.cancel(true);
			dataTask = null;
		}
		if (updateCheckTask != null) {
			updateCheckTask.cancel(true);
			updateCheckTask = null;
		}
		if (locator != null) {
			locator.stop();
			locator = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		// Back does not close the screen directly; it asks for confirmation, and the listeners
		// handle the choice. Returning true consumes the key.
		case KeyEvent.KEYCODE_BACK:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.alert_title).setMessage(R.string.alert_message)
					.setPositiveButton(R.string.confirm, new ExitConfirmListener(HomeActivity.this))
					.setNegativeButton(R.string.cancel, new ExitCancelListener(HomeActivity.this)).create();
			builder.show();
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	@Override
	public void register(View view) {
		Intent intent = new Intent(this, RegisterFirstActivity.class);
		startActivity(intent);
		ActivityUtils.openTransition(this);
	}

	@Override
	public void selectItem(View view) {
		Class<?> clazz = null;
		int viewId = view.getId();
		// 点击检查新版本
		if (viewId == R.id.more_update) {
			// Checks the network again at the moment of the tap; when offline nothing happens and
			// no message is shown.
			if (NetworkUtils.isNetworkAvailable(this)) {
				// 异步检查新的版本
				updateCheckTask = new UpdateCheckTask(HomeActivity.this);
				updateCheckTask.execute(getApplication());
			}
		} else {
			switch (viewId) {
			case R.id.more_personal:
				clazz = MorePersonalActivity.class;
				break;
			case R.id.more_about:
				clazz = MoreAboutActivity.class;
				break;
			case R.id.more_feedback:
				clazz = MoreQuestionFirstActivity.class;
				break;
			case R.id.more_share:
				clazz = MoreShareActivity.class;
				break;
			}
			Intent intent = new Intent(this, clazz);
			startActivity(intent);
			ActivityUtils.openTransition(this);
		}
	}
}
