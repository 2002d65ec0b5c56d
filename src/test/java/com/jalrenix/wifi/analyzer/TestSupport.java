/*
 * Builds ScanResults, starts MainActivity with location granted, and delivers scans. Results go
 * into the WifiManager shadow before the broadcast, because the receiver reads them while handling
 * it. Each step ends by running the main looper's due tasks.
 */
package com.jalrenix.wifi.analyzer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Starts MainActivity as the app does and feeds it scans through ShadowWifiManager. */
public final class TestSupport
{
    private TestSupport()
    {
    }

    /**
     * Capabilities are fixed to WPA2 PSK, and tests override them where needed. width is a
     * ScanResult CHANNEL_WIDTH_ value; tests pass 0 for centre0 on plain 20 MHz results.
     */
    public static ScanResult result(String ssid, String bssid, int level, int frequency, int width, int centre0)
    {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.level = level;
        result.frequency = frequency;
        result.channelWidth = width;
        result.centerFreq0 = centre0;
        return result;
    }

    public static WifiManager wifi()
    {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Builds, starts, resumes and shows MainActivity with the location permission granted. */
    public static MainActivity start()
    {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Hands the results to WifiManager and sends the broadcast that ScanResultReceiver gets. */
    public static void scan(MainActivity activity, ScanResult... results)
    {
        shadowOf(wifi()).setScanResults(Arrays.asList(results));
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle();
    }

    public static void idle()
    {
        // Runs only tasks already due and never advances the clock, so the app's delayed scan
        // waits until a test moves time, as ScanTest.next does.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
