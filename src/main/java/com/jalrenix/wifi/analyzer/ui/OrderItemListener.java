package com.jalrenix.wifi.analyzer.ui;

import android.content.DialogInterface;

/**
 * Handles a pick in the order dialog opened by OrderButtonListener.
 */
class OrderItemListener implements android.content.DialogInterface.OnClickListener
{
    final OrderButtonListener buttonListener;

    OrderItemListener(OrderButtonListener listener) {
        buttonListener = listener;
    }

    /**
     * Applies the order picked from the dialog list and closes the dialog.
     *
     * @param dialog The dialog that received the click.
     * @param which  The position of the item clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position is passed through unchanged, so setOrderMode depends on the order of
        // entries in dialog_order_array.
        buttonListener.owner.setOrderMode(which);
        // Closes the dialog through the handle OrderButtonListener stored in owner.dialog.
        buttonListener.owner.dialog.dismiss();
    }
}
