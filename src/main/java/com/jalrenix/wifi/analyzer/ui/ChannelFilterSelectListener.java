/*
 * Applies a row picked in the channel filter dialog: the row position goes to selectChannelFilter,
 * which looks it up in channelChoices, and then the stored dialog is dismissed.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.content.DialogInterface;

class ChannelFilterSelectListener implements DialogInterface.OnClickListener {

    final ChannelFilterClickListener parentListener;

    ChannelFilterSelectListener(ChannelFilterClickListener listener) {
        parentListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        parentListener.signalListFragment.selectChannelFilter(which);
        parentListener.signalListFragment.dialog.dismiss();
    }
}
