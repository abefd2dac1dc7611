/*
 * Drives the SimpleIME service through KeyboardHarness: key codes go straight to onKey, and the
 * tests read the editor text, the labels on the keyboard shown, and the key-down events recorded.
 * Layout, theme, image and height settings are written to the default shared preferences or the
 * files folder, then picked up by restarting input with start(). Menu panels open inside
 * popupContainer. SoundShadow and HapticShadow record the sounds and haptics played, so the
 * settings test can check them.
 */
package com.seltarel.ikeyboardforiphone12.keyboardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.core.AppState;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.HapticShadow;
import com.seltarel.ikeyboardforiphone12.SoundShadow;
import com.seltarel.ikeyboardforiphone12.activities.SearchActivity;
import com.seltarel.ikeyboardforiphone12.activities.SettingActivity;
import com.seltarel.ikeyboardforiphone12.activities.ThemeStoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SoundShadow.class, HapticShadow.class})
public class KeyboardTest {
    // A new harness for each test gives an empty multi-line editor with the keyboard started on
    // it.
    private KeyboardHarness keyboard;

    @Before
    public void startKeyboard() {
        keyboard = new KeyboardHarness();
    }

    /** The menu button closes an open panel first, so it may take a second tap to open the menu. */
    private void openMenu() {
        keyboard.ime.inputView.findViewById(R.id.btnTheme).performClick();
        // btnEdit is in the popup container only while the menu is shown, so its absence means the
        // first tap closed a panel instead.
        if (keyboard.ime.popupContainer.findViewById(R.id.btnEdit) == null) {
            keyboard.ime.inputView.findViewById(R.id.btnTheme).performClick();
        }
    }

    private void tapMenu(int button) {
        openMenu();
        keyboard.ime.popupContainer.findViewById(button).performClick();
    }

    /** Measures and lays out the input view at phone size, as the system does before it shows it. */
    private void layOut() {
        View view = keyboard.ime.inputView;
        // Exact width, height at most 1920: the view picks its own height, which layout then uses.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Presses the key of the keyboard on screen that shows this label. */
    private void press(String label) {
        // Reads the keyboard now shown, so the code sent depends on the current page and shift
        // state; the first key with the label wins.
        for (Keyboard.Key key : SimpleIME.keyboardView.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                keyboard.key(key.codes[0]);
                return;
            }
        }
        throw new AssertionError(label + " is not on the keyboard");
    }

    @Test
    public void lettersSpaceDeleteAndEnterReachTheEditor() {
        // "hi yo", delete, the -4 line break, then "ok" must give "hi y\nOk": the word after the
        // break gets a capital.
        keyboard.type("hi yo");
        keyboard.key(-5);
        keyboard.key(-4);
        keyboard.type("ok");
        assertEquals("hi y\nOk", keyboard.text());
        // With the caret at 0, delete removes nothing and x goes in at the start; the text is
        // lower-cased so that capitals there are not checked.
        keyboard.editor.setSelection(0);
        keyboard.key(-5);
        keyboard.type("x");
        assertEquals("xhi y\nok", keyboard.text().toLowerCase());
    }

    @Test
    public void shiftGivesOneCapitalAndCapsLockKeepsThem() {
        // Expected trace: after -1 the labels are capitals and a becomes A, then the labels fall
        // back to lower case for b. After -978903, c and d stay capitals and ⇪ shows. A final -1
        // leaves e lower case, giving AbCDe.
        keyboard.key(-1);
        assertTrue(keyboard.labels().contains("Q"));
        keyboard.type("ab");
        assertTrue(keyboard.labels().contains("q"));
        keyboard.key(-978903);
        keyboard.type("cd");
        assertTrue(keyboard.labels().contains("⇪"));
        keyboard.key(-1);
        keyboard.type("e");
        assertEquals("AbCDe", keyboard.text());
    }

    @Test
    public void theKeysOfTheShiftedKeyboardTypeTheirCapitals() {
        keyboard.type("tab");
        keyboard.key(-1);
        press("B");
        assertEquals("tabB", keyboard.text());
    }

    @Test
    public void aReopenedKeyboardForgetsTheCapsLock() {
        // Auto-capitalisation is turned off so that the labels show only the shift key's effect,
        // not a capital at the field's start.
        PreferenceManager.getDefaultSharedPreferences(keyboard.activity).edit().putBoolean("capsEnable", false).commit();
        keyboard.start();
        keyboard.key(-1);
        assertTrue(keyboard.labels().contains("Q"));
        // A restart must drop the shift, show lower-case labels and leave SimpleIME.iconsDirty
        // false; shift must still work after it.
        keyboard.start();
        assertTrue(keyboard.labels().contains("q"));
        assertFalse(SimpleIME.iconsDirty);
        keyboard.key(-1);
        assertTrue(keyboard.labels().contains("Q"));
    }

