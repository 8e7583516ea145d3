/*
 * Posts a notification for each stored vehicle whose KSTW restriction marks tomorrow as a day it
 * cannot drive. The whole check runs synchronously inside onCreate. remindKstw loads the vehicles,
 * narrows them with DriveRestrictionChecker.filterVehicles, checks the remind_kstw and
 * phone_success2 preferences, then stops the service whether or not anything was posted.
 */
package cn.garrenix.chexingwuyou;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.service.DriveRestrictionChecker;
import cn.garrenix.service.VehicleStore;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.util.DateUtils;
import cn.garrenix.widget.CalendarCellType;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 限号提醒ServCie
 *
 */
public class ServiceKSTWRemind extends Service {

    private SharedPreferences preferences;
    private VehicleStore vehicleStore;

    /**
     * Tapping opens KSTWActivity with the plate type and number as hpzl and hphm extras; the id
     * doubles as notification id and PendingIntent request code, so each vehicle keeps its own
     * extras.
     */
    private void showKstwNotification(int id, Vehicle vehicle) {
        //定义Notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher )
                .setContentTitle("开四停四提醒")
                .setContentText("您的车辆" + vehicle.getPlateNumber() + "明日限行(来自车行无忧)")
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);
        //点击之后跳转界面
        Intent intent = new Intent(this, KSTWActivity.class);
        intent.putExtra("hpzl", vehicle.getPlateType());
        intent.putExtra("hphm", vehicle.getPlateNumber());
        intent.putExtra("root", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        //发出Notification
        NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nManager.notify(id, mBuilder.build());
    }

    private void checkKstwRestriction(List vehicles) {
        // Ids start at 40 and rise per posted notification: two restricted vehicles post ids 40
        // and 41.
        int id = 40;
        // Tomorrow with its time of day cleared, used as both ends of a one-day range and as the
        // lookup key in the result map.
        Date date = DateUtils.clearTime(DateUtils.addDays(new Date(), 1));

        for (Object o : vehicles) {
            Vehicle v = (Vehicle) o;
            DriveRestrictionChecker checker = new DriveRestrictionChecker(this, v.getPlateType(), v.getPlateNumber());
            Map<Date, CalendarCellType> results = checker.getDayTypes(null, date, date);

            // Any other cell type, or no entry for the date, posts nothing.
            if (results.get(date) == CalendarCellType.CalendarCellTypeCannotDrive) {
                showKstwNotification(id, v);
                id++;
            }
        }
    }

    public void remindKstw() {
        List vehicles = vehicleStore.getVehicles();
        vehicles = DriveRestrictionChecker.filterVehicles(vehicles);

        // remind_kstw defaults to true and phone_success2 to false, so nothing is checked until
        // phone_success2 has been stored as true.
        boolean reminder = preferences.getBoolean("remind_kstw", true);
        Boolean reminderEnable = preferences.getBoolean("phone_success2", false);

        if (reminder && reminderEnable) {
            checkKstwRestriction(vehicles);
        }

        // All work is done synchronously above, so the service stops itself right away.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        preferences = CXWYApplication.sharedPreferences;
        vehicleStore = new VehicleStore(this);

        remindKstw();
    }
}
