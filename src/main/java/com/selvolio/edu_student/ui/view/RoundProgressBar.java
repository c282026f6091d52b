/*
 * Ring progress view: onDraw strokes a full grey circle, then a blue arc over it whose sweep is
 * progress/max of 360 degrees, starting at the top and running clockwise. setMax and setProgress
 * keep progress within 0..max and request a redraw with postInvalidate.
 */
package com.selvolio.edu_student.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按 progress/max 画出蓝色进度弧，从顶部顺时针开始。
 */
public class RoundProgressBar extends View {

	private Paint paint;
	private RectF oval = new RectF();
	/** 圆环底色 */
	private int roundColor = Color.parseColor("#E5E5E5");
	/** 进度颜色 */
	private int roundProgressColor = Color.parseColor("#3A9BF6");
	/** 圆环宽度 */
	private float roundWidth;
	private int max = 100;
	/**
	 * Stays between 0 and max once set through the setters; starts at 0.
	 */
	private int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		roundWidth = 8 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// The radius is pulled in by half the stroke width so the stroke stays inside the view: a
		// 100 px square with an 8 dp ring at density 2 (16 px) gives radius 42.
		float radius = Math.min(centerX, centerY) - roundWidth / 2;
		if (radius <= 0) {
			return;
		}
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(centerX, centerY, radius, paint);

		oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		paint.setColor(roundProgressColor);
		// -90 degrees is the top, so progress 25 of max 100 sweeps 90 degrees, ending at the right
		// side. The float multiply avoids integer truncation.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
	}

	/**
	 * 设置进度的最大值，不大于 0 时忽略
	 */
	public synchronized void setMax(int max) {
		if (max <= 0) {
			return;
		}
		this.max = max;
		// Lowering max below the current progress clips progress to the new max.
		if (progress > max) {
			progress = max;
		}
		postInvalidate();
	}

	/**
	 * 设置进度，超过最大值按最大值显示
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		this.progress = progress;
		postInvalidate();
	}
}
