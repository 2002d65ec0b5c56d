/*
 * Shows the history chart and, below it, a row of buttons for the access points whose signal level
 * lies near a chosen chart level. refresh pushes the activity's band, supported frequencies,
 * orientation and access point list into the HistoryView, then calls populateHistory, which
 * rebuilds the button row from level. setLevel only stores the value, and the row changes on the
 * next populateHistory call. Each button carries its access point's list index as a tag, which the
 * band-specific click listeners use to toggle that access point's detail.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrenix.wifi.analyzer.R;
import com.jalrenix.wifi.analyzer.view.ColoredTextView;
import com.jalrenix.wifi.analyzer.view.HistoryView;

public class HistoryFragment extends BaseFragment {
    /**
     * Factory method
     */
    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        return fragment;
    }

    /**
     * -1 means no level is chosen, so populateHistory adds no buttons and shows the notice
     * instead.
     */
    int level = -1;

    /**
     * History chart
     */
    HistoryView historyView;

    /**
     * Public setters
     */
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, parent, false);

        historyView = (HistoryView) rootView.findViewById(R.id.history_view_id);
        // The chart gets a back reference to this fragment before the first refresh.
        historyView.setFragment(this);

        // Runs here so the chart and button row are filled as soon as the view exists.
        refresh();

        return rootView;
    }

    public void refresh() {
        super.refresh();

        // Main data
        try {
            // Any exception while configuring the chart is ignored, so the button row below is
            // still rebuilt.
            historyView.setMainActivityId(activity);
            historyView.setFreqMode(activity.band);        // Frequency mode
            historyView.setSupportFreq(activity.supportedFreq);    // Supported frequencies of hardware
            historyView.setScreenOrientation(activity.orientation);
            historyView.setSignalList(activity.accessPoints);
            historyView.invalidate();
        } catch (Exception e) {
        }

        // History for selected WiFi
        populateHistory();
    }

    /**
     * Nothing happens until both the activity and its access point list exist. rootView must
     * already be inflated, since every view is looked up through it.
     */
    public void populateHistory() {
        if (activity != null) {
            if (activity.accessPoints != null) {
                int countResults = 0;
                // For a chosen level, the row is shown and emptied first. If no button ends up
                // added, the countResults check below hides it again.
                if (level >= 0) {
                    TextView nothingFound = (TextView) rootView.findViewById(R.id.history_wifi_list_notice);
                    nothingFound.setVisibility(View.GONE);

                    HorizontalScrollView scrollView = (HorizontalScrollView) rootView.findViewById(R.id.history_wifi_list_scrollview);
                    scrollView.setVisibility(View.VISIBLE);

                    LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.history_wifi_list);
                    linearLayout.removeAllViews();

                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    if (activity.accessPoints.size() > 0) {
                        // An access point matches when its level lies within 5 of -level,
                        // inclusive, and its band equals the activity's band. Example: level 70
                        // accepts levels -75 through -65.
                        for (int i = 0; i < activity.accessPoints.size(); i++) {
                            // Check if signal level matches chart bar
                            if (activity.accessPoints.get(i).getLevel() >= -level - 5 && activity.accessPoints.get(i).getLevel() <= -level + 5) {
                                // Frequencies
                                if (activity.band == activity.accessPoints.get(i).getBand()) {
                                    // Only bands 24 and 5 get a button. Any other band value is
                                    // skipped and not counted.
                                    if (activity.accessPoints.get(i).getBand() == 24) {
                                        ColoredTextView btnTag = new ColoredTextView(context, null, android.R.attr.buttonStyleSmall);
                                        btnTag.setText(activity.accessPoints.get(i).getSsid());
                                        // Clearing the transformation method makes the SSID text
                                        // appear unchanged instead of following the button style's
                                        // text transformation.
                                        btnTag.setTransformationMethod(null);
                                        btnTag.setColor(activity.accessPoints.get(i).getColor());
                                        // Only band-24 buttons drop the style's minimum height;
                                        // band-5 buttons keep it.
                                        btnTag.setMinimumHeight(0);

                                        // The tag is the index into activity.accessPoints that the
                                        // click listener reads back, so it points to the right
                                        // entry only while that list is unchanged.
                                        btnTag.setTag(i);
                                        btnTag.setOnClickListener(new HistoryItem24ClickListener(this));

                                        linearLayout.addView(btnTag, params);
                                        countResults++;
                                    } else if (activity.accessPoints.get(i).getBand() == 5) {
                                        ColoredTextView btnTag = new ColoredTextView(context, null, android.R.attr.buttonStyleSmall);
                                        btnTag.setText(activity.accessPoints.get(i).getSsid());
                                        btnTag.setTransformationMethod(null);
                                        btnTag.setColor(activity.accessPoints.get(i).getColor());

                                        btnTag.setTag(i);
                                        btnTag.setOnClickListener(new HistoryItem5ClickListener(this));

                                        linearLayout.addView(btnTag, params);
                                        countResults++;
                                    }
                                }
                            }
                        }
                    }
                }

                // Also reached when level is -1 or nothing matched: the notice is shown, and the
                // scroll row is hidden and emptied.
                if (countResults == 0) {
                    TextView nothingFound = (TextView) rootView.findViewById(R.id.history_wifi_list_notice);
                    nothingFound.setVisibility(View.VISIBLE);

                    HorizontalScrollView scrollView = (HorizontalScrollView) rootView.findViewById(R.id.history_wifi_list_scrollview);
                    scrollView.setVisibility(View.GONE);

                    LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.history_wifi_list);
                    linearLayout.removeAllViews();
                }
            }
        }
    }
}
