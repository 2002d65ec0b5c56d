/*
 * Fills the signal list with one SignalView per visible access point, filtered and ordered by
 * activity state: show24, show5, showOutOfRange, channelFilter and orderMode. populateList places
 * the connected access point first and then the rest in the order orderMode picks. Exact channel
 * matches go into listLayout and overlapping ones into restLayout, and each added view is counted
 * to toggle the nothing-found notice. The channel button's dialog returns its choice through
 * selectChannelFilter, while setOrderMode sets the order; both change activity state, rebuild the
 * list and relabel their button. activity.sortBuckets and activity.ssidList are reused as scratch
 * space by every sort.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;

import com.jalrenix.wifi.analyzer.R;
import com.jalrenix.wifi.analyzer.model.AccessPoint;
import com.jalrenix.wifi.analyzer.view.SignalView;

public class SignalListFragment extends BaseFragment {
    /**
     * Factory method
     */
    public static SignalListFragment newInstance() {
        SignalListFragment fragment = new SignalListFragment();

        return fragment;
    }

    /**
     * Takes exact channel matches, and every entry when no filter is set.
     */
    LinearLayout listLayout;
    /**
     * Takes entries that only overlap the filtered channel.
     */
    LinearLayout restLayout;
    /**
     * Reused for whichever button was last looked up, so it is only meaningful right after
     * assignment.
     */
    Button button;
    String orderKey;
    /**
     * Set by ChannelFilterClickListener when it shows the channel dialog and dismissed by
     * ChannelFilterSelectListener.
     */
    AlertDialog dialog;
    /**
     * Frequency for each channel dialog row, with -1 for the none row, rebuilt every time the
     * dialog opens.
     */
    ArrayList<Integer> channelChoices = new ArrayList<Integer>();

    /**
     * Number of views added by the current populateList run; zero shows the nothing-found layout.
     */
    private int shownCount = 0;

    @Override
    public void refresh() {
        super.refresh();

        // The list is only rebuilt once isActivityReady reports true.
        if (isActivityReady()) {

            populateList();
            updateOrderButton();
            updateChannelButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_list, parent, false);

        button = (Button) rootView.findViewById(R.id.signal_list_btn_channelfilter);
        button.setOnClickListener(new ChannelFilterClickListener(this));

        // The field now points at the order button, replacing the channel button reference.
        button = (Button) rootView.findViewById(R.id.signal_list_btn_orderby);
        button.setOnClickListener(new OrderButtonListener(this));

        refresh();

        return rootView;
    }

    public void populateList() {
        // Reset first so the count reflects only this rebuild.
        shownCount = 0;

        if (activity != null) {
            if (activity.accessPoints != null) {
                listLayout = (LinearLayout) rootView.findViewById(R.id.signal_list_sv_in);
                restLayout = (LinearLayout) rootView.findViewById(R.id.signal_list_sv_in_rest);

                // Old views are removed before rebuilding. Any exception from clearing is ignored
                // so the rebuild goes on.
                try {
                    if (listLayout.getChildCount() > 0) {
                        listLayout.removeAllViews();
                    }
                } catch (Exception e) {
                }

                try {
                    if (restLayout.getChildCount() > 0) {
                        restLayout.removeAllViews();
                    }
                } catch (Exception e) {
                }

                if (activity.accessPoints.size() > 0) {
                    // The connected access point is added first and marked connected when its
                    // index is valid, its band is shown, and either no channel filter is set or
                    // its frequency equals the filter exactly. Unlike the other entries, it skips
                    // the out-of-range check and overlap matching.
                    if (activity.currentWifi.getConnectedIndex() > -1 && activity.currentWifi.getConnectedIndex() < activity.accessPoints.size() && (activity.accessPoints.get(activity.currentWifi.getConnectedIndex()).getBand() == 5 && activity.show5 || activity.accessPoints.get(activity.currentWifi.getConnectedIndex()).getBand() == 24 && activity.show24) && (activity.channelFilter < 0 || activity.accessPoints.get(activity.currentWifi.getConnectedIndex()).getFrequency() == activity.channelFilter)) {
                        addSignalView(activity.currentWifi.getConnectedIndex(), activity.accessPoints.get(activity.currentWifi.getConnectedIndex()), true, activity.currentWifi.getConnectedIndex() > -1);
                    }

                    // Quality order puts each entry into bucket |level| and reads buckets 0..100
                    // in ascending order, so the level closest to zero comes first.
                    if (activity.orderMode == 1) {
                        // Sort by 0-100% level
                        activity.sortBuckets.clear();
                        for (int j = 0; j <= 100; j++) {
                            activity.sortBuckets.add(j, new ArrayList<Integer>());
                        }

                        // Every branch applies the same test. Level 0 is hidden unless
                        // showOutOfRange is set. With a channel filter, the frequency must equal
                        // it or the filter must lie strictly between the lower and upper
                        // frequency, and the band toggles are ignored. Without a filter, band 5
                        // needs show5 and band 24 needs show24. The connected index is skipped
                        // because it was already added.
                        for (int i = 0; i < activity.accessPoints.size(); i++) {
                            if (activity.currentWifi.getConnectedIndex() != i) {
                                // A channel filter takes the place of the band filters
                                if ((activity.showOutOfRange || activity.accessPoints.get(i).getLevel() != 0) && (activity.channelFilter >= 0
                                        ? activity.accessPoints.get(i).getFrequency() == activity.channelFilter || activity.accessPoints.get(i).getLowerFrequency() < activity.channelFilter && activity.accessPoints.get(i).getUpperFrequency() > activity.channelFilter
                                        : (activity.accessPoints.get(i).getBand() != 5 || activity.show5) && (activity.accessPoints.get(i).getBand() != 24 || activity.show24))) {
                                    int index = Math.abs(activity.accessPoints.get(i).getLevel());
                                    // Level 0 goes to bucket 100, so such entries sort last. For
                                    // example, -40 lands in bucket 40, ahead of -70 in bucket 70.
                                    if (index == 0) {
                                        index = 100;
                                    }

                                    // Clamping keeps the index inside the 101 buckets.
                                    if (index > 100) {
                                        index = 100;
                                    }

                                    if (index < 0) {
                                        index = 0;
                                    }

                                    // Within one bucket, entries keep their order from
                                    // accessPoints.
                                    activity.sortBuckets.get(index).add(i);
                                }
                            }
                        }

                        for (int j = 0; j < activity.sortBuckets.size(); j++) {
                            for (int k = 0; k < activity.sortBuckets.get(j).size(); k++) {
                                addSignalView(
                                        activity.sortBuckets.get(j).get(k),
                                        activity.accessPoints.get(activity.sortBuckets.get(j).get(k)),
                                        false,
                                        activity.currentWifi.getConnectedIndex() > -1
                                );
                            }
                        }
                    } else if (activity.orderMode == 2) {
                        // SSID order collects the SSIDs and indexes of entries that pass the
                        // filter, sorts the names, and then maps each index to a sorted slot.
                        activity.ssidList.clear();
                        ArrayList<Integer> listed = new ArrayList<Integer>();
                        for (int i = 0; i < activity.accessPoints.size(); i++) {
                            if (activity.currentWifi.getConnectedIndex() != i) {
                                if ((activity.showOutOfRange || activity.accessPoints.get(i).getLevel() != 0) && (activity.channelFilter >= 0
                                        ? activity.accessPoints.get(i).getFrequency() == activity.channelFilter || activity.accessPoints.get(i).getLowerFrequency() < activity.channelFilter && activity.accessPoints.get(i).getUpperFrequency() > activity.channelFilter
                                        : (activity.accessPoints.get(i).getBand() != 5 || activity.show5) && (activity.accessPoints.get(i).getBand() != 24 || activity.show24))) {
                                    activity.ssidList.add(activity.accessPoints.get(i).getSsid());
                                    listed.add(i);
                                }
                            }
                        }

                        if (activity.ssidList.size() > 0) {
                            // Sorted with CaseInsensitiveComparator; buckets are rebuilt only when
                            // at least one SSID was collected.
                            Collections.sort(activity.ssidList, new CaseInsensitiveComparator(this));
                            activity.sortBuckets.clear();
                            // One bucket per sorted SSID slot.
                            for (int j = 0; j < activity.ssidList.size(); j++) {
                                activity.sortBuckets.add(j, new ArrayList<Integer>());
                            }

                            int index;
                            for (int i : listed) {
                                // indexOf returns the first slot holding that SSID, so duplicates
                                // share it and later slots for the same name stay empty. Example:
                                // SSIDs b, A, b at indexes 0, 1, 2 sort to [A, b, b] and fill
                                // buckets [1], [0, 2], [].
                                index = activity.ssidList.indexOf(activity.accessPoints.get(i).getSsid());
                                if (index >= 0) {
                                    activity.sortBuckets.get(index).add(i);
                                }
                            }

                            for (int j = 0; j < activity.sortBuckets.size(); j++) {
                                for (int k = 0; k < activity.sortBuckets.get(j).size(); k++) {
                                    addSignalView(
                                            activity.sortBuckets.get(j).get(k),
                                            activity.accessPoints.get(activity.sortBuckets.get(j).get(k)),
                                            false,
                                            activity.currentWifi.getConnectedIndex() > -1
                                    );
                                }
                            }
                        }
                    } else if (activity.orderMode == 3) {
                        // Interference order uses bucket 100 - interference, read in ascending
                        // order, so the highest interference is listed first. For example, 80 goes
                        // to bucket 20, ahead of 10 in bucket 90.
                        activity.sortBuckets.clear();
                        for (int j = 0; j <= 100; j++) {
                            activity.sortBuckets.add(j, new ArrayList<Integer>());
                        }

                        for (int i = 0; i < activity.accessPoints.size(); i++) {
                            if (activity.currentWifi.getConnectedIndex() != i) {
                                if ((activity.showOutOfRange || activity.accessPoints.get(i).getLevel() != 0) && (activity.channelFilter >= 0
                                        ? activity.accessPoints.get(i).getFrequency() == activity.channelFilter || activity.accessPoints.get(i).getLowerFrequency() < activity.channelFilter && activity.accessPoints.get(i).getUpperFrequency() > activity.channelFilter
                                        : (activity.accessPoints.get(i).getBand() != 5 || activity.show5) && (activity.accessPoints.get(i).getBand() != 24 || activity.show24))) {
                                    // getInterference must return 0..100 for this lookup to stay
                                    // inside the 101 buckets.
                                    int index = 100 - activity.accessPoints.get(i).getInterference();
                                    activity.sortBuckets.get(index).add(i);
                                }
                            }
                        }

                        for (int j = 0; j < activity.sortBuckets.size(); j++) {
                            for (int k = 0; k < activity.sortBuckets.get(j).size(); k++) {
                                addSignalView(
                                        activity.sortBuckets.get(j).get(k),
                                        activity.accessPoints.get(activity.sortBuckets.get(j).get(k)),
                                        false,
                                        activity.currentWifi.getConnectedIndex() > -1
                                );
                            }
                        }
                    } else {
                        // add as it is
                        for (int i = 0; i < activity.accessPoints.size(); i++) {
                            // Any other orderMode, including 0, keeps the accessPoints order and
                            // writes the same filter as early continues.
                            if (activity.currentWifi.getConnectedIndex() == i) {
                                continue;
                            }
                            if (!activity.showOutOfRange && activity.accessPoints.get(i).getLevel() == 0) {
                                continue;
                            }
                            if (activity.channelFilter >= 0
                                    ? activity.accessPoints.get(i).getFrequency() == activity.channelFilter || activity.accessPoints.get(i).getLowerFrequency() < activity.channelFilter && activity.accessPoints.get(i).getUpperFrequency() > activity.channelFilter
                                    : (activity.accessPoints.get(i).getBand() != 5 || activity.show5) && (activity.accessPoints.get(i).getBand() != 24 || activity.show24)) {
                                addSignalView(i, activity.accessPoints.get(i), false, activity.currentWifi.getConnectedIndex() > -1);

                            }
                        }
                    }
                }

                // The notice also shows when the access point list is empty.
                if (shownCount == 0) {
                    rootView.findViewById(R.id.nothing_found_layout).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.nothing_found_layout).setVisibility(View.GONE);
                }
            }
        }
    }

    public void addSignalView(int i, AccessPoint ap, boolean statusConnected, boolean statusOtherConnected) {
        // Row height is 7.25 times the font size dimension, so 16 px gives (int) 116.0 = 116 px.
        int myFontSize = getResources().getDimensionPixelSize(R.dimen.myFontSize);
        SignalView localSSIDView = new SignalView(activity, null);
        localSSIDView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (7.25f * myFontSize)));
        localSSIDView.setMainActivityId(activity);
        localSSIDView.setConnectedState(statusConnected);
        localSSIDView.setIsSomeWifiConnected(statusOtherConnected);
        localSSIDView.setSignal(ap);

        // res marks an entry that passed the filter only by overlapping it. Such an entry gets a
        // "*" through setMoreTitle and goes to restLayout instead of listLayout.
        boolean res = false;
        if (activity.channelFilter >= 0 && ap.getFrequency() != activity.channelFilter) {
            localSSIDView.setMoreTitle("*");
            res = true;
        }

        localSSIDView.invalidate();
        // The tag is the accessPoints index that TagClickListener reads.
        localSSIDView.setTag(i);
        localSSIDView.setOnClickListener(new TagClickListener(this));

        // shownCount only grows when the view was added. On failure the exception message is
        // logged and the entry is left out.
        try {
            if (res) {
                restLayout.addView(localSSIDView);
            } else {
                listLayout.addView(localSSIDView);
            }
            shownCount++;
        } catch (Exception e) {
            Log.d("moje", e.getMessage());
        }
    }

    public void updateOrderButton() {
        button = (Button) rootView.findViewById(R.id.signal_list_btn_orderby);
        // Default label for orderMode 0 and for any value outside 1..3.
        orderKey = "short_order_item_time";

        switch (activity.orderMode) {
            case 1:
                orderKey = "short_item_quality";
                break;
            case 2:
                orderKey = "short_order_item_ssid";
                break;
            case 3:
                orderKey = "short_order_item_interference";
                break;
        }

        button.setText(getResources().getString(R.string.btn_order) + ": " + getLocalizedString(orderKey));
    }

    public void updateChannelButton() {
        // Only -1 clears the stored label, yet the button shows the plain text for any negative
        // filter.
        if (activity.channelFilter == -1) {
            activity.channelFilterLabel = "";
        }

        button = (Button) rootView.findViewById(R.id.signal_list_btn_channelfilter);
        if (activity.channelFilter >= 0) {
            // The label is rebuilt from getChannelName, replacing whatever selectChannelFilter
            // stored.
            activity.channelFilterLabel = AccessPoint.getChannelName(activity.channelFilter) + " (" + activity.channelFilter + ")";
            button.setText(getResources().getString(R.string.btn_channelfilter_sel) + ": " + activity.channelFilterLabel);
        } else {
            button.setText(getResources().getString(R.string.btn_channelfilter));
        }
    }

    /**
     * i is the row picked in the channel dialog. A row past the end of channelChoices acts like
     * the none row.
     */
    public void selectChannelFilter(int i) {
        int selection = -1;
        int selected = i < channelChoices.size() ? channelChoices.get(i) : -1;

        // Cleared first, so a choice of -1, or one missing from the current band's table, leaves
        // no filter.
        activity.channelFilter = -1;

        if (selected >= 0) {
            // The frequency is searched in the current band's table. For band 24 the label uses
            // the table index as channel number; for other bands it uses the channelNames5 entry.
            if (activity.band == 24) {
                for (int j = 0; j < AccessPoint.frequencies24.length; j++) {
                    if (selected == AccessPoint.frequencies24[j]) {
                        selection = j;
                        break;
                    }
                }

                if (selection >= 0 && selection < AccessPoint.frequencies24.length) {
                    activity.channelFilter = AccessPoint.frequencies24[selection];
                    activity.channelFilterLabel = selection + " (" + activity.channelFilter + ")";
                }
            } else {
                for (int j = 0; j < AccessPoint.frequencies5.length; j++) {
                    if (selected == AccessPoint.frequencies5[j]) {
                        selection = j;
                        break;
                    }
                }

                if (selection >= 0 && selection < AccessPoint.frequencies5.length) {
                    activity.channelFilter = AccessPoint.frequencies5[selection];
                    activity.channelFilterLabel = AccessPoint.channelNames5[selection] + " (" + activity.channelFilter + ")";
                }
            }
        }

        // The list is rebuilt with the new filter, and exceptions are ignored so the button is
        // still updated.
        try {
            populateList();
        } catch (Exception e) {
        }

        updateChannelButton();
    }

    /**
     * j becomes activity.orderMode, where populateList reads 1 as quality, 2 as SSID, 3 as
     * interference and anything else as scan order.
     */
    public void setOrderMode(int j) {
        activity.orderMode = j;

        try {
            populateList();
        } catch (Exception e) {
        }

        updateOrderButton();
    }

}
