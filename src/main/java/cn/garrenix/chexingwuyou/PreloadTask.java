/*
 * Loads one page's small image in the background and puts it into that page's ImageView on the UI
 * thread. The image is set only if the view has no drawable yet, so an image already shown is
 * never replaced.
 */
package cn.garrenix.chexingwuyou;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/** 大图还没加载好时，先显示第 i 页的小图 */
class PreloadTask extends AsyncTask<Integer, Void, Bitmap> {
	private final ImageBrowserActivity activity;
	private int index;

	PreloadTask(ImageBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		index = params[0];
		// An index outside pageLayouts returns null, which onPostExecute treats as nothing to
		// show.
		if (index < 0 || index >= activity.pageLayouts.size()) {
			return null;
		}
		return BrowserImages.load(activity, activity.smallImageNames, activity.smallImageUrls, index);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		ImageView image = bitmap == null ? null : BrowserImages.image(activity, index);
		if (image != null && image.getDrawable() == null) {
			image.setImageBitmap(bitmap);
		}
	}
}
