/*
 * Forwards a tap on the 2.4 GHz button to the activity, which switches the shown band and
 * refreshes the current page.
 */
package com.jalrenix.wifi.analyzer;

import android.view.View;

class Band24ClickListener
    implements android.view.View.OnClickListener
{

    final MainActivity activity;

    Band24ClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(View view)
    {
        // This button passes 24. Band5ClickListener passes 5.
        activity.setBand(24);
    }
}
