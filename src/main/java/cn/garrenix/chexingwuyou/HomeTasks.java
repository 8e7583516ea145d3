package cn.garrenix.chexingwuyou;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TabHost;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.chexingwuyou_hybrid.ApkDownloadService;
import cn.garrenix.data.MemberDatabase;
import cn.garrenix.data.api.ApiRequest;
import cn.garrenix.data.api.ApiTask;
import cn.garrenix.model.RemoteConfig;
import cn.garrenix.model.request.MemberQuery;
import cn.garrenix.store.remote.AccountManager;
import cn.garrenix.store.remote.DataRequest;
import cn.garrenix.store.remote.MemberApiRequest;
import cn.garrenix.util.HttpUtils;
import cn.garrenix.util.LocationHelper;
import cn.garrenix.widget.PopupMenuView;

import org.apache.http.HttpResponse;

/** HomeActivity 的后台任务与监听器 */
final class HomeTasks {
	static final String MEMBER_URL = "http://api.service.example:8586/open/2/CxwyMemberAPI";

	private HomeTasks() {
	}

	/** 读取更新配置，有新版本时提示 */
	static boolean loadConfig(Application application) {
		CXWYApplication app = (CXWYApplication) application;
		try {
			app.loadConfig();
		} catch (Exception e) {
			return false;
		}
		if (app.hasUpdate()) {
			try {
				HttpResponse response = HttpUtils.get(RemoteConfig.APK_URL);
				long length = response.getEntity().getContentLength();
				response.getEntity().getContent().close();
				if (length > 0) {
					app.remoteConfig.size = String.format("%.1f", length / 1048576f);
				}
			} catch (Exception e) {
				// 大小未知
			}
		}
		return true;
	}
}

/** 启动时读取更新配置，有新版本就提示 */
class AppInfoTask extends AsyncTask<Application, Void, CXWYApplication> {
	private final HomeActivity activity;

	AppInfoTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected CXWYApplication doInBackground(Application... params) {
		return HomeTasks.loadConfig(params[0]) ? (CXWYApplication) params[0] : null;
	}

	@Override
	protected void onPostExecute(CXWYApplication app) {
		if (app != null && app.hasUpdate() && !activity.isFinishing()) {
			activity.showUpdateDialog(app.remoteConfig);
		}
	}
}

/** 检查是否有新版本（"更多"中的检查更新） */
class UpdateCheckTask extends AsyncTask<Application, Void, CXWYApplication> {
	private final HomeActivity activity;

	UpdateCheckTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected CXWYApplication doInBackground(Application... params) {
		return HomeTasks.loadConfig(params[0]) ? (CXWYApplication) params[0] : null;
	}

	@Override
	protected void onPostExecute(CXWYApplication app) {
		if (app == null) {
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
		} else if (app.hasUpdate()) {
			activity.showUpdateDialog(app.remoteConfig);
		} else {
			Toast.makeText(activity, R.string.update_latest, Toast.LENGTH_SHORT).show();
		}
	}
}

/** 后台取会员数据存入本地 */
class MemberTask extends AsyncTask<String, Void, Boolean> {
	private final HomeActivity activity;
	private final MemberApiRequest request;

	MemberTask(HomeActivity activity) {
		this.activity = activity;
		String phone = CXWYApplication.sharedPreferences.getString("phone", null);
		request = new MemberApiRequest(activity, HomeTasks.MEMBER_URL, new MemberQuery(phone));
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			JSONObject result = request.send();
			if (result != null && result.getIntValue("code") == 0) {
				new MemberDatabase(activity).save(result);
				return true;
			}
		} catch (Exception e) {
			// 下次启动再取
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		if (ok) {
			new AccountManager(activity).markFetched();
			if (activity.grzxFragment != null && CXWYApplication.loaded) {
				activity.grzxFragment.refreshBadges();
			}
		}
	}
}

/** 登录后更新会员数据，完成后刷新个人中心 */
class MemberUpdateTask extends ApiTask<MemberApiRequest> {
	private final HomeActivity home;

	MemberUpdateTask(Context context, HomeActivity home, int loadingRes, MemberApiRequest request) {
		super(context, home, loadingRes, request);
		this.home = home;
	}

