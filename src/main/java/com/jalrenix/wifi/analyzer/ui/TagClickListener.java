/*
 * Toggles the detail view for the entry given by the tapped view's numeric tag. A non-numeric tag
 * throws NumberFormatException.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class TagClickListener implements View.OnClickListener
{
    final SignalListFragment owner;

    TagClickListener(SignalListFragment fragment) {
        owner = fragment;
    }

    public void onClick(View v) {
        owner.activity.toggleDetail(Integer.parseInt(v.getTag().toString()));
    }
}
