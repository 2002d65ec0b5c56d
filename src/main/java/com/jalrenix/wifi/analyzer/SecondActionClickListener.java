package com.jalrenix.wifi.analyzer;

import android.view.View;

class SecondActionClickListener
    implements android.view.View.OnClickListener
{

    final MainActivity activity;

    SecondActionClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(View view)
    {
        // This button passes 5. FirstActionClickListener passes 24.
        activity.setBand(5);
    }
}
