/*
 * Reacts to a new language choice in the general settings by logging it and finishing the hosting
 * activity; returning true lets the preference save the new value.
 */
package com.jalrenix.wifi.analyzer;

import android.preference.Preference;
import android.util.Log;

class LanguageChangeListener
implements android.preference.Preference.OnPreferenceChangeListener
{
	final SettingsActivity.GeneralPreferenceFragment fragment;

	LanguageChangeListener(SettingsActivity.GeneralPreferenceFragment generalPreferenceFragment)
	{
		fragment = generalPreferenceFragment;
	}

	public boolean onPreferenceChange(Preference preference, Object obj)
	{
		Log.d("moje", "new lang: " + obj);
		fragment.getActivity().finish();
		return true;
	}
}
