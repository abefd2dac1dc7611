/*
 * An Android soft-keyboard service. As an InputMethodService it is run by the system's
 * input-method framework, and it is the listener for keyboard-view key actions, speech recognition
 * callbacks, shake events and spell-checker session replies. Its fields are three tables of XML
 * keyboard resource ids. Their entries line up, so the same index names the same language's layout
 * in each table. Each table is a plain public array that is not final, so any code holding the
 * service can read, overwrite or replace entries.
 */
package com.seltarel.ikeyboardforiphone12.keyboardview;

import android.annotation.SuppressLint;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognitionListener;
import android.view.textservice.SpellCheckerSession;
import app.core.ShakeListener;
import com.seltarel.ikeyboardforiphone12.R;

/*
 * Keyboard layout resource ids, one entry per language in the same order:
 * the caps layouts, the caps-on layouts and the caps-lock layouts (the last
 * two use the same caps-on resources).
 */
@SuppressLint({"NewApi", "WrongConstant"})
public class SimpleIME extends InputMethodService
    implements KeyboardView.OnKeyboardActionListener, RecognitionListener , ShakeListener ,SpellCheckerSession.SpellCheckerSessionListener {

    // Holds 46 ids, at indexes 0 to 45. The order follows language, not the trailing number in
    // each resource name. For example, index 3 is caps_arabic_default_querty7 and index 4 is
    // caps_bulgarian_default_querty4, so a layout is found by its array position and never by that
    // suffix. Adding or removing a language means editing all three arrays at the same index. If
    // one array is left out, every later entry in it shifts by one, and the same index then names
    // a different language's layout there.
    public int[] capsLayouts3 = {
        R.xml.caps_eng_default_querty0,
        R.xml.caps_eng_default_querty1,
        R.xml.caps_eng_default_querty2,
        R.xml.caps_arabic_default_querty7,
        R.xml.caps_bulgarian_default_querty4,
        R.xml.caps_catalan_default_querty12,
        R.xml.caps_croatian_default_querty17,
        R.xml.caps_czech_default_querty41,
        R.xml.caps_danish_default_querty13,
        R.xml.caps_dutch_default_querty23,
        R.xml.caps_dutch1_default_querty43,
        R.xml.caps_french_default_querty16,
        R.xml.caps_finnish_default_querty29,
        R.xml.caps_georgian_default_querty10,
        R.xml.caps_german_default_querty14,
        R.xml.caps_greek_default_querty3,
        R.xml.caps_hebrew_default_querty9,
        R.xml.caps_hindi_default_querty8,
        R.xml.caps_hun_default_querty21,
        R.xml.caps_indonesian_default_querty18,
        R.xml.caps_italian_default_querty19,
        R.xml.caps_japanese_default_querty39,
        R.xml.caps_korean_default_querty11,
        R.xml.caps_korean1_default_querty45,
        R.xml.caps_lithu_default_querty20,
        R.xml.caps_malay_default_querty22,
        R.xml.caps_norwe_default_querty24,
        R.xml.caps_persian_default_querty34,
        R.xml.caps_polish_default_querty25,
        R.xml.caps_portug_default_querty26,
        R.xml.caps_roman_default_querty27,
        R.xml.caps_russian_default_querty5,
        R.xml.caps_serbian_default_querty33,
        R.xml.caps_spanish_default_querty15,
        R.xml.caps_slovak_default_querty28,
        R.xml.caps_swedish_default_querty30,
        R.xml.caps_tagalog_default_querty31,
        R.xml.caps_thai_default_querty35,
        R.xml.caps_turkish_default_querty37,
        R.xml.caps_turkishfkey_default_querty42,
        R.xml.caps_ukrai_default_querty32,
        R.xml.caps_urdu_default_querty6,
        R.xml.caps_viet_default_querty40,
        R.xml.caps_chai1_default_querty36,
        R.xml.caps_chai2_default_querty38,
        R.xml.caps_chai3_default_querty44
    };

    // Has the same length (46) and the same language order as capsLayouts3, with each caps_ id
    // replaced by its capson_ counterpart. For example, index 0 here is
    // capson_eng_default_querty0, which pairs with caps_eng_default_querty0 at index 0 of the
    // first table. Because the lengths match, any index that is valid in one table is also valid
    // here. A new entry must go at the same position as its caps_ partner to keep that pairing.
    public int[] capsOnLayouts3 = {
        R.xml.capson_eng_default_querty0,
        R.xml.capson_eng_default_querty1,
        R.xml.capson_eng_default_querty2,
        R.xml.capson_arabic_default_querty7,
        R.xml.capson_bulgarian_default_querty4,
        R.xml.capson_catalan_default_querty12,
        R.xml.capson_croatian_default_querty17,
        R.xml.capson_czech_default_querty41,
        R.xml.capson_danish_default_querty13,
        R.xml.capson_dutch_default_querty23,
        R.xml.capson_dutch1_default_querty43,
        R.xml.capson_french_default_querty16,
        R.xml.capson_finnish_default_querty29,
        R.xml.capson_georgian_default_querty10,
        R.xml.capson_german_default_querty14,
        R.xml.capson_greek_default_querty3,
        R.xml.capson_hebrew_default_querty9,
        R.xml.capson_hindi_default_querty8,
        R.xml.capson_hun_default_querty21,
        R.xml.capson_indonesian_default_querty18,
        R.xml.capson_italian_default_querty19,
        R.xml.capson_japanese_default_querty39,
        R.xml.capson_korean_default_querty11,
        R.xml.capson_korean1_default_querty45,
        R.xml.capson_lithu_default_querty20,
        R.xml.capson_malay_default_querty22,
        R.xml.capson_norwe_default_querty24,
        R.xml.capson_persian_default_querty34,
        R.xml.capson_polish_default_querty25,
        R.xml.capson_portug_default_querty26,
        R.xml.capson_roman_default_querty27,
        R.xml.capson_russian_default_querty5,
        R.xml.capson_serbian_default_querty33,
        R.xml.capson_spanish_default_querty15,
        R.xml.capson_slovak_default_querty28,
        R.xml.capson_swedish_default_querty30,
        R.xml.capson_tagalog_default_querty31,
        R.xml.capson_thai_default_querty35,
        R.xml.capson_turkish_default_querty37,
        R.xml.capson_turkishfkey_default_querty42,
        R.xml.capson_ukrai_default_querty32,
        R.xml.capson_urdu_default_querty6,
        R.xml.capson_viet_default_querty40,
        R.xml.capson_chai1_default_querty36,
        R.xml.capson_chai2_default_querty38,
        R.xml.capson_chai3_default_querty44
    };

    // Holds the same ids as capsOnLayouts3, element for element, from capson_eng_default_querty0
    // at index 0 to capson_chai3_default_querty44 at index 45. It is still a separate array
    // object, so writing an element of one does not change the other. An edit meant for both must
    // be made in both. While the two stay equal, an index looks up the same resource in either
    // table. Entries must keep the same language order as the other two tables.
    public int[] capsLockLayouts = {
                R.xml.capson_eng_default_querty0,
                R.xml.capson_eng_default_querty1,
                R.xml.capson_eng_default_querty2,
                R.xml.capson_arabic_default_querty7,
                R.xml.capson_bulgarian_default_querty4,
                R.xml.capson_catalan_default_querty12,
                R.xml.capson_croatian_default_querty17,
                R.xml.capson_czech_default_querty41,
                R.xml.capson_danish_default_querty13,
                R.xml.capson_dutch_default_querty23,
                R.xml.capson_dutch1_default_querty43,
                R.xml.capson_french_default_querty16,
                R.xml.capson_finnish_default_querty29,
                R.xml.capson_georgian_default_querty10,
                R.xml.capson_german_default_querty14,
                R.xml.capson_greek_default_querty3,
                R.xml.capson_hebrew_default_querty9,
                R.xml.capson_hindi_default_querty8,
                R.xml.capson_hun_default_querty21,
                R.xml.capson_indonesian_default_querty18,
                R.xml.capson_italian_default_querty19,
                R.xml.capson_japanese_default_querty39,
                R.xml.capson_korean_default_querty11,
                R.xml.capson_korean1_default_querty45,
                R.xml.capson_lithu_default_querty20,
                R.xml.capson_malay_default_querty22,
                R.xml.capson_norwe_default_querty24,
                R.xml.capson_persian_default_querty34,
                R.xml.capson_polish_default_querty25,
                R.xml.capson_portug_default_querty26,
                R.xml.capson_roman_default_querty27,
                R.xml.capson_russian_default_querty5,
                R.xml.capson_serbian_default_querty33,
                R.xml.capson_spanish_default_querty15,
                R.xml.capson_slovak_default_querty28,
                  R.xml.capson_swedish_default_querty30,
                  R.xml.capson_tagalog_default_querty31,
                R.xml.capson_thai_default_querty35,
                R.xml.capson_turkish_default_querty37,
                R.xml.capson_turkishfkey_default_querty42,
                R.xml.capson_ukrai_default_querty32,
                R.xml.capson_urdu_default_querty6,
                R.xml.capson_viet_default_querty40,
                R.xml.capson_chai1_default_querty36,
                R.xml.capson_chai2_default_querty38,
                R.xml.capson_chai3_default_querty44
            };

}
