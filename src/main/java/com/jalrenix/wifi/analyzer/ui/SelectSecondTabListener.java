/*
 * Click handler that switches the detail fragment to view mode 1, the counterpart of
 * SelectFirstTabListener's mode 0.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class SelectSecondTabListener implements View.OnClickListener {

    final DetailFragment detailFragment;

    SelectSecondTabListener(DetailFragment fragment) {
        detailFragment = fragment;
    }

    public void onClick(View view) {
        detailFragment.setViewMode(1);
    }
}
