/*
 * Draws a horizontal level axis and stacks the band's in-range networks as dots over it. A touch
 * picks a magnitude, stores it for the highlight and pushes it to the HistoryFragment, which
 * rebuilds its list. Drawing order is the selection band, then the axis with ticks every 10, then
 * the dots, so the dots sit on top of the highlight. magnitudeToX serves both drawing and hit
 * testing through magnitudeAt, so changing its margins moves both together.
 */
package com.jalrenix.wifi.analyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalrenix.wifi.analyzer.model.AccessPoint;
import com.jalrenix.wifi.analyzer.ui.HistoryFragment;

/**
 * Level chart: x is the level magnitude (20 at the left .. 100 at the right, i.e. -20..-100 dBm);
 * each in-range network of the band is a dot in its colour, dots of the same level stacked
 * upwards. The level last touched is marked with the +-5 window the fragment lists.
 */
public class HistoryView extends BandChartView {
    /**
     * These bounds also size the stack array and clamp the dot positions.
     */
    static final int MIN_MAGNITUDE = 20;
    static final int MAX_MAGNITUDE = 100;

    HistoryFragment fragment;
    /**
     * -1 means nothing has been touched yet, so no highlight is drawn.
     */
    int selectedMagnitude = -1;

    final Paint axisPaint = new Paint();
    final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint selectPaint = new Paint();

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(density);
        selectPaint.setColor(0x402196F3);
    }

    public void setFragment(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    /** X of a level magnitude (20..100) on a chart of the given width, with 20 dp margins. */
    public float magnitudeToX(float magnitude, int width) {
        float left = 20 * density;
        float right = width - 20 * density;
        // Width 500 px at density 1 gives left 20 and right 480, so magnitude 60 maps to 20 + 40 *
        // 460 / 80 = 250.
        return left + (magnitude - MIN_MAGNITUDE) * (right - left) / (MAX_MAGNITUDE - MIN_MAGNITUDE);
    }

    /** Level magnitude (20..100) drawn nearest to x. */
    public int magnitudeAt(float x, int width) {
        // Linear scan over all 81 magnitudes; ties keep the smaller magnitude because only a
        // strictly closer one replaces best.
        int best = MIN_MAGNITUDE;
        for (int m = MIN_MAGNITUDE; m <= MAX_MAGNITUDE; m++) {
            if (Math.abs(magnitudeToX(m, width) - x) < Math.abs(magnitudeToX(best, width) - x)) best = m;
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;
        float bottom = h - 18 * density;
        float radius = 4 * density;

        if (selectedMagnitude >= 0) {
            // Near the ends the window reaches past 20 or 100, so the band runs into the margins.
            canvas.drawRect(magnitudeToX(selectedMagnitude - 5, w), 0, magnitudeToX(selectedMagnitude + 5, w), bottom, selectPaint);
        }
        canvas.drawLine(magnitudeToX(MIN_MAGNITUDE, w), bottom, magnitudeToX(MAX_MAGNITUDE, w), bottom, axisPaint);
        for (int m = MIN_MAGNITUDE; m <= MAX_MAGNITUDE; m += 10) {
            float x = magnitudeToX(m, w);
            canvas.drawLine(x, bottom, x, bottom + 3 * density, axisPaint);
            // Labels show the negated value, so the tick at 60 reads "-60".
            canvas.drawText(String.valueOf(-m), x, h - 4 * density, textPaint);
        }

        if (signalList == null) return;
        // dots already drawn per magnitude, so the next one goes above them
        int[] stack = new int[MAX_MAGNITUDE + 1];
        for (AccessPoint ap : signalList) {
            if (ap.getBand() != freqMode || ap.getLevel() == 0) continue;
            // Levels stronger than -20 or weaker than -100 are piled onto the end magnitudes.
            int m = Math.max(MIN_MAGNITUDE, Math.min(MAX_MAGNITUDE, -ap.getLevel()));
            // The nth dot at a magnitude (counting from 0) sits n diameters above the first, whose
            // centre is one radius plus one density above the axis.
            float y = bottom - radius * (2 * stack[m] + 1) - density;
            stack[m]++;
            dotPaint.setColor(ap.getColor());
            canvas.drawCircle(magnitudeToX(m, w), y, radius, dotPaint);
        }
    }

    /** A touch hands the touched level magnitude to the fragment, which lists networks near it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled here; other actions get View's default handling.
        if (event.getAction() != MotionEvent.ACTION_DOWN) return super.onTouchEvent(event);
        selectedMagnitude = magnitudeAt(event.getX(), getWidth());
        if (fragment != null) {
            fragment.setLevel(selectedMagnitude);
            // Called after setLevel, so populateHistory runs once the fragment holds the new
            // level.
            fragment.populateHistory();
        }
        invalidate();
        return true;
    }
}
