/*
 * Click handler that switches the detail fragment to view mode 0; SelectSecondTabListener does the
 * same with mode 1.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class SelectFirstTabListener implements View.OnClickListener {

    final DetailFragment detailFragment;

    SelectFirstTabListener(DetailFragment fragment) {
        detailFragment = fragment;
    }

    public void onClick(View view) {
        detailFragment.setViewMode(0);
    }
}
