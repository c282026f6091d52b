/*
 * Radar chart with one axis per score, evenly spaced from the top and going clockwise. onDraw
 * draws four concentric web polygons and the axes out to 70% of the view's half size. It then
 * draws a filled and outlined polygon whose point on each axis is that score's share of the
 * maximum, clamped to 0..1. setScores replaces both inputs and redraws. With fewer than three
 * scores, or a maximum of zero or less, nothing is drawn.
 */
package com.selvolio.edu_student.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 蛛网(雷达)评分图：每个分数一条轴，从顶部开始顺时针排列(与 CircularLayout 的标签顺序相同)，
 * 分数按 score/max 落在轴上，连成填充的多边形。
 */
public class SpiderWebScoreView extends View {

	/** 蛛网层数 */
	private static final int LAYER_COUNT = 4;
	/** 蛛网半径占视图半径的比例，外圈留给标签 */
	private static final float RADIUS_RATIO = 0.7f;

	private float maxScore = 100f;
	/**
	 * The array is held by reference, so later changes by the caller appear on the next redraw.
	 */
	private float[] scores;

	private Paint webPaint;
	private Paint scorePaint;
	private Paint scoreStrokePaint;
	private Path path = new Path();

	public SpiderWebScoreView(Context context) {
		this(context, null);
	}

	public SpiderWebScoreView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SpiderWebScoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		webPaint.setStyle(Paint.Style.STROKE);
		webPaint.setColor(Color.parseColor("#CCCCCC"));
		webPaint.setStrokeWidth(density);
		scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		scorePaint.setStyle(Paint.Style.FILL);
		scorePaint.setColor(Color.parseColor("#803A9BF6"));
		scoreStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		scoreStrokePaint.setStyle(Paint.Style.STROKE);
		scoreStrokePaint.setColor(Color.parseColor("#3A9BF6"));
		scoreStrokePaint.setStrokeWidth(2 * density);
	}

	/**
	 * @param max    满分
	 * @param scores 各项分数，至少三项才能画出蛛网
	 */
	public void setScores(float max, float[] scores) {
		this.maxScore = max;
		this.scores = scores;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (scores == null || scores.length < 3 || maxScore <= 0) {
			return;
		}
		int count = scores.length;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// In a 400 x 300 view the chart radius is 150 x 0.7 = 105 px.
		float radius = Math.min(cx, cy) * RADIUS_RATIO;

		// 蛛网
		for (int layer = 1; layer <= LAYER_COUNT; layer++) {
			// Rings sit at a quarter, half, three quarters and all of the radius, e.g. 25, 50, 75
			// and 100 px for radius 100.
			float r = radius * layer / LAYER_COUNT;
			path.reset();
			for (int i = 0; i < count; i++) {
				float x = cx + (float) (r * Math.cos(angle(i, count)));
				float y = cy + (float) (r * Math.sin(angle(i, count)));
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			path.close();
			canvas.drawPath(path, webPaint);
		}
		// 轴线
		for (int i = 0; i < count; i++) {
			canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle(i, count))),
					cy + (float) (radius * Math.sin(angle(i, count))), webPaint);
		}
		// 分数
		path.reset();
		for (int i = 0; i < count; i++) {
			// With max 100, a score of 120 is drawn at the rim and a score of -5 at the centre.
			float ratio = scores[i] / maxScore;
			if (ratio < 0) {
				ratio = 0;
			} else if (ratio > 1) {
				ratio = 1;
			}
			float x = cx + (float) (radius * ratio * Math.cos(angle(i, count)));
			float y = cy + (float) (radius * ratio * Math.sin(angle(i, count)));
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		path.close();
		// The shared path is drawn twice: the translucent fill first, then the solid outline on
		// top.
		canvas.drawPath(path, scorePaint);
		canvas.drawPath(path, scoreStrokePaint);
	}

	/** 第 i 条轴的角度(弧度)，第 0 条朝上 */
	private static double angle(int i, int count) {
		// For 4 axes the angles are -90, 0, 90 and 180 degrees. Screen y grows downward, so these
		// point up, right, down and left, which is clockwise.
		return -Math.PI / 2 + 2 * Math.PI * i / count;
	}
}
