/*
 * Forwards a tap on the 5 GHz button to the activity, which switches the shown band and refreshes
 * the current page.
 */
package com.jalrenix.wifi.analyzer;

import android.view.View;

class Band5ClickListener
    implements android.view.View.OnClickListener
{

    final MainActivity activity;

    Band5ClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(View view)
    {
        // This button passes 5. Band24ClickListener passes 24.
        activity.setBand(5);
    }
}
