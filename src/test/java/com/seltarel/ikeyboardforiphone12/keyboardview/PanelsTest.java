/*
 * Robolectric tests for the IME panels other than the letter keys: emoji categories, text
 * templates, voice input through a shadow speech recognizer, and the suggestion strip with
 * shake-to-undo driven by a shadow accelerometer. The tests share static state (AppState,
 * SimpleIME.keyboardView) and drain or wait for background work with helpers from
 * SplashScreenActivityTest before checking results.
 */
package com.seltarel.ikeyboardforiphone12.keyboardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.core.AppState;
import app.core.ShakeDetector;
import app.core.SymbolTables;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.activities.MainActivity;
import com.seltarel.ikeyboardforiphone12.activities.SplashScreenActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    /**
     * Sends a real down/up pair rather than performClick, so code that reacts to touch events on
     * the entry runs. Both events share one timestamp and land at (1,1).
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Taps the entry of the emoji grid on screen and returns what it committed. */
    private static String commitFromGrid(KeyboardHarness keyboard, int position, String expectedImage) {
        ListAdapter grid = keyboard.ime.gridView.getAdapter();
        View entry = grid.getView(position, null, keyboard.ime.gridView);
        // getIdentifier gives 0 when no drawable has that name. The next line rules that out, so
        // the image comparison cannot pass on two zeros.
        int image = RuntimeEnvironment.getApplication().getResources().getIdentifier(expectedImage, "drawable", RuntimeEnvironment.getApplication().getPackageName());
        assertNotEquals(0, image);
        // Ties the position to its picture: the entry's background must have been created from the
        // named drawable.
        assertEquals(image, shadowOf(entry.findViewById(R.id.ivItemForEmoji).getBackground()).getCreatedFromResId());
        String before = keyboard.text();
        tap(entry);
        // The result is whatever the tap added past the old text length, so this assumes each
        // commit is appended at the end.
        return keyboard.text().substring(before.length());
    }

    @Test
    public void emojiCategoriesCommitTheirEntries() {
        KeyboardHarness keyboard = new KeyboardHarness();
        keyboard.ime.inputView.findViewById(R.id.btn_emoji).performClick();
        // Opening the emoji panel hides the letter keyboard view.
        assertEquals(View.GONE, SimpleIME.keyboardView.getVisibility());
        assertEquals(133, keyboard.ime.gridView.getAdapter().getCount());
        // Position 2 shows "emoji3", so the images in this category are numbered from 1.
        assertEquals(SymbolTables.symbols[2], commitFromGrid(keyboard, 2, "emoji3"));
        // These four arrays are parallel: index i pairs a tab with its string table, image prefix
        // and entry count.
        int[] tabs = {R.id.emojis_tab_1_flower, R.id.emojis_tab_1_bell, R.id.emojis_tab_1_car, R.id.emojis_tab_1_symbol};
        String[][] tables = {SymbolTables.primary, SymbolTables.otherSymbols, SymbolTables.extraSymbols, SymbolTables.secondary};
        String[] images = {"fl", "fg", "tr", "sy"};
        int[] sizes = {110, 120, 70, 72};
        for (int i = 0; i < tabs.length; i++) {
            keyboard.ime.inputView.findViewById(tabs[i]).performClick();
            assertEquals(sizes[i], keyboard.ime.gridView.getAdapter().getCount());
            // Checks the last entry of each tab. For the flower tab, position 109 must show
            // "fl110" and commit primary[109].
            assertEquals(tables[i][sizes[i] - 1], commitFromGrid(keyboard, sizes[i] - 1, images[i] + sizes[i]));
        }
        int length = keyboard.text().length();
        keyboard.ime.inputView.findViewById(R.id.emojis_tab_1_delete).performClick();
        // The delete tab removes the whole last commit, secondary[71], however many chars that
        // string has.
        assertEquals(length - SymbolTables.secondary[71].length(), keyboard.text().length());

        // Key code -5000 brings the letter keyboard back.
        keyboard.key(-5000);
        assertEquals(View.VISIBLE, SimpleIME.keyboardView.getVisibility());
    }

    @Test
    public void templatesAreInsertedAndAdded() throws InterruptedException {
        KeyboardHarness keyboard = new KeyboardHarness();
        // The templates are stored before start(), so the started keyboard sees them.
        PreferenceManager.getDefaultSharedPreferences(keyboard.activity).edit()
                .putStringSet("templates", new HashSet<>(Arrays.asList("Thank you!", "See you soon."))).commit();
        keyboard.start();
        keyboard.ime.inputView.findViewById(R.id.btn_template).performClick();
        keyboard.type("thx");
        keyboard.key(-5);
        // After the delete, "th" is typed; only "Thank you!" begins with it, ignoring case. The
        // list updates in the background, so the test waits for a count of one.
        SplashScreenActivityTest.waitFor(() -> keyboard.ime.templateList.getAdapter().getCount() == 1);
        keyboard.ime.templateList.getAdapter().getView(0, null, keyboard.ime.templateList).findViewById(R.id.textView1).performClick();
        assertEquals("Thank you! ", keyboard.text());
        // 11 is the length of "Thank you! ", so the cursor ends after the inserted trailing space.
        // The text also shows that the typed "th" did not stay in the editor.
        assertEquals(11, keyboard.editor.getSelectionStart());

        keyboard.ime.inputView.findViewById(R.id.btn_template).performClick();
        keyboard.type("on my way");
        keyboard.ime.inputView.findViewById(R.id.addTemplate).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(keyboard.activity).getStringSet("templates", null).contains("on my way"));
        // Adding a template updates both the stored set and the in-memory AppState copy.
        assertTrue(AppState.templates.contains("on my way"));
    }

    @Test
    public void voiceResultsReachTheEditorAndErrorsShow() {
        KeyboardHarness keyboard = new KeyboardHarness();
        keyboard.ime.inputView.findViewById(R.id.btn_voice).performClick();
        ((ToggleButton) keyboard.ime.popupContainer.findViewById(R.id.toggleButton1)).setChecked(true);
        // The latest recognizer is the one the voice panel created when the toggle was checked.
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hello world", "hollow world")));
        recognizer.triggerOnResults(results);
        // Only the first result is committed; "hollow world" is ignored.
        assertEquals("hello world", keyboard.text());

        recognizer.triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        // A network error code is shown as readable text in the panel.
        assertEquals("Network Error", ((TextView) keyboard.ime.popupContainer.findViewById(R.id.speacktext)).getText().toString());

        keyboard.ime.popupContainer.findViewById(R.id.btn_voiceabc).performClick();
        assertEquals(View.VISIBLE, SimpleIME.keyboardView.getVisibility());
    }

    /** Types as a person does: each key's suggestions are looked up and shown before the next key. */
    private static void typeAndSettle(KeyboardHarness keyboard, String text) throws Exception {
        for (char c : text.toCharArray()) {
            keyboard.key(c);
            // Background work is drained after every key, so each key's suggestions are in place
            // before the next key arrives.
            SplashScreenActivityTest.finishBackgroundWork();
        }
    }

    @Test
    public void suggestionsComeFromTheDictionaryAndAShakeUndoesAPick() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's background work runs first. The dictionary is then cleared, so the
        // check further down proves the keyboard loads the words itself.
        SplashScreenActivityTest.finishBackgroundWork();
        AppState.dictionaryWords.clear();
        SensorManager sensors = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // The static field is set to null so a value left by an earlier test does not apply once
        // the new accelerometer is added.
        ReflectionHelpers.setStaticField(ShakeDetector.class, "available", null);

        KeyboardHarness keyboard = new KeyboardHarness();
        SplashScreenActivityTest.finishBackgroundWork();
        assertTrue(AppState.dictionaryWords.contains("hello"));
        keyboard.editor.setText("!");
        // The cursor sits before "!", so the typing and the picked suggestion happen in the middle
        // of text, not at its end.
        keyboard.editor.setSelection(0);
        typeAndSettle(keyboard, "I");
        // After one letter, strip position 1 offers to add the word.
        assertEquals("Touch to add", keyboard.ime.horizontalList.getAdapter().getItem(1));
        typeAndSettle(keyboard, " hel");
        ListAdapter strip = keyboard.ime.horizontalList.getAdapter();
        // Position 0 shows the typed word in quotes; the dictionary words follow.
        assertEquals("\"hel\"", strip.getItem(0));
        int hello = -1;
        for (int i = 0; i < strip.getCount(); i++) {
            if (strip.getItem(i).equals("hello")) {
                hello = i;
            }
        }
        // If "hello" is not in the strip, the index stays -1 and getView fails here.
        keyboard.ime.horizontalList.performItemClick(strip.getView(hello, null, keyboard.ime.horizontalList), hello, hello);
        // "hel" is replaced by "hello" with no space added before "!".
        assertEquals("I hello!", keyboard.text());

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(1).setValues(new float[]{0, 0, 9.8f}).build());
        // Sensor timestamps are in nanoseconds, so this reading comes about 5 ms after the first,
        // with a jump of 30 on x.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(5000001L).setValues(new float[]{30, 0, 9.8f}).build());
        assertEquals("I hello!", keyboard.text());
        // The undo shows only after this third reading, one second after the first, restoring the
        // typed "hel".
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(1000000000L).setValues(new float[]{0, 0, 9.8f}).build());
        assertEquals("I hel!", keyboard.text());
        assertEquals(5, keyboard.editor.getSelectionStart());

        typeAndSettle(keyboard, " xqzv");
        // An unknown word gives just two entries: the quoted word and the offer to add it.
        assertEquals(2, keyboard.ime.horizontalList.getAdapter().getCount());
        assertEquals("Touch to add", keyboard.ime.horizontalList.getAdapter().getItem(1));
        // A null view is passed, so the strip acts on the position alone; picking position 1
        // stores the word among the user words.
        keyboard.ime.horizontalList.performItemClick(null, 1, 1);
        assertTrue(AppState.userWords.contains("xqzv"));
    }
}
