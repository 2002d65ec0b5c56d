/*
 * Drives the analyser: onCreate wires the band buttons, both pagers, the menu and the ads,
 * registers the scan and connection receivers, and starts the first scan and the periodic
 * refresher. Scan and connection results update accessPoints and currentWifi, after which
 * refreshCurrentFragment or onRefresh redraws pages. Pages read the public fields for their band,
 * filters, ordering and selection, so setBand, showList and toggleDetail change those fields
 * before refreshing. Only one pager is visible at a time, and currentFragment picks a page by that
 * visibility.
 */
package com.jalrenix.wifi.analyzer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jalrenix.wifi.analyzer.background.PeriodicRefresher;
import com.jalrenix.wifi.analyzer.background.ScanResultReceiver;
import com.jalrenix.wifi.analyzer.background.WifiConnectionReceiver;
import com.jalrenix.wifi.analyzer.model.AccessPoint;
import com.jalrenix.wifi.analyzer.model.ChannelCounter;
import com.jalrenix.wifi.analyzer.model.CurrentWifi;
import com.jalrenix.wifi.analyzer.model.LocaleCoverage;
import com.jalrenix.wifi.analyzer.model.VendorLookup;
import com.jalrenix.wifi.analyzer.ui.BaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

/**
 * The app's start and hub: holds the scanned networks and the connection, shows the main pager
 * (recommendation, channel chart, list, history, menu) and the detail pager, and runs the scans.
 */
public class MainActivity extends AppCompatActivity
{
    /**
     * Shared with pages and receivers; detailIndex and currentWifi's connected index are positions
     * in this list, so they refer to the old order until set again after it changes.
     */
    public ArrayList<AccessPoint> accessPoints = new ArrayList<AccessPoint>();
    public WifiManager wifiManager;
    public CurrentWifi currentWifi = new CurrentWifi();
    public ChannelCounter channelCounter = new ChannelCounter();
    public VendorLookup vendorLookup;
    /** The band shown: 24 or 5. */
    public int band = 24;
    /** 5 once the hardware has shown 5 GHz support, else 24. */
    public int supportedFreq = 24;
    public boolean band5Supported = false;
    public int orientation;
    /** A frequency picked on the channel chart, -1 for none. */
    public int selectedFrequency = -1;
    /** The position in accessPoints shown on the detail page, -1 for none. */
    public int detailIndex = -1;
    /** The list's channel filter (a frequency), -1 for none. */
    public int channelFilter = -1;
    public String channelFilterLabel = "";
    /** 0 as scanned, 1 level, 2 SSID, 3 interference. */
    public int orderMode = 0;
    public ArrayList<ArrayList<Integer>> sortBuckets = new ArrayList<ArrayList<Integer>>();
    public ArrayList<String> ssidList = new ArrayList<String>();
    public boolean show24 = true;
    public boolean show5 = true;
    public boolean showOutOfRange = false;
    public boolean selectionActive = false;
    /** Milliseconds to wait before each scan starts. */
    public int scanDelay = 1000;
    /**
     * Set by startWifiScan and cleared there only when startScan refuses; while set, further
     * startWifiScan calls return at once.
     */
    public boolean scanInProgress = false;
    /**
     * Set when Wi-Fi was off at start, so onCreate leaves the band buttons disabled.
     */
    public boolean refreshPending = false;
    /**
     * Size of accessPoints at the last onRefresh.
     */
    public int refreshCount = 0;
    /**
     * At 0 the next timer tick loads the banner; the runnable raises it before loading, and
     * loadBannerAd puts it back to 0 while the layout has no height yet.
     */
    public int bannerLoads = 0;
    public int adHeight = 0;
    public boolean locationGranted = false;
    public AlertDialog exportDialog;
    public View menuButton;
    public AdView adView;
    public String helpUrl;

