/*
 * Builds and shows the single-choice channel filter dialog for the signal list. Each click clears
 * and refills the fragment's channelChoices so that it lines up row for row with the dialog
 * adapter. It marks the row of the current activity.channelFilter as checked and hands the dialog
 * to ChannelFilterSelectListener, which maps the picked row back through channelChoices.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.jalrenix.wifi.analyzer.R;
import com.jalrenix.wifi.analyzer.model.AccessPoint;

class ChannelFilterClickListener implements View.OnClickListener {

    final SignalListFragment signalListFragment;

    ChannelFilterClickListener(SignalListFragment fragment) {
        signalListFragment = fragment;
    }

    public void onClick(View v) {
        // Stays 0, the none row, when the current filter matches no listed channel.
        int selection = 0;
        // channelChoices must stay parallel to the adapter rows, because row n later selects
        // channelChoices.get(n), so both are filled in the same order.
        signalListFragment.channelChoices.clear();

        ArrayAdapter data = new ArrayAdapter<String>(signalListFragment.context, android.R.layout.select_dialog_singlechoice);
        data.add(signalListFragment.getLocalizedString("dialog_channelfilter_item_none"));
        // Row 0 is the none entry, paired with -1, which clears the filter.
        signalListFragment.channelChoices.add(-1);

        if (signalListFragment.activity.band == 24) {
            // Starts at index 1 and shows i itself as the channel number, and only channels with a
            // count above zero get a row. Example: counts on indices 1 and 6 give rows none, #1
            // and #6, with channelChoices [-1, frequencies24[1], frequencies24[6]].
            for (int i = 1; i < AccessPoint.frequencies24.length; i++) {
                int count = signalListFragment.activity.channelCounter.getCount(AccessPoint.frequencies24[i]);
                if (count > 0) {
                    data.add("# " + i + ": " + AccessPoint.frequencies24[i] + " (" + count + ")");
                    signalListFragment.channelChoices.add(AccessPoint.frequencies24[i]);

                    if (signalListFragment.activity.channelFilter == AccessPoint.frequencies24[i]) {
                        // The row just added is the last one, so its position is getCount() - 1.
                        selection = data.getCount() - 1;
                    }
                }
            }
        } else {
            for (int i = 0; i < AccessPoint.frequencies5.length; i++) {
                int count = signalListFragment.activity.channelCounter.getCount(AccessPoint.frequencies5[i]);
                if (count > 0) {
                    data.add(("# " + AccessPoint.channelNames5[i]) + ": " + AccessPoint.frequencies5[i] + " (" + count + ")");
                    signalListFragment.channelChoices.add(AccessPoint.frequencies5[i]);

                    if (signalListFragment.activity.channelFilter == AccessPoint.frequencies5[i]) {
                        selection = data.getCount() - 1;
                    }
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(signalListFragment.context)
                .setTitle(R.string.dialog_channelfilter_title)
                .setSingleChoiceItems(data, selection, new ChannelFilterSelectListener(this));

        // The shown dialog is kept on the fragment so the select listener can dismiss it.
        signalListFragment.dialog = builder.show();
    }
}
