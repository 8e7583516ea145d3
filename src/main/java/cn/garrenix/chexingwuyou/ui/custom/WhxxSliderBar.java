/*
 * Draws a fixed column of index labels spread evenly down the view and maps a touch position back
 * to one of them. onDraw and onTouchEvent both split the height into siderBar.length equal bands,
 * so a finger in band i reports the label drawn there. Down and move show a highlight background,
 * and lifting the finger clears it.
 */
package cn.garrenix.chexingwuyou.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.garrenix.chexingwuyou.R;

public class WhxxSliderBar extends View {
    private OnTouchLetterChangedListener listener;
    /**
     * The array index is both the band a label is drawn in and the value reported for a touch in
     * that band.
     */
    private String[] siderBar = {"常","A","B","C","D","E","F","G","H","J","K","L","M","N","Q","S","T","W","X","Y","Z","#"};
    Paint paint = new Paint();
    private Context context;
    public WhxxSliderBar(Context context) {
        super(context);
        this.context = context;
    }

    public WhxxSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener){
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(getResources().getColor(R.color.text_title));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(20);
        int height = getHeight();
        int width = getWidth();
        int eachHeight = height/siderBar.length;
        for (int i = 0;i<siderBar.length;i++){
            //遍历每一个字母字符
            Rect rect = new Rect();

            //以指定的颜色和字体样式填充指定文本的边界
            paint.getTextBounds(siderBar[i],0,siderBar[i].length(),rect);

            //用于定位
            float x = width/2;
            // Integer math: with height 660 each band is 30 px, so for i = 2 and a text box 14 px
            // tall, y = 15 + 7 + 60 = 82.
            float y = eachHeight/2+rect.height()/2+i*eachHeight;
            //在指定位置画出文字
            canvas.drawText(siderBar[i],x,y,paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float y = event.getY();
        // A touch at y = 100 on a 660 px view gives 100 / 660 * 22 ≈ 3.33, truncated to 3, the "C"
        // entry.
        int index = (int) (y/getHeight() * siderBar.length);
        switch (action){
            case MotionEvent.ACTION_UP:
                //手指抬起
                setBackgroundResource(android.R.color.transparent);
                invalidate();
                break;
            default:
                //手指按下或移动
                setBackgroundResource(R.drawable.whxx_sliderbar);
                // The upper bound drops touches at or below the bottom edge, where y / height
                // reaches 1.
                if (index>0 && index<siderBar.length && listener!=null){
                    listener.onTouchLetterChanged(siderBar[index]);
                    invalidate();
                }
                break;
        }
        // Returning true for every event, including the first down, keeps the later move and up
        // events coming to this view.
        return true;
    }

    public interface OnTouchLetterChangedListener{
        public void onTouchLetterChanged(String letter);
    }
}
