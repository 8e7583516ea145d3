/*
 * Checks for new traffic violations for the saved phone number and posts one notification per
 * vehicle or driving licence that has any. onCreate gathers the shared preferences, a VehicleStore
 * and an IllegalRecordStore, then startIllegalCheck sends a member query through IllegalRemindTask
 * when reminders are enabled. checkIllegalRecords reads the stored vehicles and licences, counts
 * their new records, clears those marks and posts the notifications. Each notification opens
 * WFCXListActivity with the records attached. onDestroy cancels a pending task.
 */
package cn.garrenix.chexingwuyou;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.data.IllegalRecordStore;
import cn.garrenix.service.VehicleStore;
import cn.garrenix.store.remote.MemberApiRequest;
import cn.garrenix.model.entity.DriverLicense;
import cn.garrenix.model.request.MemberQuery;
import cn.garrenix.model.entity.Vehicle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增违章提醒Servcie
 *
 */
public class ServiceIllegalRemind extends Service {

    private SharedPreferences preferences;
    private IllegalRecordStore illegalRecordStore;
    private IllegalRemindTask remindTask;
    private VehicleStore vehicleStore;

    /**
     * The id is both the notification id and the PendingIntent request code; distinct codes keep
     * each notification's extras apart, since FLAG_UPDATE_CURRENT replaces the extras of a
     * matching earlier PendingIntent.
     */
    private void showIllegalNotification(int id, String message, Serializable vehicle, List illegals) {
        //定义Notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher )
                .setContentTitle("新增违法提醒")
                .setContentText(message)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);
        //点击之后跳转界面
        Intent intent = new Intent(this, WFCXListActivity.class);
        // Licence notifications pass null here, so the target screen then gets no vehicle extra.
        if (vehicle != null) {
            intent.putExtra("vehicle", vehicle);
        }
        Bundle b = new Bundle();
        // The cast holds because both loops in checkIllegalRecords build the list as an ArrayList.
        b.putSerializable("illegal", (ArrayList) illegals);
        intent.putExtras(b);
        intent.putExtra("root", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        //发出Notification
        NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nManager.notify(id, mBuilder.build());
    }

    final void checkIllegalRecords() {
        // Ids start at 10 and rise by one per posted notification across both loops: new records
        // on two vehicles and one licence give ids 10, 11 and 12.
        int id = 10;
        List<Vehicle> vehicles = vehicleStore.getVehicles();
        List<DriverLicense> licenses = vehicleStore.getDriverLicenses();
        for (Vehicle vehicle : vehicles) {
            List illegals = new ArrayList<>();

            // The list holds all stored records for the vehicle, not only the new ones counted
            // below.
            illegals.addAll(illegalRecordStore.getVehicleIllegals(vehicle));

            int count = illegalRecordStore.countNewVehicleIllegals(vehicle);
            if (count > 0) {
                // Marks are cleared before posting so the next check does not report the same
                // records again.
                illegalRecordStore.clearNewVehicleIllegals(vehicle);
                String message = "您的车辆" + vehicle.getPlateNumber() + "有" + count + "条新增违法(来自车行无忧)！";
                showIllegalNotification(id, message, vehicle, illegals);
                id++;
            }
        }
        for (DriverLicense license : licenses) {
            List illegals = new ArrayList();

            illegals.addAll(illegalRecordStore.getLicenseIllegals(license));

            int count = illegalRecordStore.countNewLicenseIllegals(license);
            if (count > 0) {
                illegalRecordStore.clearNewLicenseIllegals(license);
                String message = "您的驾驶证" + license.getLicenseNumber() + "有" + count + "条新增违法(来自车行无忧)！";
                showIllegalNotification(id, message, null, illegals);
                id++;
            }
        }
    }

    public void startIllegalCheck() {
        String phone = preferences.getString("phone", null);
        Boolean reminder = preferences.getBoolean("phone_success2", false);
        boolean remind = preferences.getBoolean("remind_illegal", true);

        // phone_success2 defaults to false and remind_illegal to true, so the check needs a stored
        // phone and phone_success2 stored as true, and runs unless the reminder has been switched
        // off.
        if (phone == null || !reminder || !remind) {
            return;
        }

        MemberQuery query = new MemberQuery(phone);
        String url = "http://api.service.example:8586/open/2/CxwyMemberAPI";
        MemberApiRequest request = new MemberApiRequest(this, url, query);
        remindTask = new IllegalRemindTask(this, null, 0, request);
        remindTask.execute("");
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
        illegalRecordStore = new IllegalRecordStore(this);
        startIllegalCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != remindTask){
            // Passing true allows the running task's thread to be interrupted.
            remindTask.cancel(true);
            remindTask = null;
        }
    }
}
