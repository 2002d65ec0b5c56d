/*
 * On click, reads the list index that updateTopMenu stored as the view's tag and passes it to
 * DetailFragment.selectSignal.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class SignalItemClickListener implements View.OnClickListener {
    final DetailFragment owner;
    SignalItemClickListener(DetailFragment owner) {
        this.owner = owner;
    }
    @Override public void onClick(View v) {
        owner.selectSignal( Integer.parseInt(v.getTag().toString()) );
    }
}
