/*
 * On click, reads the list index stored as the tag of a strip entry marked with * and passes it to
 * DetailFragment.selectSignal.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

class StarredItemClickListener implements View.OnClickListener {
    final DetailFragment owner;
    StarredItemClickListener(DetailFragment owner) {
        this.owner = owner;
    }
    @Override public void onClick(View v) {
        owner.selectSignal( Integer.parseInt(v.getTag().toString()) );
    }
}
