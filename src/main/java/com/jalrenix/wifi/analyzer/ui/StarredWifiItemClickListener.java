/*
 * Parses the clicked view's tag as a list position and passes it to toggleDetail on the owning
 * MainFragment's activity; a non-numeric or null tag throws.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

/**
 * Handles the starred entries; the tag is the same list position as for plain entries.
 */
class StarredWifiItemClickListener implements View.OnClickListener
{
    final MainFragment owner;

    StarredWifiItemClickListener(MainFragment fragment) {
        owner = fragment;
    }

    public void onClick(View v) {
        owner.activity.toggleDetail(Integer.parseInt(v.getTag().toString()));
    }
}
