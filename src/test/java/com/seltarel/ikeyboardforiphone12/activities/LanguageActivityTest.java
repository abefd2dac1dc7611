/*
 * Robolectric tests for the language list. Tapping a row's name toggles that language in the
 * selection. The selection is saved as a JSON array of name.index entries, together with the
 * current language, its place in the selection and the layout, and AppState follows these choices.
 * The static selection is cleared before each screen start, so each test begins from the three
 * English defaults.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import app.core.AppState;

import com.seltarel.ikeyboardforiphone12.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    private LanguageActivity screen;
    private ListView list;

    @Before
    public void open() {
        AppState.selectedLanguages.clear();
        screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        list = screen.findViewById(R.id.lvLangForActivityLang);
    }

    private void tick(int position) {
        // Rows are inflated straight from the adapter, so any position can be tapped without
        // scrolling or layout.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.tvNameForLangItem).performClick();
    }

    @Test
    public void tickingLanguagesSavesThemAndTheKeyboardFollows() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]", prefs.getString("SelectedLanguages", null));
        tick(3);
        // A list position is also the suffix of the saved entry; for example, position 3 is saved
        // as Arabic.3 and position 31 as Russian.31.
        tick(31);
        assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\",\"Arabic.3\",\"Russian.31\"]", prefs.getString("SelectedLanguages", null));
        // The language ticked last becomes current, and SelectLang 4 is its place in the
        // five-entry selection.
        assertEquals(31, prefs.getInt("CurrLang", -1));
        assertEquals(4, prefs.getInt("SelectLang", -1));
        assertEquals(0, prefs.getInt("layout", -1));
        assertEquals(31, AppState.currentLanguage);
        assertEquals("Russian", AppState.currentLanguageName);
        assertTrue(AppState.isDirty());

        // Unticking Russian removes it, and the current language falls back to Arabic, index 3.
        tick(31);
        assertEquals(4, AppState.selectedLanguages.size());
        assertEquals(3, AppState.currentLanguage);
    }

    @Test
    public void theLastLanguageCannotBeUnticked() {
        tick(1);
        tick(2);
        // After two of the three defaults are unticked, tapping the last one leaves it selected,
        // so the selection never becomes empty.
        tick(0);
        assertEquals(1, AppState.selectedLanguages.size());
        assertEquals("English.0", AppState.selectedLanguages.get(0));
    }
}
