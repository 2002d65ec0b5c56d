/*
 * When the view it is attached to is clicked, passes the "manual" action to handleAction on the
 * owning MenuFragment's activity.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class ManualMenuListener implements View.OnClickListener {
    final MenuFragment owner;
    ManualMenuListener(MenuFragment owner) {
        this.owner = owner;
    }
    @Override public void onClick(final View v) {
        owner.activity.handleAction("manual");
    }
}
