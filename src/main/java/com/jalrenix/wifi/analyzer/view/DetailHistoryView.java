/*
 * Draws one AccessPoint's level history. The grid comes first, so it shows even without a signal.
 * Then each stored level gets a dot, spaced evenly across the width and joined to the previous dot
 * when both are present. The y scale is SignalyView.levelToY, so levels outside -100..-20 are
 * clamped to the edges and the grid lines fall on -100, -80, -60, -40 and -20.
 */
package com.jalrenix.wifi.analyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import com.jalrenix.wifi.analyzer.MainActivity;
import com.jalrenix.wifi.analyzer.model.AccessPoint;

/**
 * Line graph of the network's levels over time (oldest at the left), on a -100..-20 dBm scale
 * with grid lines every 20 dBm. A level of 0 (missing) leaves a gap.
 */
public class DetailHistoryView extends View {
    MainActivity activity;
    AccessPoint signal;

    final float density;
    final Paint gridPaint = new Paint();
    final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DetailHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMainActivityId(MainActivity activity) {
        this.activity = activity;
    }

    public void setSignal(AccessPoint signal) {
        this.signal = signal;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;
        float pad = 3 * density;
        float top = pad;
        float bottom = h - pad;
        for (int level = SignalyView.MIN_LEVEL; level <= SignalyView.MAX_LEVEL; level += 20) {
            float y = SignalyView.levelToY(level, top, bottom);
            canvas.drawLine(0, y, w, y, gridPaint);
        }
        if (signal == null || signal.getHistory() == null) return;
        List<Integer> history = signal.getHistory();
        int n = history.size();
        // With a single sample the step is 0 and the dot sits at the left padding; width 300 px
        // with pad 6 and 11 samples gives (300 - 12) / 10 = 28.8 px.
        float step = n > 1 ? (w - 2 * pad) / (n - 1) : 0;
        linePaint.setColor(signal.getColor());
        for (int i = 0; i < n; i++) {
            // A null entry is treated like 0, a missing reading.
            int level = history.get(i) == null ? 0 : history.get(i);
            if (level == 0) continue;
            float x = pad + i * step;
            float y = SignalyView.levelToY(level, top, bottom);
            // a dot for every level, and a line to the previous one when it was not missing
            canvas.drawCircle(x, y, 1.5f * density, linePaint);
            // The previous point lies at x - step, so no position needs to be carried over from
            // the last iteration.
            if (i > 0 && history.get(i - 1) != null && history.get(i - 1) != 0) {
                canvas.drawLine(x - step, SignalyView.levelToY(history.get(i - 1), top, bottom), x, y, linePaint);
            }
        }
    }
}
