// Stand-in for the ad service's request (the real ad service is not rebuilt). It carries nothing.
package com.google.android.gms.ads;

/**
 * An ad request; the stand-in's ads need no targeting data.
 */
public final class AdRequest
{
    private AdRequest()
    {
    }

    public static final class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
