/*
 * Downloads the file named by the "url" extra of the start intent in the background through
 * DownloadApkTask, and shows a custom progress notification while it runs. onStartCommand stores
 * the URL and the external storage directory in fields, builds the notification, then starts the
 * task with this service. The package-visible fields (URL, directory, byte counters, notification
 * objects) are therefore the state the task can share. onDestroy cancels a running task.
 */
package cn.garrenix.chexingwuyou;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.io.File;

public class ServiceApkDownload extends Service {
    private DownloadApkTask downloadTask;
    String downloadUrl;
    File saveDirectory;
    long downloadedBytes = 0;
    long totalBytes = 0;
    int notificationId = 0;
    NotificationManager notificationManager;
    RemoteViews notificationView;
    Notification notification;
    String fileName;

    /**
     * 返回URL指定文件的文件名
     */
    final String getFileName() {
        // The text after the last slash is the name: for a/b/app.apk the pieces are a, b and
        // app.apk, so app.apk is returned; split drops trailing empty strings, so a/b/ yields b.
        String[] pieces = this.downloadUrl.split("/");
        return pieces[pieces.length - 1];
    }

    /**
     * 显示下载通知面板
     */
    public void showDownloadNotification() {
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        this.notification = new Notification();
        this.notification.icon = android.R.drawable.stat_sys_download;
        this.notification.tickerText = "开始下载";
        this.notificationView = new RemoteViews(getPackageName(), R.layout.notification_download);
        this.notificationView.setTextViewText(R.id.notification_download_percent, "0%");
        // The bar uses a 0 to 100 scale, matching the "0%" text set just above.
        this.notificationView.setProgressBar(R.id.notification_download_progress, 100, 0, false);
        this.notification.contentView = this.notificationView;
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, new Intent(), 0);
        this.notification.contentIntent = pendingIntent;
        this.notificationManager.notify(this.notificationId, this.notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if(downloadTask != null){
            // Passing true lets the cancel interrupt the task's thread if it is mid-download.
            downloadTask.cancel(true);
            downloadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // A null intent carries no URL, so the service stops this start and asks not to be
            // recreated.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        this.downloadUrl = intent.getExtras().getString("url");
        // 获取SD卡的目录
        this.saveDirectory = Environment.getExternalStorageDirectory();
        showDownloadNotification();
        this.downloadTask = new DownloadApkTask(this);
        downloadTask.execute("");

        return super.onStartCommand(intent, flags, startId);
    }
}
