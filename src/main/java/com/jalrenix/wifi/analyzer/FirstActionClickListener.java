package com.jalrenix.wifi.analyzer;

import android.view.View;

class FirstActionClickListener
    implements android.view.View.OnClickListener
{

    final MainActivity activity;

    FirstActionClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(View view)
    {
        // This button passes 24. SecondActionClickListener passes 5.
        activity.setBand(24);
    }
}
