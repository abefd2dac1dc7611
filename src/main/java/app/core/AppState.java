package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListAdapter;

import app.adapter.HintSuggestionAdapter;
import app.adapter.LanguageAdapter2;

import com.seltarel.ikeyboardforiphone12.keyboardview.SimpleIME;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The state that the screens and the keyboard share in one process: the settings saved in the
 * default preferences, the chosen languages, the templates and the dictionary words.
 */
public class AppState {
    public static int screenWidth, screenHeight;

    // Theme: themeNo is what the keyboard draws ("theme_no"); selectedTheme is the one the theme
    // store marks; selectedIndex is the store's result.
    public static int themeNo, selectedTheme, selectedIndex;
    public static boolean skipThemeLoad;

    // Key text and preview colours of each theme, and the font theme of the key preview.
    public static final String[] pressedColors = {"#000000", "#212529", "#FFFFFF", "#FFFFFF", "#0D47A1", "#FFFFFF",
            "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FF9800", "#ECEFF1", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#000000"};
    public static final String[] pressedColorsAlt = pressedColors;
    public static final String[] previewColors = {"#000000", "#000000", "#000000", "#000000", "#0D47A1", "#1565C0",
            "#2E7D32", "#AD1457", "#B71C1C", "#E65100", "#263238", "#BF360C", "#4E342E", "#795548", "#000000", "#000000"};
    public static final String[] previewColorsAlt = previewColors;
    public static int themeId, fontStyle;

    // Keyboard height in px, -1 until one is chosen, and the seek bar's level for it; the
    // landscape height is the one in use when the screen is turned.
    public static int keyboardHeight = -1;
    public static int progressDefault;
    public static int landscapeHeight = -1, defaultLandscapeHeight;
    // Where the key preview pops up: -1 just above the key, else above or below the threshold.
    public static int popupMode = -1, popupThreshold;
    public static View anchorView;

    // Layout style (0-4, "layout"), language position (0-45, "CurrLang") and the index of the
    // chosen language in selectedLanguages ("SelectLang").
    public static int currentLayout, currentLanguage, selectedLanguageIndex;
    // Entries "Name(variant).position" as saved under "SelectedLanguages".
    public static ArrayList<String> selectedLanguages = new ArrayList<>();
    // The keyboard's list of the chosen languages.
    public static ListAdapter languageAdapter;
    // The chosen entry as it is saved, and its name without variant and position.
    public static String dictionaryName = "English.0";
    public static String currentLanguageName = "English";

    public static boolean autoCapitalize = true, keyPreviewEnabled = true, vibrateEnabled, keySoundEnabled,
            suggestionsEnabled = true, keyFeedbackEnabled = true, showDivider = true, useApply = true;
    public static float keySoundVolume = -1f;
    public static boolean searchOpen;

    // The system spell checker: whether it is asked, and in which mode (0 to 2 ask it).
    public static boolean isAutoSpellEnabled = true;
    public static int spellCheckMode;

    // Keyboard state that its parts share: a key swallowed after a failed delete, the last key
    // handled, a panel toggled, the emoji category shown, a new input view.
    public static boolean ignoreNextKey, keyHandled, panelToggled, autoCapsOn, isFreshInput;
    public static int emojiCategory;

    public static ArrayList<String> templates = new ArrayList<>();
    public static String templateQuery = "";

    public static ArrayList<String> dictionaryWords = new ArrayList<>();
    // Words the user added from the suggestion strip.
    public static HashSet<String> userWords = new HashSet<>();
    public static boolean dictionaryLoaded;
    public static String filesDirPath;
    // Off: the loads that fill dictionaryWords run one after the other on the serial executor.
    public static boolean useThreadPoolExecutor = false;

    private static boolean dirty;

    /** Reads every saved setting into this state. */
    public static void loadSettings(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        filesDirPath = context.getFilesDir().getAbsolutePath();
        themeNo = prefs.getInt("theme_no", 0);
        selectedTheme = themeNo;
        keyboardHeight = prefs.getInt("keyboardHeight", -1);
        progressDefault = prefs.getInt("progressDefault", 0);
        autoCapitalize = prefs.getBoolean("capsEnable", true);
        keyPreviewEnabled = prefs.getBoolean("prevEnable", true);
        vibrateEnabled = prefs.getBoolean("vibEnable", false);
        keySoundEnabled = prefs.getBoolean("soundEnable", false);
        suggestionsEnabled = prefs.getBoolean("suggestionEnable", true);
        isAutoSpellEnabled = prefs.getBoolean("isAutoSpellEnable", true);
        currentLayout = prefs.getInt("layout", 0);
        currentLanguage = prefs.getInt("CurrLang", 0);
        selectedLanguageIndex = prefs.getInt("SelectLang", 0);
        selectedLanguages.clear();
        try {
            JSONArray saved = new JSONArray(prefs.getString("SelectedLanguages", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                selectedLanguages.add(saved.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (selectedLanguageIndex < selectedLanguages.size()) {
            dictionaryName = selectedLanguages.get(selectedLanguageIndex);
            currentLanguageName = dictionaryName.substring(0, dictionaryName.contains("(")
                    ? dictionaryName.indexOf("(") : dictionaryName.lastIndexOf("."));
        }
        languageAdapter = new LanguageAdapter2(context, selectedLanguages);
        templates.clear();
        templates.addAll(prefs.getStringSet("templates", new HashSet<>()));
        dirty = false;
    }

    /** True once the chosen languages changed and the saved settings have not been read again. */
    public static boolean isDirty() {
        return dirty;
    }

    public static void refresh(Context context) {
        loadSettings(context);
    }

    public static void onLanguagesChanged(Context context) {
        dirty = true;
    }

    /** Saves the languages in selectedLanguages with the first one chosen. */
    public static void loadDefaultLanguages(Context context) {
        currentLanguage = Integer.parseInt(selectedLanguages.get(0).substring(selectedLanguages.get(0).lastIndexOf(".") + 1));
        selectedLanguageIndex = 0;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("SelectedLanguages", new JSONArray(selectedLanguages).toString())
                .putInt("CurrLang", currentLanguage)
                .putInt("SelectLang", 0)
                .apply();
    }

    public static void loadDefaultTemplates() {
        templates.add("Hello!");
        templates.add("How are you?");
        templates.add("I'm on my way.");
        templates.add("Call me when you are free.");
        templates.add("Thank you!");
        templates.add("See you soon.");
    }

    /** Makes the keyboard draw with the theme at this position of the theme store. */
    public static void loadTheme(Context context, int position) {
        themeNo = position;
    }

    /** Takes the screen size from the keyboard service, which can run without any screen of the app. */
    public static void attachService(SimpleIME service) {
        DisplayMetrics metrics = service.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** The dictionary and user words that start with the word, shortest first, at most ten. */
    public static ArrayList<String> findWords(String word) {
        String prefix = word.toLowerCase();
        ArrayList<String> found = new ArrayList<>();
        for (String candidate : dictionaryWords) {
            if (candidate.toLowerCase().startsWith(prefix) && !found.contains(candidate)) {
                found.add(candidate);
            }
        }
        for (String candidate : userWords) {
            if (candidate.startsWith(prefix) && !found.contains(candidate)) {
                found.add(candidate);
            }
        }
        found.sort((a, b) -> a.length() != b.length() ? a.length() - b.length() : a.compareTo(b));
        return new ArrayList<>(found.subList(0, Math.min(10, found.size())));
    }

    public static ListAdapter createSuggestionAdapter(Context context, ArrayList<String> words, int themeIndex, int width) {
        return new HintSuggestionAdapter(context, words, themeIndex, width);
    }

    /** Words are looked up in lower case while the keyboard capitalises them. */
    public static boolean isUpperCaseMode() {
        return autoCapitalize;
    }

    public static boolean isPairedWordsEnabled() {
        return suggestionsEnabled;
    }

    /** The first word taken after a new input view belongs to the text that was there before. */
    public static boolean shouldResetWord() {
        boolean fresh = isFreshInput;
        isFreshInput = false;
        return fresh;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
