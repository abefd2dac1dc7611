/*
 * Robolectric test for the keyboard height screen. Releasing the seek bar turns its progress into
 * a height measured from the screen's default height. That height is stored in AppState and in
 * preferences along with the progress, and the preview is resized. Reset returns the keyboard to
 * the default height at progress 40.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import app.core.AppState;

import com.seltarel.ikeyboardforiphone12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardHeightActivityTest {
    @Test
    public void theBarSetsTheHeightAndResetRestoresIt() {
        // A value of -1 means no height has been chosen, so opening the screen must set AppState
        // to the default.
        AppState.keyboardHeight = -1;
        KeyboardHeightActivity screen = Robolectric.buildActivity(KeyboardHeightActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        SeekBar bar = screen.findViewById(R.id.seekBarHeight);
        int standard = screen.defaultHeight;
        assertEquals(standard, AppState.keyboardHeight);

        bar.setProgress(90);
        // setProgress alone applies nothing, because the height is taken when tracking stops, so
        // the test calls the listener by hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Progress 90 must give the default height plus 160 dp, converted to pixels with
        // AppState.dpToPx; progress 10 below must give the default minus 20 dp.
        int taller = standard + AppState.dpToPx(screen, 160);
        assertEquals(taller, AppState.keyboardHeight);
        assertEquals(taller, prefs.getInt("keyboardHeight", 0));
        assertEquals(90, prefs.getInt("progressDefault", 0));
        assertEquals(taller, screen.findViewById(R.id.ivLiveKeyboard).getLayoutParams().height);

        bar.setProgress(10);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(standard - AppState.dpToPx(screen, 20), AppState.keyboardHeight);

        screen.findViewById(R.id.rlResetKeyboard).performClick();
        assertEquals(standard, AppState.keyboardHeight);
        assertEquals(standard, prefs.getInt("keyboardHeight", 0));
        // Reset moves the bar back to 40, the progress that stands for the default height.
        assertEquals(40, prefs.getInt("progressDefault", 0));
        assertEquals(40, bar.getProgress());
    }
}
