package com.jalrenix.wifi.analyzer;

class ScanRunnable
    implements Runnable
{

    final ScanTimerTask timerTask;

    ScanRunnable(ScanTimerTask scantimertask)
    {
        timerTask = scantimertask;
    }

    public void run()
    {
        // resumeCount is increased before the load, so later ticks skip it while the count stays
        // above zero.
        if(timerTask.activity.activity.resumeCount <= 0)
        {
            MainActivity mainactivity = timerTask.activity.activity;
            mainactivity.resumeCount = mainactivity.resumeCount + 1;
            timerTask.activity.loadBannerAd();
        }
    }
}
