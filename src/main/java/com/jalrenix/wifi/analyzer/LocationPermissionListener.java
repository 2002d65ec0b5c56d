/*
 * On a dialog button click, requests coarse location permission for the activity with request code
 * 1, the same code the cancel and retry listeners use, so one result handler serves all three.
 */
package com.jalrenix.wifi.analyzer;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class LocationPermissionListener
implements android.content.DialogInterface.OnClickListener
{
	final MainActivity activity;

	LocationPermissionListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
	    ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
	}
}
