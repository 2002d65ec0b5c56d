/*
 * Handles a pick in the export dialog: index 0 shares the access points, index 1 exports them, and
 * any other index does nothing. The activity's exportDialog is dismissed in every case.
 */
package com.jalrenix.wifi.analyzer;

import android.content.DialogInterface;
import android.util.Log;

class DialogChoiceListener
implements android.content.DialogInterface.OnClickListener
{
	final MainActivity activity;

	DialogChoiceListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		Log.d("moje", "onclick " + i);
		switch (i)
		{
		case 0:
			activity.shareAccessPoints();
            break;
		case 1:
			activity.exportAccessPoints();
            break;
        default:
            break;
		}
		activity.exportDialog.dismiss();
	}
}
