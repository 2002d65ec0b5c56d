/*
 * When a dialog is cancelled, asks the system again for coarse location permission for the
 * activity, using request code 1; the answer comes back through the activity's permission-result
 * callback.
 */
package com.jalrenix.wifi.analyzer;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class LocationCancelListener
implements android.content.DialogInterface.OnCancelListener
{
	final MainActivity activity;

	LocationCancelListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public void onCancel(DialogInterface dialoginterface)
	{
		ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
	}
}
