/*
 * A ViewPager that swallows IllegalArgumentException thrown while deciding whether to intercept a
 * touch.
 */
package cn.garrenix.widget.browser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 拦截触摸事件时忽略IllegalArgumentException的ViewPager
 */
public class HackyViewPager extends ViewPager
{

	public HackyViewPager(Context context)
	{
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		try
		{
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
			// The exception is printed, and not intercepting leaves the event with the child view.
			return false;
		}
	}
}
