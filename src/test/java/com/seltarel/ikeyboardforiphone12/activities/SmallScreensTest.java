/*
 * Checks several small screens by what they leave behind: started intents, finishing state, and
 * static fields the keyboard reads, such as AppState.searchOpen and SearchActivity.activeInstance.
 * The search tests bind KeyboardHarness to the screen's own field, so keys sent by the input
 * method reach it. The boot test polls, because the word list is loaded off the main thread.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.ads.AdPreferences;
import app.core.AppState;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.keyboardview.KeyboardHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
    @Test
    public void moreAppsShowsThePromotedAppsAndOpensTheirLinks() {
        // Name and link are stored before the screen is built, so the screen finds them when it is
        // set up.
        AdPreferences.setTopRatedAppName2("Screen Recorder");
        AdPreferences.setTopRatedAppLink2("https://play.google.com/store/apps/details?id=com.example.recorder");
        MoreAppActivity screen = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        assertEquals("Screen Recorder", ((TextView) screen.findViewById(R.id.tvTopRatedAppName2)).getText().toString());
        screen.findViewById(R.id.llTopRatedApp2).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.recorder", link.getDataString());
    }

    @Test
    public void searchIsKnownToTheKeyboardWhileOpen() {
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        // While the screen is open, the flag is true and the static instance points to it; back
        // must clear that reference as well as finish.
        assertTrue(AppState.searchOpen);
        assertEquals(search.get(), SearchActivity.activeInstance);
        search.get().onBackPressed();
        assertNull(SearchActivity.activeInstance);
        assertTrue(search.get().isFinishing());
    }

    @Test
    public void enterInTheSearchFieldSearchesTheWeb() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        KeyboardHarness keyboard = new KeyboardHarness(search, search.searchField);
        keyboard.type("cats");
        // Code -4 adds a line break in KeyboardTest's plain editor; on the search field it must
        // start a web search instead. The intent is started from the input method's context, not
        // from the activity.
        keyboard.key(-4);
        Intent web = shadowOf(keyboard.ime).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Compared with the field's current text rather than the literal, so a capital the
        // keyboard adds to the first letter still matches.
        assertTrue(web.getDataString().endsWith("q=" + keyboard.text()));
        assertTrue(search.isFinishing());
    }

    @Test
    public void startBootLoadsTheWordList() throws InterruptedException {
        // Clearing first means the word found must come from this screen's own load.
        AppState.dictionaryWords.clear();
        StartBootActivity boot = Robolectric.buildActivity(StartBootActivity.class).setup().get();
        // waitFor idles the main looper between checks so that the loaded flag and the words,
        // posted from the load, arrive.
        SplashScreenActivityTest.waitFor(() -> AppState.dictionaryLoaded && AppState.dictionaryWords.contains("hello"));
        assertTrue(boot.isFinishing());
    }

    @Test
    public void upComingBackCloses() {
        UpComingActivity screen = Robolectric.buildActivity(UpComingActivity.class).setup().get();
        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
