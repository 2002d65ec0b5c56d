package com.jalrenix.wifi.analyzer;

import java.util.TimerTask;

class ScanTimerTask extends TimerTask
{

    final MainActivity activity;

    ScanTimerTask(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    /**
     * TimerTask runs on a background thread, so the work is posted to the UI thread.
     */
    public void run()
    {
        activity.activity.runOnUiThread(new ScanRunnable(this));
    }
}
