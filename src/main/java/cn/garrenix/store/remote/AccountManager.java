/*
 * Reads and writes login and member-fetch state in the same "user" preferences file that holds the
 * session.
 */
package cn.garrenix.store.remote;

import android.content.Context;
import android.content.SharedPreferences;

/** 本机账号：登录后每天取一次会员数据 */
public class AccountManager {
	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	static final long DAY = 24L * 60 * 60 * 1000;
	private final SharedPreferences preferences;

	public AccountManager(Context context) {
		preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	/** 已登录且距上次取会员数据超过一天 */
	public boolean shouldFetchMember() {
		String phone = preferences.getString("phone", null);
		boolean login = preferences.getBoolean("phone_success2", false);
		long last = preferences.getLong("member_time", 0);
		// member_time defaults to 0, so a logged-in user who has never fetched passes at once. A
		// fetch 25 hours ago passes and one 23 hours ago does not.
		return login && phone != null && phone.length() > 0 && System.currentTimeMillis() - last > DAY;
	}

	/** 记下刚取到会员数据 */
	public void markFetched() {
		preferences.edit().putLong("member_time", System.currentTimeMillis()).commit();
	}

	/** 首次使用：清除登录状态 */
	public void initAccount() {
		// Removing member_time makes the first check after the next login pass at once.
		preferences.edit().putBoolean("phone_success2", false).remove("member_time").commit();
	}
}
