/*
 * Feeds MainActivity scans and network-state broadcasts through the WifiManager shadow, then
 * checks the merged accessPoints, currentWifi and the signal-list rows. info() sets the connection
 * the app reads. next() lets the app's own timed scan pick up results. connect() sends the
 * broadcast. next() and connect() run the main looper, so assertions see state the activity has
 * already handled.
 */
package com.jalrenix.wifi.analyzer;

import static com.jalrenix.wifi.analyzer.TestSupport.result;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.DhcpInfo;
import android.net.NetworkInfo.*;
import android.net.wifi.*;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import com.jalrenix.wifi.analyzer.model.*;
import com.jalrenix.wifi.analyzer.view.SignalView;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ScanTest
{
    /**
     * Two BSSIDs that differ only in the last byte; B2 is reused across scans to show which
     * results merge into existing entries.
     */
    static final String B1 = "00:11:22:33:44:01", B2 = "00:11:22:33:44:02";

    /** The scan the app starts itself within the next second. */
    static void next(ScanResult... r)
    {
        // Results are set before the clock moves so the delayed scan reads them. With no arguments
        // it gives an empty scan, which still makes the app poll the connection.
        shadowOf(TestSupport.wifi()).setScanResults(Arrays.asList(r));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static MainActivity list()
    {
        // Page 2 of the main pager is the signal list that row() reads; idling lets that fragment
        // build its rows.
        MainActivity a = TestSupport.start();
        ((ViewPager) a.findViewById(R.id.main_pager)).setCurrentItem(2);
        TestSupport.idle();
        return a;
    }

    static String row(MainActivity a, int i)
    {
        ViewGroup g = (ViewGroup) a.findViewById(R.id.signal_list_sv_in);
        // Past the last row it yields "-" instead of throwing, so a test can assert that a row is
        // gone.
        return i < g.getChildCount() ? ((SignalView) g.getChildAt(i)).title() : "-";
    }

    static void connect(MainActivity a, int type, State s)
    {
        // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; the detailed state stays
        // IDLE and only the coarse state varies.
        a.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(DetailedState.IDLE, type, 0, true, s)));
        TestSupport.idle();
    }

    static WifiInfo info(String bssid, int id)
    {
        WifiInfo w = ShadowWifiInfo.newInstance();
        shadowOf(w).setBSSID(bssid);
        shadowOf(w).setNetworkId(id);
        shadowOf(TestSupport.wifi()).setConnectionInfo(w);
        return w;
    }

    @Test
    public void scansMergeNewUpdatedAndVanishedNetworks() throws Exception
    {
        MainActivity a = list();
        WifiInfo w = info("00:11:22:33:44:0A", 1);
        // That SSID keeps the second result out, so only Home is stored. Both results are 2.4 GHz,
        // and nothing matches the connected BSSID, hence index -1.
        next(result("Home", B1, -50, 2437, 0, 0), result("NFRAM WARNING: x", B2, -40, 2412, 0, 0));
        assertEquals(1, a.accessPoints.size());
        assertEquals("Home", row(a, 0));
        assertFalse(a.band5Supported);
        assertEquals(-1, a.currentWifi.getConnectedIndex());

        ScanResult home = result("Home", B1, -40, 2437, 1, 2447);
        home.capabilities = "[OPEN]";
        shadowOf(w).setLinkSpeed(300);
        // B1 on 2437 updates entry 0 in place (level -40, width 1, [OPEN]). Lab is new at index 1.
        // B1 on 2412 becomes its own entry 2 instead of overwriting entry 0. Cafe is entry 3 and
        // matches the connected BSSID despite its lower-case letters. Home and Cafe give 2437 a
        // count of 2, and the connected Cafe heads the list.
        TestSupport.scan(a, home, result("Lab", B2, -60, 5180, 0, 0), result("Home", B1, -70, 2412, 0, 0), result("Cafe", "00:11:22:33:44:0a", -80, 2437, 0, 0));
        assertEquals(4, a.accessPoints.size());
        AccessPoint ap = a.accessPoints.get(0);
        assertEquals(-40, ap.getLevel());
        assertEquals(1, ap.getChannelWidth());
        assertEquals("[OPEN]", ap.getCapabilities());
        assertEquals(2412, a.accessPoints.get(2).getFrequency());
        assertTrue(a.band5Supported && a.supportedFreq == 5);
        assertEquals(3, a.currentWifi.getConnectedIndex());
        assertEquals(300, a.currentWifi.getLinkSpeed());
        assertEquals(2, a.channelCounter.getCount(2437));
        assertEquals("Cafe", row(a, 0));
        assertEquals("Home", row(a, 3));

        // Networks missing from this scan keep their entries, but their level drops to 0 and their
        // channel counts are cleared. They also leave the list, which shrinks to two rows.
        next(result("Lab", B2, -60, 5180, 0, 0));
        assertEquals(0, ap.getLevel());
        assertEquals(4, a.accessPoints.size());
        assertEquals(0, a.channelCounter.getCount(2437));
        assertEquals(1, a.channelCounter.getCount(5180));
        assertEquals("Lab", row(a, 1));
        assertEquals("-", row(a, 2));
    }

    @Test
    public void connectionFollowsBroadcastsAndPolling() throws Exception
    {
        MainActivity a = list();
        TestSupport.scan(a, result("Home", B1, -50, 2437, 0, 0), result("Lab", B2, -60, 2412, 0, 0));
        WifiInfo w = info(B2, 3);
        shadowOf(w).setLinkSpeed(144);
        shadowOf(w).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(w).setMacAddress("aa:bb:cc:00:11:22");
        DhcpInfo d = new DhcpInfo();
        d.gateway = 0x0101A8C0;
        d.dns1 = 0x08080808;
        shadowOf(TestSupport.wifi()).setDhcpInfo(d);
        connect(a, 1, State.CONNECTED);
        CurrentWifi c = a.currentWifi;
        assertEquals(1, c.getConnectedIndex());
        assertEquals("192.168.1.23 144 192.168.1.1 8.8.8.8 aa:bb:cc:00:11:22",
                c.getIpAddress() + " " + c.getLinkSpeed() + " " + c.getGateway() + " " + c.getDns() + " " + c.getMacAddress());
        assertEquals("Lab", row(a, 0));

        // A mobile disconnect and a Wi-Fi CONNECTING state keep the connection; only Wi-Fi
        // DISCONNECTED clears the index and addresses and returns Home to the top row.
        connect(a, 0, State.DISCONNECTED);
        connect(a, 1, State.CONNECTING);
        assertEquals(1, c.getConnectedIndex());
        connect(a, 1, State.DISCONNECTED);
        assertEquals(-1, c.getConnectedIndex());
        assertEquals("", c.getIpAddress() + c.getGateway());
        assertEquals("Home", row(a, 0));

        // The empty scan re-reads WifiManager's info, which still names B2 with id 3, restoring
        // index 1 and the address without any broadcast.
        next();
        assertEquals(1, c.getConnectedIndex());
        assertEquals("192.168.1.23", c.getIpAddress());
        info("00:11:22:33:44:01".toUpperCase(), 4);
        next();
        assertEquals(0, c.getConnectedIndex());
        assertEquals("", c.getMacAddress());
        // A network id of -1 counts as not connected even though the BSSID still matches Home.
        info(B1, -1);
        next();
        assertEquals(-1, c.getConnectedIndex());
    }
}
