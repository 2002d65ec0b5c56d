/*
 * On click, turns the frequency lock off through RecommendationFragment.setFrequencyLock(false),
 * which stores the flag and refreshes the fragment.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class FrequencyOffClickListener implements View.OnClickListener {
    final RecommendationFragment owner;
    FrequencyOffClickListener(RecommendationFragment owner) {
        this.owner = owner;
    }
    @Override public void onClick(final View v) {
        owner.setFrequencyLock(false);
    }
}
