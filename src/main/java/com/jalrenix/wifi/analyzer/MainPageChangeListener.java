package com.jalrenix.wifi.analyzer;

import android.support.v4.view.dl;

class MainPageChangeListener
    implements dl
{

    final MainActivity activity;

    MainPageChangeListener(MainActivity mainactivity)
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
        // The index is passed on unchanged, so the page order must match changeView.
        activity.changeView(i);
    }

    @Override
    public void b(int i)
    {
        activity.setDbmMode(i);
    }
}
