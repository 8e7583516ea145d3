/*
 * Downloads the file at the URL given in the start intent into the root of external storage and
 * shows percent progress in a custom notification. On success it opens the package installer on
 * the saved file. onStartCommand reads the URL, sets saveDir, posts the notification and then runs
 * DownloadTask. The task's background thread writes the shared fields fileSize, writeSize,
 * filename and saveDir. onProgressUpdate and onPostExecute run on the main thread, edit the same
 * RemoteViews and re-post it under one notification id. After the transfer, saveDir names the
 * downloaded file rather than the directory, and the service stops itself.
 */
package cn.garrenix.chexingwuyou_hybrid;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.garrenix.chexingwuyou.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;

public class ApkDownloadService extends Service {
	public static final String DOWNLOAD_URL = "url";
	
	private File saveDir;
	private long fileSize = 0;
	private long writeSize = 0;
	private String url;
	private String filename;
	private NotificationManager manager;
	private Notification notification;
	private DownloadTask task;
	private RemoteViews contentView;
	private int notificationId = 0;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no URL, so this start is stopped and is not redelivered.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// The URL's last path segment later becomes the saved file's name.
		url = intent.getExtras().getString(DOWNLOAD_URL);
		
		//获得SD卡目录
		saveDir = Environment.getExternalStorageDirectory();
		//创建Notification（用户显示下载进度、完成度等信息）及其信息布局（包括图标、图标显示的文字概要、下载进度的百分比、下载进度）
		createNotification();
		
		task = new DownloadTask();
		task.execute("");
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		// Passing true interrupts the background thread so an in-flight transfer can stop when the
		// service is destroyed.
		if(task != null) {
			task.cancel(true);
			task = null;
		}
		super.onDestroy();
	}

	/**
	 * 从URL中获取文件名称
	 */
	private String getFileName() {
		String[] strs = url.split("/");
		return strs[strs.length - 1];
	}
	
	/**
	 * 创建Notification
	 */
	public void createNotification() {
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = "开始下载";
		
		//创建Notification显示的view，View（Notification及其信息）
		contentView = new RemoteViews(getPackageName(), R.layout.notification_download);
		
		//初始化View，添加信息
		contentView.setTextViewText(R.id.notification_download_percent, "0%");
		// A maximum of 100 lets the percent values from the task be used directly as progress.
		contentView.setProgressBar(R.id.notification_download_progress, 100, 0, false);
		
		notification.contentView = contentView;

		Intent intent = new Intent();
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
		
		notification.contentIntent = pendingIntent;
		
		//通知 显示
		manager.notify(notificationId, notification);
	}
	
	private class DownloadTask extends AsyncTask<String, Integer, Boolean> {
		
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				HttpResponse response = HttpUtil.httpGet(url);
				// This is -1 when the server sends no length; the percent is then negative and no
				// progress is ever published.
				fileSize = response.getEntity().getContentLength();
				filename = getFileName();
				File target = new File(saveDir, filename);
				// Comparing canonical paths rejects names that resolve outside saveDir, for
				// example a last segment of "..", whose canonical parent is not saveDir.
				if (!saveDir.getCanonicalFile().equals(target.getCanonicalFile().getParentFile())) {
					return false;
				}
				// From here on saveDir is the target file; onPostExecute uses it to open the
				// installer or to delete a failed download.
				saveDir = target;
				InputStream inStream = response.getEntity().getContent();
				OutputStream outStream = null;
				try {
					outStream = new FileOutputStream(saveDir, false);
					byte[] buffer = new byte[1024];
					int readSize = -1;
					int lastPercent = 0;
					while ((readSize = inStream.read(buffer)) != -1) { 
						outStream.write(buffer, 0, readSize);
						writeSize += readSize;
						// For example, 512000 of 1024000 bytes gives 50; progress is published
						// only when the percent rises, so there are at most about 100 updates
						// instead of one per 1 KB buffer.
						long currentPercent = writeSize * 100 / fileSize;
						if (currentPercent > lastPercent) {
							lastPercent = (int) currentPercent;
							publishProgress(lastPercent);
						}
					}
				} finally {
					// The nested finally closes the input stream even if closing the output stream
					// throws.
					try {
						if (outStream != null) {
							outStream.close();
						}
					} finally {
						inStream.close();
					}
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			int lastPercent = values[0];
			contentView.setTextViewText(R.id.notification_download_percent, lastPercent + "%");
			contentView.setProgressBar(R.id.notification_download_progress, 100, lastPercent, false);
			manager.notify(notificationId, notification);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Toast.makeText(ApkDownloadService.this, "下载成功", Toast.LENGTH_SHORT).show();
				
				Intent installIntent = new Intent();
				installIntent.setAction(Intent.ACTION_VIEW);
				installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The package-archive MIME type on this file URI routes the saved file to the
				// installer.
				installIntent.setDataAndType(Uri.fromFile(saveDir), "application/vnd.android.package-archive");
				startActivity(installIntent);
				
				contentView.setTextViewText(R.id.notification_download_title, "下载完成！");
			} else {
				Toast.makeText(ApkDownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
				
				contentView.setTextViewText(R.id.notification_download_title, "下载失败！");
				//下载失败 删除 文件
				if (saveDir.exists()) {
					saveDir.delete();
				}
			}
			
			notification.icon = android.R.drawable.stat_sys_download_done;
			// Auto-cancel lets a tap dismiss the finished notification.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			manager.notify(notificationId, notification);

			// The service stops after success or failure alike.
			stopSelf();
		}
		
	}
}
