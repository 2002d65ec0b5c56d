/*
 * On click, turns the frequency lock on through RecommendationFragment.setFrequencyLock(true);
 * updateSwitches may then force it back off.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class FrequencyOnClickListener implements View.OnClickListener {
    final RecommendationFragment owner;
    FrequencyOnClickListener(RecommendationFragment owner) {
        this.owner = owner;
    }
    @Override public void onClick(final View v) {
        owner.setFrequencyLock(true);
    }
}
