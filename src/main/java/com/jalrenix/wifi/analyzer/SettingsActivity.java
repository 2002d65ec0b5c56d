/*
 * Runs a settings screen built from preference headers. onBuildHeaders loads the header list, and
 * each header opens one of two nested fragments, general or wifi. On creation it reads the vmdbok
 * flag and applies any stored language to the app's locale. The static changeListener keeps the
 * wifi checkbox summaries in step with their values. Both fragments answer the home item by
 * starting this activity again.
 */
package com.jalrenix.wifi.analyzer;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.jalrenix.wifi.analyzer.base.AppCompatPreferenceActivity;

import java.util.List;
import java.util.Locale;

/**
 * Klasa do obsługi widoków preferencji
 */
public class SettingsActivity extends AppCompatPreferenceActivity {

    /**
     * Static, so a single SummaryChangeListener instance is shared by every fragment that attaches
     * it.
     */
    static Preference.OnPreferenceChangeListener changeListener = new SummaryChangeListener();
    /**
     * Loaded from the vmdbok preference in onCreate; false when that key has not been stored.
     */
    boolean vmdbOk = false;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty string, the default when no language was saved, leaves the current locale as it
        // is.
        String language = prefs.getString("language", "");
        vmdbOk = prefs.getBoolean("vmdbok", false);
        if (!"".equals(language)) {
            setLanguage(language);
        }

        context = this;
    }

    /**
     * Replaces both the JVM default locale and the base context's resource configuration with the
     * given language code. For example, "de" makes resource lookups made after this call resolve
     * to German strings where they exist.
     */
    public void setLanguage(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        // Only resources loaded after this call pick up the new locale; text that is already shown
        // stays as it was.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }


    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Null when the activity has no action bar, in which case the up arrow is not turned on.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onIsMultiPane() {
        // Headers and their content are shown side by side only on extra-large screens.
        return isLargeScreen(this);
    }

    private static boolean isLargeScreen(Context context) {
        // Masks out the size bits of screenLayout; the size constants rise from small to xlarge,
        // so the test holds for xlarge screens.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.pref_headers, target);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only these three fragment class names may be opened from headers or intents; any other
        // name is refused.
        return PreferenceFragment.class.getName().equals(fragmentName) ||
                GeneralPreferenceFragment.class.getName().equals(fragmentName) ||
                WifiPreferenceFragment.class.getName().equals(fragmentName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow closes the settings activity instead of moving to a parent
        // screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the general preferences; a change to the language list goes to LanguageChangeListener,
     * which closes the activity.
     */
    @TargetApi(11)
    public static class GeneralPreferenceFragment extends PreferenceFragment
    {

        public void onCreate(Bundle bundle)
        {
            super.onCreate(bundle);
            addPreferencesFromResource(R.xml.pref_general);
            // Lets this fragment receive the home item in onOptionsItemSelected. The following
            // line assumes that pref_general holds a ListPreference keyed "language".
            setHasOptionsMenu(true);
            ((ListPreference)findPreference("language")).setOnPreferenceChangeListener(new LanguageChangeListener(this));
        }

        public boolean onOptionsItemSelected(MenuItem item)
        {
            int id = item.getItemId();
            // Home starts a new SettingsActivity instead of returning to an earlier screen.
            if (id == android.R.id.home)
            {
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the wifi preferences, with each of the three checkboxes summarised by its current
     * value.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class WifiPreferenceFragment extends PreferenceFragment
    {

        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_wifi);
            // Each box shows its value as the summary, from the start and after every change.
            for (String key : new String[] {"show_24", "show_5", "show_out_of_range"}) {
                // The cast and the listener calls assume that each key exists in pref_wifi as a
                // CheckBoxPreference; findPreference gives null for a missing key.
                CheckBoxPreference preference = (CheckBoxPreference) findPreference(key);
                preference.setOnPreferenceChangeListener(SettingsActivity.changeListener);
                // Calling the listener directly sets the first summary, for example "true" for a
                // checked box, because the listener otherwise runs only on changes.
                SettingsActivity.changeListener.onPreferenceChange(preference, preference.isChecked());
            }
            setHasOptionsMenu(true);
        }

        public boolean onOptionsItemSelected(MenuItem item)
        {
            int id = item.getItemId();
            if (id == android.R.id.home)
            {
                // Same as the general fragment: home starts a new SettingsActivity.
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }
}
