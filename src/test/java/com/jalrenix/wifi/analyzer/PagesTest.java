/*
 * Drives the channel chart (page 1), recommendation (page 0) and history (page 3) pages, and holds
 * helpers that ListDetailTest also uses. page() starts an activity, feeds one scan and then moves
 * the pager, so each page is first shown with data. touch() sends one ACTION_DOWN at mid-height,
 * chartTouch() turns a frequency into x with the chart's own mapping, and texts() and click() read
 * and click TextView children by their text. connect() fakes a connection through the WifiManager
 * shadow and the network-state broadcast the app listens for.
 */
package com.jalrenix.wifi.analyzer;

import static com.jalrenix.wifi.analyzer.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrenix.wifi.analyzer.view.HistoryView;
import com.jalrenix.wifi.analyzer.view.RecommendationView;
import com.jalrenix.wifi.analyzer.view.SignalyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;

/** The channel chart, recommendation and history pages as the user drives them. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest
{
    static final ScanResult HOME = result("Home", "00:1b:63:00:00:01", -45, 2437, 0, 0);
    static final ScanResult WIDE = result("Wide", "00:0c:29:00:00:02", -70, 2412, 1, 2422);
    static final ScanResult LAB = result("Lab", "00:50:56:00:00:03", -72, 5180, 0, 0);

    static MainActivity page(int n, ScanResult... scan)
    {
        MainActivity a = start();
        scan(a, scan);
        ((ViewPager) a.findViewById(R.id.main_pager)).setCurrentItem(n);
        idle();
        return a;
    }

    static void touch(View v, float x)
    {
        // A zero width means the view was never laid out, so any x passed in would not land on a
        // channel.
        assertTrue(v.getWidth() > 0);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
        idle();
    }

    static String texts(MainActivity a, int id)
    {
        ViewGroup g = (ViewGroup) a.findViewById(id);
        String s = "";
        for (int i = 0; i < g.getChildCount(); i++)
            s += ((TextView) g.getChildAt(i)).getText() + ";";
        return s;
    }

    static void click(MainActivity a, int id, String text)
    {
        ViewGroup g = (ViewGroup) a.findViewById(id);
        // Every child with the text is clicked, not only the first one.
        for (int i = 0; i < g.getChildCount(); i++)
            if (((TextView) g.getChildAt(i)).getText().toString().equals(text))
                g.getChildAt(i).performClick();
        idle();
    }

    /** Connects to bssid (null: disconnects) through the broadcast the app receives. */
    static void connect(MainActivity a, String bssid) throws Exception
    {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setNetworkId(bssid == null ? -1 : 1);
        shadowOf(info).setLinkSpeed(54);
        shadowOf(info).setMacAddress("00:50:56:00:00:99");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.20"));
        DhcpInfo d = new DhcpInfo();
        d.gateway = 0x0101A8C0;
        d.dns1 = 0x08080808;
        // The shadow WifiManager is set before the broadcast because the app reads the connection
        // from there when it receives it. With a null bssid the network id is -1 and the state is
        // DISCONNECTED.
        shadowOf(wifi()).setDhcpInfo(d);
        shadowOf(wifi()).setConnectionInfo(info);
        a.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.IDLE, 1, 0, true, bssid == null ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED)));
        idle();
    }

    static void chartTouch(MainActivity a, int frequency)
    {
        SignalyView v = (SignalyView) a.findViewById(R.id.signaly_view_id);
        touch(v, v.frequencyToX(frequency, v.getWidth()));
    }

    @Test
    public void chartTouchListsChannelAndOpensDetail()
    {
        MainActivity a = page(1, HOME, WIDE, LAB);
        // The list under the chart starts with "Show details", then the networks on 2437 and those
        // overlapping it. Wide is marked "*" and is index 1 in the scan, which the click opens.
        chartTouch(a, 2437);
        assertEquals(2437, a.selectedFrequency);
        assertEquals("Show details;Home;*Wide;", texts(a, R.id.main_wifi_list));
        click(a, R.id.main_wifi_list, "*Wide");
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_pager).getVisibility());
        assertEquals(1, a.detailIndex);
    }

    @Test
    public void chartListFollowsScansAndShowDetailsFiltersList()
    {
        MainActivity a = page(1, HOME, WIDE);
        chartTouch(a, 2462);
        assertEquals(2462, a.selectedFrequency);
        // No network is on 2462 or overlaps it, so the list is empty and the notice is shown.
        assertEquals("", texts(a, R.id.main_wifi_list));
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_wifi_list_notice).getVisibility());
        chartTouch(a, 2437);
        // A new scan without Home refreshes the list for the selected channel, so only the
        // overlapping Wide remains.
        scan(a, WIDE);
        assertEquals("Show details;*Wide;", texts(a, R.id.main_wifi_list));
        click(a, R.id.main_wifi_list, "Show details");
        assertEquals(2, ((ViewPager) a.findViewById(R.id.main_pager)).getCurrentItem());
        assertEquals(2437, a.channelFilter);
        ((ViewPager) a.findViewById(R.id.main_pager)).setCurrentItem(1);
        a.findViewById(R.id.band_5_btn).performClick();
        idle();
        // After switching to the 5 GHz band, the touch at 5180 leaves selectedFrequency at -1.
        chartTouch(a, 5180);
        assertEquals(-1, a.selectedFrequency);
    }

    @Test
    public void recommendationScoresChannels()
    {
        MainActivity a = page(0, HOME, result("Cafe", "00:0c:29:00:00:04", -60, 2437, 0, 0), WIDE);
        RecommendationView v = (RecommendationView) a.findViewById(R.id.recommendation_view_id);
        // There is one score per 2.4 GHz channel from 1 to 14. Channels 1-3 score 40, 4-8 score 0
        // and 9-14 score 100, and the best is the first highest, index 8 (channel 9). With nothing
        // connected the second button stays hidden.
        assertEquals("[40, 40, 40, 0, 0, 0, 0, 0, 100, 100, 100, 100, 100, 100]", Arrays.toString(v.scores()));
        assertEquals(8, v.bestChannelIndex());
        assertEquals(View.GONE, a.findViewById(R.id.rec_btn_2).getVisibility());
        scan(a, HOME);
        // With only Home at 2437 in the scan, index 0 scores highest and is chosen first.
        assertEquals(0, v.bestChannelIndex());
    }

    @Test
    public void recommendationRatesConnectedChannelOnItsBand() throws Exception
    {
        MainActivity a = page(0, HOME, WIDE, LAB);
        RecommendationView v = (RecommendationView) a.findViewById(R.id.recommendation_view_id);
        // Once connected to Home on 2.4 GHz, the second button appears. Clicking it sets
        // selectionActive and moves the best index to 7, and the first button clears the selection
        // again.
        connect(a, "00:1B:63:00:00:01");
        View second = a.findViewById(R.id.rec_btn_2);
        assertEquals(View.VISIBLE, second.getVisibility());
        second.performClick();
        assertTrue(a.selectionActive);
        assertEquals(7, v.bestChannelIndex());
        a.findViewById(R.id.rec_btn_1).performClick();
        assertFalse(a.selectionActive);
        second.performClick();
        a.findViewById(R.id.band_5_btn).performClick();
        idle();
        // The connection is on 2.4 GHz, so on the 5 GHz band the second button hides and the
        // selection is cleared.
        assertEquals(View.GONE, second.getVisibility());
        assertFalse(a.selectionActive);
    }

    @Test
    public void historyTouchListsNearLevelsOfBand()
    {
        MainActivity a = page(3, HOME, WIDE, LAB, result("Near", "00:0c:29:00:00:05", -75, 2462, 0, 0),
                result("Far", "00:0c:29:00:00:06", -76, 2462, 0, 0));
        HistoryView v = (HistoryView) a.findViewById(R.id.history_view_id);
        touch(v, v.magnitudeToX(70, v.getWidth()));
        // A touch at 70 lists the 2.4 GHz networks near that level: Wide at -70 and Near at -75.
        // Far at -76 and Home at -45 are left out.
        assertEquals("Wide;Near;", texts(a, R.id.history_wifi_list));
        a.findViewById(R.id.band_5_btn).performClick();
        idle();
        // On the 5 GHz band only Lab is listed. Clicking it opens the detail for index 2, its
        // place in the scan.
        assertEquals("Lab;", texts(a, R.id.history_wifi_list));
        click(a, R.id.history_wifi_list, "Lab");
        assertEquals(2, a.detailIndex);
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_pager).getVisibility());
    }
}
