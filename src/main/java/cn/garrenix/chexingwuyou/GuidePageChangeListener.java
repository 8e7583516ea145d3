/*
 * Keeps the guide's page indicators in step with the pager. On each selection, only the dot at the
 * selected position gets the focused drawable and all others get the plain one.
 */
package cn.garrenix.chexingwuyou;

import android.support.v4.view.ViewPager;

/** 翻页时点亮当前页的圆点 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	private final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// indicators should have one view per page. A position beyond its length leaves no dot
		// focused.
		for (int i = 0; i < activity.indicators.length; i++) {
			activity.indicators[i].setBackgroundResource(i == position ? R.drawable.guide_indicator_focused
					: R.drawable.guide_indicator);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
