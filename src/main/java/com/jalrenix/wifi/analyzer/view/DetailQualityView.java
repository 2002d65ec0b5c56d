/*
 * Draws a quality gauge sized from the view's smaller side, so it stays square in the top-left
 * corner whatever the view's shape. Nothing is drawn until setSignal gives a non-null AccessPoint.
 * Stroke width and text size are scaled from that size on every draw.
 */
package com.jalrenix.wifi.analyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalrenix.wifi.analyzer.MainActivity;
import com.jalrenix.wifi.analyzer.model.AccessPoint;

/**
 * Square gauge: a grey ring with an arc in the network's colour, from the top clockwise over
 * getQuality() percent of the circle, and the percentage in the middle.
 */
public class DetailQualityView extends View {
    MainActivity activity;
    AccessPoint signal;

    final float density;
    final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF oval = new RectF();

    public DetailQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setMainActivityId(MainActivity activity) {
        this.activity = activity;
    }

    public void setSignal(AccessPoint signal) {
        this.signal = signal;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0 || signal == null) return;
        // Clamped so an out-of-range quality never draws a negative sweep or more than one full
        // turn.
        int quality = Math.max(0, Math.min(100, signal.getQuality()));
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(signal.getColor());
        textPaint.setTextSize(size / 5f);

        // Insetting by a full stroke width keeps the part of the stroke outside the oval inside
        // the view; size 200 gives stroke 20 and an oval from 20 to 180.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        canvas.drawOval(oval, ringPaint);
        // -90 degrees is the top in Android's angles, which grow clockwise; quality 75 sweeps 270
        // degrees.
        canvas.drawArc(oval, -90, 360f * quality / 100, false, arcPaint);
        // ascent is negative and descent positive, so subtracting half their sum centres the
        // digits vertically on the middle.
        canvas.drawText(quality + "%", size / 2f, size / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
