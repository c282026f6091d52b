package com.selvolio.edu_student.improve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selvolio.edu_student.improve.bean.ChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie chart. Slices are drawn clockwise from the top in list order, each taking its ratio
 * (0..1) of the circle in its colour, with its percentage written in its text colour. A
 * highlighted slice is pulled out from the centre.
 */
public class JerryChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<ChartData> data = new ArrayList<>();

    public JerryChartView(Context context) {
        super(context);
    }

    public JerryChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<ChartData> data) {
        this.data = data == null ? new ArrayList<ChartData>() : data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0 || data.isEmpty()) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float offset = Math.min(width, height) / 20f;
        // Leave room for a highlighted slice to move out.
        float radius = Math.min(width, height) / 2f - offset;
        textPaint.setTextSize(radius / 5f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);

        float startAngle = -90;
        for (ChartData d : data) {
            float sweep = 360f * d.getRatio();
            double mid = Math.toRadians(startAngle + sweep / 2f);
            float dx = 0;
            float dy = 0;
            if (d.isHighlight()) {
                dx = (float) (Math.cos(mid) * offset);
                dy = (float) (Math.sin(mid) * offset);
            }
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            paint.setColor(d.getColor());
            canvas.drawArc(oval, startAngle, sweep, true, paint);

            // The label sits halfway out along the slice's middle.
            float tx = cx + dx + (float) (Math.cos(mid) * radius / 2f);
            float ty = cy + dy + (float) (Math.sin(mid) * radius / 2f) - (textPaint.ascent() + textPaint.descent()) / 2f;
            textPaint.setColor(d.getTextColor());
            canvas.drawText(Math.round(d.getRatio() * 100) + "%", tx, ty, textPaint);
            startAngle += sweep;
        }
    }
}
