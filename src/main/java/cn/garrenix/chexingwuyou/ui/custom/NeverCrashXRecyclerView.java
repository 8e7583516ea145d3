package cn.garrenix.chexingwuyou.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * An XRecyclerView that logs, instead of crashing on, the IndexOutOfBoundsException that
 * RecyclerView throws ("Inconsistency detected") when a layout or a scroll meets rows that changed
 * under it.
 */
public class NeverCrashXRecyclerView extends XRecyclerView {
    public NeverCrashXRecyclerView(Context context) {
        super(context);
    }

    public NeverCrashXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeverCrashXRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        try {
            return super.onTouchEvent(e);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
