/*
 * Loads thumbnail number i off the main thread. It first looks for the downloaded file named in
 * smallImageNames and decodes it; otherwise it loads the image from smallImageUrls through
 * imageQueryHelper. It then puts the bitmap into the imageViews entry at the same index.
 */
package cn.garrenix.chexingwuyou;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;

/** 显示第 i 张缩略图：已下载的文件，否则从网上取 */
class ThumbnailTask extends AsyncTask<Integer, Void, Bitmap> {
	private final WFCXInforActivity activity;
	private int index;

	ThumbnailTask(WFCXInforActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		// The index is kept in a field so that onPostExecute, which runs after this method, writes
		// into the matching view.
		index = params[0];
		File file = activity.imageDownloader.getFile((String) activity.smallImageNames.get(index));
		if (file.isFile()) {
			return BitmapFactory.decodeFile(file.getPath());
		}
		return activity.imageQueryHelper.loadImage((String) activity.smallImageUrls.get(index));
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A null bitmap leaves whatever image the view already shows.
		if (bitmap != null) {
			((ImageView) activity.imageViews.get(index)).setImageBitmap(bitmap);
		}
	}
}
