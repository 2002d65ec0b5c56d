package com.jalrenix.wifi.analyzer;

import android.support.v4.view.dl;

class SecondaryPageChangeListener
    implements dl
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
    public void a(int i, float f, int j)
    {
    }

    @Override
    public void a(int i)
    {
        // Same routing as MainPageChangeListener. The index is passed on unchanged.
        activity.changeView(i);
    }

    @Override
    public void b(int i)
    {
        activity.setDbmMode(i);
    }
}
