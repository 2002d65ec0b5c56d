package com.jalrenix.wifi.analyzer;

import android.support.v4.view.ViewPager;

class SecondaryPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final MainActivity activity;

    SecondaryPageChangeListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    /**
     * Empty on purpose.
     */
    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        // Same routing as MainPageChangeListener. The index is passed on unchanged.
        activity.changeView(i);
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
        activity.onPageScrollStateChanged(i);
    }
}
