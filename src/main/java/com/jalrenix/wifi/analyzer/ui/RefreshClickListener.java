package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final DetailFragment detailFragment;

    RefreshClickListener(DetailFragment fragment) {
        detailFragment = fragment;
    }

    /**
     * A click only clears the fragment's selection, whatever the class name says.
     */
    public void onClick(View view) {
        detailFragment.clearSelection();
    }
}
