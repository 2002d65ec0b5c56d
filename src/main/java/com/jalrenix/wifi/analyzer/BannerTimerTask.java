/*
 * Fires on the activity's timer every second and posts a BannerLoadRunnable, which decides on the
 * UI thread whether to load the banner.
 */
package com.jalrenix.wifi.analyzer;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask
{

    final MainActivity activity;

    BannerTimerTask(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    /**
     * TimerTask runs on a background thread, so the work is posted to the UI thread.
     */
    public void run()
    {
        activity.runOnUiThread(new BannerLoadRunnable(this));
    }
}
