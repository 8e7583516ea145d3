/*
 * Refreshes member data through the ApiTask flow. After execution it clears HomeActivity's
 * updating flag and restores the navigation title. When a result arrives, it marks the account as
 * fetched and refreshes the personal-center badges.
 */
package cn.garrenix.chexingwuyou;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.data.api.ApiTask;
import cn.garrenix.store.remote.AccountManager;
import cn.garrenix.store.remote.MemberApiRequest;

/** 登录后更新会员数据，完成后刷新个人中心 */
class MemberUpdateTask extends ApiTask<MemberApiRequest> {
	private final HomeActivity home;

	MemberUpdateTask(Context context, HomeActivity home, int loadingRes, MemberApiRequest request) {
		super(context, home, loadingRes, request);
		this.home = home;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		// This runs before super.onPostExecute, so the flag and title are reset whatever the base
		// class does next.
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
