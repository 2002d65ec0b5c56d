/*
 * When clicked, passes the "moreapps" action to the owning MenuFragment's activity through
 * handleAction, the same action MoreAppsMenuListener sends.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class MoreAppsAltMenuListener implements View.OnClickListener {
    final MenuFragment owner;
    MoreAppsAltMenuListener(MenuFragment owner) {
        this.owner = owner;
    }
    @Override public void onClick(final View v) {
        owner.activity.handleAction("moreapps");
    }
}
