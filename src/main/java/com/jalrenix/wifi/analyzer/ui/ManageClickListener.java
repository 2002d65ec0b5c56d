/*
 * On click, asks the owning DetailFragment to build and show its manage dialog for the selected
 * network.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class ManageClickListener implements View.OnClickListener {
    final DetailFragment owner;
    ManageClickListener(DetailFragment owner) {
        this.owner = owner;
    }
    @Override public void onClick(final View v) {
        owner.showManageDialog();
    }
}
