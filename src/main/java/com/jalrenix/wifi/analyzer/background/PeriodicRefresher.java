/*
 * Runs a once-per-second loop. Each run hands a RefreshRunnable to the activity's UI thread, then
 * posts itself on its handler again 1000 ms later.
 */
package com.jalrenix.wifi.analyzer.background;

import android.os.Handler;

import com.jalrenix.wifi.analyzer.MainActivity;

public class PeriodicRefresher implements Runnable 
{
    MainActivity activity;
    private final Handler handler = new Handler();

    public PeriodicRefresher(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void run() {
        activity.runOnUiThread(new RefreshRunnable(this));
        handler.postDelayed(this, 1000);
    }
}