    InterstitialAd interstitialAd;
    ViewPager mainPager;
    ViewPager detailPager;
    MainPagerAdapter mainPagerAdapter;
    SinglePagerAdapter singlePagerAdapter;
    Button band24Button;
    Button band5Button;
    /**
     * Registered in onCreate and unregistered in onDestroy; each is handed this activity first so
     * its results reach it.
     */
    final ScanResultReceiver scanResultReceiver = new ScanResultReceiver();
    final WifiConnectionReceiver wifiConnectionReceiver = new WifiConnectionReceiver();
    /**
     * Bound to the main looper, so delayed scans and deferred refreshes run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Taken from the application context, so the manager is not tied to this activity's
        // lifetime.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        vendorLookup = new VendorLookup(this);
        helpUrl = getString(R.string.help_url);
        orientation = getResources().getConfiguration().orientation;
        // Only marks 5 GHz as supported; the shown band still starts at 24.
        if (wifiManager.is5GHzBandSupported())
            enableFiveGhz();

        band24Button = (Button) findViewById(R.id.band_24_btn);
        band24Button.setOnClickListener(new Band24ClickListener(this));
        band5Button = (Button) findViewById(R.id.band_5_btn);
        band5Button.setOnClickListener(new Band5ClickListener(this));
        mainPager = (ViewPager) findViewById(R.id.main_pager);
        mainPagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        mainPager.setAdapter(mainPagerAdapter);
        mainPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // Opens on the second main page rather than the first.
        mainPager.setCurrentItem(1);
        detailPager = (ViewPager) findViewById(R.id.detail_pager);
        singlePagerAdapter = new SinglePagerAdapter(this, getSupportFragmentManager());
        detailPager.setAdapter(singlePagerAdapter);
        detailPager.addOnPageChangeListener(new SecondaryPageChangeListener(this));

        menuButton = findViewById(R.id.menu_btn);
        menuButton.setOnClickListener(new MenuOpenClickListener(this));
        adView = (AdView) findViewById(R.id.ad_view);
        adView.setAdListener(new AdLoadedListener(this));

        // Each receiver gets the activity before registration, since a broadcast may arrive right
        // after it.
        scanResultReceiver.setActivity(this);
        registerReceiver(scanResultReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifiConnectionReceiver.setActivity(this);
        registerReceiver(wifiConnectionReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        // Runs before the buttons are set because it may raise refreshPending, which decides
        // whether they start enabled.
        checkLocationAndWifi();
        updateBandButtons(!refreshPending);

        // The banner is loaded by the timer, once the layout has its heights.
        timer = new Timer(true);
        // First tick after one second, then one every second; the daemon timer thread does not
        // keep the process alive.
        timer.schedule(new BannerTimerTask(this), 1000, 1000);
        loadInterstitialAd();
        interstitialAd.show();
        new PeriodicRefresher(this).run();
        // Requests the first scan, which starts after scanDelay.
        startWifiScan();
    }

    /** Explains and asks for the location permission, and offers to switch location and Wi-Fi on. */
    private void checkLocationAndWifi()
    {
        // When not yet granted, locationGranted stays false here and is later set by
        // onRequestPermissionsResult for request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            locationGranted = true;
        }
        else
        {
            new AlertDialog.Builder(this).setTitle(R.string.location_title).setMessage(R.string.location_txt)
                    .setPositiveButton(R.string.ok_string, new LocationPermissionListener(this))
                    .setNeutralButton(R.string.location_help_btn, new LocationRetryListener(this))
                    .setOnCancelListener(new LocationCancelListener(this)).show();
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The dialog appears only when both the network and the GPS providers are off.
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            new AlertDialog.Builder(this).setTitle(R.string.location_off_title).setMessage(R.string.location_off_txt)
                    .setPositiveButton(R.string.location_settings_btn, new LocationSettingsListener(this))
                    .setNegativeButton(R.string.cancel_string, new CancelClickListener(this)).show();
        }

