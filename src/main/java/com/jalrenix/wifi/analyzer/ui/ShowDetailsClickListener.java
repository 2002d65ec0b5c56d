/*
 * Opens the activity's list view when MainFragment's "show details" button is tapped. The view's
 * tag is not read.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class ShowDetailsClickListener implements View.OnClickListener
{
    final MainFragment owner;

    ShowDetailsClickListener(MainFragment fragment) {
        owner = fragment;
    }

    public void onClick(View v) {
        owner.activity.showList();
    }
}
