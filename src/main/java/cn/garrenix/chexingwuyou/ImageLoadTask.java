/*
 * Loads one page's large image for ImageBrowserActivity off the main thread and then shows it on
 * that page.
 */
package cn.garrenix.chexingwuyou;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

/** 加载第 i 页的大图，完成后去掉等待圈 */
class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
	private final ImageBrowserActivity activity;
	private int index;

	ImageLoadTask(ImageBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		// index is saved in a field because onPostExecute receives only the bitmap.
		index = params[0];
		return BrowserImages.load(activity, activity.bigImageNames, activity.bigImageUrls, index);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		View page = (View) activity.pageLayouts.get(index);
		if (bitmap != null) {
			BrowserImages.image(activity, index).setImageBitmap(bitmap);
		}
		// The spinner is hidden even when no bitmap came back, so a failed load leaves an empty
		// page rather than a spinner that never stops.
		page.findViewWithTag("progress" + index).setVisibility(View.GONE);
	}
}
