/*
 * Helpers shared by the image browser. load takes page i's bitmap from the downloaded file if
 * there is one and otherwise asks the activity's image cache. image finds that page's ImageView by
 * its tag.
 */
package cn.garrenix.chexingwuyou;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import cn.garrenix.b.ImageDownloader;

import java.io.File;

/** 图片页 i 的图片：已下载的文件，否则从网上取 */
final class BrowserImages {

	private BrowserImages() {
	}

	static Bitmap load(ImageBrowserActivity activity, java.util.List names, java.util.List urls, int i) {
		// names and urls are parallel lists, so index i must be valid in both.
		File file = new ImageDownloader(activity).getFile((String) names.get(i));
		if (file.isFile()) {
			return BitmapFactory.decodeFile(file.getPath());
		}
		return activity.imageCache.loadImage((String) urls.get(i));
	}

	static ImageView image(ImageBrowserActivity activity, int i) {
		// Tags follow the pattern image0, image1 and so on, so each page layout must carry the
		// matching tag.
		return (ImageView) ((View) activity.pageLayouts.get(i)).findViewWithTag("image" + i);
	}
}
