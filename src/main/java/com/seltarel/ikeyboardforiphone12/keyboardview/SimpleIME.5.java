/*
 * Holds the state of an Android input method service: resource ids for key backgrounds, keyboard
 * layout XML and theme images, plus flags, text buffers and lists. The class is the listener for
 * keyboard actions, speech recognition, ShakeListener events and spell-check sessions, so all of
 * those callbacks run on this one service instance and share these fields. Layouts and themes are
 * chosen by position. keyboardIndex indexes three parallel 46-entry layout arrays that hold the
 * same resources in the same order, and selectedThemeIndex indexes two paired 5-entry image
 * arrays. Most fields are public, so any code holding the service can read or change them.
 */
package com.seltarel.ikeyboardforiphone12.keyboardview;

import android.annotation.SuppressLint;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognitionListener;
import android.view.textservice.SpellCheckerSession;
import android.widget.GridView;
import app.core.ShakeListener;
import com.seltarel.ikeyboardforiphone12.R;
import java.util.ArrayList;

/**
 * Lint checks NewApi and WrongConstant are suppressed for the whole class, not for single calls.
 * Because one object implements all four listener interfaces, key, speech, shake and spell-check
 * handlers all see the same field values.
 */
@SuppressLint({"NewApi", "WrongConstant"})
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener,ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {



    // Key background drawables
    private int[] keyBackgroundIds = {
      R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key
    };



    // Starts false. Being public, it can be set from outside this class as well as by the
    // service's own callbacks.
    public boolean isEditorLoaded = false;
    // Starts false. It is independent of isSuggestionOpen, isOpen and mIsPanelOpen, so each state
    // must be set and cleared on its own.
    public boolean isPopupOpen = false;
    // Null until a grid is assigned. Any use before that throws NullPointerException, so readers
    // need a null check.
    public GridView gridView = null;

    // Alternate key background drawables
    private int[] altKeyBackgroundIds = {
        R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key
    };


    // Starts null, unlike clipboardHistory, so code must assign a list before adding to or
    // iterating over it.
    public ArrayList<String> suggestionTexts = null;


    // Created empty at construction, so entries can be appended at once. Nothing here limits its
    // size or removes duplicates, so the same text can appear more than once.
    public ArrayList<String> clipboardHistory = new ArrayList<>();

    // Position shared by layoutId, keyboards and keyboardByDisplayLanguage. 0 selects
    // eng_default_querty0 in each. The last valid value is 45 (chai3_default_querty44), and 46 or
    // more throws ArrayIndexOutOfBoundsException.
    public int keyboardIndex = 0;

    // Layouts are looked up by array position, not by the number in the resource name. For
    // example, arabic_default_querty7 sits at index 3 and urdu_default_querty6 at index 41. Some
    // languages have two adjacent entries: Dutch at 9 and 10, Korean at 22 and 23, Turkish at 38
    // and 39.
    public int[] layoutId = new int[]{
            R.xml.eng_default_querty0, //English
            R.xml.eng_default_querty1, // English Querty
            R.xml.eng_default_querty2, // English Querty
            R.xml.arabic_default_querty7, // Arabic
            R.xml.bulgarian_default_querty4, // Bulgarian
            R.xml.catalan_default_querty12, // Catalan
            R.xml.croatian_default_querty17, // Croatian
            R.xml.czech_default_querty41, // Czech
            R.xml.danish_default_querty13, // Danish
            R.xml.dutch_default_querty23, // Dutch
            R.xml.dutch1_default_querty43, // Dutch
            R.xml.french_default_querty16, // French
            R.xml.finnish_default_querty29, // Finnish
            R.xml.georgian_default_querty10, // Georgian
            R.xml.german_default_querty14, // German
            R.xml.greek_default_querty3, // Greek
            R.xml.hebrew_default_querty9, // Hebrew
            R.xml.hindi_default_querty8, // Hindi
            R.xml.hun_default_querty21, // Hungarian
            R.xml.indonesian_default_querty18, // Indonesian
            R.xml.italian_default_querty19, // Italian
            R.xml.japanese_default_querty39, // Japanese
            R.xml.korean_default_querty11, // Korean
            R.xml.korean1_default_querty45, // Korean
            R.xml.lithu_default_querty20, // Lithuanian
            R.xml.malay_default_querty22, // Malay
            R.xml.norwe_default_querty24, // Norwegian
            R.xml.persian_default_querty34, // Persian
            R.xml.polish_default_querty25, // Polish
            R.xml.portug_default_querty26, // Portuguese
            R.xml.roman_default_querty27, // Romanian
            R.xml.russian_default_querty5, // Russian
            R.xml.serbian_default_querty33, // Serbian
            R.xml.spanish_default_querty15, // Spanish
            R.xml.slovak_default_querty28, // Slovak
            R.xml.swedish_default_querty30, // Swedish
            R.xml.tagalog_default_querty31, // Tagalog
            R.xml.thai_default_querty35, // Thai
            R.xml.turkish_default_querty37, // Turkish
            R.xml.turkishfkey_default_querty42, // Turkish f key
            R.xml.ukrai_default_querty32, // Ukrainian
            R.xml.urdu_default_querty6, // Urdu
            R.xml.viet_default_querty40, // Vietnamese
            R.xml.chai1_default_querty36, // Chai1
            R.xml.chai2_default_querty38, // Chai2
            R.xml.chai3_default_querty44, // Chai3
    };


    // Array of keyboard layouts for different languages
    public int[] keyboards = new int[]{
            R.xml.eng_default_querty0,          // English default layout
            R.xml.eng_default_querty1,          // English default layout
            R.xml.eng_default_querty2,          // English default layout
            R.xml.arabic_default_querty7,       // Arabic default layout
            R.xml.bulgarian_default_querty4,    // Bulgarian default layout
            R.xml.catalan_default_querty12,     // Catalan default layout
            R.xml.croatian_default_querty17,    // Croatian default layout
            R.xml.czech_default_querty41,       // Czech default layout
            R.xml.danish_default_querty13,      // Danish default layout
            R.xml.dutch_default_querty23,       // Dutch default layout
            R.xml.dutch1_default_querty43,      // Dutch default layout
            R.xml.french_default_querty16,      // French default layout
            R.xml.finnish_default_querty29,     // Finnish default layout
            R.xml.georgian_default_querty10,    // Georgian default layout
            R.xml.german_default_querty14,      // German default layout
            R.xml.greek_default_querty3,        // Greek default layout
            R.xml.hebrew_default_querty9,       // Hebrew default layout
            R.xml.hindi_default_querty8,        // Hindi default layout
            R.xml.hun_default_querty21,         // Hungarian default layout
            R.xml.indonesian_default_querty18,  // Indonesian default layout
            R.xml.italian_default_querty19,     // Italian default layout
            R.xml.japanese_default_querty39,    // Japanese default layout
            R.xml.korean_default_querty11,      // Korean default layout
            R.xml.korean1_default_querty45,      // Korean default layout
            R.xml.lithu_default_querty20,       // Lithuanian default layout
            R.xml.malay_default_querty22,       // Malay default layout
            R.xml.norwe_default_querty24,       // Norwegian default layout
            R.xml.persian_default_querty34,     // Persian default layout
            R.xml.polish_default_querty25,      // Polish default layout
            R.xml.portug_default_querty26,      // Portuguese default layout
            R.xml.roman_default_querty27,       // Romanian default layout
            R.xml.russian_default_querty5,      // Russian default layout
            R.xml.serbian_default_querty33,     // Serbian default layout
            R.xml.spanish_default_querty15,     // Spanish default layout
            R.xml.slovak_default_querty28,      // Slovak default layout
            R.xml.swedish_default_querty30,     // Swedish default layout
            R.xml.tagalog_default_querty31,     // Tagalog default layout
            R.xml.thai_default_querty35,        // Thai default layout
            R.xml.turkish_default_querty37,     // Turkish default layout
            R.xml.turkishfkey_default_querty42,     // Turkish default layout
            R.xml.ukrai_default_querty32,       // Ukrainian default layout
            R.xml.urdu_default_querty6,         // Urdu default layout
            R.xml.viet_default_querty40,        // Vietnamese default layout
            R.xml.chai1_default_querty36,       // Chai1 default layout
            R.xml.chai2_default_querty38,       // Chai2 default layout
            R.xml.chai3_default_querty44,       // Chai3 default layout
    };


    // Holds the same 46 resources in the same order as layoutId and keyboards, so one index gives
    // the same layout from all three. Inserting, removing or reordering an entry in only one of
    // them makes the same index point at different layouts.
    public int[] keyboardByDisplayLanguage = new int[]{
            R.xml.eng_default_querty0,          // English default layout
            R.xml.eng_default_querty1,          // English default layout
            R.xml.eng_default_querty2,          // English default layout
            R.xml.arabic_default_querty7,       // Arabic default layout
            R.xml.bulgarian_default_querty4,    // Bulgarian default layout
            R.xml.catalan_default_querty12,     // Catalan default layout
            R.xml.croatian_default_querty17,    // Croatian default layout
            R.xml.czech_default_querty41,       // Czech default layout
            R.xml.danish_default_querty13,      // Danish default layout
            R.xml.dutch_default_querty23,       // Dutch default layout
            R.xml.dutch1_default_querty43,      // Dutch default layout
            R.xml.french_default_querty16,      // French default layout
            R.xml.finnish_default_querty29,     // Finnish default layout
            R.xml.georgian_default_querty10,    // Georgian default layout
            R.xml.german_default_querty14,      // German default layout
            R.xml.greek_default_querty3,        // Greek default layout
            R.xml.hebrew_default_querty9,       // Hebrew default layout
            R.xml.hindi_default_querty8,        // Hindi default layout
            R.xml.hun_default_querty21,         // Hungarian default layout
            R.xml.indonesian_default_querty18,  // Indonesian default layout
            R.xml.italian_default_querty19,     // Italian default layout
            R.xml.japanese_default_querty39,    // Japanese default layout
            R.xml.korean_default_querty11,      // Korean default layout
            R.xml.korean1_default_querty45,      // Korean default layout
            R.xml.lithu_default_querty20,       // Lithuanian default layout
            R.xml.malay_default_querty22,       // Malay default layout
            R.xml.norwe_default_querty24,       // Norwegian default layout
            R.xml.persian_default_querty34,     // Persian default layout
            R.xml.polish_default_querty25,      // Polish default layout
            R.xml.portug_default_querty26,      // Portuguese default layout
            R.xml.roman_default_querty27,       // Romanian default layout
            R.xml.russian_default_querty5,      // Russian default layout
            R.xml.serbian_default_querty33,     // Serbian default layout
            R.xml.spanish_default_querty15,     // Spanish default layout
            R.xml.slovak_default_querty28,      // Slovak default layout
            R.xml.swedish_default_querty30,     // Swedish default layout
            R.xml.tagalog_default_querty31,     // Tagalog default layout
            R.xml.thai_default_querty35,        // Thai default layout
            R.xml.turkish_default_querty37,     // Turkish default layout
            R.xml.turkishfkey_default_querty42,     // Turkish default layout
            R.xml.ukrai_default_querty32,       // Ukrainian default layout
            R.xml.urdu_default_querty6,         // Urdu default layout
            R.xml.viet_default_querty40,        // Vietnamese default layout
            R.xml.chai1_default_querty36,       // Chai1 default layout
            R.xml.chai2_default_querty38,       // Chai2 default layout
            R.xml.chai3_default_querty44,       // Chai3 default layout
    };


    // One builder is created per service instance and kept for its lifetime. Clearing it with
    // setLength(0) keeps the same object, while assigning a new builder drops any text that is
    // still buffered.
    private StringBuilder mComposing2 = new StringBuilder();
    // Begins at -1 rather than 0, so its starting value differs from 0.
    private long chkLastRepeat = -1;



    // Starts false. It is a plain public flag and is not tied to whether suggestionTexts is null
    // or empty.
    public boolean isSuggestionOpen = false;

    // Starts false, like the other open-state flags, and is set separately from them.
    public boolean isOpen = false;


    // Five drawables paired by position with offThemeImageMultiLayerIds. Index 1, for example,
    // gives flower_presed4 here and flower_unpresed4 there.
    private int[] onThemeImageMultiLayerIds = new int[]{
            R.drawable.emoji_presedtheme4
            , R.drawable.flower_presed4,
            R.drawable.bell_presed4,
            R.drawable.car_presed4,
            R.drawable.sign_presed4
    };

    // Indexes both theme image arrays. 0 picks emoji_presedtheme4 and emoji_unpresedtheme4, and
    // valid values run from 0 to 4.
    public int selectedThemeIndex = 0;

    // Must keep the same length and order as onThemeImageMultiLayerIds. A sixth entry in only one
    // array would make index 5 valid for that array and out of bounds for the other.
    private int[] offThemeImageMultiLayerIds = new int[]{
            R.drawable.emoji_unpresedtheme4,
            R.drawable.flower_unpresed4,
            R.drawable.bell_unpresed4,
            R.drawable.car_unpresed4,
            R.drawable.sign_unpresed4
    };

    // Starts false and is kept apart from isPopupOpen and isOpen, so a panel state and a popup
    // state can differ at the same time.
    public boolean mIsPanelOpen = false;
    // Starts as an empty string, not null, so methods such as length() or equals() can be called
    // on it before any text is stored.
    public String currentText = "";

    // Starts false. Being public and separate from the other flags, it must be reset explicitly
    // once the condition it records no longer holds.
    public boolean hasSelected = false;



}
