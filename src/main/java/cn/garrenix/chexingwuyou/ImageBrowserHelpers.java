package cn.garrenix.chexingwuyou;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.garrenix.b.ImageDownloader;

import java.io.File;

/** 图片页 i 的图片：已下载的文件，否则从网上取 */
final class BrowserImages {

	private BrowserImages() {
	}

	static Bitmap load(ImageBrowserActivity activity, java.util.List names, java.util.List urls, int i) {
		File file = new ImageDownloader(activity).getFile((String) names.get(i));
		if (file.isFile()) {
			return BitmapFactory.decodeFile(file.getPath());
		}
		return activity.imageCache.loadImage((String) urls.get(i));
	}

	static ImageView image(ImageBrowserActivity activity, int i) {
		return (ImageView) ((View) activity.pageLayouts.get(i)).findViewWithTag("image" + i);
	}
}

/** 加载第 i 页的大图，完成后去掉等待圈 */
class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
	private final ImageBrowserActivity activity;
	private int index;

	ImageLoadTask(ImageBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		index = params[0];
		return BrowserImages.load(activity, activity.bigImageNames, activity.bigImageUrls, index);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		View page = (View) activity.pageLayouts.get(index);
		if (bitmap != null) {
			BrowserImages.image(activity, index).setImageBitmap(bitmap);
		}
		page.findViewWithTag("progress" + index).setVisibility(View.GONE);
	}
}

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

class ImagePagerAdapter extends PagerAdapter {
	private final ImageBrowserActivity activity;

	ImagePagerAdapter(ImageBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageLayouts.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) activity.pageLayouts.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

/** 翻页时切换圆点；第一次翻到的页先显示小图 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	private final ImageBrowserActivity activity;

	ImagePageChangeListener(ImageBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < activity.indicators.length; i++) {
			activity.indicators[i].setBackgroundResource(
					i == position ? R.drawable.guide_indicator_focused : R.drawable.guide_indicator2);
		}
		if (!activity.loadedPositions.contains(position)) {
			activity.loadedPositions.add(position);
			new PreloadTask(activity).execute(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
