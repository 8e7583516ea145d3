/*
 * Loads a bitmap through the fragment's dataStore on a background thread, using the first execute
 * argument, and sets it as the button's background on the main thread.
 */
package cn.garrenix.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.Button;

/** 载入头条图片作为按钮背景 */
class HeaderImageTask extends AsyncTask<String, Void, Bitmap> {
	private final ZXSHFragment fragment;
	private final Button headerImage;

	HeaderImageTask(ZXSHFragment fragment, Button headerImage) {
		this.fragment = fragment;
		this.headerImage = headerImage;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return fragment.dataStore.loadImage(params[0]);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A null bitmap leaves the background as it is, and a detached fragment is skipped, since
		// getResources throws once the fragment has no activity.
		if (bitmap != null && fragment.getActivity() != null) {
			headerImage.setBackgroundDrawable(new BitmapDrawable(fragment.getResources(), bitmap));
		}
	}
}