	@Override
	protected JSONObject doInBackground(String... args) {
		JSONObject result = super.doInBackground(args);
		if (result != null && result.getIntValue("code") == 0) {
			new MemberDatabase(context).save(result);
		}
		return result;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		home.updating = false;
		home.navigationBar.setTitle(home.titleResId);
		super.onPostExecute(result);
	}

	@Override
	protected void onResult(JSONObject result) {
		new AccountManager(context).markFetched();
		if (home.grzxFragment != null) {
			home.grzxFragment.refreshBadges();
		}
	}
}

/** 取最新公告，未显示过的弹出提示 */
class NoticeTask extends AsyncTask<String, Void, JSONObject> {
	private final HomeActivity activity;

	NoticeTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		try {
			return new ApiRequest(ApiRequest.BASE + "CxwyNoticeAPI") {
			}.send();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		if (result == null || result.getIntValue("code") != 0 || result.getString("notice") == null) {
			return;
		}
		String id = result.getString("id");
		if (id != null && !id.equals(activity.preferences.getString("notice_id", null)) && !activity.isFinishing()) {
			activity.preferences.edit().putString("notice_id", id).commit();
			new android.app.AlertDialog.Builder(activity).setTitle(R.string.notice)
					.setMessage(result.getString("notice")).setPositiveButton(R.string.confirm, null).show();
		}
	}
}

/** 取基础数据：节假日列表存入偏好 "holidays"，供尾号限行使用 */
class DataTask extends ApiTask<DataRequest> {

	DataTask(Context context, HomeActivity owner, int loadingRes, DataRequest request) {
		super(context, owner, loadingRes, request);
	}

	@Override
	protected void onResult(JSONObject result) {
		JSONArray holidays = result.getJSONArray("holidays");
		if (holidays != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < holidays.size(); i++) {
				sb.append(i == 0 ? "" : ",").append(holidays.getString(i));
			}
			CXWYApplication.sharedPreferences.edit().putString("holidays", sb.toString()).commit();
		}
	}

	@Override
	protected void onFailure(String message) {
		// 启动时静默
	}
}

/** 立即更新：后台下载安装包 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
	private final HomeActivity activity;

	UpdateConfirmListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, ApkDownloadService.class);
		intent.putExtra("url", RemoteConfig.APK_URL);
		activity.startService(intent);
		dialog.dismiss();
	}
}

class UpdateCancelListener implements DialogInterface.OnClickListener {
	UpdateCancelListener(HomeActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final HomeActivity activity;

	ExitConfirmListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}

class ExitCancelListener implements DialogInterface.OnClickListener {
	ExitCancelListener(HomeActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/** 切换标签时换标题；个人中心在登录后显示"更多"按钮 */
class TabChangeListener implements TabHost.OnTabChangeListener {
	private static final String[] TAGS = { "cxwy", "zxsh", "grzx", "more" };
	private static final int[] TITLES = { R.string.app_name, R.string.zxsh, R.string.grzx, R.string.more };
	private final HomeActivity activity;

	TabChangeListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		for (int i = 0; i < TAGS.length; i++) {
			if (TAGS[i].equals(tabId)) {
				activity.titleResId = TITLES[i];
			}
		}
		if (activity.navigationBar == null) {
			return;
		}
		activity.navigationBar.setTitleWithProgress(activity.titleResId, activity.updating);
		if ("grzx".equals(tabId) && CXWYApplication.loaded) {
			activity.navigationBar.setRight1Item(R.string.grzx_more);
		} else {
			activity.navigationBar.setRight1Text(null);
		}
	}
}

/** 个人中心"更多"菜单：0 刷新会员数据，1 退出登录 */
class PopupItemListener implements PopupMenuView.OnItemSelectedListener {
	private final HomeActivity activity;

	PopupItemListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		String phone = activity.preferences.getString("phone", null);
		if (index == 0 && phone != null) {
			activity.updateMemberInfo(phone);
		} else if (index == 1) {
			activity.preferences.edit().putBoolean("phone_success2", false).commit();
			CXWYApplication.loaded = false;
			activity.navigationBar.setRight1Text(null);
			if (activity.grzxFragment != null) {
				activity.grzxFragment.showUnlogin();
			}
		}
	}
}

/** 首次定位：保存所在城市 */
class HomeLocationCallback implements LocationHelper.Callback {
	private final HomeActivity activity;

	HomeLocationCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocated(String city) {
		activity.preferences.edit().putString("city", city).commit();
	}
}
