/*
 * Checks AccessPoint's band, frequency span and channel rules on their own. It then checks a
 * started MainActivity's merging of scans, channel counting, interference and vendor lookup.
 * Finally it checks how CurrentWifi reads a WifiInfo and DhcpInfo. The width codes used by span()
 * show in its examples: 0 is 20 MHz on the frequency, 1 is 40 MHz, 2 is 80, 3 is 160 and 4 is
 * 80+80, each around its centre.
 */
package com.jalrenix.wifi.analyzer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import com.jalrenix.wifi.analyzer.model.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

/** The model rules the pages rest on: band and span, channel names, merging, counting, vendors, connection. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest
{
    /**
     * Lower and upper are compared as one "lower-upper" string, so a failure shows both edges.
     */
    static void span(int lower, int upper, int frequency, int width, int centre0, int centre1)
    {
        AccessPoint ap = new AccessPoint("n", "b", "", -50, frequency, width, centre0, centre1);
        assertEquals(lower + "-" + upper, ap.getLowerFrequency() + "-" + ap.getUpperFrequency());
    }

    @Test
    public void bandAndSpanEdges()
    {
        // 4899 still gives band 24, and 4900 is the first frequency with band 5.
        assertEquals(24, new AccessPoint("n", "b", "", -50, 4899, 0, 0, 0).getBand());
        assertEquals(5, new AccessPoint("n", "b", "", -50, 4900, 0, 0, 0).getBand());
        // 2437 at width 0 gives ±10, so 2427-2447. Width 1 around centre 2422 gives ±20, so
        // 2402-2442. Width 2 around 5210 gives ±40, so 5170-5250. Width 3 around 5250 gives ±80,
        // so 5170-5330. Width 4 runs from the low edge of 5210's 80 MHz block to the high edge of
        // 5530's, so 5170-5570.
        span(2427, 2447, 2437, 0, 0, 0);
        span(2402, 2442, 2412, 1, 2422, 0);
        span(5170, 5250, 5180, 2, 5210, 0);
        span(5170, 5330, 5180, 3, 5250, 0);
        span(5170, 5570, 5180, 4, 5210, 5530);
        // wide without a centre, 80+80 with one centre, unknown width: 20 MHz on the frequency
        span(5170, 5190, 5180, 1, 0, 0);
        span(5170, 5190, 5180, 4, 5210, 0);
        span(5170, 5190, 5180, -1, 5210, 0);
    }

    @Test
    public void channelNamesOfBothBands()
    {
        // 2484 maps to 14 apart from the 5 MHz steps of channels 1-13. getChannel must give the
        // same name as getChannelName.
        int[] frequencies = {2412, 2437, 2472, 2484, 5180, 5320, 5745, 5825};
        String[] names = {"1", "6", "13", "14", "36", "64", "149", "165"};
        for (int i = 0; i < names.length; i++)
        {
            assertEquals(names[i], AccessPoint.getChannelName(frequencies[i]));
            assertEquals(names[i], "" + new AccessPoint("n", "b", "", -50, frequencies[i], 0, 0, 0).getChannel());
        }
    }

    @Test
    public void mergeCountsSeenNetworksAndKeepsVanishedOnesAtLevelZero()
    {
        MainActivity a = TestSupport.start();
        ScanResult home = TestSupport.result("Home", "00:1b:63:00:00:01", -45, 2437, 0, 0);
        ScanResult lab = TestSupport.result("Lab", "00:50:56:00:00:03", -60, 5180, 0, 0);
        TestSupport.scan(a, home, lab);
        // Changing the level of the same object and scanning only Home leaves Lab missing from
        // that scan.
        home.level = -50;
        TestSupport.scan(a, home);
        AccessPoint h = a.accessPoints.get(0), l = a.accessPoints.get(1);
        assertEquals(Arrays.asList(1, -50), Arrays.asList(h.getSeenCount(), h.getLevel()));
        assertEquals(Arrays.asList(-45, -50), h.getHistory());
        // A vanished network keeps its place with seen count, level and quality all 0, and 0 is
        // appended to its history.
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(l.getSeenCount(), l.getLevel(), l.getQuality()));
        assertEquals(Arrays.asList(-60, 0), l.getHistory());
        TestSupport.scan(a, lab);
        // Lab's return updates the existing entry by bssid rather than adding one, so the list
        // stays at 2.
        assertEquals(Arrays.asList(2, 1, -60), Arrays.asList(a.accessPoints.size(), l.getSeenCount(), l.getLevel()));
    }

    @Test
    public void channelCounterCountsInRangeAndRatesOverlaps()
    {
        MainActivity a = TestSupport.start();
        ScanResult b = TestSupport.result("B", "00:00:00:00:00:02", -90, 2437, 0, 0);
        TestSupport.scan(a, TestSupport.result("A", "00:00:00:00:00:01", -50, 2437, 0, 0), b,
                TestSupport.result("C", "00:00:00:00:00:03", -60, 2412, 0, 0),
                TestSupport.result("D", "00:00:00:00:00:04", -80, 2422, 1, 2432));
        List<AccessPoint> aps = a.accessPoints;
        // qualities A 100, B 20, C 80, D 40; each gets the others' quality times overlap / own span width
        int[] interference = {60, 100, 20, 80};
        for (int i = 0; i < 4; i++)
            assertEquals(interference[i], aps.get(i).getInterference());
        // Networks are counted by their own frequency, so 2437 holds A and B, and D alone sits at
        // 2422.
        assertEquals(2, a.channelCounter.getCount(2437));
        assertEquals(1, a.channelCounter.getCount(2422));
        assertEquals(0, a.channelCounter.getCount(2462));

        TestSupport.scan(a, TestSupport.result("A", "00:00:00:00:00:01", -50, 2437, 0, 0));
        // Networks missing from the latest scan leave the count and no longer add interference.
        assertEquals(1, a.channelCounter.getCount(2437));
        assertEquals(0, aps.get(1).getInterference());
        assertEquals(0, aps.get(0).getInterference());
    }

    @Test
    public void vendorFoundByPrefixOrUnknown()
    {
        VendorLookup vendors = TestSupport.start().vendorLookup;
        // The prefix matches whether written with colons or dashes and in either case. A string
        // too short for a prefix returns "unknown".
        assertEquals("VMware, Inc.", vendors.getVendor("00:0c:29:12:34:56"));
        assertEquals("Raspberry Pi Foundation", vendors.getVendor("B8-27-EB-00-00-01"));
        assertEquals("unknown", vendors.getVendor("12:34:56:78:9a:bc"));
        assertEquals("unknown", vendors.getVendor("00:0c"));
    }

    @Test
    public void currentWifiAddressesAndPlaceholderMac() throws Exception
    {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("00:1B:63:00:00:01");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(info).setMacAddress("a4:5e:60:01:02:03");
        DhcpInfo dhcp = new DhcpInfo();
        // The assertions expect this gateway value to read as 192.168.1.1.
        dhcp.gateway = 0x0101A8C0;
        CurrentWifi wifi = new CurrentWifi();
        wifi.update(info, dhcp);
        assertEquals("a4:5e:60:01:02:03", wifi.getMacAddress());
        // This MAC is expected to be reported as "", as is the DNS, which was never set in the
        // DhcpInfo.
        shadowOf(info).setMacAddress("02:00:00:00:00:00");
        wifi.update(info, dhcp);
        assertEquals(Arrays.asList("192.168.1.23", "192.168.1.1", "", ""), Arrays.asList(wifi.getIpAddress(), wifi.getGateway(), wifi.getDns(), wifi.getMacAddress()));
        AccessPoint other = new AccessPoint("x", "00:00:00:00:00:09", "", -50, 2412, 0, 0, 0);
        AccessPoint home = new AccessPoint("Home", "00:1b:63:00:00:01", "", -50, 2437, 0, 0, 0);
        // The connected bssid is matched against the list regardless of case. A null WifiInfo
        // clears the connection, giving -1 and an empty IP address.
        assertEquals(1, wifi.findIndex(Arrays.asList(other, home)));
        wifi.update(null, dhcp);
        assertEquals(-1, wifi.findIndex(Arrays.asList(other, home)));
        assertEquals("", wifi.getIpAddress());
    }
}
