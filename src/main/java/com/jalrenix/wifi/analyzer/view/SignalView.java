/*
 * Draws one list row from state stored by the setters, in this order: the connected tint and
 * colour stripe, then the optional mark column, then the three text lines from title, details and
 * security, then a separator at the bottom. The text helpers only read the stored fields, so they
 * return exactly the strings the row draws. Nothing is drawn while signal is null.
 */
package com.jalrenix.wifi.analyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalrenix.wifi.analyzer.MainActivity;
import com.jalrenix.wifi.analyzer.R;
import com.jalrenix.wifi.analyzer.model.AccessPoint;

/**
 * One row of the list: a stripe in the network's colour, the title (more-title and SSID), the
 * level, channel, band and width, and the security. When some network is connected every row
 * keeps a column for the mark, so the texts line up; the connected row fills it and says so.
 */
public class SignalView extends View {
    MainActivity activity;
    AccessPoint signal;
    boolean connected;
    boolean someWifiConnected;
    /**
     * Never null, because the setter turns null into "".
     */
    String moreTitle = "";

    final float density;
    final Paint stripePaint = new Paint();
    final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint linePaint = new Paint();

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(16 * density);
        titlePaint.setFakeBoldText(true);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(13 * density);
        markPaint.setColor(0xFF2E7D32);
        markPaint.setTextSize(13 * density);
        markPaint.setTextAlign(Paint.Align.RIGHT);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setMainActivityId(MainActivity activity) {
        this.activity = activity;
    }

    public void setConnectedState(boolean connected) {
        this.connected = connected;
    }

    public void setIsSomeWifiConnected(boolean someWifiConnected) {
        this.someWifiConnected = someWifiConnected;
    }

    public void setSignal(AccessPoint signal) {
        this.signal = signal;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle == null ? "" : moreTitle;
    }

    /** The more-title in front of the SSID. */
    public String title() {
        return moreTitle + (signal == null ? "" : signal.getSsid());
    }

    /** E.g. "-55 dBm  ch 6  2.4 GHz  40 MHz"; "--" for the level when out of range, no width when unknown. */
    public String details() {
        if (signal == null) return "";
        // A level of 0 is the out-of-range marker, so it shows as "--" instead of "0 dBm".
        String level = signal.getLevel() == 0 ? "--" : String.valueOf(signal.getLevel());
        // Any band other than 5 is labelled 2.4 GHz.
        String text = level + " dBm  ch " + signal.getChannel() + "  " + (signal.getBand() == 5 ? "5 GHz" : "2.4 GHz");
        int code = signal.getChannelWidth();
        // width codes 0..4 are 20, 40, 80, 160 and 80+80 MHz; 80+80 shows as 160 MHz
        if (code >= 0 && code <= 4) {
            text = text + "  " + new int[] {20, 40, 80, 160, 160}[code] + " MHz";
        }
        return text;
    }

    /** The first part of each bracketed capability, e.g. "[WPA2-PSK-CCMP][ESS]" gives "WPA2 ESS". */
    public String security() {
        if (signal == null || signal.getCapabilities() == null) return "";
        String result = "";
        // A part with nothing before its first '-' gives an empty name and is skipped, so "[-X]"
        // adds nothing, and an empty capabilities string yields "".
        for (String part : signal.getCapabilities().split("]")) {
            String name = part.replace("[", "").split("-")[0];
            if (name.length() > 0) result = result + (result.length() > 0 ? " " : "") + name;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0 || signal == null) return;
        if (connected) {
            // Connected rows get a faint full-width tint: the network's RGB with alpha 0x20 out of
            // 0xFF.
            stripePaint.setColor((signal.getColor() & 0x00FFFFFF) | 0x20000000);
            canvas.drawRect(0, 0, w, h, stripePaint);
        }
        stripePaint.setColor(signal.getColor());
        canvas.drawRect(0, 0, 6 * density, h, stripePaint);

        float x = 14 * density;
        if (someWifiConnected) {
            if (connected) {
                // The dot is centred 5 dp into the column, and its bottom touches the title
                // baseline.
                canvas.drawCircle(x + 5 * density, h * 0.3f - 5 * density, 5 * density, markPaint);
            }
            x += 16 * density;
        }
        canvas.drawText(title(), x, h * 0.3f, titlePaint);
        canvas.drawText(details(), x, h * 0.6f, textPaint);
        canvas.drawText(security(), x, h * 0.85f, textPaint);
        if (connected) {
            // markPaint is right-aligned, so the text ends 8 dp from the right edge.
            canvas.drawText(getResources().getString(R.string.connected_network), w - 8 * density, h * 0.3f, markPaint);
        }
        // Drawn at h - 1 so the one-pixel line stays inside the view.
        canvas.drawLine(0, h - 1, w, h - 1, linePaint);
    }
}
