/*
 * Draws a toggle switch from three bitmaps (on background, off background and thumb) and handles
 * its touches itself. onTouch updates pressed, thumbX and checked, then invalidates the view.
 * onDraw chooses the background by comparing thumbX with half the on-bitmap width, and places the
 * thumb under the finger while pressed or at an end otherwise. Every release flips checked,
 * whatever the drag distance, and notifies the listener.
 */
package cn.garrenix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.garrenix.chexingwuyou.R;

public class Switch extends View implements View.OnTouchListener 
{
	private boolean pressed = false;
	private boolean checked = false;
	
	/**
	 * Besides placing the thumb while pressed, this value picks the background in onDraw.
	 */
	private float thumbX;//thumb的X坐标
	private float downX;//按下动作的X坐标
	private Bitmap bitmapOn;
	private Bitmap bitmapOff;
	private Bitmap bitmapThumb;
	private OnSwitchChangedListener onChangedListener;
	
	public Switch(Context context)
	{
		super(context);
		initBitmaps();
	}

	public Switch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initBitmaps();
	}
	
	public void initBitmaps()
	{
		bitmapOn= BitmapFactory.decodeResource(getResources(), R.drawable.widget_switch_on);
		bitmapOff= BitmapFactory.decodeResource(getResources(), R.drawable.widget_switch_off);
		bitmapThumb = BitmapFactory.decodeResource(getResources(), R.drawable.widget_switch_btn);
		setOnTouchListener(this);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		
		//根据thumb位置绘制背景
		if(thumbX<bitmapOn.getWidth()/2){
			canvas.drawBitmap(bitmapOff, matrix, paint);
		}else{
			canvas.drawBitmap(bitmapOn, matrix, paint);
		}
		
		//计算thumb的位置
		float left = 0f;
		if(pressed){//按下状态
			if (thumbX >= bitmapOn.getWidth()){
				// While pressed, the thumb is centred on the finger; the clamp below keeps it
				// inside the track.
				left = bitmapOn.getWidth() - bitmapThumb.getWidth()/2;
			}else{
				left = thumbX - bitmapThumb.getWidth()/2;
			}
		}else{
			if (checked){
				// When not pressed, only checked matters: the thumb sits at the right end if
				// checked, else at left 0.
				left = bitmapOn.getWidth() - bitmapThumb.getWidth();
			}
		}
			
		//处理超出范围的情况
		if (left < 0)
			left = 0;
		else if (left > bitmapOn.getWidth() - bitmapThumb.getWidth())
			left = bitmapOn.getWidth() - bitmapThumb.getWidth();
		
		// The left edge is clamped to 0..(background width − thumb width). For example, a 100 px
		// background and 40 px thumb give a range of 0..60.
		canvas.drawBitmap(bitmapThumb, left, 0, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction()) {
		// 按下动作
		case MotionEvent.ACTION_DOWN:
			// Presses outside the off bitmap return false, so this view gets no further events for
			// that gesture.
			if (event.getX() > bitmapOff.getWidth()
					|| event.getY() > bitmapOff.getHeight()){
				return false;
			}
			pressed = true;
			// 获取按下X坐标
			downX = event.getX();
			thumbX = downX;
			break;
		// 松开动作
		case MotionEvent.ACTION_UP:
			// Release toggles the state even when the finger barely moved.
			pressed = false;
			// 松开时切换状态
			if (!checked) {
				checked = true;
				thumbX  = bitmapOn.getWidth() - bitmapThumb.getWidth();
			} else {
				checked = false;
				thumbX = 0;
			}
			// 判断并回调监听器是否为空
			if (onChangedListener != null) {
				onChangedListener.onChanged(this, checked);
			}
			break;
		// 移动动作
		case MotionEvent.ACTION_MOVE:
			thumbX = event.getX();
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			// Cancel puts the thumb back at the current state's end without toggling or calling
			// the listener.
			thumbX = checked ? bitmapOn.getWidth() - bitmapThumb.getWidth() : 0;
			break;
		} 

		// Every handled event redraws, so onDraw follows the finger during a drag.
		invalidate();
		return true;//返回true，终止原本的事件继续分发
	}
	
	/**
	 * 设置开关状态
	 * @param checked
	 */
	public void setChecked(boolean checked)
	{
		if(checked){
			// The full width is past the half-width test, so the on background is drawn; the
			// thumb's place comes from checked once not pressed.
			thumbX = bitmapOff.getWidth();
		}else{
			thumbX = 0;
		}
		this.checked = checked;
		invalidate();
	}

	public void setOnChangedListener(OnSwitchChangedListener onChangedListener)
	{
		this.onChangedListener = onChangedListener;
	}

}
