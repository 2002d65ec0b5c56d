/*
 * When the view it is attached to is clicked, passes the "rate" action to handleAction on the
 * owning MenuFragment's activity.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class RateMenuListener implements View.OnClickListener {
    final MenuFragment owner;
    RateMenuListener(MenuFragment owner) {
        this.owner = owner;
    }
    @Override public void onClick(final View v) {
        owner.activity.handleAction("rate");
    }
}
