/*
 * Reads the illegal table that MemberDatabase.save fills, matching its owner column against a
 * vehicle's plate number or a licence's licence number. Loads return records newest first, and
 * counts run SELECT COUNT(*) with bound arguments. Clearing resets is_new to 0 for one owner;
 * because save treats records with is_new 0 as seen, a clear keeps them from being flagged new
 * again on the next member update.
 */
package cn.garrenix.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.garrenix.c.IllegalRecord;
import cn.garrenix.model.entity.DriverLicense;
import cn.garrenix.model.entity.Vehicle;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/** 本地的违法记录：按车辆号牌或驾驶证号归属；type 0 和 3 为未处理；会员更新后新出现的为新记录 */
public class IllegalRecordStore {
	/**
	 * Each store opens its own helper, and every read and write goes through it.
	 */
	private final MemberDatabase database;

	public IllegalRecordStore(Context context) {
		database = new MemberDatabase(context);
	}

	public List<IllegalRecord> getVehicleIllegals(Vehicle vehicle) {
		return load(vehicle.getPlateNumber());
	}

	public List<IllegalRecord> getLicenseIllegals(DriverLicense licence) {
		return load(licence.getLicenseNumber());
	}

	public int countNewVehicleIllegals(Vehicle vehicle) {
		return count("owner = ? AND is_new = 1", vehicle.getPlateNumber());
	}

	public int countNewLicenseIllegals(DriverLicense licence) {
		return count("owner = ? AND is_new = 1", licence.getLicenseNumber());
	}

	public void clearNewVehicleIllegals(Vehicle vehicle) {
		clearNew(vehicle.getPlateNumber());
	}

	public void clearNewLicenseIllegals(DriverLicense licence) {
		clearNew(licence.getLicenseNumber());
	}

	public int countRecords(Vehicle vehicle) {
		return count("owner = ?", vehicle.getPlateNumber());
	}

	public int countRecords(DriverLicense licence) {
		return count("owner = ?", licence.getLicenseNumber());
	}

	/** 所有未处理的违法 */
	public int getUnhandledCount() {
		return count("type IN (0, 3)");
	}

	private List<IllegalRecord> load(String owner) {
		List<IllegalRecord> list = new ArrayList<IllegalRecord>();
		// The column order in this SELECT fixes the indices read below, from 0 for record_id to 10
		// for detail.
		Cursor c = database.getReadableDatabase().rawQuery("SELECT record_id, type, time, location, content, result,"
				+ " points, fine, status, notice, detail FROM illegal WHERE owner = ? ORDER BY time DESC",
				new String[] { owner });
		while (c.moveToNext()) {
			// A NULL time column, stored when the reply had no date, becomes a null Timestamp
			// rather than epoch zero.
			Timestamp time = c.isNull(2) ? null : new Timestamp(c.getLong(2));
			list.add(new IllegalRecord(c.getString(0), c.getInt(1), time, c.getString(3), c.getString(4),
					c.getString(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getString(9), c.getString(10)));
		}
		c.close();
		return list;
	}

	private int count(String where, String... args) {
		// Only fixed where clauses from this class are appended; owner values travel as bound
		// arguments.
		Cursor c = database.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM illegal WHERE " + where, args);
		// COUNT(*) always yields exactly one row, so moveToFirst succeeds even when nothing
		// matches, and the count is then 0.
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	private void clearNew(String owner) {
		ContentValues cv = new ContentValues();
		cv.put("is_new", 0);
		database.getWritableDatabase().update("illegal", cv, "owner = ?", new String[] { owner });
	}
}
