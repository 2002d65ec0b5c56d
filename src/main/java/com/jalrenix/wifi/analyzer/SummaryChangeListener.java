/*
 * Sets a preference's summary to show its new value and always accepts the change.
 */
package com.jalrenix.wifi.analyzer;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.Log;

final class SummaryChangeListener
implements android.preference.Preference.OnPreferenceChangeListener
{

    public boolean onPreferenceChange(Preference preference, Object value)
    {
        String stringValue = value.toString();
        Log.d("moje", "preference " + preference + " - value " + value);
        if (preference instanceof ListPreference)
        {
            ListPreference listPreference = (ListPreference)preference;
            // For a list, the stored value is turned into its display entry. A value found at
            // index 2 shows entries[2], and a value not in the list gives index -1, which clears
            // the summary.
            int index = listPreference.findIndexOfValue(stringValue);
            preference.setSummary(index < 0 ? null : listPreference.getEntries()[index]);
        } else
        if (preference instanceof CheckBoxPreference)
        {
        	// Checkboxes show the value's text, for example "false" for an unchecked box, and so
        	// do all other preference types.
        	preference.setSummary(stringValue);
        } else
        {
            preference.setSummary(stringValue);
        }
        return true;
    }
}
