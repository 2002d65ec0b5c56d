/*
 * Opens the sort order dialog with the activity's current orderMode preselected. The shown dialog
 * is kept in owner.dialog, where OrderItemListener dismisses it after applying the choice.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

import com.jalrenix.wifi.analyzer.R;

class OrderButtonListener implements View.OnClickListener
{
    final SignalListFragment owner;

    OrderButtonListener(SignalListFragment fragment) {
        owner = fragment;
    }

    public void onClick(View v) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(owner.context)
                .setTitle(R.string.dialog_order_title)
                .setSingleChoiceItems(R.array.dialog_order_array, owner.activity.orderMode, new OrderItemListener(this));
        owner.dialog = builder.show();
    }
}
