/*
 * Provides a reusable title bar with a title, a progress indicator, a two-button segmented control
 * and six action buttons. After binding its views in onActivityCreated, it calls the host's
 * onNavigationBarReady, and the host then configures the bar through the setters, which need those
 * views to exist. Every button is tagged with a NavigationBarItem value so that one segment
 * listener and one item listener can tell the buttons apart. The back and left1 buttons share a
 * slot, and so do prev and right1. Showing one of a pair hides the other as INVISIBLE, which keeps
 * its layout space.
 */
package cn.garrenix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;

public class NavigationBarFragment extends Fragment {
	NavigationBarListener navigationListener;
	private TextView titleView;
	private ProgressBar progressBar;
	
	private LinearLayout segLayout;
	Button segLeftButton, segRightButton;
	
	private Button backItem, prevItem, left1Item, left2Item,
	right1Item, right2Item;
	private ProgressBar loadingBar;
	
	/**
	 * Starts as BarStyleNormal and is not changed in this class.
	 */
	private BarStyle barStyle = BarStyle.BarStyleNormal;
	/**
	 * Defaults to the left segment, matching the left button being selected at startup.
	 */
	NavigationBarItem barSegment = NavigationBarItem.BarSegmentedLeft;
	
	/**
	 * Plain titles always hide the progress spinner.
	 */
	public void setTitle(int titleRes) {
		this.titleView.setText(titleRes);
		this.progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Shows or hides the spinner next to the title according to needProgress.
	 */
	public void setTitleWithProgress(int titleRes, boolean needProgress) {
		this.titleView.setText(titleRes);
		if(needProgress) {
			this.progressBar.setVisibility(View.VISIBLE);
		} else {
			this.progressBar.setVisibility(View.GONE);
		}
	}

	public void setTitleText(String title) {
		this.titleView.setText(title);
		this.progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Controls the separate loading bar, which is independent of the title spinner.
	 */
	public void setLoading(boolean isLoading) {
		if(isLoading) {
			loadingBar.setVisibility(View.VISIBLE);
		} else {
			loadingBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The back button takes over the left1 slot.
	 */
	public void setBackItem(int textRes) {
		this.backItem.setText(textRes);
		this.backItem.setVisibility(View.VISIBLE);
		this.left1Item.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * A null or empty text only hides right1 and leaves prevItem as it was. Non-empty text shows
	 * right1 and hides prev.
	 */
	public void setRight1Text(String text) {
		if(text == null || "".equals(text)) {
			this.right1Item.setVisibility(View.INVISIBLE);
			return;
		}
		
		this.right1Item.setText(text);
		this.right1Item.setVisibility(View.VISIBLE);
		this.prevItem.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The prev button and right1 share a slot, so showing prev hides right1.
	 */
	public void setPrevItem(int textRes) {
		this.prevItem.setText(textRes);
		this.prevItem.setVisibility(View.VISIBLE);
		this.right1Item.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The reverse of setPrevItem: showing right1 hides prev.
	 */
	public void setRight1Item(int textRes) {
		this.right1Item.setText(textRes);
		this.right1Item.setVisibility(View.VISIBLE);
		this.prevItem.setVisibility(View.INVISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_navigation_bar, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement NavigationBarListener. A failed cast is rethrown with the
			// activity's description in the message.
			navigationListener = (NavigationBarListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "必须实现 NavigationBarFragment."
					+ "NavigationBarInterface。");
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = this.getView();

		this.titleView = (TextView) view.findViewById(R.id.navigation_bar_title);
		this.progressBar = (ProgressBar)view.findViewById(R.id.navigation_bar_progress);
		
		this.segLayout = (LinearLayout) view.findViewById(R.id.navigation_bar_seg_layout);
		this.segLeftButton =  (Button) view.findViewById(R.id.navigation_bar_seg_left);
		this.segRightButton =  (Button) view.findViewById(R.id.navigation_bar_seg_right);
		
		this.backItem =  (Button) view.findViewById(R.id.navigation_bar_back_item);
		this.prevItem =  (Button) view.findViewById(R.id.navigation_bar_prev_item);
		this.left1Item = (Button) view.findViewById(R.id.navigation_bar_left_item1);
		this.left2Item = (Button) view.findViewById(R.id.navigation_bar_left_item2);
		this.right1Item = (Button) view.findViewById(R.id.navigation_bar_right_item1);
		this.right2Item = (Button) view.findViewById(R.id.navigation_bar_right_item2);
		this.loadingBar = (ProgressBar)view.findViewById(R.id.navigation_bar_loading);
		
		// These tags are how the shared listeners work out which button was pressed.
		segLeftButton.setTag(NavigationBarItem.BarSegmentedLeft);
		segRightButton.setTag(NavigationBarItem.BarSegmentedRight);
		
		backItem.setTag(NavigationBarItem.BarButtomItemBack);
		prevItem.setTag(NavigationBarItem.BarButtomItemPrev);
		left1Item.setTag(NavigationBarItem.BarButtomItemLeft1);
		left2Item.setTag(NavigationBarItem.BarButtomItemLeft2);
		right1Item.setTag(NavigationBarItem.BarButtomItemRight1);
		right2Item.setTag(NavigationBarItem.BarButtomItemRight2);
		
		// The left segment starts selected, matching the barSegment default.
		this.segLeftButton.setSelected(true);
		
		NavigationSegmentListener segmentListener = new NavigationSegmentListener(this);
		this.segLeftButton.setOnClickListener(segmentListener);
		this.segRightButton.setOnClickListener(segmentListener);
		
		NavigationItemListener buttonListener = new NavigationItemListener(this);
		this.backItem.setOnClickListener(buttonListener);
		this.prevItem.setOnClickListener(buttonListener);
		
		this.left1Item.setOnClickListener(buttonListener);
		this.left2Item.setOnClickListener(buttonListener);
		
		this.right1Item.setOnClickListener(buttonListener);
		this.right2Item.setOnClickListener(buttonListener);
		
		// Called last so the host can safely use any setter.
		navigationListener.onNavigationBarReady(this);
	}
}
