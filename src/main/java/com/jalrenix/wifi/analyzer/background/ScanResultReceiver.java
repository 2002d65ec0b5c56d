/*
 * Merges each batch of wifi scan results into activity.accessPoints and then starts the next scan,
 * so scans run back to back. An access point is matched on SSID, frequency and BSSID together. A
 * match gets a new level, and on API 23+ new details. A result with no match becomes a new entry.
 * Entries missing from the batch have their level set to 0. After the merge it updates the
 * connected access point, the channel counter and the visible fragment. Nothing happens until
 * setActivity has supplied an activity with a list, or while that activity is simulating.
 */
package com.jalrenix.wifi.analyzer.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Build;

import com.jalrenix.wifi.analyzer.MainActivity;
import com.jalrenix.wifi.analyzer.model.AccessPoint;

import java.util.List;

public class ScanResultReceiver extends BroadcastReceiver {
    public MainActivity activity;
    /**
     * The last list read from WifiManager, replaced on each batch handled with location access.
     */
    List<ScanResult> scanResults;

    public void setActivity(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onReceive(Context c, Intent intent) {
        if (activity != null && activity.accessPoints != null) {
            if (!activity.isSimulating()) {
                int temp;
                int temp3;
                int pos;

                // Seen counts are cleared before the merge, and the pass after it sets the level
                // of each entry whose count is still 0 to 0.
                if (activity.accessPoints.size() > 0) {
                    temp = 0;
                    while (temp < activity.accessPoints.size()) {
                        activity.accessPoints.get(temp).resetSeenCount();
                        temp++;
                    }
                }

                // A pending refresh updates the band buttons once, on the first batch handled
                // after it was flagged.
                if (activity.refreshPending) {
                    activity.updateBandButtons(true);
                    activity.refreshPending = false;
                }

                int channelWidth = 0;
                int centerFreq0 = 0;
                int centerFreq1 = 0;
                // Without location permission the merge and the connection updates are skipped,
                // but the fragment refresh and the next scan below still happen.
                if (activity.locationGranted) {
                    scanResults = activity.wifiManager.getScanResults();
                    for (temp = 0; temp < scanResults.size(); temp++) {
                        // Results whose SSID starts with this prefix are skipped entirely.
                        if (!scanResults.get(temp).SSID.startsWith("NFRAM WARNING:")) {
                            // A result inside the inclusive 5 GHz range, e.g. 5180 MHz, switches 5
                            // GHz on when the activity had it marked unsupported.
                            if (!activity.band5Supported && (scanResults.get(temp).frequency >= AccessPoint.FREQ_5GHZ_MIN)
                                    && (scanResults.get(temp).frequency <= AccessPoint.FREQ_5GHZ_MAX)) {
                                activity.enableFiveGhz();
                            }

                            // Linear search for an existing entry, where pos stays -1 unless all
                            // three keys match. For example, the same SSID and BSSID on another
                            // frequency counts as a separate entry.
                            pos = -1;
                            if (activity.accessPoints.size() > 0) {
                                for (temp3 = 0; temp3 < activity.accessPoints.size(); temp3++) {
                                    if ((activity.accessPoints.get(temp3).getSsid().equals(scanResults.get(temp).SSID))
                                            && (activity.accessPoints.get(temp3).getFrequency() == scanResults.get(temp).frequency)
                                            && (activity.accessPoints.get(temp3).getBssid().equals(scanResults.get(temp).BSSID))) {
                                        pos = temp3;
                                        break;
                                    }
                                }
                            }

                            if (pos >= 0) {
                                activity.accessPoints.get(pos).setLevel(scanResults.get(temp).level);
                                // ScanResult has channelWidth and the center frequencies only from
                                // API 23, so on older devices a matched entry gets only its level
                                // updated.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    channelWidth = scanResults.get(temp).channelWidth;
                                    centerFreq0 = scanResults.get(temp).centerFreq0;
                                    centerFreq1 = scanResults.get(temp).centerFreq1;
                                    activity.accessPoints.get(pos).setDetails(scanResults.get(temp).capabilities, channelWidth, centerFreq0, centerFreq1);
                                }
                            }
                            else {
                                // -1 marks an unknown channel width for new entries on devices
                                // below API 23.
                                channelWidth = -1;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    channelWidth = scanResults.get(temp).channelWidth;
                                    centerFreq0 = scanResults.get(temp).centerFreq0;
                                    centerFreq1 = scanResults.get(temp).centerFreq1;
                                }
                                activity.accessPoints.add(new AccessPoint(scanResults.get(temp).SSID, scanResults.get(temp).BSSID, scanResults.get(temp).capabilities,
                                        scanResults.get(temp).level, scanResults.get(temp).frequency, channelWidth, centerFreq0, centerFreq1));
                            }
                        }
                    }

                    if (activity.accessPoints.size() > 0) {
                        temp = 0;
                        while (temp < activity.accessPoints.size()) {
                            if (activity.accessPoints.get(temp).getSeenCount() == 0)
                                activity.accessPoints.get(temp).setLevel(0);

                            temp++;
                        }
                    }

                    // updateConnectedWifi runs only when currentWifi reports an index above -1
                    // after updateCurrentAccessPoint.
                    activity.updateCurrentAccessPoint();
                    if (activity.currentWifi.getConnectedIndex() > -1)
                        activity.updateConnectedWifi();

                    // The channel counter is not updated for an empty list.
                    if (activity.accessPoints.size() > 0)
                        activity.channelCounter.update(activity);
                }

                activity.refreshCurrentFragment();

                // onRefresh runs when the list size differs from refreshCount, e.g. after this
                // batch added new access points.
                if (activity.refreshCount != activity.accessPoints.size())
                    activity.onRefresh();

                // scanInProgress is cleared just before startWifiScan, which is called for every
                // batch handled here.
                activity.scanInProgress = false;
                activity.startWifiScan();
            }
        }
    }
}
