/*
 * On a dialog button click, opens the activity's helpUrl and then requests coarse location
 * permission again with request code 1. The permission request is made only after the help page
 * has been launched.
 */
package com.jalrenix.wifi.analyzer;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class LocationRetryListener
implements android.content.DialogInterface.OnClickListener
{
	final MainActivity activity;

	LocationRetryListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		activity.openUrl(activity.helpUrl);
		ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
	}
}
