/*
 * Models one scanned network across scans: the constructor records the first result, setLevel adds
 * each later level to a history capped at 100 entries, and setDetails replaces the fields that can
 * change. The frequency span, derived from the width code and centre frequencies, feeds
 * ChannelCounter, which writes the interference value back. Channel numbers come from the
 * frequency alone, and each instance gets a fixed colour from a shared counter that grows with
 * every network built.
 */
package com.jalrenix.wifi.analyzer.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * One scanned Wi-Fi network: its identity, its latest level and the levels it had before, its
 * channel and the span of frequencies it covers.
 */
public class AccessPoint {
    public static final int FREQ_5GHZ_MIN = 4900;
    public static final int FREQ_5GHZ_MAX = 5900;

    /** Index = channel number 1..14; index 0 is unused. */
    public static final int[] frequencies24 = {0, 2412, 2417, 2422, 2427, 2432, 2437, 2442, 2447, 2452, 2457, 2462,
            2467, 2472, 2484};

    /** Centre frequencies of the 20 MHz channels 36..165. */
    public static final int[] frequencies5 = {5180, 5200, 5220, 5240, 5260, 5280, 5300, 5320, 5500, 5520, 5540,
            5560, 5580, 5600, 5620, 5640, 5660, 5680, 5700, 5720, 5745, 5765, 5785, 5805, 5825};

    /** Channel names beside frequencies5. */
    public static final String[] channelNames5 = {"36", "40", "44", "48", "52", "56", "60", "64", "100", "104", "108",
            "112", "116", "120", "124", "128", "132", "136", "140", "144", "149", "153", "157", "161", "165"};

    private static final int HISTORY_SIZE = 100;
    private static final float GOLDEN_ANGLE = 137.508f;
    /**
     * Shared by all instances and never reset here, so a network's colour depends on how many
     * networks were built before it, not on the network itself.
     */
    private static int colorCount = 0;

    private final String ssid;
    private final String bssid;
    private String capabilities;
    private int level;
    private final int frequency;
    private int channelWidth;
    private int centerFreq0;
    private int centerFreq1;
    private int seenCount;
    private int interference;
    private final int color;
    private final List<Integer> history = new ArrayList<Integer>();

    /**
     * Built from a scan result, so the network counts as seen once and its level starts the
     * history.
     */
    public AccessPoint(String ssid, String bssid, String capabilities, int level, int frequency, int channelWidth, int centerFreq0, int centerFreq1) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.capabilities = capabilities;
        this.level = level;
        this.frequency = frequency;
        this.channelWidth = channelWidth;
        this.centerFreq0 = centerFreq0;
        this.centerFreq1 = centerFreq1;
        // Starts at one because the scan that built this object saw it; resetSeenCount and later
        // non-zero levels change it.
        this.seenCount = 1;
        history.add(level);

