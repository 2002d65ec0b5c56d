package com.jalrenix.wifi.analyzer;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsActivity$WifiPreferenceFragment extends PreferenceFragment
{

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_wifi);
        // Each box shows its value as the summary, from the start and after every change.
        for (String key : new String[] {"show_24", "show_5", "show_out_of_range"}) {
            CheckBoxPreference preference = (CheckBoxPreference) findPreference(key);
            preference.setOnPreferenceChangeListener(SettingsActivity.changeListener);
            SettingsActivity.changeListener.onPreferenceChange(preference, preference.isChecked());
        }
        // Without this call, onOptionsItemSelected is never called for this fragment.
        setHasOptionsMenu(true);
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
