/*
 * When an ad is closed, asks the activity to load the next interstitial ad and then calls its
 * onReady.
 */
package com.jalrenix.wifi.analyzer;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener
{
	final MainActivity activity;

	AdClosedListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	@Override
	public void onAdClosed()
	{
		activity.loadInterstitialAd();
		activity.onReady();
	}
}
