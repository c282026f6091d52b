/*
 * Draws an on/off switch from two bitmaps and lets the user drag a slider across it. Each touch
 * event updates currentX and isSliding and then invalidates, so onDraw repaints from those fields.
 * On release, the side of the midline the finger is on decides the new state, and the listener is
 * called only when that state differs from the old one. The view is sized to the background
 * bitmap.
 */
package com.selvolio.edu_student.improve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvolio.edu_student.R;

public class ToggleButton extends View {

    private Bitmap background;//中线左右的背景部分
    private Bitmap slideBackground;//可滑动的图片
    private boolean currentState = false;//切换按钮的当前状态，默认为关闭

    private boolean isSliding = false;//切换按钮现在是否正在被滑动
    /**
     * This is the last touch x in view pixels, and onDraw reads it only while isSliding is true.
     */
    private int currentX;//按钮的当前X轴坐标

    private OnToggleStateChangeListener mOnToggleStateChangeListener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        //初始化背景图片
        initBitmap();
    }

    /**
     * 初始化背景图
     */
    private void initBitmap() {
        //关闭状态的背景图
        background = BitmapFactory.decodeResource(getResources(), R.drawable.message_close);
        //可滑动的图片
        slideBackground = BitmapFactory.decodeResource(getResources(), R.drawable.message_slide);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Overrides whatever size super chose, so the parent's measure specs are ignored and the
        // background image sets both width and height.
        setMeasuredDimension(background.getWidth(), background.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画背景
        if (!isSliding) {
            // Re-decoded on every draw when not sliding, so a state set through setToggleState
            // shows on the next redraw; while sliding the last decoded image is reused.
            background = BitmapFactory.decodeResource(getResources(),
                    currentState ? R.drawable.message_open : R.drawable.message_close);
        }
        canvas.drawBitmap(background, 0, 0, null);

        if (isSliding) {//如果按钮正在被滑动，计算滑动图片的X坐标值

            // Centres the slider under the finger and clamps it inside the background: with a
            // background 100 wide and a slider 40 wide, a finger at 90 gives 70, which is clamped
            // to 60.
            int left = currentX - slideBackground.getWidth() / 2;//背景图片的左边距坐标值
            if (left < 0) {
                left = 0;
            } else if (left > background.getWidth() - slideBackground.getWidth()) {
                left = background.getWidth() - slideBackground.getWidth();
            }
            canvas.drawBitmap(slideBackground, left, 0, null);

        } else if (currentState) {//如果状态为打开，画打开时背景图片

            int left = background.getWidth() - slideBackground.getWidth();
            canvas.drawBitmap(slideBackground, left, 0, null);
        } else {//如果状态为关闭，画关闭的背景图片
            canvas.drawBitmap(slideBackground, 0, 0, null);
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean state;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isSliding = true;
                currentX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                isSliding = false;
                currentX = (int) event.getX();
                // Example: a background 100 wide gives a center of 50; releasing at x 50 means off
                // and releasing at x 51 means on.
                int center = background.getWidth() / 2;//中线坐标值
                if (currentX > center) {//当当前值大于中线坐标值，则为打开，反之为关闭
                    state = true;
                }else{
                    state = false;
                }

                // The listener receives the new state before currentState is overwritten, so the
                // field still holds the old value during the callback.
                if(currentState != state && mOnToggleStateChangeListener != null){
                    mOnToggleStateChangeListener.onToggleStateChange(state);
                }
                currentState = state;
                break;

        }
        // Redraws after every action, including unhandled ones, and returning true keeps the view
        // receiving the rest of the gesture.
        invalidate();
        return true;
    }

    /**
     * 外部加载的时候，设置初始状态
     * @param currentState
     */
    public void setToggleState(boolean currentState){
        // Does not invalidate or notify the listener; the new state appears on the next draw.
        this.currentState = currentState;
    }

    /**
     * 设置状态改变的监听器
     * @param listener
     */
    public void setOnToggleStateChangeListener(OnToggleStateChangeListener listener){
        mOnToggleStateChangeListener = listener;
    }

}
