/*
 * Gives the same handling for band-5 history buttons: the tag set by populateHistory is parsed
 * back to an index and passed to the activity's toggleDetail.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class HistoryItem5ClickListener implements View.OnClickListener {

    final HistoryFragment historyFragment;

    HistoryItem5ClickListener(HistoryFragment fragment) {
        historyFragment = fragment;
    }

    public void onClick(View view) {
        int i = Integer.parseInt(view.getTag().toString());
        historyFragment.activity.toggleDetail(i);
    }
}
