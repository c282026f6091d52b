/*
 * Draws a grey dashed line through the middle of the view, rebuilding the path from the current
 * size on every draw.
 */
package com.selvolio.edu_student.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线：沿视图较长的方向居中画一条虚线
 */
public class DashedLineView extends View {

	private Paint mPaint;
	private Path mPath;

	public DashedLineView(Context context) {
		super(context);
		init();
	}

	public DashedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.parseColor("#CCCCCC"));
		// The stroke width follows screen density but never goes below one pixel.
		mPaint.setStrokeWidth(Math.max(1, density));
		// Dashes are 4dp on and 3dp off; at density 2 that is 8 and 6 pixels.
		mPaint.setPathEffect(new DashPathEffect(new float[] { 4 * density, 3 * density }, 0));
		mPath = new Path();
		// 虚线效果在硬件加速下不能画出
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		// Reset first so the path holds only this frame's single line.
		mPath.reset();
		// A square view counts as horizontal, like any view wider than it is tall.
		if (h > w) {
			mPath.moveTo(w / 2f, 0);
			mPath.lineTo(w / 2f, h);
		} else {
			mPath.moveTo(0, h / 2f);
			mPath.lineTo(w, h / 2f);
		}
		canvas.drawPath(mPath, mPaint);
	}
}
