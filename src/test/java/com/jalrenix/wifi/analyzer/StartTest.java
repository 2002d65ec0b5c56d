/*
 * Checks MainActivity's start-up: its pages and controls when the permission is granted, and the
 * permission dialog's buttons and result codes that gate scanning. It also covers the dialogs
 * offered when location or Wi-Fi is off, the band buttons, and the ad layout with the interstitial
 * reload. Dialogs are addressed by their index in the order they were shown, and each interaction
 * is followed by idling the main looper.
 */
package com.jalrenix.wifi.analyzer;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.ads.InterstitialAd;
import com.jalrenix.wifi.analyzer.model.AccessPoint;
import com.jalrenix.wifi.analyzer.ui.*;
import com.jalrenix.wifi.analyzer.view.SignalyView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    static final String[] LOC = {Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * dialog is an index into ShadowDialog's list of shown dialogs; button is a DialogInterface
     * BUTTON_ constant.
     */
    static void click(int dialog, int button)
    {
        ((AlertDialog) ShadowDialog.getShownDialogs().get(dialog)).getButton(button).performClick();
        TestSupport.idle();
    }

    static void page(MainActivity a, int n)
    {
        ((ViewPager) a.findViewById(R.id.main_pager)).setCurrentItem(n);
        TestSupport.idle();
    }

    @Test
    public void startShowsPagesAndRunsFirstScan()
    {
        // Results are set before start so that the first scan, due a second later, finds them.
        shadowOf(TestSupport.wifi()).setScanResults(java.util.Arrays.asList(TestSupport.result("Home", "00:11:22:33:44:01", -50, 2437, 0, 0)));
        MainActivity a = TestSupport.start();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(View.GONE, a.findViewById(R.id.detail_pager).getVisibility());
        assertEquals(1, ((ViewPager) a.findViewById(R.id.detail_pager)).getAdapter().getCount());
        assertTrue(a.findViewById(R.id.band_24_btn).isEnabled() && a.findViewById(R.id.menu_btn).hasOnClickListeners());
        // The main pager opens on page 1, MainFragment, not on the first page.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.main_pager)).getCurrentItem());
        Class<?>[] pages = {RecommendationFragment.class, MainFragment.class, SignalListFragment.class, HistoryFragment.class, MenuFragment.class};
        assertEquals(5, ((ViewPager) a.findViewById(R.id.main_pager)).getAdapter().getCount());
        for (int i = 4; i >= 0; i--)
        {
            page(a, i);
            assertSame(pages[i], a.mainPagerAdapter.getCurrentFragment().getClass());
        }
        // Nothing is stored right after start; only advancing the clock by 1000 ms runs the first
        // scan.
        assertTrue(a.accessPoints.isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Home", a.accessPoints.get(0).getSsid());
    }

    @Test
    public void permissionDialogAsksAndResultGatesTheScan()
    {
        // Built without TestSupport.start, so the location permission is not granted and the
        // request dialog is dialog 0.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        click(0, BUTTON_POSITIVE);
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, r.requestCode);
        assertArrayEquals(LOC, r.requestedPermissions);
        // The neutral button opens the help page and also issues a new request, as the cancel
        // below does, so every way out of the dialog asks again.
        click(0, BUTTON_NEUTRAL);
        assertEquals("https://example.com/help", shadowOf(a).getNextStartedActivity().getDataString());
        assertNotSame(r, r = shadowOf(a).getLastRequestedPermission());
        ShadowDialog.getShownDialogs().get(0).cancel();
        TestSupport.idle();
        assertNotSame(r, shadowOf(a).getLastRequestedPermission());
        assertArrayEquals(LOC, shadowOf(a).getLastRequestedPermission().requestedPermissions);

        TestSupport.scan(a, TestSupport.result("Home", "00:11:22:33:44:01", -50, 2437, 0, 0));
        // Scans are ignored while the permission is not granted.
        assertTrue(a.accessPoints.isEmpty());
        // A result under any request code other than 1 is ignored; 0 is PERMISSION_GRANTED and -1
        // is PERMISSION_DENIED.
        a.onRequestPermissionsResult(2, LOC, new int[] {0});
        assertFalse(a.locationGranted);
        a.onRequestPermissionsResult(1, LOC, new int[] {0});
        TestSupport.scan(a, TestSupport.result("Home", "00:11:22:33:44:01", -50, 2437, 0, 0));
        assertEquals(1, a.accessPoints.size());
        a.onRequestPermissionsResult(1, LOC, new int[] {-1});
        assertFalse(a.locationGranted);
    }

    @Test
    public void locationAndWifiOffAreOffered()
    {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS and Wi-Fi both off, two dialogs appear: 0 offers location settings and 1 turns
        // Wi-Fi on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TestSupport.wifi().setWifiEnabled(false);
        MainActivity a = TestSupport.start();
        assertFalse(a.findViewById(R.id.band_5_btn).isEnabled());
        click(0, BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        click(1, BUTTON_POSITIVE);
        assertTrue(TestSupport.wifi().isWifiEnabled());
        // Turning Wi-Fi on from the dialog sets scanDelay to 5000.
        assertEquals(5000, a.scanDelay);
        TestSupport.scan(a);
        // A scan after Wi-Fi is on enables the 5 GHz button, even with no results.
        assertTrue(a.findViewById(R.id.band_5_btn).isEnabled());
    }

    @Test
    public void bandButtonsSwitchTheChart()
    {
        MainActivity a = TestSupport.start();
        TestSupport.scan(a, TestSupport.result("Home", "00:11:22:33:44:01", -50, 2437, 0, 0));
        SignalyView chart = (SignalyView) a.findViewById(R.id.signaly_view_id);
        // Switching band must reset any selected frequency and channel filter to -1.
        a.selectedFrequency = a.channelFilter = 2437;
        a.findViewById(R.id.band_5_btn).performClick();
        // channelAt(0, 1000) gives 5180 on the 5 GHz band and 2412 after switching back to 2.4
        // GHz.
        assertEquals(5180, chart.channelAt(0, 1000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_wifi_list_notice).getVisibility());
        assertEquals(-1, a.selectedFrequency);
        assertEquals(-1, a.channelFilter);
        assertEquals(1f, a.findViewById(R.id.band_5_btn).getAlpha(), 0);
        // The inactive band's button is dimmed to 0.4 and the active one is shown at 1.
        assertEquals(0.4f, a.findViewById(R.id.band_24_btn).getAlpha(), 0.01);
        a.findViewById(R.id.band_24_btn).performClick();
        assertEquals(24, a.band);
        assertEquals(2412, chart.channelAt(0, 1000));
        assertEquals(1f, a.findViewById(R.id.band_24_btn).getAlpha(), 0);
    }

    @Test
    public void adsShrinkContentAndReloadInterstitial()
    {
        MainActivity a = TestSupport.start();
        // The timer counts wall time and may already have ticked while starting.
        a.timer.cancel();
        // With bannerLoads reset and one task run by hand, a single load happens, and AdView
        // reports it done at once.
        a.bannerLoads = 0;
        new BannerTimerTask(a).run();
        TestSupport.idle();
        int banner = a.findViewById(R.id.ad_view).getHeight();
        assertTrue(banner > 0);
        // The content is shrunk to the layout height minus the banner height.
        assertEquals(a.findViewById(R.id.main_layout).getHeight() - banner, a.findViewById(R.id.main_content).getLayoutParams().height);

        TestSupport.scan(a, TestSupport.result("Home", "00:11:22:33:44:01", -50, 2437, 0, 0));
        page(a, 2);
        // Added straight to the list with no scan, so a second row appears only if closing the ad
        // rebuilds the list.
        a.accessPoints.add(new AccessPoint("Lab", "00:11:22:33:44:02", "", -60, 2412, 0, 0, 0));
        InterstitialAd old = a.interstitialAd;
        old.show();
        // show() closes the ad at once, and the close makes the activity create and load a new
        // interstitial.
        assertNotSame(old, a.interstitialAd);
        assertTrue(a.interstitialAd.isLoaded());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.signal_list_sv_in)).getChildCount());
    }
}
