/*
 * Checks the theme store grid. Tapping a free theme and confirming must save its number as
 * "theme_no", set AppState, and end the store with result -1. Tapping a premium theme shows an
 * unlock dialog: its watch-video button unlocks at once with ads off, and does nothing when no
 * video has loaded. The open helper first builds the setup screen and loads both ads, so the store
 * meets the state it has when reached from the launcher. One test reaches the store through the
 * keyboard's theme button in a reset process.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.AdPreferences;
import app.core.AppState;

import com.seltarel.ikeyboardforiphone12.KeyboardApp;
import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.keyboardview.KeyboardHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreActivityTest {
    private ThemeStoreActivity store;
    private SharedPreferences prefs;

    private void open(int adMobShowStatus) {
        // As on the way from the launcher: the image loader is set up and the ads are loaded.
        EnableSwitchActivity setup = Robolectric.buildActivity(EnableSwitchActivity.class).setup().get();
        // The tests use only 1 and 0: with 1, unlocking waits for a rewarded video; with 0, it
        // happens at once.
        AdPreferences.setAdMobShowStatus(adMobShowStatus);
        AdManager.getInstance().loadRewardedAd(setup);
        AdManager.getInstance().loadInterstitialAd(setup);
        // The static lock flag and the selected theme are reset, so a pick or unlock from an
        // earlier test does not carry over.
        KeyboardApp.themeLocked = false;
        AppState.selectedTheme = 0;
        store = Robolectric.buildActivity(ThemeStoreActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(store);
        // Work posted to the main thread during setup is run before any tap.
        ShadowLooper.idleMainLooper();
    }

    private void tap(int position) {
        GridView grid = store.findViewById(R.id.gvTheme);
        // The grid must hold 16 themes. The clicked view is made by the adapter for that position,
        // and the position is also passed as the id.
        assertEquals(16, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void appliesAFreeTheme() throws InterruptedException {
        open(1);
        tap(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        // -1 is Activity.RESULT_OK; it is polled because applying can end after the click returns.
        SplashScreenActivityTest.waitFor(() -> shadowOf(store).getResultCode() == -1);
        assertEquals(2, prefs.getInt("theme_no", 0));
        // selectedTheme and themeNo must both follow the saved number.
        assertEquals(2, AppState.selectedTheme);
        assertEquals(2, AppState.themeNo);
    }

    @Test
    public void theKeyboardOpensTheStoreInAFreshProcessAndAFreeThemeApplies() throws InterruptedException {
        SplashScreenActivityTest.startFreshProcess();
        KeyboardHarness keyboard = new KeyboardHarness();
        keyboard.ime.inputView.findViewById(R.id.btn_theme).performClick();
        // The store is built from the exact intent the keyboard started, so it gets the extras and
        // flags the keyboard sets.
        store = Robolectric.buildActivity(ThemeStoreActivity.class, shadowOf(keyboard.ime).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        tap(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        SplashScreenActivityTest.waitFor(() -> shadowOf(store).getResultCode() == -1);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(store).getInt("theme_no", 0));
    }

    @Test
    public void premiumThemesStayLockedWhileNoVideoLoads() {
        open(1);
        tap(5);
        Dialog unlock = ShadowDialog.getLatestDialog();
        // Position 5 is premium, so the tap shows the unlock dialog instead of the apply dialog.
        assertEquals("Watch Video Ad For Unlock All Premium Colorful Themes.", ((TextView) unlock.findViewById(R.id.tvMessage)).getText().toString());
        unlock.findViewById(R.id.tvWatchVideo).performClick();
        ShadowLooper.idleMainLooper();
        // No rewarded ad has loaded, so themeLocked stays false and nothing is saved; the next
        // test shows it turning true on unlock.
        assertFalse(KeyboardApp.themeLocked);
        assertEquals(0, prefs.getInt("theme_no", 0));
    }

    @Test
    public void withAdsOffWatchingUnlocksAtOnce() {
        open(0);
        tap(5);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWatchVideo).performClick();
        assertTrue(KeyboardApp.themeLocked);
        // The unlock is kept both in the static flag and under "theme_locked" in the app's
        // preferences.
        assertTrue(KeyboardApp.preferences.getBoolean("theme_locked", false));
    }
}
