/*
 * Turns the scan system property into scan results, with networks split on ";" and fields on ","
 * as ssid, bssid, level in dBm and frequency in MHz, and feeds them to a started MainActivity as
 * one scan. It then prints the merged access points and the rows of the list page. It asserts that
 * each parsed network becomes exactly one access point and one list row. A field that is not an
 * integer makes parseInt throw, and fewer than four fields makes the array index throw.
 */
package com.jalrenix.wifi.analyzer;

import static org.junit.Assert.assertEquals;

import android.net.wifi.ScanResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrenix.wifi.analyzer.view.SignalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: MainActivity under Robolectric with the scan given in -Dscan
 * ("ssid,bssid,level,frequency;..."), printing what the channel chart and list pages show.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
    @Test
    public void startsAndShowsTheScan()
    {
        String scan = System.getProperty("scan", "Home,00:1b:63:00:00:01,-45,2437;Office,00:0c:29:00:00:02,-70,2412;Lab,00:50:56:00:00:03,-60,5180");
        List<ScanResult> results = new ArrayList<ScanResult>();
        for (String network : scan.split(";"))
        {
            String[] f = network.split(",");
            // Only the four fields from the property vary; the last two arguments are always 0, so
            // every network built here has the same shape as the plain networks of the other
            // tests.
            results.add(TestSupport.result(f[0], f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3]), 0, 0));
        }
        MainActivity activity = TestSupport.start();
        TestSupport.scan(activity, results.toArray(new ScanResult[0]));
        // One access point per result holds only while the bssids in the property are all
        // different, as they are in the default string.
        assertEquals(results.size(), activity.accessPoints.size());

        System.out.println("== channel chart page: networks by channel");
        for (int i = 0; i < activity.accessPoints.size(); i++)
            System.out.println(activity.accessPoints.get(i).getSsid() + " ch " + activity.accessPoints.get(i).getChannel() + " " + activity.accessPoints.get(i).getLevel() + " dBm");
        // The list page is built from the same access points; idle runs the work queued by the
        // switch, so the rows exist before the ViewGroup is read.
        activity.showList();
        TestSupport.idle();
        System.out.println("== list page");
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.signal_list_sv_in);
        for (int i = 0; i < list.getChildCount(); i++)
        {
            SignalView row = (SignalView) list.getChildAt(i);
            System.out.println(row.title() + " | " + row.details() + " | " + row.security());
        }
        assertEquals(results.size(), list.getChildCount());
    }
}
