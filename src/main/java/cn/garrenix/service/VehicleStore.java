/*
 * Lists all vehicles and driver licences in the member database, one object per row in cursor
 * order. An empty table gives an empty list. loadAll delegates to getVehicles.
 */
package cn.garrenix.service;

import android.content.Context;
import android.database.Cursor;

import cn.garrenix.data.MemberDatabase;
import cn.garrenix.model.entity.DriverLicense;
import cn.garrenix.model.entity.Vehicle;

import java.util.ArrayList;
import java.util.List;

/** 会员名下的车辆与驾驶证 */
public class VehicleStore {
	private final MemberDatabase database;

	public VehicleStore(Context context) {
		database = new MemberDatabase(context);
	}

	public List<Vehicle> getVehicles() {
		List<Vehicle> list = new ArrayList<Vehicle>();
		Cursor c = database.getReadableDatabase().rawQuery("SELECT hpzl, hphm, fdjh FROM vehicle", null);
		while (c.moveToNext()) {
			// The column order hpzl, hphm, fdjh matches Vehicle's three-argument constructor.
			list.add(new Vehicle(c.getString(0), c.getString(1), c.getString(2)));
		}
		// The cursor is closed after the loop so each call releases its query.
		c.close();
		return list;
	}

	public List<Vehicle> loadAll() {
		return getVehicles();
	}

	public List<DriverLicense> getDriverLicenses() {
		List<DriverLicense> list = new ArrayList<DriverLicense>();
		Cursor c = database.getReadableDatabase().rawQuery("SELECT dabh, jszh FROM licence", null);
		while (c.moveToNext()) {
			// Column order dabh, jszh matches DriverLicense's constructor.
			list.add(new DriverLicense(c.getString(0), c.getString(1)));
		}
		c.close();
		return list;
	}
}
