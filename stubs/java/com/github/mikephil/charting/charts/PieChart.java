/*
 * A stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x calls), written for this
 * project because no registry here serves that library. A plain view that keeps the data it is
 * given and draws it as a donut: one arc per entry, a white hole with the centre text, and
 * optionally slice labels, values, the description and the legend.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private PieData data;
    private String centerText = "";
    private int centerTextColor = Color.BLACK;
    private String description = "Description";
    private boolean drawSliceText = true;
    /** Share of each slice drawn so far, from 0 to 1 while animateY runs. */
    private float phase = 1f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setCenterText(String text) {
        centerText = text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setDescription(String text) {
        description = text;
        invalidate();
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
        invalidate();
    }

    /** Grows the slices from nothing to their full sweep over the given milliseconds. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phase = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineHeight = paint.getTextSize() * 1.5f;
        if (!description.isEmpty()) {
            paint.setColor(Color.BLACK);
            canvas.drawText(description, getWidth() / 2f, getHeight() - lineHeight / 3, paint);
        }
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        List<String> labels = data.getXVals();
        if (legend.isEnabled()) {
            for (int i = 0; i < entries.size(); i++) {
                paint.setColor(set.getColor(i));
                canvas.drawText(labels.get(entries.get(i).getXIndex()), getWidth() / 2f, (i + 1) * lineHeight, paint);
            }
        }
        float total = 0;
        for (Entry e : entries) {
            total += e.getVal();
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float start = 270f;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            Entry e = entries.get(i);
            float sweep = e.getVal() / total * 360f * phase;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            String text = (drawSliceText ? labels.get(e.getXIndex()) + " " : "")
                    + (data.isDrawValuesEnabled() ? String.valueOf(e.getVal()) : "");
            if (!text.trim().isEmpty()) {
                double mid = Math.toRadians(start + sweep / 2);
                paint.setColor(data.getValueTextColor());
                canvas.drawText(text.trim(), cx + (float) Math.cos(mid) * r * 0.75f, cy + (float) Math.sin(mid) * r * 0.75f, paint);
            }
            start += sweep;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r * 0.5f, paint);
        paint.setColor(centerTextColor);
        canvas.drawText(centerText == null ? "" : centerText, cx, cy + paint.getTextSize() / 3, paint);
    }
}
