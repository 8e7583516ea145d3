/*
 * SQLite helper for member.db with three tables, vehicle, licence and illegal, created on first
 * open. save replaces all three from a member reply inside one transaction and carries over which
 * illegal records have already been seen. IllegalRecordStore reads the illegal table and clears
 * the is_new flag that save sets.
 */
package cn.garrenix.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

/** 会员的车辆、驾驶证和违法记录，由会员接口的回复写入 */
public class MemberDatabase extends SQLiteOpenHelper {

	public MemberDatabase(Context context) {
		// Holding the application context keeps the helper from pinning an activity.
		super(context.getApplicationContext(), "member.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS vehicle (hpzl TEXT, hphm TEXT, fdjh TEXT, clzt TEXT, yxqz INTEGER, bxzzrq INTEGER, qzbfrq INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS licence (dabh TEXT, jszh TEXT, name TEXT, score INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS illegal (record_id TEXT PRIMARY KEY, owner TEXT, type INTEGER, time INTEGER,"
				+ " location TEXT, content TEXT, result TEXT, points INTEGER, fine INTEGER, status INTEGER,"
				+ " notice TEXT, detail TEXT, is_new INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 用会员接口的回复替换本地数据：vehicles、licences、illegals 三个数组。
	 * 本地还没有或仍未查看的违法记录标记为新记录。
	 */
	public void save(JSONObject member) {
		SQLiteDatabase db = getWritableDatabase();
		Set<String> known = new HashSet<String>();
		// Seen ids are gathered before the delete below wipes the table; after it, their is_new
		// state would be lost.
		Cursor c = db.rawQuery("SELECT record_id FROM illegal WHERE is_new = 0", null);
		while (c.moveToNext()) {
			known.add(c.getString(0));
		}
		c.close();
		// If any step throws, endTransaction runs without setTransactionSuccessful and rolls back,
		// so the old rows stay.
		db.beginTransaction();
		try {
			db.delete("vehicle", null, null);
			db.delete("licence", null, null);
			db.delete("illegal", null, null);
			JSONArray vehicles = member.getJSONArray("vehicles");
			// A missing array reads as null and is skipped, which leaves that table empty after
			// the delete.
			for (int i = 0; vehicles != null && i < vehicles.size(); i++) {
				JSONObject v = vehicles.getJSONObject(i);
				ContentValues cv = new ContentValues();
				cv.put("hpzl", v.getString("hpzl"));
				cv.put("hphm", v.getString("hphm"));
				cv.put("fdjh", v.getString("fdjh"));
				cv.put("clzt", v.getString("clzt"));
				cv.put("yxqz", time(v, "yxqz"));
				cv.put("bxzzrq", time(v, "bxzzrq"));
				cv.put("qzbfrq", time(v, "qzbfrq"));
				db.insert("vehicle", null, cv);
			}
			JSONArray licences = member.getJSONArray("licences");
			for (int i = 0; licences != null && i < licences.size(); i++) {
				JSONObject l = licences.getJSONObject(i);
				ContentValues cv = new ContentValues();
				cv.put("dabh", l.getString("dabh"));
				cv.put("jszh", l.getString("jszh"));
				cv.put("name", l.getString("name"));
				cv.put("score", l.getIntValue("score"));
				db.insert("licence", null, cv);
			}
			JSONArray illegals = member.getJSONArray("illegals");
			for (int i = 0; illegals != null && i < illegals.size(); i++) {
				JSONObject r = illegals.getJSONObject(i);
				String id = r.getString("recordId");
				ContentValues cv = new ContentValues();
				cv.put("record_id", id);
				cv.put("owner", r.getString("owner"));
				cv.put("type", r.getIntValue("type"));
				cv.put("time", time(r, "time"));
				cv.put("location", r.getString("location"));
				cv.put("content", r.getString("content"));
				cv.put("result", r.getString("result"));
				cv.put("points", r.getIntValue("points"));
				// A missing fine is stored as -1, so it stays distinct from a fine of 0.
				cv.put("fine", r.containsKey("fine") ? r.getIntValue("fine") : -1);
				cv.put("status", r.getIntValue("status"));
				cv.put("notice", r.getString("notice"));
				cv.put("detail", r.getString("detail"));
				// Example: with A stored with is_new 0 and B with is_new 1, a reply of A, B and C
				// gives A 0, B 1 and C 1; only records already cleared stay old.
				cv.put("is_new", known.contains(id) ? 0 : 1);
				// record_id is the primary key, so a repeated id in one reply makes insert fail
				// for that row and return -1 rather than throw.
				db.insert("illegal", null, cv);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 日期字段为毫秒数，缺省为null */
	private static Long time(JSONObject o, String key) {
		// The value is stored as epoch milliseconds; null leaves the column NULL, which
		// IllegalRecordStore.load turns into a null Timestamp.
		return o.getDate(key) == null ? null : o.getDate(key).getTime();
	}
}
