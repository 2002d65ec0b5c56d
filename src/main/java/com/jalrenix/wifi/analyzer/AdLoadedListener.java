/*
 * Once an ad has loaded, stores the ad view's height on the activity and resizes the main content
 * area so that the content and the ad together fill the main layout.
 */
package com.jalrenix.wifi.analyzer;

import android.support.design.widget.CoordinatorLayout;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

class AdLoadedListener extends AdListener
{

    final MainActivity activity;

    AdLoadedListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    /**
     * The ad's height is kept in adHeight.
     */
    public void onAdLoaded()
    {
        super.onAdLoaded();
        activity.adHeight = activity.adView.getHeight();
        RelativeLayout relativelayout = (RelativeLayout)activity.findViewById(R.id.main_layout);
        CoordinatorLayout coordinatorlayout = (CoordinatorLayout)activity.findViewById(R.id.main_content);
        ViewGroup.LayoutParams layoutparams = coordinatorlayout.getLayoutParams();
        // Example: a main layout 1200 pixels high with a 100-pixel ad gives the content a height
        // of 1100.
        layoutparams.height = relativelayout.getHeight() - activity.adHeight;
        coordinatorlayout.setLayoutParams(layoutparams);
    }
}
