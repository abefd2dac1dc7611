/*
 * Robolectric tests for choosing the keyboard language and layout style. A language ticked on the
 * Language screen must appear in the keyboard's own language list. Switching between English and
 * Arabic must change the key labels, the visibility of the second layout button and the stored
 * "CurrLang" position, and must leave earlier typed text in place. The layout grid and buttons
 * must switch and store "layout". Every per-language resource table in SimpleIME must hold, at
 * each position, the layout named by NAMES.
 */
package com.seltarel.ikeyboardforiphone12.keyboardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import app.core.AppState;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.activities.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchTest {
    /** The resource names of the language positions, in the order of the Language screen. */
    private static final List<String> NAMES = Arrays.asList("eng", "eng", "eng", "arabic", "bulgarian", "catalan", "croatian",
            "czech", "danish", "dutch", "dutch1", "french", "finnish", "georgian", "german", "greek", "hebrew", "hindi", "hun",
            "indonesian", "italian", "japanese", "korean", "korean1", "lithu", "malay", "norwe", "persian", "polish", "portug",
            "roman", "russian", "serbian", "spanish", "slovak", "swedish", "tagalog", "thai", "turkish", "turkishfkey", "ukrai",
            "urdu", "viet", "chai1", "chai2", "chai3");

    /**
     * Opens the keyboard's language list, finds the row whose label equals the given text exactly,
     * and clicks that label. It fails with an AssertionError when no row matches.
     */
    private static void pickInKeyboard(KeyboardHarness keyboard, String language) {
        keyboard.ime.inputView.findViewById(R.id.btn_language).performClick();
        ListView languages = keyboard.ime.inputView.findViewById(R.id.keyboardlang);
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            // Each row is built straight from the adapter, not read from the laid-out list, so
            // every position can be reached whether or not it is on screen.
            View row = languages.getAdapter().getView(i, null, languages);
            if (((android.widget.TextView) row.findViewById(R.id.tvLangForKeypadLangItem)).getText().toString().equals(language)) {
                row.findViewById(R.id.tvLangForKeypadLangItem).performClick();
                return;
            }
        }
        throw new AssertionError(language + " is not offered");
    }

    @Test
    public void switchesToALanguageChosenOnTheLanguageScreenAndBack() {
        // selectedLanguages is static, so it is cleared first; otherwise languages picked by an
        // earlier test would still be offered.
        AppState.selectedLanguages.clear();
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lvLangForActivityLang);
        // Position 3 is "arabic" in NAMES; clicking its name is what makes "Arabic" appear in the
        // keyboard list below.
        list.getAdapter().getView(3, null, list).findViewById(R.id.tvNameForLangItem).performClick();

        KeyboardHarness keyboard = new KeyboardHarness();
        pickInKeyboard(keyboard, "English");
        keyboard.type("a");
        pickInKeyboard(keyboard, "Arabic");
        // ض is an Arabic letter, so its label shows that the Arabic keys are loaded.
        assertTrue(keyboard.labels().contains("ض"));
        keyboard.ime.inputView.findViewById(R.id.btnTheme).performClick();
        keyboard.ime.popupContainer.findViewById(R.id.btnLanguage).performClick();
        // The second layout button is hidden while Arabic is active.
        assertEquals(View.GONE, keyboard.ime.inputView.findViewById(R.id.setKeyboardLay2Btn).getVisibility());
        keyboard.type("ض");
        pickInKeyboard(keyboard, "English");
        keyboard.ime.inputView.findViewById(R.id.btn_language).performClick();
        // Back on English, the button shows again.
        assertEquals(View.VISIBLE, keyboard.ime.inputView.findViewById(R.id.setKeyboardLay2Btn).getVisibility());
        keyboard.type("b");
        // The text typed under both languages is kept. Lowercasing keeps the check independent of
        // any capital the keyboard applied.
        assertEquals("aضb", keyboard.text().toLowerCase());

        pickInKeyboard(keyboard, "Arabic");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(keyboard.activity);
        // 3 is the Arabic position, the same index the Language screen used above.
        assertEquals(3, prefs.getInt("CurrLang", 0));
        // After a restart the Arabic keys return, so the choice is read back from the stored
        // position.
        keyboard.start();
        assertTrue(keyboard.labels().contains("ض"));
    }

    @Test
    public void theLayoutGridAndButtonsSwitchTheStyle() {
        KeyboardHarness keyboard = new KeyboardHarness();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(keyboard.activity);
        // The default style has 5 labels after the last backspace key. This count tells the two
        // styles apart.
        assertEquals(5, keyboard.labels().size() - keyboard.labels().lastIndexOf("⌫") - 1);

        keyboard.ime.inputView.findViewById(R.id.btnTheme).performClick();
        keyboard.ime.popupContainer.findViewById(R.id.btnLayout).performClick();
        // The style grid is the first child of the popup's first child.
        GridView styles = (GridView) ((ViewGroup) keyboard.ime.popupContainer.getChildAt(0)).getChildAt(0);
        styles.getAdapter().getView(1, null, styles).findViewById(R.id.btnItemForCustomGrid).performClick();
        // Picking grid position 1 stores layout 1, whose bottom row ends with 123, space and
        // return.
        assertEquals(1, prefs.getInt("layout", -1));
        assertEquals(Arrays.asList("123", "space", "return"), keyboard.labels().subList(keyboard.labels().size() - 3, keyboard.labels().size()));

        // The first layout button switches back and stores 0. Typing a key afterwards must not
        // undo that: the count after backspace is 5 again.
        keyboard.ime.inputView.findViewById(R.id.setKeyboardLay1Btn).performClick();
        assertEquals(0, prefs.getInt("layout", -1));
        keyboard.type("z");
        assertEquals(5, keyboard.labels().size() - keyboard.labels().lastIndexOf("⌫") - 1);
        keyboard.ime.inputView.findViewById(R.id.setKeyboardLay2Btn).performClick();
        assertEquals(1, prefs.getInt("layout", -1));
    }

    @Test
    public void everyLanguagePositionHasItsOwnLayoutInEachTable() {
        // get() without create() means onCreate does not run, so these tables must already be
        // filled when the service object is built.
        SimpleIME ime = Robolectric.buildService(SimpleIME.class).get();
        int[][] tables = {ime.qwertyLayouts, ime.layoutId, ime.keyboards, ime.keyboardByDisplayLanguage, ime.capsLayouts,
                ime.capsLayoutsAlt, ime.capsLayouts3, ime.capsOnLayouts, ime.capsOnLayouts3, ime.capsLockLayouts,
                ime.querty3KeyLayouts, ime.capsLayoutIds, ime.capsOnLayoutIds};
        for (int[] table : tables) {
            assertEquals(46, table.length);
            for (int position = 0; position < 46; position++) {
                String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(table[position]);
                // Strips an optional "caps_" or "capson_" prefix and everything from
                // "_default_querty" on. For example, "capson_arabic_default_querty" becomes
                // "arabic".
                String language = name.replaceFirst("^caps(on)?_", "").replaceFirst("_default_querty.*", "");
                // The 3-key tables have no Georgian layout and repeat the German one there.
                String expected = position == 13 && name.contains("3key") ? "german" : NAMES.get(position);
                // The resource name is the failure message, so a wrong entry names itself.
                assertEquals(name, expected, language);
                if (position < 3) {
                    // The three "eng" positions must differ by suffix: position 1 must end in
                    // "querty1" or "3key1".
                    assertTrue(name, name.endsWith("querty" + position) || name.endsWith("3key" + position));
                }
            }
        }
    }
}
