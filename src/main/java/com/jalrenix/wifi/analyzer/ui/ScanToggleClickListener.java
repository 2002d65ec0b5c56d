package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class ScanToggleClickListener implements View.OnClickListener {

    final DetailFragment detailFragment;

    ScanToggleClickListener(DetailFragment fragment) {
        detailFragment = fragment;
    }

    /**
     * A click calls openWifiSettings on the detail fragment and nothing else.
     */
    public void onClick(View view) {
        detailFragment.openWifiSettings();
    }
}
