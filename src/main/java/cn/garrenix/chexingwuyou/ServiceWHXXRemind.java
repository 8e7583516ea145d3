/*
 * Posts a notification for each stored vehicle that RestrictionService reports as restricted
 * tomorrow. onCreate sets up the preferences, a RestrictionService and a VehicleStore, then calls
 * remindTailRestriction. That method narrows the vehicles with filterVehicles and then
 * refineVehicles, checks the remind_limit and phone_success2 preferences, runs the check and stops
 * the service.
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
import cn.garrenix.service.RestrictionService;
import cn.garrenix.service.VehicleStore;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 尾号限行提醒ServCie
 *
 */
public class ServiceWHXXRemind extends Service {

    private SharedPreferences preferences;
    private RestrictionService restrictionService;
    private VehicleStore vehicleStore;
    private void notifyTailRestriction(List vehicles) {
        // Ids start at 30 and rise per posted notification; they also serve as PendingIntent
        // request codes, so each plate keeps its own hphm extra.
        int id = 30;
        // Tomorrow with the time cleared, so the lookup is for the whole calendar day.
        Date date = DateUtils.clearTime(DateUtils.addDays(new Date(), 1));

        for (Object o : vehicles) {
            Vehicle v = (Vehicle) o;

            // Calling equals on the literal keeps a null restriction result from throwing; any
            // text other than the restricted marker posts nothing.
            if ("限行".equals(restrictionService.getRestriction(v.getPlateNumber(), date))) {
                //定义Notification
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher )
                        .setContentTitle("尾号限行提醒")
                        .setContentText("您的车辆" + v.getPlateNumber() + "明日限行(来自车行无忧)")
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL);
                //点击之后跳转界面
                Intent intent1 = new Intent(this, XXWHXXDetailActivity.class);
                intent1.putExtra("hphm", v.getPlateNumber());
                intent1.putExtra("root", true);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingIntent);
                //发出Notification
                NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nManager.notify(id, mBuilder.build());
                id++;
            }
        }
    }

    public void remindTailRestriction() {
        List vehicles = vehicleStore.getVehicles();
        vehicles = RestrictionService.filterVehicles(vehicles);
        vehicles = RestrictionService.refineVehicles(vehicles);

        // remind_limit defaults to true and phone_success2 to false, so reminders need
        // phone_success2 stored as true and stay on unless switched off.
        boolean remind = preferences.getBoolean("remind_limit", true);
        Boolean reminderEnable = preferences.getBoolean("phone_success2", false);

        if (remind && reminderEnable) {
            notifyTailRestriction(vehicles);
        }

        // Stops whether or not the check ran, since all work is done synchronously above.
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
        restrictionService = new RestrictionService(this);
        vehicleStore = new VehicleStore(this);

        remindTailRestriction();
    }
}
