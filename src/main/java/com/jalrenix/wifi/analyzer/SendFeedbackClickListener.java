/*
 * Handles the send button of the feedback dialog by having the activity open an email draft with
 * the feedback address and subject.
 */
package com.jalrenix.wifi.analyzer;

import android.content.DialogInterface;

class SendFeedbackClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    SendFeedbackClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Every click on this button calls sendFeedback.
        activity.sendFeedback();
    }
}
