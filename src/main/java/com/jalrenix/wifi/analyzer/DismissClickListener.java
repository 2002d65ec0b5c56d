/*
 * Dialog click handler that dismisses the activity's exportDialog for any button or index, so that
 * field must be set before the click.
 */
package com.jalrenix.wifi.analyzer;

import android.content.DialogInterface;

class DismissClickListener
implements android.content.DialogInterface.OnClickListener
{
	final MainActivity activity;

	DismissClickListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		activity.exportDialog.dismiss();
	}
}
