/*
 * Highlights the selected page's dot and starts a PreloadTask the first time a page is shown.
 * loadedPositions records the pages already started, so each page gets at most one task.
 */
package cn.garrenix.chexingwuyou;

import android.support.v4.view.ViewPager;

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
		// position is autoboxed, so contains and add compare Integer values.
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
