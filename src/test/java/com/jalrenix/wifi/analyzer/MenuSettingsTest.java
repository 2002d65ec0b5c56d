/*
 * Checks each button of the menu page and each item of the pop-up menu against the screen, address
 * or dialog text it should lead to. It then checks export, feedback, and the settings screen with
 * its language handling. The fixture starts MainActivity on pager page 4. got() consumes the next
 * started intent, or else dismisses the newest dialog and returns its message, so each action must
 * be checked before the next one starts. wanted() lists the expected results in the order shared
 * by the page buttons and the pop-up items, which both tests index with the same n.
 */
package com.jalrenix.wifi.analyzer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.*;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

/** The menu page, the pop-up menu, export and share, feedback, settings. */
@RunWith(RobolectricTestRunner.class)
public class MenuSettingsTest
{
    /**
     * A fresh activity for every test, set by start().
     */
    MainActivity a;

    @Before
    public void start()
    {
        a = TestSupport.start();
        ((ViewPager) a.findViewById(R.id.main_pager)).setCurrentItem(4);
        TestSupport.idle();
    }

    /** What the user got: the started screen or address, else the text of the dialog shown (which is closed). */
    String got()
    {
        TestSupport.idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i != null)
            return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
        Dialog d = ShadowDialog.getLatestDialog();
        // When no dialog is left open, nothing was shown or the last one was already closed, so
        // "nothing" is returned.
        if (d == null || !d.isShowing())
            return "nothing";
        d.dismiss();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Settings, translate, feedback, more apps, rate, manual, about, guide, in the menus' order. */
    String[] wanted()
    {
        // v ends with a space so that action and address join exactly as got() joins them.
        String v = Intent.ACTION_VIEW + " ";
        return new String[] {SettingsActivity.class.getName(), v + a.getString(R.string.url_translate), a.getString(R.string.feedback_txt),
                v + a.getString(R.string.url_moreapps), v + a.getString(R.string.url_rate), v + a.getString(R.string.url_manual),
                a.getString(R.string.about_txt), v + a.getString(R.string.url_wlg)};
    }

    /** Opens the pop-up menu with the menu button and clicks the item; false when the item is not shown. */
    boolean pick(int id)
    {
        a.menuButton.performClick();
        TestSupport.idle();
        // the pop-up is the newest window: its decor holds a background holding the item list
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        // The newest window is taken as the pop-up, so this only works while the menu button has
        // just opened it.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) windows.get(windows.size() - 1)).getChildAt(0)).getChildAt(0);
        for (int n = 0; n < list.getAdapter().getCount(); n++)
            if (((MenuItem) list.getAdapter().getItem(n)).getItemId() == id)
                return list.performItemClick(null, n, 0);
        return false;
    }

    @Test
    public void menuPageButtonsDoTheirActions()
    {
        int[] buttons = {R.id.about_settings_btn, R.id.about_translate_btn, R.id.about_feedback_btn, R.id.about_more_apps_btn,
                R.id.about_rate_btn, R.id.about_manual_btn, R.id.about_about_btn, R.id.about_wlg_btn};
        for (int n = 0; n < buttons.length; n++)
        {
            a.findViewById(buttons[n]).performClick();
            assertEquals(wanted()[n], got());
        }
    }

    @Test
    public void popupItemsDoTheirActionsAndShowTheManualWhenTranslated()
    {
        int[] items = {R.id.menu_settings, R.id.menu_translate, R.id.menu_feedback, R.id.menu_moreapps, R.id.menu_rate,
                R.id.menu_14, R.id.menu_about, R.id.menu_wlg};
        for (int n = 0; n < items.length; n++)
        {
            // menu_14 stands at index 5, the manual, so the pop-up shows it while the locale has
            // its own texts.
            assertTrue(pick(items[n]));
            assertEquals(wanted()[n], got());
        }
        // a language with no texts of its own shows the default ones, so it is not translated
        Locale.setDefault(new Locale("pl"));
        // With that locale the manual item is left out, so pick finds no matching id and returns
        // false.
        assertFalse(pick(R.id.menu_14));
    }

