package com.jalrenix.wifi.analyzer;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

@TargetApi(11)
public class SettingsActivity$GeneralPreferenceFragment extends PreferenceFragment
{

    /**
     * The language list needs its own listener. The cast below requires pref_general to hold a
     * ListPreference with the key "language".
     */
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.pref_general);
        // Without this call, onOptionsItemSelected is never called for this fragment.
        setHasOptionsMenu(true);
        ((ListPreference)findPreference("language")).setOnPreferenceChangeListener(new LanguageChangeListener(this));
    }

	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == android.R.id.home)
		{
			// Home starts a new SettingsActivity instead of finishing, which takes the user back
			// to the header list.
			startActivity(new Intent(getActivity(), SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
