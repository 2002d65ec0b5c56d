/*
 * Shows the signal chart and, under it, a horizontal row of access points for the selected
 * channel. refresh copies the band, supported frequencies, orientation and access point list from
 * the activity into the chart and redraws it, then rebuilds the row. The row holds a "show
 * details" button, the entries whose primary frequency is the selected one, and starred entries
 * whose channel range only overlaps it. Each entry's tag is its index in accessPoints, which its
 * click listener reads back. When no access point qualifies, the row is hidden and a notice is
 * shown instead.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrenix.wifi.analyzer.R;
import com.jalrenix.wifi.analyzer.view.ColoredTextView;
import com.jalrenix.wifi.analyzer.view.SignalyView;

/**
 * Draws the signal chart and a row of access points for the channel picked in
 * activity.selectedFrequency.
 */
public class MainFragment extends BaseFragment {
    SignalyView signalView;

    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // refresh runs before the view is returned, so the first layout already reflects the
        // activity's current scan data.
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        signalView = (SignalyView) rootView.findViewById(R.id.signaly_view_id);
        signalView.setFragment(this);
        refresh();
        return rootView;
    }

    public void refresh() {
        super.refresh();
        // Any exception while configuring the chart, e.g. from a null activity, is dropped, and
        // the row is still rebuilt.
        try {
            signalView.setMainActivityId(activity);
            signalView.setFreqMode(activity.band);
            signalView.setSupportFreq(activity.supportedFreq);
            signalView.setScreenOrientation(activity.orientation);
            signalView.setSignalList(activity.accessPoints);
            signalView.invalidate();
        } catch (Exception e) {}
        updateWifiList();
    }

    public void updateWifiList() {
        // Counts only access point entries and not the details button, so a row holding just the
        // button is cleared and replaced by the notice.
        int wifiAdded = 0;

        if (activity != null && activity.accessPoints != null) {
            // A negative selectedFrequency means nothing is picked, and it ends in the notice being
            // shown.
            if (activity.selectedFrequency >= 0) {
                TextView textView = (TextView) rootView.findViewById(R.id.main_wifi_list_notice);
                textView.setVisibility(View.GONE);

                HorizontalScrollView scrollView = (HorizontalScrollView) rootView.findViewById(R.id.main_wifi_list_scrollview);
                scrollView.setVisibility(View.VISIBLE);

                LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.main_wifi_list);
                // The row is rebuilt from scratch on every refresh.
                linearLayout.removeAllViews();
                linearLayout.setVisibility(View.VISIBLE);

                // One layout params object is shared by every view added to the row.
                android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                if (activity.accessPoints.size() > 0) {
                    int temp = 0;
                    // the "show details" button is added at most once
                    int detailsShown = 0;
                    wifiAdded = 0;
                    // The first pass adds entries whose primary frequency equals selectedFrequency
                    // exactly.
                    while (temp < activity.accessPoints.size()) {
                        // The button goes in just before the first entry with a nonzero level that
                        // is exactly on, or strictly covers, selectedFrequency. Unlike the
                        // entries, this check ignores the band, so a match in another band can add
                        // the button on its own.
                        if ( (detailsShown == 0) && (activity.accessPoints.get(temp).getLevel() != 0) && (  ((activity.accessPoints.get(temp).getFrequency() == activity.selectedFrequency)
                                || ((activity.accessPoints.get(temp).getLowerFrequency() < activity.selectedFrequency) && (activity.accessPoints.get(temp).getUpperFrequency() > activity.selectedFrequency))))) {
                            ColoredTextView txtView = new ColoredTextView(context, null);
                            txtView.setText(this.getLocalizedString("btn_filter_showdetails"));
                            txtView.setTransformationMethod(null);
                            txtView.setColor(Color.WHITE);
                            txtView.setMinimumHeight(0);
                            // This tag is selectedFrequency, not a list position, unlike the entries
                            // below.
                            txtView.setTag(activity.selectedFrequency);
                            // This listener ignores the tag and opens the activity's list view.
                            txtView.setOnClickListener(new ShowDetailsClickListener(this));
                            linearLayout.addView(txtView, layoutParams);

                            detailsShown = 1;
                        }

                        // A level of 0 means the entry was absent from the last scan, so it is
                        // left out. The tag is the entry's index in accessPoints at build time.
                        if ( (activity.band == activity.accessPoints.get(temp).getBand()) && (activity.accessPoints.get(temp).getLevel() != 0) && (
                                (activity.accessPoints.get(temp).getFrequency() == activity.selectedFrequency))) {
                            ColoredTextView txtView = new ColoredTextView(context, null);
                            txtView.setText(activity.accessPoints.get(temp).getSsid());
                            txtView.setTransformationMethod(null);
                            txtView.setColor(activity.accessPoints.get(temp).getColor());
                            txtView.setMinimumHeight(0);
                            txtView.setTag(temp);
                            txtView.setOnClickListener(new WifiItemClickListener(this));
                            linearLayout.addView(txtView, layoutParams);

                            wifiAdded++;
                        }

                        temp++;
                    }

                    temp = 0;
                    // The second pass adds entries whose range strictly covers selectedFrequency but
                    // whose primary frequency differs. The "*" prefix marks them. Example: low
                    // 2402, high 2442 and frequency 2412 cover 2422, so that entry gets a star.
                    while (temp < activity.accessPoints.size()) {
                        // The comparisons are strict, so an entry whose range ends exactly at
                        // selectedFrequency is not covered. The inner check keeps exact matches
                        // from being listed twice.
                        if ( (activity.band == activity.accessPoints.get(temp).getBand()) && (activity.accessPoints.get(temp).getLevel() != 0) && (
                                  activity.accessPoints.get(temp).getLowerFrequency() < activity.selectedFrequency) && (activity.accessPoints.get(temp).getUpperFrequency() > activity.selectedFrequency)) {
                            if (activity.accessPoints.get(temp).getFrequency() != activity.selectedFrequency) {
                                ColoredTextView txtView = new ColoredTextView(context, null);
                                txtView.setText("*" + activity.accessPoints.get(temp).getSsid());
                                txtView.setTransformationMethod(null);
                                txtView.setColor(activity.accessPoints.get(temp).getColor());
                                txtView.setMinimumHeight(0);
                                txtView.setTag(temp);
                                // Starred entries get their own listener but carry the same index
                                // tag as exact entries.
                                txtView.setOnClickListener(new StarredWifiItemClickListener(this));
                                linearLayout.addView(txtView, layoutParams);

                                wifiAdded++;
                            }
                        }

                        temp++;
                    }
                }
            }
            else
                wifiAdded = 0;

            // Reached both when nothing is selected and when neither pass added an entry.
            // Otherwise the notice stays hidden, since it was set to GONE above.
            if (wifiAdded == 0) {
                HorizontalScrollView scrollView = (HorizontalScrollView) rootView.findViewById(R.id.main_wifi_list_scrollview);
                scrollView.setVisibility(View.GONE);

                LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.main_wifi_list);
                linearLayout.removeAllViews();

                TextView textView = (TextView) rootView.findViewById(R.id.main_wifi_list_notice);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }
}
