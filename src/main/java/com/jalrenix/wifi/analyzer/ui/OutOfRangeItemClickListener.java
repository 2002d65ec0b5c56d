/*
 * Turns a click on an out-of-range entry into a selectSignal call on the owning DetailFragment,
 * passing the int parsed from the clicked view's tag.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.view.View;

/**
 * Click handler for the out-of-range entries (marked -); the clicked view's tag picks the signal.
 */
class OutOfRangeItemClickListener implements View.OnClickListener
{
  final DetailFragment detailFragment;

  OutOfRangeItemClickListener(DetailFragment fragment) {
    detailFragment = fragment;
  }

  public void onClick(View view) {
    // The tag must parse as an int, or the click throws.
    int i = Integer.parseInt(view.getTag().toString());
    detailFragment.selectSignal(i);
  }

}
