/*
 * Robolectric tests for the enable-and-switch screen. On a first run it stores the default
 * languages and templates, and on a later start it keeps the stored ones. Its two buttons reach
 * the input method settings and the picker. The screen opens home on a window focus change only
 * once this keyboard is both enabled and the default. Each test first clears the static AppState
 * lists, so the screen finds no languages or templates in memory.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import app.core.AppState;

import com.seltarel.ikeyboardforiphone12.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EnableSwitchActivityTest {
    @Before
    public void firstRun() {
        // Without this clearing, lists left in the static AppState by another test would look like
        // saved data and skip the first-run path.
        AppState.selectedLanguages.clear();
        AppState.templates.clear();
    }

    @Test
    public void firstRunSavesTheDefaultLanguagesAndTemplates() {
        Robolectric.buildActivity(EnableSwitchActivity.class).setup();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The expected defaults are the three English layouts saved as a JSON array of name.index
        // entries, with current language 0.
        assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]", prefs.getString("SelectedLanguages", null));
        assertEquals(0, prefs.getInt("CurrLang", -1));
        // The saved set must hold as many entries as the templates in memory, and that list must
        // not be empty, so an empty default would still fail the second check.
        assertEquals(AppState.templates.size(), prefs.getStringSet("templates", null).size());
        assertTrue(AppState.templates.size() > 0);
    }

    @Test
    public void aLaterStartKeepsTheChosenLanguagesAndTemplates() {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("SelectedLanguages", "[\"English.0\",\"Arabic.3\"]").putInt("CurrLang", 3)
                .putStringSet("templates", Collections.singleton("on my way")).commit();
        // The application's onCreate runs again after the preferences are committed, so startup
        // sees the stored choices before the screen is built.
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(EnableSwitchActivity.class).setup();
        // The stored values must come back unchanged, meaning the screen did not overwrite them
        // with defaults.
        assertEquals("[\"English.0\",\"Arabic.3\"]", prefs.getString("SelectedLanguages", null));
        assertEquals(3, prefs.getInt("CurrLang", -1));
        assertEquals(Collections.singleton("on my way"), prefs.getStringSet("templates", null));
    }

    @Test
    public void buttonsOpenTheInputMethodSettingsAndPicker() {
        EnableSwitchActivity activity = Robolectric.buildActivity(EnableSwitchActivity.class).setup().get();
        activity.findViewById(R.id.tvEnableKeyboard).performClick();
        // The settings button starts its intent for a result, so the intent is read from the
        // for-result queue.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // The picker is the system's: the screen only shows its "Error" toast when it cannot ask for it.
        activity.findViewById(R.id.tvSwitchKeyboard).performClick();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void opensHomeOnceTheKeyboardIsEnabledAndDefault() {
        ActivityController<EnableSwitchActivity> controller = Robolectric.buildActivity(EnableSwitchActivity.class).setup();
        EnableSwitchActivity activity = controller.get();
        // The permission request that the screen makes on start; a denial the system no longer asks about ends it.
        shadowOf(activity).getNextStartedActivity();
        // Builds the result intent in the shape the system delivers for a single permission, with
        // a names array and a matching results array; 101 is the request code passed below.
        Intent denied = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        // dispatchRequestPermissionsResult is not public, so it is called by reflection to deliver
        // the denial.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, 101), ClassParameter.from(Intent.class, denied));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Another keyboard is set as the default, and this app's keyboard is not yet enabled, so
        // gaining focus must start nothing.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
        activity.onWindowFocusChanged(true);
        assertNull(shadowOf(activity).getNextStartedActivity());

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This app's keyboard is now enabled, but it is still not the default, so focus again
        // starts nothing.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                activity.getPackageName(), "com.seltarel.ikeyboardforiphone12.keyboardview.SimpleIME", "iKeyboard", null)));
        activity.onWindowFocusChanged(true);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                activity.getPackageName() + "/com.seltarel.ikeyboardforiphone12.keyboardview.SimpleIME");
        activity.onWindowFocusChanged(true);
        // Once both conditions hold, gaining focus opens MainActivity; losing focus afterward
        // starts nothing more.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onWindowFocusChanged(false);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