    @Test
    public void exportSharesWritesAndCloses() throws Exception
    {
        TestSupport.scan(a, TestSupport.result("Home", "00:1b:63:00:00:01", -45, 2437, 0, 0));
        // An export line holds ssid, bssid, level with " dBm", channel, frequency with " MHz" and
        // the capabilities, separated by tabs and ended by a newline.
        String line = "Home\t00:1b:63:00:00:01\t-45 dBm\t6\t2437 MHz\t[WPA2-PSK-CCMP][ESS]\n";
        pick(R.id.menu_export);
        // Item 0 shares the export text through ACTION_SEND.
        shadowOf(a.exportDialog.getListView()).performItemClick(0);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(line, share.getStringExtra(Intent.EXTRA_TEXT));

        pick(R.id.menu_export);
        // Item 1 writes the same text to wifi_list.txt in the app's external files directory and
        // shows a toast with the path.
        shadowOf(a.exportDialog.getListView()).performItemClick(1);
        File file = new File(a.getExternalFilesDir(null), "wifi_list.txt");
        assertEquals(line, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(a.getString(R.string.export_done, file.getPath()), ShadowToast.getTextOfLatestToast());

        pick(R.id.menu_export);
        // The negative button only closes the export dialog, so no intent is started.
        a.exportDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertFalse(a.exportDialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void feedbackSendsAMailAndCancelOnlyCloses()
    {
        a.findViewById(R.id.about_feedback_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + a.getString(R.string.feedback_email), mail.getDataString());
        assertEquals(a.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        a.findViewById(R.id.about_feedback_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button has already closed the dialog and started nothing, so got() finds
        // neither.
        assertEquals("nothing", got());
    }

    /** Starts SettingsActivity from the intent given and opens header n; returns the page shown. */
    PreferenceFragment open(Intent intent, int n)
    {
        // The settings list has two headers. Header 0 holds the language list, and header 1 holds
        // the show_24 box.
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(2, s.getListView().getAdapter().getCount());
        shadowOf(s.getListView()).performItemClick(n);
        TestSupport.idle();
        // The page opened by the header is the first fragment of the activity's fragment manager.
        return (PreferenceFragment) s.getFragmentManager().getFragments().get(0);
    }

    @Test
    public void settingsShowsBoxValuesAndHomeGoesBack()
    {
        a.findViewById(R.id.about_settings_btn).performClick();
        PreferenceFragment page = open(shadowOf(a).getNextStartedActivity(), 1);
        Preference box = page.findPreference("show_24");
        // The box summary shows its value as the text "true" or "false". Clicking row 0 toggles
        // it, saves it to the default preferences and updates the summary.
        assertEquals("true", box.getSummary());
        shadowOf((ListView) page.getView().findViewById(android.R.id.list)).performItemClick(0);
        assertEquals("false", box.getSummary());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("show_24", true));

        // The home item of the action bar finishes the settings screen.
        shadowOf(page.getActivity()).clickMenuItem(android.R.id.home);
        assertTrue(page.getActivity().isFinishing());
    }

    @Test
    public void languageIsSavedAndAppliedOnTheNextStart()
    {
        PreferenceFragment page = open(null, 0);
        ListPreference language = (ListPreference) page.findPreference("language");
        // The change listener sets the summary to the entry of the given value. A value with no
        // entry, such as "xx", leaves the summary null.
        SettingsActivity.changeListener.onPreferenceChange(language, "pl");
        assertEquals("Polski", language.getSummary());
        SettingsActivity.changeListener.onPreferenceChange(language, "xx");
        assertNull(language.getSummary());

        shadowOf((ListView) page.getView().findViewById(android.R.id.list)).performItemClick(0);
        TestSupport.idle();
        // Choosing entry 2 saves "pl" and finishes the screen. The default locale stays "en" until
        // the next SettingsActivity is created, which applies the saved language to the default
        // locale and to its resources.
        shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        TestSupport.idle();
        assertTrue(page.getActivity().isFinishing());
        assertEquals("pl", PreferenceManager.getDefaultSharedPreferences(a).getString("language", ""));
        assertEquals("en", Locale.getDefault().getLanguage());
        SettingsActivity next = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("pl", Locale.getDefault().getLanguage());
        assertEquals("pl", next.getResources().getConfiguration().locale.getLanguage());
    }
}
