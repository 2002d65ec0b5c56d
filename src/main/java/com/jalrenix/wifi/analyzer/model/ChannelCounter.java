/*
 * Turns the scanned networks into per-frequency counts for the channel chart and an interference
 * score per network. update must run after accessPoints changes and before getCount or
 * getInterference are read, since both reflect only the last update.
 */
package com.jalrenix.wifi.analyzer.model;

import com.jalrenix.wifi.analyzer.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts the networks in range per frequency and sets each network's interference, both
 * recomputed from activity.accessPoints on every update.
 */
public class ChannelCounter {
    private final Map<Integer, Integer> counts = new HashMap<Integer, Integer>();

    /**
     * A network in range (level != 0) gets, for every other network in range whose span overlaps
     * its own, that network's quality times the overlapping MHz divided by its own span width;
     * the sum is rounded and clamped to 0..100. Networks out of range get 0.
     */
    public void update(MainActivity activity) {
        List<AccessPoint> aps = activity.accessPoints;
        // Cleared first so that networks gone since the last update no longer count.
        counts.clear();
        for (int i = 0; i < aps.size(); i++) {
            AccessPoint ap = aps.get(i);
            if (ap.getLevel() == 0) {
                ap.setInterference(0);
                continue;
            }
            Integer count = counts.get(ap.getFrequency());
            // Counted by primary frequency only, so a 40 MHz network adds one to a single
            // frequency, not to its whole span.
            counts.put(ap.getFrequency(), count == null ? 1 : count + 1);

            int width = ap.getUpperFrequency() - ap.getLowerFrequency();
            double sum = 0;
            for (int j = 0; j < aps.size(); j++) {
                AccessPoint other = aps.get(j);
                if (j == i || other.getLevel() == 0) {
                    continue;
                }
                int overlap = Math.min(ap.getUpperFrequency(), other.getUpperFrequency())
                        - Math.max(ap.getLowerFrequency(), other.getLowerFrequency());
                if (overlap > 0 && width > 0) {
                    // A 20 MHz network spanning 2427..2447 and a quality-60 neighbour on
                    // 2432..2452 overlap by 15 MHz, which adds 60 * 15 / 20 = 45.
                    sum += (double) other.getQuality() * overlap / width;
                }
            }
            ap.setInterference((int) Math.max(0, Math.min(100, Math.round(sum))));
        }
    }

    /** Networks in range on this frequency at the last update; 0 when none. */
    public int getCount(int frequency) {
        Integer count = counts.get(frequency);
        return count == null ? 0 : count;
    }
}
