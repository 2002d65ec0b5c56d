package com.jalrenix.wifi.analyzer;

import android.content.DialogInterface;

class ActionClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    ActionClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Every click on this button calls sendFeedback.
        activity.sendFeedback();
    }
}
