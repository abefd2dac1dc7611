package com.seltarel.ikeyboardforiphone12.keyboardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SoundShadow.class, HapticShadow.class})
public class KeyboardTest {
    private KeyboardHarness keyboard;

    @Before
    public void startKeyboard() {
        keyboard = new KeyboardHarness();
    }

    /** The menu button closes an open panel first, so it may take a second tap to open the menu. */
    private void tapMenu(int button) {
        keyboard.ime.inputView.findViewById(R.id.btnTheme).performClick();
        if (keyboard.ime.popupContainer.findViewById(button) == null) {
            keyboard.ime.inputView.findViewById(R.id.btnTheme).performClick();
        }
        keyboard.ime.popupContainer.findViewById(button).performClick();
    }

    @Test
    public void lettersSpaceDeleteAndEnterReachTheEditor() {
        keyboard.type("hi yo");
        keyboard.key(-5);
        keyboard.key(-4);
        keyboard.type("ok");
        assertEquals("hi y\nOk", keyboard.text());
    }

    @Test
    public void shiftGivesOneCapitalAndCapsLockKeepsThem() {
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
    public void aFullStopCapitalisesTheNextWord() {
        keyboard.type("ok. so. ");
        keyboard.type("go");
        assertEquals("ok. So. Go", keyboard.text());
    }

    @Test
    public void symbolAndNumberPagesAndBack() {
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
        keyboard.key(-2253);
        keyboard.key(-2251);
        keyboard.key(-2258);
        keyboard.editor.setSelection(1);
        keyboard.key(-2255);
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT), keyboard.keysSent);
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
    public void theMenuOpensThemesSettingsSearchAndTheLayoutGrid() {
        tapMenu(R.id.btnTheme);
        assertEquals(ThemeStoreActivity.class.getName(), shadowOf(keyboard.ime).getNextStartedActivity().getComponent().getClassName());
        tapMenu(R.id.btnSetting);
        assertEquals(SettingActivity.class.getName(), shadowOf(keyboard.ime).getNextStartedActivity().getComponent().getClassName());
        tapMenu(R.id.btnLayout);
        GridView styles = (GridView) ((ViewGroup) keyboard.ime.popupContainer.getChildAt(0)).getChildAt(0);
        assertEquals(5, styles.getAdapter().getCount());

        keyboard.ime.inputView.findViewById(R.id.btn_Search).performClick();
        Intent search = shadowOf(keyboard.ime).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        SearchActivity open = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        keyboard.ime.inputView.findViewById(R.id.closeImeButton).performClick();
        assertTrue(open.isFinishing());
    }

    @Test
    public void theSavedThemeAndBackgroundImageShow() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(keyboard.activity).edit().putInt("theme_no", 4).commit();
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(keyboard.ime.getFilesDir() + "/keyboard_image.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        keyboard.start();
        for (Keyboard.Key key : SimpleIME.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == 32) {
                assertEquals(R.drawable.splace_key_05, shadowOf(key.icon).getCreatedFromResId());
            }
        }
        assertTrue(keyboard.ime.inputView.findViewById(R.id.contents).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void soundVibrationAndPreviewFollowTheSettings() {
        MyKeyboardView view = SimpleIME.keyboardView;
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(1080, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));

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
        keyboard.ime.onPress(32);
        keyboard.ime.onPress('a');
        assertEquals(6, (int) SoundShadow.played.get(0));
        assertEquals(5, (int) SoundShadow.played.get(1));
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, HapticShadow.last);
        assertNotNull(view.previewPopup);
    }

    @Test
    public void theSavedHeightIsApplied() {
        PreferenceManager.getDefaultSharedPreferences(keyboard.activity).edit().putInt("keyboardHeight", 900).commit();
        keyboard.start();
        assertEquals(900, SimpleIME.keyboardView.getKeyboard().getHeight());
    }
}
