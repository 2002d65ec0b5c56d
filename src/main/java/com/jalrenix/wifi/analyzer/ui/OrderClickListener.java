package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

/**
 * Click handler for order rows; the clicked view's tag picks the signal.
 */
class OrderClickListener implements View.OnClickListener
{
  final DetailFragment detailFragment;

  OrderClickListener(DetailFragment fragment) {
    detailFragment = fragment;
  }

  public void onClick(View view) {
    // The tag must parse as an int, or the click throws.
    int i = Integer.parseInt(view.getTag().toString());
    detailFragment.selectSignal(i);
  }

}
