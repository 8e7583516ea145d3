/*
 * Dims a thumbnail to 60% opacity while it is pressed and restores full opacity when the touch
 * ends or is cancelled.
 */
package cn.garrenix.chexingwuyou;

import android.view.MotionEvent;
import android.view.View;

/** 按下缩略图时变暗 */
class ImageTouchListener implements View.OnTouchListener {
	private final WFCXInforActivity activity;

	ImageTouchListener(WFCXInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setAlpha(0.6f);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setAlpha(1f);
		}
		// Returning false lets the view handle the touch itself, so its click listener still
		// fires.
		return false;
	}
}
