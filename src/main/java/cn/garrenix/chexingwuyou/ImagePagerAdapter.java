/*
 * Pager adapter over ImageBrowserActivity's prebuilt page layouts. It adds the stored view for a
 * position when the page is shown and removes it when the page is dropped; the page count is the
 * number of layouts.
 */
package cn.garrenix.chexingwuyou;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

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
		// The view itself is the page key, so identity is the test.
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
