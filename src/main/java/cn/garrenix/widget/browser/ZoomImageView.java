/*
 * Pinch zoom for an image view, scaling the whole view about its pivot.
 */
package cn.garrenix.widget.browser;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** 可双指缩放（1到4倍）的图片 */
public class ZoomImageView extends ImageView {
	private final ScaleGestureDetector detector;
	private float scale = 1f;

	public ZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// The scale is clamped: at 3.5 times, a factor of 1.5 gives 5.25, which is held at
				// 4; shrinking stops at 1.
				scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// While zoomed in, the parent may not intercept, so pinches stay with the image; at 1 it
		// may. Every event is consumed.
		getParent().requestDisallowInterceptTouchEvent(scale > 1f);
		return true;
	}
}