        if (!wifiManager.isWifiEnabled())
        {
            // The band buttons wait for the first scan after Wi-Fi is on.
            refreshPending = true;
            new AlertDialog.Builder(this).setTitle(R.string.wifi_off_title).setMessage(R.string.wifi_off_txt)
                    .setPositiveButton(R.string.wifi_enable_btn, new WifiEnableListener(this))
                    .setNegativeButton(R.string.cancel_string, new EmptyClickListener(this)).show();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read on every resume, so preference changes made while the activity was paused apply on
        // return.
        show24 = prefs.getBoolean("show_24", true);
        show5 = prefs.getBoolean("show_5", true);
        showOutOfRange = prefs.getBoolean("show_out_of_range", false);
        refreshCurrentFragment();
    }

    @Override
    protected void onDestroy()
    {
        // Stops the banner timer so no further tick posts work to this activity.
        timer.cancel();
        unregisterReceiver(scanResultReceiver);
        unregisterReceiver(wifiConnectionReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; an empty result, as after a cancelled request, counts as
        // denied.
        if (requestCode == 1)
        {
            locationGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }

    /** No simulated scan source is built in: the scans always come from the device. */
    public boolean isSimulating()
    {
        return false;
    }

    /** Enables the band buttons and marks the one of the band shown. */
    public void updateBandButtons(boolean enabled)
    {
        band24Button.setEnabled(enabled);
        band5Button.setEnabled(enabled);
        // The shown band is fully opaque and the other dimmed to 0.4, so the two buttons read as
        // one toggle.
        band24Button.setAlpha(band == 24 ? 1.0f : 0.4f);
        band5Button.setAlpha(band == 5 ? 1.0f : 0.4f);
    }

    public void enableFiveGhz()
    {
        band5Supported = true;
        supportedFreq = 5;
    }

    public void setBand(int newBand)
    {
        band = newBand;
        // Channels of the other band mean nothing on this one.
        selectedFrequency = -1;
        channelFilter = -1;
        // Enables both buttons, which also ends a disabled state left from refreshPending.
        updateBandButtons(true);
        refreshCurrentFragment();
    }

    /** Finds the connected network among the scanned ones. */
    public void updateCurrentAccessPoint()
    {
        // Called after every change of the list or the connection, since the connected index is a
        // position in accessPoints.
        currentWifi.setConnectedIndex(currentWifi.findIndex(accessPoints));
    }

    /** Reads the connection's data (IP, link speed, gateway, DNS, own MAC) again. */
    public void updateConnectedWifi()
    {
        currentWifi.update(wifiManager.getConnectionInfo(), wifiManager.getDhcpInfo());
        updateCurrentAccessPoint();
    }

    /** Keeps currentWifi in step with a connect ("connected", its info) or a disconnect. */
    public void refreshConnectionInfo(String state, WifiInfo wifiInfo)
    {
        // Remembered so the page is redrawn only when the connected network changes, not on every
        // poll.
        int previous = currentWifi.getConnectedIndex();
        // Any state other than "connected", or a null info, is handled as a disconnect.
        if ("connected".equals(state) && wifiInfo != null)
            currentWifi.update(wifiInfo, wifiManager.getDhcpInfo());
        else
            currentWifi.clear();
        updateCurrentAccessPoint();
        if (previous != currentWifi.getConnectedIndex())
            refreshCurrentFragment();
    }

    /** Polled by PeriodicRefresher: the connection, and a scan when none is running. */
    public void detectWifiConnection()
    {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Android reports network id -1 when no network is connected.
        if (wifiInfo != null && wifiInfo.getNetworkId() != -1)
            refreshConnectionInfo("connected", wifiInfo);
        else
            refreshConnectionInfo("disconnected", null);
        // Each poll ends with a scan request, which startWifiScan ignores while a scan is running.
        startWifiScan();
    }

    /** Starts a scan after scanDelay, unless one is running. */
    public void startWifiScan()
    {
        if (scanInProgress)
            return;
        // Set before the delay, so a call during the wait is ignored too; calls at 0 ms and 500 ms
        // with scanDelay 1000 give one startScan at 1000 ms.
        scanInProgress = true;
        handler.postDelayed(new Runnable() {
            public void run()
            {
                // A refused scan clears the flag so the next poll can try again; an accepted one
                // leaves it set.
                if (!wifiManager.startScan())
                    scanInProgress = false;
            }
        }, scanDelay);
    }

    BaseFragment currentFragment()
    {
        // The detail pager covers the main one when visible, so its page is the one on screen.
        if (detailPager.getVisibility() == View.VISIBLE)
            return singlePagerAdapter.getCurrentFragment();
        return mainPagerAdapter.getCurrentFragment();
    }

    /** Hands the activity to the page shown and refreshes it, once its view exists. */
    public void refreshCurrentFragment()
    {
        BaseFragment fragment = currentFragment();
        // A null page, or one whose view is not made yet, is skipped without a refresh.
        if (fragment != null && fragment.getView() != null)
        {
            // The activity is handed over before each refresh, so a page recreated by the fragment
            // manager gets it again.
            fragment.setActivity(this);
            fragment.refresh();
        }
    }

    /** The number of networks changed: every page that has a view shows the new list. */
    public void onRefresh()
    {
        // Unlike refreshCurrentFragment, this reaches every BaseFragment with a view, hidden pages
        // included, and does not call setActivity.
        refreshCount = accessPoints.size();
        for (Fragment fragment : getSupportFragmentManager().getFragments())
        {
            if (fragment instanceof BaseFragment && fragment.getView() != null)
                ((BaseFragment) fragment).refresh();
        }
    }

    /** A main page was selected; the menu page has no band. */
    public void changeView(int page)
    {
        // Page 4 is the menu page; every other page shows the band buttons.
        int visibility = page == 4 ? View.GONE : View.VISIBLE;
        band24Button.setVisibility(visibility);
        band5Button.setVisibility(visibility);
    }

    /** A pager's scroll state changed; the page is refreshed once it settles. */
    public void onPageScrollStateChanged(int state)
    {
        // Refreshing only once the pager is idle avoids redrawing during a swipe.
        if (state == ViewPager.SCROLL_STATE_IDLE)
            refreshCurrentFragment();
    }

    /** A pager changed its page; the page's view is made after this call, so its refresh waits. */
    public void updatePanels()
    {
        handler.post(new Runnable() {
            public void run()
            {
                refreshCurrentFragment();
            }
        });
    }

    public void handleMenuItem(MenuItem item)
    {
        int id = item.getItemId();
        // Export opens a dialog of choices; every other item maps to an action string for
        // handleAction, and unknown ids do nothing.
        if (id == R.id.menu_export)
        {
            exportDialog = new AlertDialog.Builder(this).setTitle(R.string.export_title)
                    .setItems(R.array.export_array, new DialogChoiceListener(this))
                    .setNegativeButton(R.string.close_string, new DismissClickListener(this)).show();
        }
        else if (id == R.id.menu_settings)
            handleAction("settings");
        else if (id == R.id.menu_translate)
            handleAction("translate");
        else if (id == R.id.menu_feedback)
            handleAction("feedback");
        else if (id == R.id.menu_moreapps)
            handleAction("moreapps");
        else if (id == R.id.menu_rate)
            handleAction("rate");
        else if (id == R.id.menu_14)
            handleAction("manual");
        else if (id == R.id.menu_about)
            handleAction("about");
        else if (id == R.id.menu_wlg)
            handleAction("wlg");
    }

    public void handleAction(String action)
    {
        // An action string matching none of these does nothing.
        if ("settings".equals(action))
            startActivity(new Intent(this, SettingsActivity.class));
        else if ("feedback".equals(action))
            new AlertDialog.Builder(this).setTitle(R.string.feedback_title).setMessage(R.string.feedback_txt)
                    .setPositiveButton(R.string.feedback_send_btn, new SendFeedbackClickListener(this))
                    .setNegativeButton(R.string.cancel_string, new EmptyDialogClickListener(this)).show();
        else if ("about".equals(action))
            new AlertDialog.Builder(this).setTitle(R.string.about_title).setMessage(R.string.about_txt)
                    .setPositiveButton(R.string.ok_string, new EmptyClickListener(this)).show();
        else if ("rate".equals(action))
            openUrl(getString(R.string.url_rate));
        else if ("moreapps".equals(action))
            openUrl(getString(R.string.url_moreapps));
        else if ("manual".equals(action))
            openUrl(getString(R.string.url_manual));
        else if ("translate".equals(action))
            openUrl(getString(R.string.url_translate));
        else if ("wlg".equals(action))
            openUrl(getString(R.string.url_wlg));
    }

    public void openUrl(String url)
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** True when every default string has its own text in the current language. */
    public boolean isTranslationComplete()
    {
        return new LocaleCoverage(this, Locale.getDefault().getLanguage(), "en").getCoverage() >= 1.0f;
    }

    /** Loads the banner once the layout has its heights; until then a later tick tries again. */
    public void loadBannerAd()
    {
        // Height 0 means layout has not happened yet; resetting the count undoes the runnable's
        // increment, so the tick one second later tries again.
        if (findViewById(R.id.main_layout).getHeight() == 0)
            bannerLoads = 0;
        else
            adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadInterstitialAd()
    {
        // A new InterstitialAd is built on every call, and its closed listener reports back to
        // this activity.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new AdClosedListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** The interstitial is gone: the page shown is brought up to date. */
    public void onReady()
    {
        refreshCurrentFragment();
    }

    public void sendFeedback()
    {
        // ACTION_SENDTO with a mailto: URI limits the choice to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        startActivity(intent);
    }

    /** One line a network: SSID, BSSID, level, channel, frequency, security. */
    String accessPointsText()
    {
        StringBuilder text = new StringBuilder();
        for (AccessPoint ap : accessPoints)
        {
            // Tab-separated, one network per line; a network at -60 dBm on 2437 MHz yields
            // "...\t-60 dBm\t6\t2437 MHz\t...".
            text.append(ap.getSsid()).append('\t').append(ap.getBssid()).append('\t').append(ap.getLevel()).append(" dBm\t")
                    .append(ap.getChannel()).append('\t').append(ap.getFrequency()).append(" MHz\t").append(ap.getCapabilities()).append('\n');
        }
        return text.toString();
    }

    public void shareAccessPoints()
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, accessPointsText());
        startActivity(intent);
    }

    /** Writes the list to wifi_list.txt in the app's own folder and says where. */
    public void exportAccessPoints()
    {
        // The external app folder is null when shared storage is unavailable, so the internal
        // files folder is used instead.
        File folder = getExternalFilesDir(null);
        // The file name is fixed, so each export overwrites the previous one.
        File file = new File(folder != null ? folder : getFilesDir(), "wifi_list.txt");
        String message;
        // try-with-resources closes the writer even when writing fails; the text is written as
        // UTF-8.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))
        {
            writer.write(accessPointsText());
            message = getString(R.string.export_done, file.getPath());
        }
        catch (IOException e)
        {
            // On failure the toast shows the exception text instead of the path.
            message = e.toString();
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** Back from the detail to the list page, filtered to the channel picked on the chart. */
    public void showList()
    {
        // A frequency picked on the chart becomes the list's filter; with none picked (-1), the
        // previous filter stays.
        if (selectedFrequency >= 0)
            channelFilter = selectedFrequency;
        detailPager.setVisibility(View.GONE);
        mainPager.setVisibility(View.VISIBLE);
        // Item 2 of the main pager is the list.
        mainPager.setCurrentItem(2);
        refreshCurrentFragment();
    }

    /** Shows the detail page on a network; again on the same one goes back. */
    public void toggleDetail(int index)
    {
        // Both conditions are needed: the same index while the main pager is shown opens the
        // detail again rather than closing it.
        if (detailPager.getVisibility() == View.VISIBLE && detailIndex == index)
        {
            detailIndex = -1;
            detailPager.setVisibility(View.GONE);
            mainPager.setVisibility(View.VISIBLE);
        }
        else
        {
            detailIndex = index;
            mainPager.setVisibility(View.GONE);
            detailPager.setVisibility(View.VISIBLE);
        }
        // currentFragment now follows the new visibility, so the refresh reaches the pager just
        // shown.
        refreshCurrentFragment();
    }
}
