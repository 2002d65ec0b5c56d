package com.jalrenix.wifi.analyzer.ui;

import android.content.DialogInterface;

class OpenWebUiClickListener implements DialogInterface.OnClickListener {

    final DetailFragment detailFragment;

    OpenWebUiClickListener(DetailFragment fragment) {
        detailFragment = fragment;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        detailFragment.activity.openUrl("http://" + detailFragment.activity.currentWifi.getGateway() + "/");
    }
}
