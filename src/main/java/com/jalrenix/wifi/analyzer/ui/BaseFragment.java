/*
 * Base class for the app's fragments. It keeps the host MainActivity and its Context from
 * onAttach, and gives subclasses helpers to use before they touch shared network data or text
 * resources. Subclasses override refresh and setActivity, which are both empty here.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.content.Context;
import android.view.View;

import com.jalrenix.wifi.analyzer.MainActivity;

public class BaseFragment extends android.support.v4.app.Fragment {
	public Context context;
    public MainActivity activity;
    public View rootView;

	/**
	 * Scratch text that subclasses share; DetailFragment reuses both fields while it builds its
	 * labels.
	 */
	public String channelLabel = "";
	public String securityLabel = "";
	
	public void setActivity( MainActivity activity ) {
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

        this.context = context;
		// The cast throws ClassCastException if the host is not a MainActivity, so every fragment
		// derived from this class must live in one.
		this.activity = (MainActivity) context;
	}
	
	public void refresh() {	
	}
	
	
	/**
	 * True only after attach and once the activity's accessPoints list exists.
	 */
	public boolean isActivityReady() {
		if ( this.activity != null && this.activity.accessPoints != null ) {
			return true;
		} else {
			return false;
		}
	}
	
	// returns the localized string, the name itself if no such resource exists, or "" on error
	public String getLocalizedString( String name ) {
		String result = name;
		try {			
			// package prefix used to get the application resources
			String packageIdentifier = activity.getApplicationContext().getPackageName();
			
			// The name is looked up as a string resource in the app package, and an identifier of
			// 0 means there is no such resource. Any exception, for example from a null activity,
			// yields the empty result.
			int resId = this.getResources().getIdentifier(name, "string", packageIdentifier);
			if ( resId != 0 ) {
				result = activity.getApplicationContext().getString(resId);
			}	
		} catch (Exception ex) {			
			result = "";
		}	
		
		return result;
	}	
}
