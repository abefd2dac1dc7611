/*
 * Checks the settings screen in Robolectric. Tapping a row's label must flip its check box, write
 * the new value to the default shared preferences under the row's key, and update the matching
 * AppState flag that the keyboard reads. A second test checks, in a reset process, that the
 * keyboard-height row starts its screen.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import app.core.AppState;

import com.seltarel.ikeyboardforiphone12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void eachRowFlipsItsSettingForTheKeyboard() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        // The three arrays are parallel: index i pairs a row's label and check box ids with its
        // preference key and its AppState flag, so a new row needs an entry in each.
        int[][] rows = {{R.id.tvAutoCapitalizationForSetting, R.id.cbAutoCapitalizationForSetting},
                {R.id.tvPopupKeyPressForSetting, R.id.cbPopupKeyPressForSetting},
                {R.id.tvVibrateKeyPressForSetting, R.id.cbVibrateKeyPressForSetting},
                {R.id.tvSoundKeyPressForSetting, R.id.cbSoundKeyPressForSetting},
                {R.id.tvSuggestionKeyPressForSetting, R.id.cbSuggestionKeyPressForSetting}};
        String[] keys = {"capsEnable", "prevEnable", "vibEnable", "soundEnable", "suggestionEnable"};
        BooleanSupplier[] flags = {() -> AppState.autoCapitalize, () -> AppState.keyPreviewEnabled, () -> AppState.vibrateEnabled,
                () -> AppState.keySoundEnabled, () -> AppState.suggestionsEnabled};
        for (int i = 0; i < rows.length; i++) {
            CheckBox box = screen.findViewById(rows[i][1]);
            boolean before = box.isChecked();
            // Before the click the flag must already equal the box, so the screen opens showing
            // the state the keyboard uses.
            assertEquals(keys[i], before, flags[i].getAsBoolean());
            // The click goes to the label view, not the box, so the row's own handler must do the
            // toggling.
            screen.findViewById(rows[i][0]).performClick();
            assertEquals(keys[i], !before, box.isChecked());
            // The default passed is the old value, so a key that was never written fails here
            // instead of passing by chance.
            assertEquals(keys[i], !before, prefs.getBoolean(keys[i], before));
            assertEquals(keys[i], !before, flags[i].getAsBoolean());
        }
    }

    @Test
    public void keyboardHeightRowOpensItsScreenInAFreshProcess() {
        // Static ad and image-loader state is reset and the application's onCreate runs again
        // first, so the row must work with no earlier screen having set anything up.
        SplashScreenActivityTest.startFreshProcess();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.goKeyboardHeight).performClick();
        assertEquals(KeyboardHeightActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
