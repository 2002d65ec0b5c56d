/*
 * Runs on the UI thread for each banner timer tick and loads the banner only while the activity's
 * bannerLoads count is zero or below.
 */
package com.jalrenix.wifi.analyzer;

class BannerLoadRunnable
    implements Runnable
{

    final BannerTimerTask timerTask;

    BannerLoadRunnable(BannerTimerTask bannertimertask)
    {
        timerTask = bannertimertask;
    }

    public void run()
    {
        // bannerLoads is increased before the load, so later ticks skip it while the count stays
        // above zero.
        if(timerTask.activity.bannerLoads <= 0)
        {
            timerTask.activity.bannerLoads++;
            timerTask.activity.loadBannerAd();
        }
    }
}
