/*
 * Downloads up to three small/large image pairs for WFCXInforActivity in the background and
 * reports how many complete pairs arrived.
 */
package cn.garrenix.chexingwuyou;

import android.os.AsyncTask;
import android.widget.Toast;

/** 依次下载小图和大图，直到服务器没有下一张；下载到的显示为缩略图 */
class ImageDownloadTask extends AsyncTask<String, Void, Integer> {
	private final WFCXInforActivity activity;

	ImageDownloadTask(WFCXInforActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(String... params) {
		int n = 0;
		// The order of the && checks matters. The large image is fetched only if its small one
		// succeeded, and the loop stops at the first failure or cancellation. If pair 1 succeeds
		// and small image 2 fails, the result is 1.
		while (n < 3 && !isCancelled()
				&& activity.imageDownloader.download((String) activity.smallImageUrls.get(n), (String) activity.smallImageNames.get(n))
				&& activity.imageDownloader.download((String) activity.bigImageUrls.get(n), (String) activity.bigImageNames.get(n))) {
			n++;
		}
		return n;
	}

	@Override
	protected void onPostExecute(Integer count) {
		// When no pairs arrived, a no-images toast is shown and imageCount is left untouched.
		if (count == 0) {
			Toast.makeText(activity, R.string.jktp_none, Toast.LENGTH_SHORT).show();
		} else {
			activity.imageCount = count;
			activity.showImages(count);
		}
	}
}
