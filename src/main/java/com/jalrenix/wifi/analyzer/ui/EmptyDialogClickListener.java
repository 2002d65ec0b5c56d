/*
 * Dialog button handler whose onClick does nothing, so pressing the button only has the
 * AlertDialog's own effect of closing.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final DetailFragment detailFragment;

    EmptyDialogClickListener(DetailFragment fragment) {
        detailFragment = fragment;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        //do nothing
    }
}
