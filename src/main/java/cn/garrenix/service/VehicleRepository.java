/*
 * Reads a vehicle's archive and a licence's score record from the member database. It turns them
 * into alert counts of 0 or 1 and into message resources. getTypeNameRes maps the inspection count
 * to a string resource, and getModelNameRes the insurance count; both return 0 when there is no
 * alert. load delegates to getVehicleInfo.
 */
package cn.garrenix.service;

import android.content.Context;
import android.database.Cursor;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.data.MemberDatabase;
import cn.garrenix.model.LicenceResult;
import cn.garrenix.model.VehicleInfo;
import cn.garrenix.model.entity.DriverLicense;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.util.DateUtils;

import java.util.Date;

/**
 * 车辆档案与驾驶证记分。保险在30天内到期、检验有效期在30天内到期时提醒；
 * 驾驶证记满12分时提醒（需参加学习考试）。
 */
public class VehicleRepository {
	static final int ALERT_DAYS = 30;
	private final MemberDatabase database;

	public VehicleRepository(Context context) {
		database = new MemberDatabase(context);
	}

	/** 没有档案时返回null */
	public VehicleInfo getVehicleInfo(Vehicle vehicle) {
		// Matches on both plate number and plate type. Only the first matching row is read, and
		// the cursor is closed before returning.
		Cursor c = database.getReadableDatabase().rawQuery(
				"SELECT hpzl, hphm, clzt, yxqz, bxzzrq, qzbfrq FROM vehicle WHERE hphm = ? AND hpzl = ?",
				new String[] { vehicle.getPlateNumber(), vehicle.getPlateType() });
		VehicleInfo info = null;
		if (c.moveToFirst()) {
			// Columns 3 to 5 hold millisecond timestamps; date() turns a NULL column into a null
			// Date.
			info = new VehicleInfo(c.getString(0), c.getString(1), c.getString(2), date(c, 3), date(c, 4), date(c, 5));
		}
		c.close();
		return info;
	}

	public VehicleInfo load(Vehicle vehicle) {
		return getVehicleInfo(vehicle);
	}

	/** 没有记录时返回null */
	public LicenceResult getLicenceResult(DriverLicense licence) {
		Cursor c = database.getReadableDatabase().rawQuery("SELECT dabh, jszh, name, score FROM licence WHERE jszh = ?",
				new String[] { licence.getLicenseNumber() });
		LicenceResult result = null;
		if (c.moveToFirst()) {
			result = new LicenceResult(c.getString(0), c.getString(1), c.getString(2), c.getInt(3));
		}
		c.close();
		return result;
	}

	public static int countInsuranceAlerts(VehicleInfo info) {
		return info != null && isDue(info.getBxzzrq()) ? 1 : 0;
	}

	public static int countInspectionAlerts(VehicleInfo info) {
		return info != null && isDue(info.getYxqz()) ? 1 : 0;
	}

	/** 驾驶证没有保险 */
	public static int countInsuranceAlerts(LicenceResult result) {
		return 0;
	}

	public static int countInspectionAlerts(LicenceResult result) {
		// For a licence, the inspection count stands for the score alert: 12 or more points gives
		// 1.
		return result != null && result.getScore() >= 12 ? 1 : 0;
	}

	/** 检验将到期的提示文字，0 表示无 */
	public static int getTypeNameRes(VehicleInfo info) {
		return countInspectionAlerts(info) > 0 ? R.string.vehicle_inspection_due : 0;
	}

	/** 保险将到期的提示文字，0 表示无 */
	public static int getModelNameRes(VehicleInfo info) {
		return countInsuranceAlerts(info) > 0 ? R.string.vehicle_insurance_due : 0;
	}

	static boolean isDue(Date date) {
		// Compares the date with the moment ALERT_DAYS (30) days from now; a result of 0 or less
		// counts as due. A null date is never due.
		return date != null && DateUtils.compareDates(date, DateUtils.addDays(new Date(), ALERT_DAYS)) <= 0;
	}

	private static Date date(Cursor c, int i) {
		// isNull is checked first, so a NULL column gives null instead of a Date built from
		// getLong.
		return c.isNull(i) ? null : new Date(c.getLong(i));
	}
}
