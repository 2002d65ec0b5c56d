/*
 * Dialog click handler that ignores every button and index passed to onClick; it keeps only the
 * activity from its constructor.
 */
package com.jalrenix.wifi.analyzer;

import android.content.DialogInterface;

class EmptyDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    EmptyDialogClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
