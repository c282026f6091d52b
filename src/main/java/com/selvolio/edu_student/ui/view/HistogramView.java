/*
 * Draws a proportion bar over a light grey track inside the padding. setProgress clamps its value
 * and, like setAnim, restarts the drawing: either a ValueAnimator grows drawProgress from 0 to the
 * target over 800 ms, invalidating on each frame, or drawProgress jumps straight there. onDraw
 * only reads drawProgress and orientation, so the colour and orientation setters merely
 * invalidate.
 */
package com.selvolio.edu_student.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 柱状条：按 progress(0~1) 画出比例条。orientation 0 横向(从左向右)，1 纵向(从下向上)；
 * anim 为 true 时从 0 长到目标长度。
 */
public class HistogramView extends View {

	private static final int HORIZONTAL = 0;
	private static final int VERTICAL = 1;

	private static final long ANIM_DURATION = 800;

	/**
	 * Within 0..1 once set through setProgress; this is the target, while drawProgress is what is
	 * currently on screen.
	 */
	private double progress;
	/** 当前画出的比例，动画时从 0 变到 progress */
	private float drawProgress;
	private int orientation = HORIZONTAL;
	/**
	 * On by default, so setProgress animates from zero unless setAnim(false) was called first.
	 */
	private boolean anim = true;
	private Paint ratePaint;
	private Paint bgPaint;
	private ValueAnimator animator;

	public HistogramView(Context context) {
		this(context, null);
	}

	public HistogramView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HistogramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ratePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ratePaint.setStyle(Paint.Style.FILL);
		ratePaint.setColor(Color.parseColor("#609ffd"));
		bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint.setStyle(Paint.Style.FILL);
		bgPaint.setColor(Color.parseColor("#F2F2F2"));
	}

	/**
	 * @param progress 比例，0~1
	 */
	public void setProgress(double progress) {
		// Clamps the input: -0.2 becomes 0 and 1.5 becomes 1.
		if (progress < 0) {
			progress = 0;
		} else if (progress > 1) {
			progress = 1;
		}
		this.progress = progress;
		start();
	}

	/**
	 * 比例条颜色，如 "#609ffd"
	 */
	public void setRateBackgroundColor(String color) {
		ratePaint.setColor(Color.parseColor(color));
		invalidate();
	}

	/**
	 * 0 横向，1 纵向
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		invalidate();
	}

	/**
	 * 是否以动画方式长出
	 */
	public void setAnim(boolean anim) {
		this.anim = anim;
		start();
	}

	private void start() {
		if (animator != null) {
			// Cancelling the running animator stops it from writing drawProgress while the new one
			// runs.
			animator.cancel();
			animator = null;
		}
		if (anim) {
			// Always animates from 0, not from the bar on screen, so a second setProgress regrows
			// the bar from empty.
			animator = ValueAnimator.ofFloat(0f, (float) progress);
			animator.setDuration(ANIM_DURATION);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					drawProgress = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.start();
		} else {
			drawProgress = (float) progress;
			invalidate();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops frame updates once the view leaves the window.
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Nothing is drawn when the padding leaves no room.
		if (w <= 0 || h <= 0) {
			return;
		}
		float left = getPaddingLeft();
		float top = getPaddingTop();
		canvas.drawRect(left, top, left + w, top + h, bgPaint);
		if (orientation == VERTICAL) {
			// Grows up from the bottom: with h of 100 and drawProgress of 0.3, the bar covers the
			// lowest 30 pixels.
			canvas.drawRect(left, top + h * (1 - drawProgress), left + w, top + h, ratePaint);
		} else {
			// Any orientation value other than 1 is drawn horizontally from the left.
			canvas.drawRect(left, top, left + w * drawProgress, top + h, ratePaint);
		}
	}
}
