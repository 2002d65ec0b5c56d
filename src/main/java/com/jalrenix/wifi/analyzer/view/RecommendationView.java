/*
 * Rates each channel of the selected band from the networks in signalList and draws the ratings as
 * bars. scores computes the ratings, bestOf picks the highest, and ratedIndex reads MainActivity's
 * selectionActive flag and CurrentWifi's connected index. That network is then left out of every
 * channel's sum and framed instead. onDraw recomputes the scores on every draw, so the bars always
 * follow the last setSignalList.
 */
package com.jalrenix.wifi.analyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.jalrenix.wifi.analyzer.model.AccessPoint;

/**
 * One bar per channel of the current band, as high as the channel's score (0..100); the best
 * channel gets a triangle above its bar, the connected network's channel (when rated) a frame.
 */
public class RecommendationView extends BandChartView {

    final Paint barPaint = new Paint();
    final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Path path = new Path();

    public RecommendationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.BLUE);
        markPaint.setColor(0xFF2E7D32);
    }

    /** Position of the connected network in signalList when its channel is rated, else -1. */
    int ratedIndex() {
        // Any missing piece means no network is rated, so every network counts toward the scores.
        if (activity == null || !activity.selectionActive || activity.currentWifi == null || signalList == null) {
            return -1;
        }
        int index = activity.currentWifi.getConnectedIndex();
        // The connected index is used as a position in signalList only when it is below the list
        // size; -1 passes through as -1.
        return index < signalList.size() ? index : -1;
    }

    /**
     * Score per channel of the band (same order as its frequencies): 100 minus the qualities of
     * the in-range networks of the band whose span (bounds included) covers the channel's
     * frequency, clamped to 0..100. The rated connected network is left out.
     */
    public int[] scores() {
        int[] ch = SignalyView.channels(freqMode);
        int[] result = new int[ch.length];
        int skip = ratedIndex();
        for (int i = 0; i < ch.length; i++) {
            int sum = 0;
            if (signalList != null) {
                for (int j = 0; j < signalList.size(); j++) {
                    AccessPoint ap = signalList.get(j);
                    // Every network whose span covers the channel subtracts its full quality:
                    // qualities 30 and 50 give 100 - 80 = 20, and a third network of 40 brings it
                    // to 0 instead of -20.
                    if (j != skip && ap.getBand() == freqMode && ap.getLevel() != 0
                            && ap.getLowerFrequency() <= ch[i] && ap.getUpperFrequency() >= ch[i]) {
                        sum += ap.getQuality();
                    }
                }
            }
            result[i] = Math.max(0, Math.min(100, 100 - sum));
        }
        return result;
    }

    /** Index (into the band's channels) of the highest score, the first on a tie; -1 if none. */
    public int bestChannelIndex() {
        return bestOf(scores());
    }

    static int bestOf(int[] s) {
        int best = -1;
        for (int i = 0; i < s.length; i++) {
            // best < 0 seeds the search with index 0 and only a strictly higher score replaces it,
            // so the first of equal scores wins; an empty array returns -1.
            if (best < 0 || s[i] > s[best]) best = i;
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;
        if (drawsNotice(canvas, w, h)) return;
        int[] ch = SignalyView.channels(freqMode);
        if (ch.length == 0) return;
        int[] s = scores();
        int best = bestOf(s);
        int rated = ratedIndex();
        // The frame is matched by frequency, so it appears only when the connected network's
        // frequency equals one of the channel values.
        int ratedFrequency = rated >= 0 ? signalList.get(rated).getFrequency() : -1;

        // Each channel gets an equal slot; bars use its middle 70% and the frame its middle 80%.
        float slot = (float) w / ch.length;
        float top = 24 * density;
        float bottom = h - 18 * density;
        float lastLabel = -Float.MAX_VALUE;
        for (int i = 0; i < ch.length; i++) {
            float x = i * slot;
            float cx = x + slot / 2;
            // A score of 100 reaches top, while 0 leaves a zero-height bar at bottom.
            float y = bottom - s[i] * (bottom - top) / 100f;
            // Three colour steps: 70 and above, 40 to 69, and below 40.
            barPaint.setColor(s[i] >= 70 ? 0xFF43A047 : s[i] >= 40 ? 0xFFFFA000 : 0xFFE53935);
            canvas.drawRect(x + slot * 0.15f, y, x + slot * 0.85f, bottom, barPaint);
            String name = AccessPoint.getChannelName(ch[i]);
            // a label is skipped when it would overlap the previous one
            if (cx - lastLabel > textPaint.measureText(name) + 4 * density) {
                canvas.drawText(name, cx, h - 4 * density, textPaint);
                lastLabel = cx;
            }
            if (i == best) {
                // a downward triangle just above the bar
                float half = Math.min(slot / 3, 8 * density);
                // The tip sits 4 dp above the bar top and the base two half-widths higher.
                float tip = y - 4 * density;
                path.reset();
                path.moveTo(cx - half, tip - 2 * half);
                path.lineTo(cx + half, tip - 2 * half);
                path.lineTo(cx, tip);
                path.close();
                canvas.drawPath(path, markPaint);
            }
            if (ch[i] == ratedFrequency) {
                canvas.drawRect(x + slot * 0.1f, top, x + slot * 0.9f, bottom, framePaint);
            }
        }
    }
}
