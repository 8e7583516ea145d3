/*
 * Starts ImageBrowserActivity with the image name and URL lists, the number of downloaded images,
 * and the index of the tapped thumbnail.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;

import cn.garrenix.util.ActivityUtils;

/** 浏览大图，从点中的一张开始 */
class ImageClickListener implements View.OnClickListener {
	private final WFCXInforActivity activity;

	ImageClickListener(WFCXInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImageBrowserActivity.class);
		// Names and URLs travel as parallel lists, so the browser can look for local files before
		// fetching from the network.
		intent.putStringArrayListExtra("small_images_name", activity.smallImageNames);
		intent.putStringArrayListExtra("small_images_url", activity.smallImageUrls);
		intent.putStringArrayListExtra("big_images_name", activity.bigImageNames);
		intent.putStringArrayListExtra("big_images_url", activity.bigImageUrls);
		intent.putExtra("number", activity.imageCount);
		// The thumbnail's tag must hold its Integer index, and the browser opens on that page.
		intent.putExtra("index", (Integer) v.getTag());
		activity.startActivity(intent);
		ActivityUtils.openTransition(activity);
	}
}