    @Test
    public void aFullStopCapitalisesTheNextWord() {
        // After ". " the next word gets a capital: "ok. so. go" must read "ok. So. Go".
        keyboard.type("ok. so. ");
        keyboard.type("go");
        assertEquals("ok. So. Go", keyboard.text());
    }

    @Test
    public void symbolAndNumberPagesAndBack() {
        // -6003 shows a page with 1 and "7" is typed, -1763 shows €, and -2830 returns to letters.
        // -978901 shows #, -978902 shows §, and -2831 returns again. Only the 7 reaches the
        // editor, so page keys insert nothing.
        keyboard.key(-6003);
        assertTrue(keyboard.labels().contains("1"));
        keyboard.type("7");
        keyboard.key(-1763);
        assertTrue(keyboard.labels().contains("€"));
        keyboard.key(-2830);
        assertTrue(keyboard.labels().contains("q"));
        keyboard.key(-978901);
        assertTrue(keyboard.labels().contains("#"));
        keyboard.key(-978902);
        assertTrue(keyboard.labels().contains("§"));
        keyboard.key(-2831);
        assertTrue(keyboard.labels().contains("q"));
        assertEquals("7", keyboard.text());
    }

    @Test
    public void theEditPanelMovesSelectsCopiesCutsAndPastes() {
        keyboard.type("abc");
        tapMenu(R.id.btnEdit);
        assertTrue(keyboard.labels().contains("Select All"));
        keyboard.editor.setSelection(1);
        // With the caret at 1 this code must move it to 2. The five movement codes sent from here
        // must yield exactly three recorded key-down events, in the order asserted below.
        keyboard.key(-2259);
        assertEquals(2, keyboard.editor.getSelectionStart());
        keyboard.key(-2253);
        keyboard.key(-2251);
        keyboard.key(-2258);
        keyboard.editor.setSelection(1);
        keyboard.key(-2255);
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT), keyboard.keysSent);
        // Expected effects: -2250 selects 0 to 3, -2260 copies "abc", -2261 cuts it and leaves the
        // field empty, -2262 twice pastes "abcabc", and -2256 returns to letters.
        keyboard.key(-2250);
        assertEquals(0, keyboard.editor.getSelectionStart());
        assertEquals(3, keyboard.editor.getSelectionEnd());
        keyboard.key(-2260);
        ClipboardManager clipboard = (ClipboardManager) keyboard.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        keyboard.key(-2261);
        assertEquals("", keyboard.text());
        keyboard.key(-2262);
        keyboard.key(-2262);
        assertEquals("abcabc", keyboard.text());
        keyboard.key(-2256);
        assertTrue(keyboard.labels().contains("q"));
    }

    @Test
    public void eachLayoutStyleHasItsNumberPageAndComesBackToLetters() {
        List<List<String>> pages = new ArrayList<>();
        // Each style is saved under "layout" and input is restarted so that it is read; the
        // letters must come back after -2830.
        for (int style : new int[]{0, 2, 4}) {
            PreferenceManager.getDefaultSharedPreferences(keyboard.activity).edit().putInt("layout", style).commit();
            keyboard.start();
            keyboard.type("a");
            keyboard.key(-6003);
            pages.add(keyboard.labels());
            keyboard.key(-2830);
            assertTrue(keyboard.labels().contains("q"));
        }
        // Styles 2 and 4 must each give a number page that differs from style 0's; they are not
        // compared with each other.
        assertFalse(pages.get(1).equals(pages.get(0)));
        assertFalse(pages.get(2).equals(pages.get(0)));
    }

    @Test
    public void theMenuTheStyleGridAndTheVoicePanelLayOutOverTheKeyboard() {
        layOut();
        // The keyboard view's own height is taken first; the style grid panel must later fill
        // exactly that height.
        int height = SimpleIME.keyboardView.getHeight();
        assertTrue(height > 0);
        openMenu();
        layOut();
        assertTrue(keyboard.ime.popupContainer.findViewById(R.id.btnEdit).getHeight() > 0);
        // btnLayout is clicked directly because the menu is already open; the tapMenu call after
        // it reopens the menu, with a second tap if a panel is shown.
        keyboard.ime.popupContainer.findViewById(R.id.btnLayout).performClick();
        layOut();
        assertEquals(height, keyboard.ime.popupContainer.getHeight());
        tapMenu(R.id.btnvoice);
        layOut();
        assertTrue(keyboard.ime.popupContainer.findViewById(R.id.toggleButton1).getHeight() > 0);
    }

    @Test
    public void eachThemeHasItsBackground() {
        // The default theme's background is a ColorDrawable; theme 2 must give another color after
        // a restart.
        int first = ((ColorDrawable) keyboard.ime.inputView.getBackground()).getColor();
        PreferenceManager.getDefaultSharedPreferences(keyboard.activity).edit().putInt("theme_no", 2).commit();
        keyboard.start();
        assertNotEquals(first, ((ColorDrawable) keyboard.ime.inputView.getBackground()).getColor());
    }

    @Test
    public void theMenuOpensThemesSettingsSearchAndTheLayoutGrid() {
        tapMenu(R.id.btnTheme);
        assertEquals(ThemeStoreActivity.class.getName(), shadowOf(keyboard.ime).getNextStartedActivity().getComponent().getClassName());
        tapMenu(R.id.btnSetting);
        assertEquals(SettingActivity.class.getName(), shadowOf(keyboard.ime).getNextStartedActivity().getComponent().getClassName());
        tapMenu(R.id.btnLayout);
        // The style grid is the first child of the container's first child and must list five
        // styles.
        GridView styles = (GridView) ((ViewGroup) keyboard.ime.popupContainer.getChildAt(0)).getChildAt(0);
        assertEquals(5, styles.getAdapter().getCount());

        keyboard.ime.inputView.findViewById(R.id.btn_Search).performClick();
        Intent search = shadowOf(keyboard.ime).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        SearchActivity open = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        // Closing the keyboard must also finish the search screen that is open.
        keyboard.ime.inputView.findViewById(R.id.closeImeButton).performClick();
        assertTrue(open.isFinishing());
    }

    @Test
    public void theSavedThemeAndBackgroundImageShow() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(keyboard.activity).edit().putInt("theme_no", 4).commit();
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // A 20×10 PNG saved as keyboard_image.png in the service's files folder must become the
        // contents view's background after a restart.
        try (FileOutputStream out = new FileOutputStream(keyboard.ime.getFilesDir() + "/keyboard_image.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        keyboard.start();
        for (Keyboard.Key key : SimpleIME.keyboardView.getKeyboard().getKeys()) {
            // Code 32 is the space key; with theme 4, its icon must come from splace_key_05.
            if (key.codes[0] == 32) {
                assertEquals(R.drawable.splace_key_05, shadowOf(key.icon).getCreatedFromResId());
            }
        }
        assertTrue(keyboard.ime.inputView.findViewById(R.id.contents).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void soundVibrationAndPreviewFollowTheSettings() {
        MyKeyboardView view = SimpleIME.keyboardView;
        // The view is measured, laid out and drawn once before any press, as it would be on
        // screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(1080, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));

        // The shadows are reset so that only this press counts; with all three flags off, it must
        // play nothing, leave the haptic at -1 and make no preview.
        AppState.keySoundEnabled = false;
        AppState.vibrateEnabled = false;
        AppState.keyPreviewEnabled = false;
        SoundShadow.played.clear();
        HapticShadow.last = -1;
        keyboard.ime.onPress('a');
        assertTrue(SoundShadow.played.isEmpty());
        assertEquals(-1, HapticShadow.last);
        assertNull(view.previewPopup);

        AppState.keySoundEnabled = true;
        AppState.vibrateEnabled = true;
        AppState.keyPreviewEnabled = true;
        // With the flags on, space is pressed before a letter; the recorded sounds must be 6 then
        // 5, the haptic KEYBOARD_TAP, and a preview popup must exist.
        keyboard.ime.onPress(32);
        keyboard.ime.onPress('a');
        assertEquals(6, (int) SoundShadow.played.get(0));
        assertEquals(5, (int) SoundShadow.played.get(1));
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, HapticShadow.last);
        assertNotNull(view.previewPopup);
    }

    @Test
    public void theSavedHeightIsApplied() {
        // The saved "keyboardHeight" of 900 is read on restart and must become the keyboard's
        // height.
        PreferenceManager.getDefaultSharedPreferences(keyboard.activity).edit().putInt("keyboardHeight", 900).commit();
        keyboard.start();
        assertEquals(900, SimpleIME.keyboardView.getKeyboard().getHeight());
    }
}
