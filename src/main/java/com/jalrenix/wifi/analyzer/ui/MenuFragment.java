/*
 * Builds the about menu. onCreateView inflates the menu layout and gives each button a listener
 * built around this fragment, so each listener can reach the fragment and its activity. refresh
 * adds nothing to the base class behaviour.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalrenix.wifi.analyzer.R;

public class MenuFragment extends BaseFragment {
    int tabIndex = 0;
    int lastTabIndex = -1;
    /**
     * Reused for each lookup in onCreateView. Afterwards it refers to the last button wired,
     * about_wlg_btn.
     */
    Button button;

    public static MenuFragment newInstance() {
        MenuFragment fragment = new MenuFragment();
        return fragment;
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each findViewById below expects its button id to exist in fragment_menu. A missing id
        // returns null, and the following setOnClickListener call throws.
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        button = (Button) rootView.findViewById(R.id.about_settings_btn);
        button.setOnClickListener(new SettingsMenuListener(this));

        button = (Button) rootView.findViewById(R.id.about_translate_btn);
        button.setOnClickListener(new TranslateMenuListener(this));

        button = (Button) rootView.findViewById(R.id.about_feedback_btn);
        button.setOnClickListener(new FeedbackMenuListener(this));

        button = (Button) rootView.findViewById(R.id.about_more_apps_btn);
        button.setOnClickListener(new MoreAppsMenuListener(this));

        button = (Button) rootView.findViewById(R.id.about_rate_btn);
        button.setOnClickListener(new RateMenuListener(this));

        button = (Button) rootView.findViewById(R.id.about_more_apps_btn);
        button.setOnClickListener(new MoreAppsAltMenuListener(this));

        button = (Button) rootView.findViewById(R.id.about_manual_btn);
        button.setOnClickListener(new ManualMenuListener(this));

        button = (Button) rootView.findViewById(R.id.about_about_btn);
        button.setOnClickListener(new AboutMenuListener(this));

        button = (Button) rootView.findViewById(R.id.about_wlg_btn);
        button.setOnClickListener(new WlgMenuListener(this));

        return rootView;
    }
}
