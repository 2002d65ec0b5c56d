/*
 * Forwards page events from a ViewPager to the activity. A newly selected page index goes to
 * changeView and scroll state changes go to onPageScrollStateChanged, while scroll offsets are
 * ignored.
 */
package com.jalrenix.wifi.analyzer;

import android.support.v4.view.ViewPager;

class MainPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final MainActivity activity;

    MainPageChangeListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        activity.changeView(i);
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
        activity.onPageScrollStateChanged(i);
    }
}
