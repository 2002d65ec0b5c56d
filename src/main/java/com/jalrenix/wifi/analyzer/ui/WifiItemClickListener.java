/*
 * Toggles details for the access point whose accessPoints index MainFragment stored as the tapped
 * entry's tag.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class WifiItemClickListener implements View.OnClickListener
{
    final MainFragment owner;

    WifiItemClickListener(MainFragment fragment) {
        owner = fragment;
    }

    public void onClick(View v) {
        owner.activity.toggleDetail(Integer.parseInt(v.getTag().toString()));
    }
}
