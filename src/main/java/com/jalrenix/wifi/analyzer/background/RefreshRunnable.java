/*
 * Runs one wifi connection check on the activity for PeriodicRefresher and discards any exception
 * the check throws.
 */
package com.jalrenix.wifi.analyzer.background;

class RefreshRunnable implements Runnable
{
    final PeriodicRefresher outer;

    RefreshRunnable(PeriodicRefresher refresher) {
        outer = refresher;
    }

    public void run() {
        try {
            outer.activity.detectWifiConnection();
        } catch (Exception e) {}
    }
}
