/*
 * Reports wifi connect and disconnect events to the activity. It reads the NetworkInfo extra from
 * the broadcast and ignores non-wifi networks and any state other than CONNECTED or DISCONNECTED.
 * For those two states it passes "connected" with the current WifiInfo, or "disconnected" with
 * null, to refreshConnectionInfo.
 */
package com.jalrenix.wifi.analyzer.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.jalrenix.wifi.analyzer.MainActivity;

public class WifiConnectionReceiver extends BroadcastReceiver {
    private MainActivity activity;

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * activity is used without a null check, so setActivity must be called before a wifi CONNECTED
     * or DISCONNECTED broadcast arrives. Intents without the NetworkInfo extra are ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        WifiManager mainWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (netInfo != null){
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI){
                if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    WifiInfo wifiInfo = mainWifi.getConnectionInfo();
                    activity.refreshConnectionInfo("connected", wifiInfo);
                }
                else if (netInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                    activity.refreshConnectionInfo("disconnected", null);
                }
            }
        }
    }
}
