/*
 * Channel chart that maps frequencies to x with frequencyToX and levels to y with levelToY. It
 * draws the level grid, the channel labels and the selected-channel highlight, then one trapezoid
 * per network of the band. A touch turns x back into the nearest channel with channelAt, stores it
 * in the activity's selectedFrequency and asks the MainFragment to rebuild its list; the highlight
 * reads the same field, so the chart and the list agree. levelToY and channels are static and also
 * used by DetailHistoryView and RecommendationView.
 */
package com.jalrenix.wifi.analyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalrenix.wifi.analyzer.model.AccessPoint;
import com.jalrenix.wifi.analyzer.ui.MainFragment;

import java.util.Arrays;

/**
 * Channel chart: the channels of the current band on x, the level (-100..-20 dBm) on y, and each
 * network in range drawn from its lower to its upper frequency at its level.
 */
public class SignalyView extends BandChartView {
    /**
     * Also used by DetailHistoryView's grid and by the clamp in levelToY.
     */
    static final int MIN_LEVEL = -100;
    static final int MAX_LEVEL = -20;

    MainFragment fragment;

    final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint selectPaint = new Paint();
    final Path path = new Path();

    public SignalyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(density);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTextSize(11 * density);
        fillPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        selectPaint.setColor(0x402196F3);
    }

    public void setFragment(MainFragment fragment) {
        this.fragment = fragment;
    }

    /** The 2.4 GHz channels 1..14, without frequencies24's unused index 0. */
    static final int[] CHANNELS_24 = Arrays.copyOfRange(AccessPoint.frequencies24, 1, AccessPoint.frequencies24.length);

    /** Channel centre frequencies of a band: the 2.4 GHz channels (1..14) or the 5 GHz list. */
    static int[] channels(int band) {
        // Any band other than 5 gives the 2.4 GHz list, matching BandChartView.
        return band == 5 ? AccessPoint.frequencies5 : CHANNELS_24;
    }

    /**
     * X of a frequency (MHz) on a chart of the given width: from 20 MHz below the band's first
     * channel to 20 MHz above its last, linear between margins of 30 dp (left) and 10 dp (right).
     */
    public float frequencyToX(int frequency, int width) {
        int[] ch = channels(freqMode);
        // ch must not be empty here; both onDraw and onTouchEvent check the length before calling.
        float low = ch[0] - 20;
        float high = ch[ch.length - 1] + 20;
        float left = 30 * density;
        float right = width - 10 * density;
        // Frequencies beyond the padded range are not clamped, so spans at the band edges can
        // extend into the margins.
        return left + (frequency - low) * (right - left) / (high - low);
    }

    /** Frequency of the band's channel drawn nearest to x. */
    public int channelAt(float x, int width) {
        int best = -1;
        // Strict < keeps the earlier channel in list order when two are equally near; an empty
        // list returns -1.
        float bestDistance = Float.MAX_VALUE;
        for (int f : channels(freqMode)) {
            float distance = Math.abs(frequencyToX(f, width) - x);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = f;
            }
        }
        return best;
    }

    /** Y of a level (dBm, clamped to -100..-20) between top and bottom. */
    static float levelToY(int level, float top, float bottom) {
        level = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
        // With top 10 and bottom 210, -60 gives 210 - 40 * 200 / 80 = 110, halfway up.
        return bottom - (level - MIN_LEVEL) * (bottom - top) / (MAX_LEVEL - MIN_LEVEL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;
        if (drawsNotice(canvas, w, h)) return;
        int[] ch = channels(freqMode);
        if (ch.length == 0) return;
        float top = 10 * density;
        float bottom = h - 18 * density;
        // These are the padded band ends, so they land on the 30 dp and width - 10 dp margins that
        // bound the grid.
        float left = frequencyToX(ch[0] - 20, w);
        float right = frequencyToX(ch[ch.length - 1] + 20, w);

        // level scale
        for (int level = MIN_LEVEL; level <= MAX_LEVEL; level += 10) {
            float y = levelToY(level, top, bottom);
            canvas.drawLine(left, y, right, y, axisPaint);
            // Level labels are centred in the left margin at left / 2 and nudged 4 dp below their
            // line.
            canvas.drawText(String.valueOf(level), left / 2, y + 4 * density, textPaint);
        }

        // channels; a label is skipped when it would overlap the previous one
        float lastLabel = -Float.MAX_VALUE;
        for (int f : ch) {
            float x = frequencyToX(f, w);
            // Compared with the centre frequencies, so only an exact channel value is highlighted;
            // the strip spans 10 MHz on each side.
            if (activity != null && activity.selectedFrequency == f) {
                canvas.drawRect(frequencyToX(f - 10, w), top, frequencyToX(f + 10, w), bottom, selectPaint);
            }
            String name = AccessPoint.getChannelName(f);
            if (x - lastLabel > textPaint.measureText(name) + 4 * density) {
                canvas.drawText(name, x, h - 4 * density, textPaint);
                lastLabel = x;
            }
        }

        if (signalList == null) return;
        for (AccessPoint ap : signalList) {
            if (ap.getBand() != freqMode || ap.getLevel() == 0) continue;
            float x1 = frequencyToX(ap.getLowerFrequency(), w);
            float x2 = frequencyToX(ap.getUpperFrequency(), w);
            float y = levelToY(ap.getLevel(), top, bottom);
            // Each side slopes over a sixth of the span, leaving the middle two thirds flat at the
            // level.
            float slope = (x2 - x1) / 6;
            path.reset();
            path.moveTo(x1, bottom);
            path.lineTo(x1 + slope, y);
            path.lineTo(x2 - slope, y);
            path.lineTo(x2, bottom);
            // The fill uses the network's RGB at alpha 0x30; fillPaint is then reset to the full
            // colour for the SSID because it carries the text size and centring.
            fillPaint.setColor((ap.getColor() & 0x00FFFFFF) | 0x30000000);
            canvas.drawPath(path, fillPaint);
            linePaint.setColor(ap.getColor());
            canvas.drawPath(path, linePaint);
            fillPaint.setColor(ap.getColor());
            canvas.drawText(ap.getSsid(), (x1 + x2) / 2, y - 3 * density, fillPaint);
        }
    }

    /** A touch selects the nearest channel of the band and has the fragment list its networks. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return super.onTouchEvent(event);
        // The touch is consumed even when no channel can be chosen, e.g. while the 5 GHz notice is
        // shown.
        if (activity != null && showsChart() && channels(freqMode).length > 0) {
            activity.selectedFrequency = channelAt(event.getX(), getWidth());
            if (fragment != null) fragment.updateWifiList();
            invalidate();
        }
        return true;
    }
}
