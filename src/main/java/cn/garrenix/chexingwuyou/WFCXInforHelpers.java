package cn.garrenix.chexingwuyou;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.garrenix.util.ActivityUtils;

import java.io.File;

/** 按下缩略图时变暗 */
class ImageTouchListener implements View.OnTouchListener {
	private final WFCXInforActivity activity;

	ImageTouchListener(WFCXInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setAlpha(0.6f);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setAlpha(1f);
		}
		return false;
	}
}

/** 浏览大图，从点中的一张开始 */
class ImageClickListener implements View.OnClickListener {
	private final WFCXInforActivity activity;

	ImageClickListener(WFCXInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImageBrowserActivity.class);
		intent.putStringArrayListExtra("small_images_name", activity.smallImageNames);
		intent.putStringArrayListExtra("small_images_url", activity.smallImageUrls);
		intent.putStringArrayListExtra("big_images_name", activity.bigImageNames);
		intent.putStringArrayListExtra("big_images_url", activity.bigImageUrls);
		intent.putExtra("number", activity.imageCount);
		intent.putExtra("index", (Integer) v.getTag());
		activity.startActivity(intent);
		ActivityUtils.openTransition(activity);
	}
}

/** 显示第 i 张缩略图：已下载的文件，否则从网上取 */
class ThumbnailTask extends AsyncTask<Integer, Void, Bitmap> {
	private final WFCXInforActivity activity;
	private int index;

	ThumbnailTask(WFCXInforActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		index = params[0];
		File file = activity.imageDownloader.getFile((String) activity.smallImageNames.get(index));
		if (file.isFile()) {
			return BitmapFactory.decodeFile(file.getPath());
		}
		return activity.imageQueryHelper.loadImage((String) activity.smallImageUrls.get(index));
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			((ImageView) activity.imageViews.get(index)).setImageBitmap(bitmap);
		}
	}
}

/** 交管图片按钮：下载这条违法的图片 */
class JktpButtonListener implements View.OnClickListener {
	private final WFCXInforActivity activity;

	JktpButtonListener(WFCXInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.downloadTask == null || activity.downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
			activity.downloadTask = new ImageDownloadTask(activity);
			activity.downloadTask.execute("");
		}
	}
}

/** 依次下载小图和大图，直到服务器没有下一张；下载到的显示为缩略图 */
class ImageDownloadTask extends AsyncTask<String, Void, Integer> {
	private final WFCXInforActivity activity;

	ImageDownloadTask(WFCXInforActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(String... params) {
		int n = 0;
		while (n < 3 && !isCancelled()
				&& activity.imageDownloader.download((String) activity.smallImageUrls.get(n), (String) activity.smallImageNames.get(n))
				&& activity.imageDownloader.download((String) activity.bigImageUrls.get(n), (String) activity.bigImageNames.get(n))) {
			n++;
		}
		return n;
	}

	@Override
	protected void onPostExecute(Integer count) {
		if (count == 0) {
			Toast.makeText(activity, R.string.jktp_none, Toast.LENGTH_SHORT).show();
		} else {
			activity.imageCount = count;
			activity.showImages(count);
		}
	}
}

/** 已处理的违法：显示处罚决定书 */
class DecisionNoClickListener implements View.OnClickListener {
	private final WFCXInforActivity activity;

	DecisionNoClickListener(WFCXInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle(R.string.jdsbh).setMessage(activity.illegalRecord.getProcessResult())
				.setPositiveButton(R.string.confirm, null).show();
	}
}
