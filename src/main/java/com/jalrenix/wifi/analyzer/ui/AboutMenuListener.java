/*
 * When the view it is attached to is clicked, passes the "about" action to handleAction on the
 * owning MenuFragment's activity.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class AboutMenuListener implements View.OnClickListener {
    final MenuFragment owner;
    AboutMenuListener(MenuFragment owner) {
        this.owner = owner;
    }
    @Override public void onClick(final View v) {
        owner.activity.handleAction("about");
    }
}
