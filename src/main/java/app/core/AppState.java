package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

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

    // Keyboard height in px, -1 until one is chosen, and the seek bar's level for it.
    public static int keyboardHeight = -1;
    public static int progressDefault;

    // Layout style (0-4, "layout"), language position (0-45, "CurrLang") and the index of the
    // chosen language in selectedLanguages ("SelectLang").
    public static int currentLayout, currentLanguage, selectedLanguageIndex;
    // Entries "Name(variant).position" as saved under "SelectedLanguages".
    public static ArrayList<String> selectedLanguages = new ArrayList<>();
    // The chosen entry as it is saved, and its name without variant and position.
    public static String dictionaryName = "English.0";
    public static String currentLanguageName = "English";

    public static boolean autoCapitalize = true, keyPreviewEnabled = true, vibrateEnabled, keySoundEnabled,
            suggestionsEnabled = true;
    public static boolean searchOpen;

    public static ArrayList<String> templates = new ArrayList<>();
    public static String templateQuery = "";

    public static ArrayList<String> dictionaryWords = new ArrayList<>();
    public static boolean dictionaryLoaded;
    public static String filesDirPath;
    public static boolean useThreadPoolExecutor = true;

    private static boolean dirty;

    /** Reads every saved setting into this state. */
    public static void init(Context context) {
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
        templates.clear();
        templates.addAll(prefs.getStringSet("templates", new java.util.HashSet<>()));
        dirty = false;
    }

    /** True once the chosen languages changed and the saved settings have not been read again. */
    public static boolean isDirty() {
        return dirty;
    }

    public static void refresh(Context context) {
        init(context);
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

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
