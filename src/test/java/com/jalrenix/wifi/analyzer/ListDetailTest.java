/*
 * Drives the list page and the detail page with clicks and dialogs, and checks the texts,
 * visibilities and activity fields they leave. BETA, ALPHA, GAMMA and DELTA differ in name case,
 * level and 2.4 GHz frequency, so each sort order yields a different row string. rows() reads both
 * list containers, pick() opens a dialog from a button and optionally clicks an item, and text()
 * reads one TextView. Each test starts a fresh activity through PagesTest.page, which scans and
 * then moves the pager. Every click that posts work is followed by idle before asserting.
 */
package com.jalrenix.wifi.analyzer;

import static com.jalrenix.wifi.analyzer.PagesTest.*;
import static com.jalrenix.wifi.analyzer.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrenix.wifi.analyzer.view.SignalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The list page and the detail page as the user drives them. */
@RunWith(RobolectricTestRunner.class)
public class ListDetailTest
{
    static final ScanResult BETA = result("beta", "00:0c:29:00:00:11", -70, 2412, 0, 0);
    static final ScanResult ALPHA = result("Alpha", "00:0c:29:00:00:12", -50, 2437, 0, 0);
    static final ScanResult GAMMA = result("gamma", "00:0c:29:00:00:13", -60, 2462, 0, 0);
    static final ScanResult DELTA = result("delta", "00:0c:29:00:00:14", -40, 2417, 0, 0);

    /**
     * Titles of the in-range container come first, then those of the rest container, each followed
     * by ";", so the string shows the order across both containers as the user sees it.
     */
    static String rows(MainActivity a)
    {
        String s = "";
        for (int id : new int[] {R.id.signal_list_sv_in, R.id.signal_list_sv_in_rest})
        {
            ViewGroup g = (ViewGroup) a.findViewById(id);
            for (int i = 0; i < g.getChildCount(); i++)
                s += ((SignalView) g.getChildAt(i)).title() + ";";
        }
        return s;
    }

    /**
     * A negative item only opens the dialog and returns its list, so the caller can read the
     * checked position or the items before clicking anything itself.
     */
    static ListView pick(MainActivity a, int button, int item)
    {
        a.findViewById(button).performClick();
        // The dialog just opened by the click is the latest one; the cast requires the button to
        // open a support AlertDialog.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        if (item >= 0)
            shadowOf(list).performItemClick(item);
        idle();
        return list;
    }

