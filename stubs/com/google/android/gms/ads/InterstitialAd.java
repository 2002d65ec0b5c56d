// Stand-in for the ad service's full-screen ad (the real ad service is not rebuilt). It makes no
// network call: a load "succeeds" at once and showing it closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that is loaded after loadAd and closed as soon as it is shown.
 */
public class InterstitialAd
{
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context)
    {
    }

    public void setAdListener(AdListener adListener)
    {
        listener = adListener;
    }

    public void loadAd(AdRequest request)
    {
        loaded = true;
        if (listener != null)
        {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        if (loaded)
        {
            loaded = false;
            if (listener != null)
            {
                // Closes inside show(), unlike the SDK, where onAdClosed comes only when the user
                // dismisses the ad.
                listener.onAdClosed();
            }
        }
    }
}
