// Stand-in for the ad service's banner view (the real ad service is not rebuilt). It makes no
// network call and shows a plain grey strip; a load "succeeds" at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner that takes the size its layout gives it and reports every load as done.
 */
public class AdView extends View
{
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdListener(AdListener adListener)
    {
        listener = adListener;
    }

    public void loadAd(AdRequest request)
    {
        if (listener != null)
        {
            // Reports the load synchronously with no request sent, unlike the Mobile Ads SDK,
            // which loads asynchronously.
            listener.onAdLoaded();
        }
    }
}
