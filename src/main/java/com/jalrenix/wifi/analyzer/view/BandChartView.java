/*
 * Base view for the band charts. It holds the state the fragments push in through setters and
 * offers a shared check on whether the chosen band can be drawn. Subclasses call drawsNotice first
 * in onDraw and stop when it returns true, so a 5 GHz request on hardware without reported support
 * shows centred text instead of an empty chart. The setters don't invalidate, so new values show
 * only at the next draw.
 */
package com.jalrenix.wifi.analyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import com.jalrenix.wifi.analyzer.MainActivity;
import com.jalrenix.wifi.analyzer.R;
import com.jalrenix.wifi.analyzer.model.AccessPoint;

/**
 * What the band charts (channel chart, recommendation, history) are given by their fragments:
 * the activity, the band shown, the band the hardware supports, the orientation and the networks.
 */
public class BandChartView extends View {
    MainActivity activity;
    /**
     * Band codes are 24 and 5, the same values the subclasses compare with AccessPoint.getBand().
     */
    int freqMode = 24;
    /**
     * Starts at 24, so a 5 GHz request draws the notice until setSupportFreq(5) is called.
     */
    int supportFreq = 24;
    int screenOrientation;
    ArrayList<AccessPoint> signalList;

    final float density;
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BandChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.GRAY);
        // Scaled by screen density so the label keeps the same physical size on every screen.
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMainActivityId(MainActivity activity) {
        this.activity = activity;
    }

    public void setFreqMode(int freqMode) {
        this.freqMode = freqMode;
    }

    public void setSupportFreq(int supportFreq) {
        this.supportFreq = supportFreq;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setSignalList(ArrayList<AccessPoint> signalList) {
        this.signalList = signalList;
    }

    /** False when the 5 GHz band is shown but the hardware has not shown 5 GHz support. */
    boolean showsChart() {
        // Example: freqMode 24 always shows; freqMode 5 shows only when supportFreq is also 5.
        return freqMode != 5 || supportFreq == 5;
    }

    /** Draws the "5 GHz not detected" notice in place of the chart when the chart isn't shown. */
    boolean drawsNotice(Canvas canvas, int w, int h) {
        if (showsChart()) return false;
        canvas.drawText(getResources().getString(R.string.no_5ghz_support), w / 2f, h / 2f, textPaint);
        return true;
    }
}
