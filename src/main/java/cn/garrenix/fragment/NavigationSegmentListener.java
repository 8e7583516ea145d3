/*
 * Keeps the two segment buttons exclusive: the clicked one is recorded in barSegment and marked
 * selected, then the listener is told.
 */
package cn.garrenix.fragment;

import android.view.View;
import android.widget.Button;

/** 分段按钮点击：选中被点的一段，记下当前段，再交给监听者 */
class NavigationSegmentListener implements View.OnClickListener {
	private final NavigationBarFragment fragment;

	NavigationSegmentListener(NavigationBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NavigationBarItem item = (NavigationBarItem) v.getTag();
		fragment.barSegment = item;
		// Both buttons are set on every click, so a tag other than the two segment items leaves
		// neither selected.
		fragment.segLeftButton.setSelected(item == NavigationBarItem.BarSegmentedLeft);
		fragment.segRightButton.setSelected(item == NavigationBarItem.BarSegmentedRight);
		fragment.navigationListener.onNavigationButtonClick(fragment, (Button) v, item);
	}
}
