/*
 * On a dialog button click, opens the system location source settings screen from the activity so
 * the user can turn location on. Nothing is requested or checked here after it returns.
 */
package com.jalrenix.wifi.analyzer;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    LocationSettingsListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
