// Stand-in for the ad service's listener (the real ad service is not rebuilt). Only the calls the app makes.
package com.google.android.gms.ads;

/**
 * Callbacks of a banner or an interstitial; each does nothing unless overridden.
 */
public abstract class AdListener
{
    public void onAdLoaded()
    {
    }

    public void onAdClosed()
    {
    }
}
