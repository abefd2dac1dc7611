/*
 * Robolectric tests for the home screen. Each menu entry starts its screen, and back asks in a
 * dialog before finishing. Startup copies the English dictionary into the app's files and loads
 * its words, together with contact names and user dictionary words. Each test clears the static
 * word list and its loaded flag so that home loads again, and it loads rewarded and interstitial
 * ads first. Tests that wait on background work use helpers from SplashScreenActivityTest.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.UserDictionary;

import app.ads.AdManager;
import app.core.AppState;

import com.seltarel.ikeyboardforiphone12.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity home;

    @Before
    public void startHome() {
        AppState.dictionaryWords.clear();
        AppState.dictionaryLoaded = false;
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdManager.getInstance().loadRewardedAd(home);
        AdManager.getInstance().loadInterstitialAd(home);
    }

    /**
     * Returns the class name for an explicit intent and the action otherwise, so the rate entry,
     * which starts a view action, can be compared the same way.
     */
    private String opened(int entry) {
        home.findViewById(entry).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        assertEquals(ThemeStoreActivity.class.getName(), opened(R.id.llIPhoneTheme));
        assertEquals(WallpaperActivity.class.getName(), opened(R.id.llIPhoneWallpaper));
        assertEquals(RingtoneActivity.class.getName(), opened(R.id.llIPhoneRingtone));
        assertEquals(LanguageActivity.class.getName(), opened(R.id.llLanguage));
        assertEquals(FancyFontActivity.class.getName(), opened(R.id.llFancyFont));
        assertEquals(SettingActivity.class.getName(), opened(R.id.llSettings));
        assertEquals(MoreAppActivity.class.getName(), opened(R.id.llMoreApp));
        assertEquals(Intent.ACTION_VIEW, opened(R.id.lavRateUs));
    }

    @Test
    public void backAsksBeforeLeaving() {
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.tvNo).performClick();
        // No closes the dialog and keeps home running; Yes below finishes the screen.
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aLaterLaunchKeepsContactAndUserWordsBesideTheAssetWords() throws Exception {
        // The first launch's copy must finish before the second launch, so the dictionary file
        // already exists when the second launch reads it.
        SplashScreenActivityTest.finishBackgroundWork();
        assertTrue(new File(home.getFilesDir(), "dictionaries/English.txt").length() > 0);
        // One provider answers both authorities, so contacts yield Ann Lee and the user dictionary
        // yields frobnicate.
        Robolectric.setupContentProvider(RingtoneActivityTest.ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(RingtoneActivityTest.ContactsProvider.class, UserDictionary.AUTHORITY);
        // Clearing again makes the second launch load the words from scratch instead of keeping
        // the first launch's words.
        AppState.dictionaryWords.clear();
        AppState.dictionaryLoaded = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        SplashScreenActivityTest.finishBackgroundWork();
        // Ann and Lee show that the contact's name is split into separate words, which sit beside
        // words from the asset dictionary.
        assertTrue(AppState.dictionaryWords.containsAll(Arrays.asList("Ann", "Lee", "frobnicate", "hello", "keyboard")));
    }

    @Test
    public void copiesTheEnglishDictionaryAndLoadsItsWords() throws InterruptedException {
        File english = new File(home.getFilesDir(), "dictionaries/English.txt");
        // Copying and loading run in the background, so the test polls until both the file and a
        // known word are present.
        SplashScreenActivityTest.waitFor(() -> english.length() > 0 && AppState.dictionaryWords.contains("hello"));
        assertTrue(AppState.dictionaryWords.contains("keyboard"));
    }
}
