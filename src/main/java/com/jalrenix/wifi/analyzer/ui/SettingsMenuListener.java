/*
 * When the view it is attached to is clicked, passes the "settings" action to handleAction on the
 * owning MenuFragment's activity.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class SettingsMenuListener implements View.OnClickListener {
    final MenuFragment owner;
    SettingsMenuListener(MenuFragment owner) {
        this.owner = owner;
    }
    @Override public void onClick(final View v) {
        owner.activity.handleAction("settings");
    }
}
