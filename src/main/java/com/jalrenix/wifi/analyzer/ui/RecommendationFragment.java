/*
 * Shows the channel recommendation view, with two switches that set activity.selectionActive. Each
 * switch's listener calls setFrequencyLock, which stores the flag and runs refresh. refresh first
 * corrects the switches through updateSwitches, then passes the activity's band, supported
 * frequencies, orientation and network list to the RecommendationView and redraws it. Every path
 * reads the activity field set in onAttach.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrenix.wifi.analyzer.R;
import com.jalrenix.wifi.analyzer.view.MySwitchButton;
import com.jalrenix.wifi.analyzer.view.RecommendationView;

public class RecommendationFragment extends BaseFragment {
    MySwitchButton switchOne;
    MySwitchButton switchTwo;
	RecommendationView recommendationView;
	
	public static RecommendationFragment newInstance() {
		RecommendationFragment fragment = new RecommendationFragment();		
		return fragment;
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_recommendation, container, false);
		
		// recommendation image
		recommendationView = (RecommendationView) rootView.findViewById(R.id.recommendation_view_id);

        switchOne = (MySwitchButton) rootView.findViewById(R.id.rec_btn_1);
        switchTwo = (MySwitchButton) rootView.findViewById(R.id.rec_btn_2);

        // switch listeners
        switchOne.setOnClickListener( new FrequencyOffClickListener(this) );
        switchTwo.setOnClickListener( new FrequencyOnClickListener(this) );
		
		// Runs only after both switches and the view are found, because refresh and updateSwitches
		// use them.
		refresh();
		
		return rootView;
	}

    public void setFrequencyLock( boolean newValue ) {
        this.activity.selectionActive = newValue;
        this.refresh();
    }

    public void updateSwitches() {
        // the second switch is only available when the connected network is on the current band
        boolean allowed = false;
        // The connected index is checked before it is used to read activity.accessPoints; a
        // negative index means the device is not connected.
        if ( this.activity.currentWifi.getConnectedIndex() >= 0 && this.activity.accessPoints.get( this.activity.currentWifi.getConnectedIndex() ).getBand() == this.activity.band ) {
            allowed = true;
        }

        if ( allowed ) {
            switchTwo.setVisibility( android.view.View.VISIBLE );
        } else {
            // Forces the lock off when it cannot apply, even if switchTwo had just set it. So
            // setFrequencyLock(true) has no lasting effect while the connected network is absent
            // or on another band.
            this.activity.selectionActive = false;
            switchTwo.setVisibility( android.view.View.GONE );
        }

        // The active switch is drawn opaque in red, and the other at 40% alpha in white.
        if ( this.activity.selectionActive==false  ) {
            switchOne.setAlpha(1.0f);
            switchOne.setColor( Color.RED );

            switchTwo.setAlpha(0.4f);
            switchTwo.setColor( Color.WHITE );
        } else {
            switchOne.setAlpha(0.4f);
            switchOne.setColor( Color.WHITE );

            switchTwo.setAlpha(1.0f);
            switchTwo.setColor( Color.RED );
        }

        // request invalidate to avoid missing changes
        switchOne.invalidate();
        switchTwo.invalidate();
    }
	
	@Override
	public void refresh() {	
		super.refresh();
		
		this.updateSwitches();
		
		// Exceptions from updating the view are caught and ignored, so a failed refresh leaves the
		// previous drawing on screen.
		try {
			recommendationView.setMainActivityId( activity );
			recommendationView.setFreqMode( this.activity.band );
            recommendationView.setSupportFreq( this.activity.supportedFreq );
            recommendationView.setScreenOrientation( this.activity.orientation );
			recommendationView.setSignalList( this.activity.accessPoints);
			recommendationView.invalidate();
		} catch (Exception e) {		
		}	
	}
	
}