    static String text(MainActivity a, int id)
    {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listRowOpensDetail()
    {
        // With the default order the rows keep the scan order, so beta comes before Alpha.
        MainActivity a = page(2, BETA, ALPHA);
        assertEquals("beta;Alpha;", rows(a));
        ((ViewGroup) a.findViewById(R.id.signal_list_sv_in)).getChildAt(1).performClick();
        // Clicking row 1 opens the detail for index 1. The title info is empty because nothing is
        // connected, and the frequency line shows 2437 as channel 6 at 20 MHz. The top strip lists
        // both networks, and the overflow button is shown.
        idle();
        assertEquals(1, a.detailIndex);
        assertEquals("Alpha", text(a, R.id.detail_title));
        assertEquals("", text(a, R.id.detail_title_info));
        assertEquals("2437 (ch: 6) (w: 20Mhz)", text(a, R.id.detail_item_freq));
        assertEquals("00:0c:29:00:00:12", text(a, R.id.detail_item_mac));
        assertEquals("VMware, Inc.", text(a, R.id.detail_item_vendor));
        assertEquals("WPA2 ESS", text(a, R.id.detail_item_security).trim());
        assertEquals(View.GONE, a.findViewById(R.id.detail_btn_details).getVisibility());
        assertEquals("beta;Alpha;", texts(a, R.id.detail_topmenu_id));
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_topmenu_over).getVisibility());
    }

    @Test
    public void connectedDetailModesAndManage() throws Exception
    {
        MainActivity a = page(2, ALPHA);
        // The bssid is given in upper case while the scan has it in lower case, so the connected
        // network is matched regardless of case.
        connect(a, "00:0C:29:00:00:12");
        ((ViewGroup) a.findViewById(R.id.signal_list_sv_in)).getChildAt(0).performClick();
        idle();
        assertEquals("Connected", text(a, R.id.detail_title_info));
        assertEquals(View.GONE, a.findViewById(R.id.detail_topmenu_over).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.detail_btn_default).getVisibility());
        // The details mode hides the default section and its own button. Its values come from the
        // WifiInfo and DhcpInfo that connect() installs.
        a.findViewById(R.id.detail_btn_details).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.detail_default).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_details).getVisibility());
        assertEquals("192.168.1.20|54 Mbps|192.168.1.1|8.8.8.8|00:50:56:00:00:99|VMware, Inc.", text(a, R.id.detail_item_ip) + "|"
                + text(a, R.id.detail_item_linkspeed) + "|" + text(a, R.id.detail_item_gw) + "|" + text(a, R.id.detail_item_dns) + "|"
                + text(a, R.id.detail_item_mymac) + "|" + text(a, R.id.detail_item_myvendor));
        assertEquals(View.GONE, a.findViewById(R.id.detail_btn_details).getVisibility());
        a.findViewById(R.id.detail_btn_default).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_default).getVisibility());
        // The positive button of the manage dialog opens the gateway as an http address; the
        // connect button opens the system Wi-Fi settings.
        a.findViewById(R.id.detail_btn_manage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://192.168.1.1/", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.detail_btn_connect).performClick();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.detail_btn_details).performClick();
        // After disconnecting while in details mode, the default button is expected to be hidden.
        connect(a, null);
        assertEquals(View.GONE, a.findViewById(R.id.detail_btn_default).getVisibility());
    }

    @Test
    public void stripOfChartChannelAndBackToFilteredList()
    {
        ScanResult cafe = result("Cafe", "00:0c:29:00:00:31", -60, 2437, 0, 0);
        // Gone is in the first scan only, so after the second scan it stays merged at level zero.
        // The strip marks it with "-". Wide, at 2412 with a 40 MHz span reaching 2437, is marked
        // with "*" as overlapping rather than being on the channel.
        MainActivity a = page(1, HOME, cafe, WIDE, result("Gone", "00:0c:29:00:00:32", -80, 2437, 0, 0), GAMMA);
        scan(a, HOME, cafe, WIDE, GAMMA);
        chartTouch(a, 2437);
        click(a, R.id.main_wifi_list, "Home");
        assertEquals("Home;Cafe;*Wide;-Gone;", texts(a, R.id.detail_topmenu_id));
        click(a, R.id.detail_topmenu_id, "Cafe");
        assertEquals("Cafe", text(a, R.id.detail_title));
        // The same-frequency button closes the detail pager and goes to the list page (pager item
        // 2) with the channel filter set to 2437. There the vanished Gone is not listed.
        a.findViewById(R.id.detail_btn_samef).performClick();
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.detail_pager).getVisibility());
        assertEquals(2, ((ViewPager) a.findViewById(R.id.main_pager)).getCurrentItem());
        assertEquals(2437, a.channelFilter);
        assertEquals("Home;Cafe;*Wide;", rows(a));
    }

    @Test
    public void orderDialogSortsFourWays()
    {
        // Item 1 sorts by level, strongest first: delta -40, Alpha -50, gamma -60, beta -70. Item
        // 2 sorts by SSID ignoring case. Item 3 sorts by frequency: 2412, 2417, 2437, 2462. Item 0
        // restores the scan order.
        MainActivity a = page(2, BETA, ALPHA, GAMMA, DELTA);
        assertEquals("beta;Alpha;gamma;delta;", rows(a));
        pick(a, R.id.signal_list_btn_orderby, 1);
        assertEquals("delta;Alpha;gamma;beta;", rows(a));
        // Reopening the dialog shows the current order checked; the next click goes to that same
        // open dialog.
        assertEquals(1, pick(a, R.id.signal_list_btn_orderby, -1).getCheckedItemPosition());
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        assertEquals("Alpha;beta;delta;gamma;", rows(a));
        assertEquals("Order: SSID", text(a, R.id.signal_list_btn_orderby));
        pick(a, R.id.signal_list_btn_orderby, 3);
        assertEquals("beta;delta;Alpha;gamma;", rows(a));
        pick(a, R.id.signal_list_btn_orderby, 0);
        assertEquals("beta;Alpha;gamma;delta;", rows(a));
    }

    @Test
    public void channelFilterDialogFromCounts()
    {
        // The channel dialog holds 4 entries, each of the form "# channel: frequency (count)".
        // Entry 2 is channel 2 at 2417, with one network.
        MainActivity a = page(2, BETA, ALPHA, DELTA, result("Lab", "00:50:56:00:00:03", -72, 5180, 0, 0));
        ListView list = pick(a, R.id.signal_list_btn_channelfilter, -1);
        assertEquals(4, list.getCount());
        assertEquals("# 2: 2417 (1)", list.getAdapter().getItem(2));
        shadowOf(list).performItemClick(2);
        idle();
        assertEquals(2417, a.channelFilter);
        // beta at 2412 spans 2402-2422, which overlaps channel 2 at 2417, so it is listed with "*"
        // after delta, which is on the channel. Entry 0 clears the filter.
        assertEquals("delta;*beta;", rows(a));
        assertEquals("Channel: 2 (2417)", text(a, R.id.signal_list_btn_channelfilter));
        list = pick(a, R.id.signal_list_btn_channelfilter, -1);
        assertEquals(2, list.getCheckedItemPosition());
        shadowOf(list).performItemClick(0);
        assertEquals("beta;Alpha;delta;Lab;", rows(a));
    }

    @Test
    public void connectedFirstAndSettingsFilters() throws Exception
    {
        // These preferences hide 5 GHz networks and keep out-of-range ones, so the 5180 Home never
        // shows. beta, which is missing from the second scan, stays listed.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_5", false).putBoolean("show_out_of_range", true).commit();
        MainActivity a = page(2, BETA, ALPHA, result("Home", "00:50:56:00:00:21", -60, 5180, 0, 0),
                result("Home", "00:50:56:00:00:22", -50, 2462, 0, 0), result("Home", "00:50:56:00:00:23", -55, 2412, 0, 0));
        connect(a, "00:50:56:00:00:22");
        scan(a, ALPHA, result("Home", "00:50:56:00:00:22", -50, 2462, 0, 0), result("Home", "00:50:56:00:00:23", -55, 2412, 0, 0));
        // The connected Home (…:22) comes first under every order. The rest follow the chosen
        // order: scan order here, then level with the vanished beta last, then SSID ignoring case.
        assertEquals("Home;beta;Alpha;Home;", rows(a));
        // The out-of-range beta shows "--" in place of a level.
        assertEquals("-- dBm  ch 1  2.4 GHz  20 MHz", ((SignalView) ((ViewGroup) a.findViewById(R.id.signal_list_sv_in)).getChildAt(1)).details());
        pick(a, R.id.signal_list_btn_orderby, 1);
        assertEquals("Home;Alpha;Home;beta;", rows(a));
        pick(a, R.id.signal_list_btn_orderby, 2);
        assertEquals("Home;Alpha;beta;Home;", rows(a));
    }
}
