/*
 * Forwards every click to the DetailFragment given at construction by calling its clearSelection;
 * the clicked view itself is ignored.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class SameFrequencyClickListener implements View.OnClickListener {

    final DetailFragment detailFragment;

    SameFrequencyClickListener(DetailFragment fragment) {
        detailFragment = fragment;
    }

    /**
     * A click clears the fragment's selection and lists the networks on its frequency.
     */
    public void onClick(View view) {
        detailFragment.clearSelection();
    }
}
