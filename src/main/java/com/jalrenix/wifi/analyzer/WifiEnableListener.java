/*
 * On a dialog click, turns Wi-Fi on through the activity's wifiManager and sets the activity's
 * scanDelay to 5000.
 */
package com.jalrenix.wifi.analyzer;

import android.content.DialogInterface;

class WifiEnableListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    WifiEnableListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.wifiManager.setWifiEnabled(true);
        activity.scanDelay = 5000;
    }
}