        // Each new network steps the hue by the golden angle, so neighbours in the list differ.
        float hue = (colorCount * GOLDEN_ANGLE) % 360f;
        colorCount++;
        // colorCount values 0, 1, 2 and 3 give hues 0, 137.508, 275.016 and 52.524 degrees.
        color = Color.HSVToColor(new float[]{hue, 0.8f, 0.9f});
    }

    /** Channel number of a frequency in MHz. */
    private static int channelOf(int frequency) {
        // Any frequency from 4900 up uses the 5 GHz formula; 5180 gives (5180 - 5000) / 5 = 36.
        if (frequency >= FREQ_5GHZ_MIN) {
            return (frequency - 5000) / 5;
        }
        // 2484 is off the 5 MHz grid, and the formula would give 15, so channel 14 is returned
        // directly.
        if (frequency == 2484) {
            return 14;
        }
        // 2437 gives (2437 - 2407) / 5 = 6.
        return (frequency - 2407) / 5;
    }

    /** The channel number of a frequency as text, e.g. "6" for 2437 or "36" for 5180. */
    public static String getChannelName(int frequency) {
        // Table lookup first; frequencies outside frequencies5 fall back to the computed channel
        // number.
        for (int i = 0; i < frequencies5.length; i++) {
            if (frequencies5[i] == frequency) {
                return channelNames5[i];
            }
        }
        return String.valueOf(channelOf(frequency));
    }

    /** A non-zero level counts the network seen once more; every level joins the history. */
    public void setLevel(int level) {
        this.level = level;
        // Level 0 marks a scan that missed the network, so it is stored in the history but not
        // counted as seen.
        if (level != 0) {
            seenCount++;
        }
        history.add(level);
        // Dropping the oldest entry keeps at most HISTORY_SIZE levels: the 101st level removes the
        // first.
        if (history.size() > HISTORY_SIZE) {
            history.remove(0);
        }
    }

    public int getLevel() {
        return level;
    }

    public void setDetails(String capabilities, int channelWidth, int centerFreq0, int centerFreq1) {
        // Identity and primary frequency are final, so only these fields can change between scans.
        this.capabilities = capabilities;
        this.channelWidth = channelWidth;
        this.centerFreq0 = centerFreq0;
        this.centerFreq1 = centerFreq1;
    }

    /**
     * Zero, unlike the constructor's one; the next non-zero setLevel makes it 1.
     */
    public void resetSeenCount() {
        seenCount = 0;
    }

    public int getSeenCount() {
        return seenCount;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getChannel() {
        return channelOf(frequency);
    }

    /** ScanResult's width code: 0=20, 1=40, 2=80, 3=160, 4=80+80 MHz, -1 unknown. */
    public int getChannelWidth() {
        return channelWidth;
    }

    /** 5 from FREQ_5GHZ_MIN up, else 24. */
    public int getBand() {
        return frequency >= FREQ_5GHZ_MIN ? 5 : 24;
    }

    /**
     * Half the covered span in MHz around getSpanCentre(). Codes 0..3 give 10, 20, 40 and 80;
     * a wide channel without a centre, an unknown code or 80+80 without both centres give 10.
     */
    private int getHalfWidth() {
        // Code 2 with centre 5210 gives 10 << 2 = 40, so the span is 5170..5250.
        if (channelWidth >= 1 && channelWidth <= 3 && centerFreq0 > 0) {
            return 10 << channelWidth;
        }
        return 10;
    }

    private int getSpanCentre() {
        // Code 4, code -1 or a zero centre fall back to the primary frequency.
        if (channelWidth >= 0 && channelWidth <= 3 && centerFreq0 > 0) {
            return centerFreq0;
        }
        return frequency;
    }

    private boolean isEightyPlusEighty() {
        return channelWidth == 4 && centerFreq0 > 0 && centerFreq1 > 0;
    }

    /** Lowest frequency in MHz the network covers, e.g. 2402 for 40 MHz centred on 2422. */
    public int getLowerFrequency() {
        // 80+80 covers from 40 MHz below the lower segment centre to 40 MHz above the upper one,
        // gap included; centres 5210 and 5530 give 5170..5570.
        if (isEightyPlusEighty()) {
            return Math.min(centerFreq0, centerFreq1) - 40;
        }
        return getSpanCentre() - getHalfWidth();
    }

    /** Highest frequency in MHz the network covers, e.g. 2442 for 40 MHz centred on 2422. */
    public int getUpperFrequency() {
        if (isEightyPlusEighty()) {
            return Math.max(centerFreq0, centerFreq1) + 40;
        }
        return getSpanCentre() + getHalfWidth();
    }

    /** ARGB colour picked when the network was created. */
    public int getColor() {
        return color;
    }

    public int getInterference() {
        return interference;
    }

    public void setInterference(int v) {
        interference = v;
    }

    /** 0 for level 0, else 2 * (level + 100) clamped to 0..100, e.g. -70 dBm gives 60. */
    public int getQuality() {
        // Level 0 means not seen in the last scan, so quality is 0 rather than the 100 the clamped
        // formula would give.
        if (level == 0) {
            return 0;
        }
        return Math.max(0, Math.min(100, 2 * (level + 100)));
    }

    /** The last 100 levels given, oldest first; 0 marks a scan that missed the network. */
    public List<Integer> getHistory() {
        return history;
    }
}
