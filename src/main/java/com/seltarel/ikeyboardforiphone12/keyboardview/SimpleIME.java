/*
 * An input method service that holds the views, state flags and layout resource tables for an
 * on-screen keyboard, and defines click handlers that switch the input area between the key grid
 * and overlay panels. The handlers share the boolean flags isPanelOpen, isPanelVisible, isMenuOpen
 * and isComposing with the static AppState.panelToggled, and each branch sets these flags and view
 * visibilities together, so the next click reads a consistent state. When the handlers return to
 * the keys while editorLoaded is true, they call prepareKeyboard before handing currentKeyboard to
 * keyboardView.setKeyboard. Several views and flags are static, so every instance of the service
 * shares them.
 */
package com.seltarel.ikeyboardforiphone12.keyboardview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import app.adapter.CustomGridAdapter;
import app.adapter.EmojiAdapter;
import app.adapter.TemplateAdapter;
import app.core.AppState;
import app.core.KeyVibrator;
import app.core.ShakeDetector;
import app.core.ShakeListener;
import app.core.SuggestionPairs;
import app.core.SymbolTables;
import app.core.WordDictionary;
import app.files.FileLoadTask;
import app.keyboard.KeyboardLayout;
import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.activities.SearchActivity;
import com.seltarel.ikeyboardforiphone12.activities.SettingActivity;
import com.seltarel.ikeyboardforiphone12.activities.ThemeStoreActivity;
import com.seltarel.ikeyboardforiphone12.common.HorizontalListView;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lint's NewApi and WrongConstant checks are suppressed for the whole class, so calls that need a
 * newer API level are not flagged here.
 */
@SuppressLint({ "NewApi", "WrongConstant" })
public class SimpleIME extends InputMethodService
								implements KeyboardView.OnKeyboardActionListener, RecognitionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {

	// Both dismissListener and toggleListener read this flag; only when it is true do they rebuild
	// the keyboard with prepareKeyboard before showing the keys again.
	public boolean editorLoaded = false;
	// toggleListener flips this flag on each click to choose its branch, and dismissListener
	// clears it.
	public boolean isPanelOpen = false;
	// Added to rootLayout when the emoji panel opens, and removed at the start of every onKey
	// call.
	public GridView gridView = null;
	// dismissListener uses this flag to choose between closing the panels and opening the popup
	// menu. toggleListener sets it in step with isPanelOpen.
	public boolean isPanelVisible = false;

	public static final boolean ENABLED = true;
	// Icon given to keys whose first code is -978903 or -1 when the layout is reloaded.
	public Drawable shiftIcon;

	// Used by vibrateKey only when vibrationDuration is zero or more.
	private KeyVibrator keyVibrator;

	// This frame is static, so it is shared across instances of the service. Every listener that
	// closes or opens a panel hides it, so it must be assigned before the first click.
	public static FrameLayout containerFrame;

	// Holds the packed meta-key state that MetaKeyKeyListener reads and updates.
	public long metaKeyState = 0;
	// Holds 40 dp in pixels, set by updateKeyboardHeight; every emoji grid takes this much off the
	// keyboard height.
	public int tabBarHeight;
	public String lastWord;
	// Static handle that commitSuggestion uses to reach the editor, so it must be set before a
	// suggestion is committed.
	public static InputMethodService imeService;
	public static  boolean isCapsLocked;
	// Static, so every holder of the class sees it; onCreateInputView sets it back to true on each
	// inflate.
	public static boolean isActive=true;
	// Replaced with a new empty list on every onCreateInputView, so words from an earlier view
	// never carry over.
	public static ArrayList<String> recentWords;

	// When set, the next character key empties composingText and clears this flag before
	// committing.
	public static boolean isComposing=false;

	// Text gathered for a new template; the template button strips one leading space from it,
	// saves it and resets it to empty.
	// Characters committed while the candidate container is visible, used as the filter string for
	// candidateList. It is reset to empty whenever a character is committed while the container is
	// hidden or candidateList is null.
	public static String composingText = "";
	public Drawable spaceIcon, deleteIcon, enterIcon;
	// Current layout object; reloadKeyboard and prepareKeyboard replace it, and for a currentLayout
	// outside 0–4 they leave the previous one in place.
	// Read after the theme switch to place icons and to feed keyboardView.setKeyboard, so it must
	// be non-null by then.
	public KeyboardLayout currentKeyboard;
	// Static, and set to true when the settings screen is launched from the popup menu.
	public static boolean settingsLaunched=false;
	public RelativeLayout templateLayout;
	public LinearLayout hintLayout;
	public LinearLayout headerLayout;
	// When null, character keys always reset composingText instead of filtering.
	public ListView candidateList;
	public ListView templateList;
	public ListView listView;
	public LinearLayout languagePanel;
	// Replaced with a fresh editor on every layout switch before the new index is written.
	// A fresh editor is taken on each view creation; it is used here to save the auto-spell flag
	// as false when the spell-checker check fails.
	public SharedPreferences.Editor prefsEditor;
	public SharedPreferences preferences;
	// Takes the mic ToggleButton from the layout inflated in showVoiceInput. Its check state
	// starts and stops listening.
	public ToggleButton speakToggle;
	public RelativeLayout mainMenuLayout;
	// This view is static and is used by every listener below without a null check, so it must
	// exist before any handler runs.
	public static  MyKeyboardView keyboardView;
	public SpellCheckerSession spellSession;
	public  HorizontalListView horizontalList;
	public  EmojiAdapter emojiAdapter = null;
	public TemplateAdapter templateAdapter;
	public boolean isMenuOpen = false;
	// Set to true on every reloadKeyboard call.
	public static  boolean iconsDirty = false;
	private AudioManager audioManager;
	public View inputView;
	public View emojiPanel;
	public boolean isLoading = false;
	public ProgressBar speechProgress;
	public Intent intent;
	public TextView speakText;

	// Caps layouts, one per language
	public int[] capsLayoutIds = {
		R.xml.caps_eng_default_querty3key0,
			R.xml.caps_eng_default_querty3key1,
			R.xml.caps_eng_default_querty3key2,
			R.xml.caps_arabic_default_querty3key7,
			R.xml.caps_bulgarian_default_querty3key4,
			R.xml.caps_catalan_default_querty3key12,
			R.xml.caps_croatian_default_querty3key17,
			R.xml.caps_czech_default_querty3key41,
			R.xml.caps_danish_default_querty3key13,
			R.xml.caps_dutch_default_querty3key23,
			R.xml.caps_dutch1_default_querty3key43,
			R.xml.caps_french_default_querty3key16,
			R.xml.caps_finnish_default_querty3key29,
			R.xml.caps_german_default_querty3key14,
			R.xml.caps_german_default_querty3key14,
			R.xml.caps_greek_default_querty3key3,
			R.xml.caps_hebrew_default_querty3key9,
			R.xml.caps_hindi_default_querty3key8,
			R.xml.caps_hun_default_querty3key21,
			R.xml.caps_indonesian_default_querty3key18,
			R.xml.caps_italian_default_querty3key19,
			R.xml.caps_japanese_default_querty3key39,
			R.xml.caps_korean_default_querty3key11,
			R.xml.caps_korean1_default_querty3key45,
			R.xml.caps_lithu_default_querty3key20,
			R.xml.caps_malay_default_querty3key22,
			R.xml.caps_norwe_default_querty3key24,
			R.xml.caps_persian_default_querty3key34,
			R.xml.caps_polish_default_querty3key25,
			R.xml.caps_portug_default_querty3key26,
			R.xml.caps_roman_default_querty3key27,
			R.xml.caps_russian_default_querty3key5,
			R.xml.caps_serbian_default_querty3key33,
			R.xml.caps_spanish_default_querty3key15,
			R.xml.caps_slovak_default_querty3key28,
			R.xml.caps_swedish_default_querty3key30,
			R.xml.caps_tagalog_default_querty3key31,
			R.xml.caps_thai_default_querty3key35,
			R.xml.caps_turkish_default_querty3key37,
			R.xml.caps_turkishfkey_default_querty3key42,
			R.xml.caps_ukrai_default_querty3key32,
			R.xml.caps_urdu_default_querty3key6,
			R.xml.caps_viet_default_querty3key40,
	        R.xml.caps_chai1_default_querty3key36,
			R.xml.caps_chai2_default_querty3key38,
			R.xml.caps_chai3_default_querty3key44
	};
	// Caps-on layouts, in the same order as capsLayoutIds
	public int[] capsOnLayoutIds = {
			R.xml.capson_eng_default_querty3key0,
			R.xml.capson_eng_default_querty3key1,
			R.xml.capson_eng_default_querty3key2,
			R.xml.capson_arabic_default_querty3key7,
			R.xml.capson_bulgarian_default_querty3key4,
			R.xml.capson_catalan_default_querty3key12,
			R.xml.capson_croatian_default_querty3key17,
			R.xml.capson_czech_default_querty3key41,
			R.xml.capson_danish_default_querty3key13,
			R.xml.capson_dutch_default_querty3key23,
			R.xml.capson_dutch1_default_querty3key43,
			R.xml.capson_french_default_querty3key16,
			R.xml.capson_finnish_default_querty3key29,
			R.xml.capson_german_default_querty3key14,
			R.xml.capson_german_default_querty3key14,
			R.xml.capson_greek_default_querty3key3,
			R.xml.capson_hebrew_default_querty3key9,
			R.xml.capson_hindi_default_querty3key8,
			R.xml.capson_hun_default_querty3key21,
			R.xml.capson_indonesian_default_querty3key18,
			R.xml.capson_italian_default_querty3key19,
			R.xml.capson_japanese_default_querty3key39,
			R.xml.capson_korean_default_querty3key11,
			R.xml.capson_korean1_default_querty3key45,
			R.xml.capson_lithu_default_querty3key20,
			R.xml.capson_malay_default_querty3key22,
			R.xml.capson_norwe_default_querty3key24,
			R.xml.capson_persian_default_querty3key34,
			R.xml.capson_polish_default_querty3key25,
			R.xml.capson_portug_default_querty3key26,
			R.xml.capson_roman_default_querty3key27,
			R.xml.capson_russian_default_querty3key5,
			R.xml.capson_serbian_default_querty3key33,
			R.xml.capson_spanish_default_querty3key15,
			R.xml.capson_slovak_default_querty3key28,
			R.xml.capson_swedish_default_querty3key30,
			R.xml.capson_tagalog_default_querty3key31,
			R.xml.capson_thai_default_querty3key35,
			R.xml.capson_turkish_default_querty3key37,
			R.xml.capson_turkishfkey_default_querty3key42,
			R.xml.capson_ukrai_default_querty3key32,
			R.xml.capson_urdu_default_querty3key6,
			R.xml.capson_viet_default_querty3key40,
			R.xml.capson_chai1_default_querty3key36,
			R.xml.capson_chai2_default_querty3key38,
			R.xml.capson_chai3_default_querty3key44
	};

	// onStartInputView checks this before calling setInputView, and sets it back to false right
	// after.
	public boolean inputViewCreated;
	// Shift: while true, letters are committed in upper case.
	private boolean shiftOn = false;
	public RelativeLayout rootLayout, contentContainer,popupContainer;
	// Replaced with an empty map on every view creation.
	private Map<Keyboard.Key, View> keyViews;
	// Each button's tag must be a numeric String, because selectNextTheme parses it as the
	// button's index in the icon arrays.
	public ArrayList<ImageButton> emojiTabs = new ArrayList<>();

	private RelativeLayout emojiLayout2;
	// A click closes the open panel and brings back the keys when isPanelVisible is true.
	// Otherwise it opens the popup menu and marks the panel and menu as shown, so two clicks in a
	// row alternate between the two states.
	public View.OnClickListener dismissListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			containerFrame.setVisibility(View.GONE);
			isComposing=false;
			isPanelOpen=false;
			AppState.panelToggled =true;
			// The visibility check only prevents a redundant change. removeAllViews runs on every
			// click, so whatever was placed in contentContainer is dropped on both paths.
			if (contentContainer.getVisibility() == View.VISIBLE) {
				contentContainer.setVisibility(View.GONE);
			}
			contentContainer.removeAllViews();
			if (isPanelVisible) {
				if (editorLoaded) {
					// prepareKeyboard is called before setKeyboard so that the view receives the
					// currentKeyboard set up by that call, and not whichever layout it held while
					// the panel was open.
					prepareKeyboard();
					keyboardView.setKeyboard(currentKeyboard);

					keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
				}

				// The flag is cleared before the views are torn down, so the next click takes the
				// else branch and opens the menu.
				isPanelVisible = false;
				popupContainer.setVisibility(View.GONE);
				popupContainer.removeAllViews();
				languagePanel.setVisibility(View.GONE);

				keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
				keyboardView.setVisibility(View.VISIBLE);

				// removeView leaves rootLayout unchanged if gridView is not currently one of its
				// children, so this line is harmless when no grid was added.
				rootLayout.removeView(gridView);
				headerLayout.setVisibility(View.GONE);
			} else {
				// The flags are set after showPopupMenu returns. isMenuOpen then stays true until
				// themeStoreListener, languageClickListener or toggleListener clears it.
				showPopupMenu();
				isPanelVisible = true;
				isMenuOpen = true;



			}
		}
	};
	// A click opens ThemeStoreActivity and then clears the popup menu's views.
	public View.OnClickListener themeStoreListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			isMenuOpen = false;

            Intent intent = new Intent(getApplicationContext(), ThemeStoreActivity.class);
            // A service is not an Activity context, so Android requires FLAG_ACTIVITY_NEW_TASK to
            // start an activity from here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The extra "flgbool" is always sent as true. Only the receiving activity decides what
			// it does with it.
			intent.putExtra("flgbool",true);
            startActivity(intent);
			popupContainer.removeAllViews();

		}
	};
	// A click closes the menu state, hands off to toggleKeyboardPanel, and then empties the popup
	// container. Any views that toggleKeyboardPanel adds to popupContainer would be removed by
	// that last step.
	public View.OnClickListener languageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			isMenuOpen=false;
			toggleKeyboardPanel();
			popupContainer.removeAllViews();
		}
	};
	// A click alternates on isPanelOpen. If it is true, all overlays are closed and the keys are
	// restored. If it is false, the keys are hidden, any other panel is cleared, and
	// showVoiceInput is called last, so it starts from an empty input area.
	public View.OnClickListener toggleListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (isPanelOpen) {
				isPanelOpen = false;
				isPanelVisible=false;
				// The language panel is hidden on both branches, so it never stays visible over the
				// keys or over the voice input.
				if (languagePanel.getVisibility() == View.VISIBLE) {

					languagePanel.setVisibility(View.GONE);
				}
				// gridView, emojiPanel and candidateList are removed from rootLayout rather than
				// hidden, so whatever shows them again has to add them back.
				rootLayout.removeView(gridView);
				rootLayout.removeView(emojiPanel);
				rootLayout.removeView(candidateList);
				headerLayout.setVisibility(View.GONE);
				containerFrame.setVisibility(View.GONE);
				popupContainer.setVisibility(View.GONE);
				keyboardView.setVisibility(View.VISIBLE);

				contentContainer.setVisibility(View.GONE);
				keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
				// The fade-in animation is set before setKeyboard. When editorLoaded is false, the
				// view keeps the keyboard it last had.
				if (editorLoaded) {
					prepareKeyboard();
					keyboardView.setKeyboard(currentKeyboard);

				}
			} else {
				isMenuOpen = false;
				isPanelOpen = true;
				isPanelVisible = true;
				// Only the opening branch sets AppState.panelToggled. The closing branch leaves it
				// as it was.
				AppState.panelToggled =true;
				keyboardView.setVisibility(View.GONE);
				if (languagePanel.getVisibility() == View.VISIBLE) {

					languagePanel.setVisibility(View.GONE);
				}

				rootLayout.removeView(gridView);
				rootLayout.removeView(emojiPanel);
				rootLayout.removeView(candidateList);
				headerLayout.setVisibility(View.GONE);
				containerFrame.setVisibility(View.GONE);
				popupContainer.setVisibility(View.GONE);
				contentContainer.setVisibility(View.GONE);
				contentContainer.removeAllViews();
				showVoiceInput();
			}

		}
	};








	// Starts false, and no code in this class reads or changes it.
	public boolean menuListShown = false;

    // Caps-on layout of each supported language; all layout arrays share the same order
    public int[] capsOnLayouts = {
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

    // Holds the caps layouts in the same order as capsOnLayouts. Each table has 46 entries, so
    // valid indices run from 0 to 45, and anything outside that range throws
    // ArrayIndexOutOfBoundsException. The number at the end of each resource name is not the array
    // index. For example, index 3 gives caps_arabic_default_querty7 here and
    // capson_arabic_default_querty7 in capsOnLayouts. Only the three English entries at indices 0
    // to 2 have a suffix equal to their index. Likewise, index 45 gives
    // caps_chai3_default_querty44. Code that has the suffix number must look up its position in
    // the table rather than use it as an index.
    public int[] capsLayouts = {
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

    // Holds the same ids, in the same order, as capsLayouts, entry for entry, but it is a separate
    // array object. Writing to an element of one table leaves the other unchanged. For example,
    // replacing index 0 in capsLayouts does not affect capsLayoutsAlt[0]. To keep the two tables
    // equal, every edit has to be made to both, and any new language must go at the same position
    // in all three tables.
    public int[] capsLayoutsAlt = {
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

    // With shiftOn set, false means a one-shot shift: the first uppercase letter sets this
    // flag and schedules a release through onKey(-1). True means no release is scheduled.
    public boolean capsOn = false;

    // Every symbol and number layout sets this true and both letter-layout return keys set it
    // false. While true, deleting a letter does not call handleCharInput.
    public boolean symbolsShown = false;

    // Three-key variants in the shared order. The numeric suffix in each resource name does not
    // match its array position: index 3 holds arabic_default_querty3key7 and index 4 holds
    // bulgarian_default_querty3key4. Look entries up by position, never by the suffix.
    public int[] querty3KeyLayouts = {
            R.xml.eng_default_querty3key0, R.xml.eng_default_querty3key1, R.xml.eng_default_querty3key2,
            R.xml.arabic_default_querty3key7, R.xml.bulgarian_default_querty3key4,
            R.xml.catalan_default_querty3key12, R.xml.croatian_default_querty3key17, R.xml.czech_default_querty3key41, R.xml.danish_default_querty3key13,
            R.xml.dutch_default_querty3key23, R.xml.dutch1_default_querty3key43, R.xml.french_default_querty3key16, R.xml.finnish_default_querty3key29,
            R.xml.german_default_querty3key14,R.xml.german_default_querty3key14, R.xml.greek_default_querty3key3,
            R.xml.hebrew_default_querty3key9, R.xml.hindi_default_querty3key8, R.xml.hun_default_querty3key21, R.xml.indonesian_default_querty3key18,
            R.xml.italian_default_querty3key19, R.xml.japanese_default_querty3key39, R.xml.korean_default_querty3key11, R.xml.korean1_default_querty3key45,
            R.xml.lithu_default_querty3key20, R.xml.malay_default_querty3key22, R.xml.norwe_default_querty3key24, R.xml.persian_default_querty3key34,
            R.xml.polish_default_querty3key25, R.xml.portug_default_querty3key26, R.xml.roman_default_querty3key27, R.xml.russian_default_querty3key5,
            R.xml.serbian_default_querty3key33, R.xml.spanish_default_querty3key15, R.xml.slovak_default_querty3key28, R.xml.swedish_default_querty3key30,
            R.xml.tagalog_default_querty3key31, R.xml.thai_default_querty3key35, R.xml.turkish_default_querty3key37, R.xml.turkishfkey_default_querty3key42,
            R.xml.ukrai_default_querty3key32, R.xml.urdu_default_querty3key6, R.xml.viet_default_querty3key40, R.xml.chai1_default_querty3key36,
            R.xml.chai2_default_querty3key38, R.xml.chai3_default_querty3key44};

    // Base layouts without any caps prefix, in the shared order. Positions 0 to 2 hold three
    // separate eng_default_querty variants, so language-specific entries start at index 3.
    // Inserting or removing an entry here without doing the same in the other three arrays shifts
    // every later index and pairs this layout with another entry's caps resources.
    public int[] qwertyLayouts = {
            R.xml.eng_default_querty0, R.xml.eng_default_querty1, R.xml.eng_default_querty2,
            R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
            R.xml.catalan_default_querty12, R.xml.croatian_default_querty17, R.xml.czech_default_querty41, R.xml.danish_default_querty13,
            R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43, R.xml.french_default_querty16, R.xml.finnish_default_querty29,
            R.xml.georgian_default_querty10, R.xml.german_default_querty14, R.xml.greek_default_querty3,
            R.xml.hebrew_default_querty9, R.xml.hindi_default_querty8, R.xml.hun_default_querty21, R.xml.indonesian_default_querty18,
            R.xml.italian_default_querty19, R.xml.japanese_default_querty39, R.xml.korean_default_querty11, R.xml.korean1_default_querty45,
            R.xml.lithu_default_querty20, R.xml.malay_default_querty22, R.xml.norwe_default_querty24, R.xml.persian_default_querty34,
            R.xml.polish_default_querty25, R.xml.portug_default_querty26, R.xml.roman_default_querty27, R.xml.russian_default_querty5,
            R.xml.serbian_default_querty33, R.xml.spanish_default_querty15, R.xml.slovak_default_querty28, R.xml.swedish_default_querty30,
            R.xml.tagalog_default_querty31, R.xml.thai_default_querty35, R.xml.turkish_default_querty37, R.xml.turkishfkey_default_querty42,
            R.xml.ukrai_default_querty32, R.xml.urdu_default_querty6, R.xml.viet_default_querty40, R.xml.chai1_default_querty36,
            R.xml.chai2_default_querty38, R.xml.chai3_default_querty44};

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
    public int languagePosition = 0;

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
    private StringBuilder composingText2 = new StringBuilder();
    // A negative value, such as this starting -1, makes vibrateKey give haptic feedback instead
    // of a vibration.
    private long vibrationDuration = -1;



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

    public Drawable backgroundDrawable;
    // Holds the item names for the emoji grid on screen; each grid method replaces the whole list.
    public ArrayList<String> emojiNames = new ArrayList<>();
    // Replacement word that onShake commits; an empty string disables onShake, and onShake clears
    // it after use.
    // Snapshot of all text before the caret, taken on the first delete after a character key.
    // onDestroy resets it.
    public String currentWord2 = "";

    // Orders strings by length first, then alphabetically.
    public class LengthComparator implements Comparator<String> {
        @Override
        public int compare(String first, String second) {
            if (first.length() > second.length()) {
                return 1;
            }
            if (first.length() < second.length()) {
                return -1;
            }
            return first.compareTo(second);
        }
    }

    // Each of the three icon tables holds sixteen entries, all the same drawable, so every key
    // index maps to the one key background.
    private int[] keyIconsFirst = {
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key
    };
    private int[] keyIconsSecond = {
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key
    };
    // Used only when AppState.autoCapitalize is off. It alternates the shift key between a locked
    // state and an unshifted state.
    public boolean emojiModeActive = false;
    private int[] keyIconsThird = {
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,
            R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key,R.drawable.custom_key
    };
    // A new recognizer is created on each call to showVoiceInput, with this service as its
    // listener.
    public SpeechRecognizer speechRecognizer = null;
    // Must be true for a typed '.' to turn shift on for the next sentence.
    // Gates both handleHardwareKey in onKeyDown and the meta-state update in onKeyUp. Turning it
    // off leaves all those keys to the default handling.
    public boolean metaEnabled = true;
    // The word the suggestion lookup works on; a suggestion tap replaces it with the chosen word
    // or its base form, and while it is empty the suggestion listener does nothing.
    public String currentWord = "";
    // When true, onShake replaces the whole field with currentWord2 instead of only the last word.
    public boolean replaceWholeField = false;
    // Holds the dictionary matches for currentWord and is rebuilt in place into the list the strip
    // shows.
    public ArrayList<String> customWords = null;
    // Lowercased spell-checker suggestions, replaced in full on every onGetSuggestions call.
    // Spell-checker suggestions that onPostExecute merges into customWords. Entries of length zero
    // are always skipped when merging.
    public ArrayList<String> suggestionWords = new ArrayList<>();
    // Chooses how a picked suggestion is written: false replaces the last word before the cursor,
    // true appends; the first replacement sets it to true.
    public boolean isAutoCorrect = false;
    // A tap has three outcomes: save the typed word to the user word set, replace the last word in
    // the field, or append the suggestion, each followed by resetting currentWord.
    public AdapterView.OnItemClickListener suggestionClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SuppressLint({ "WrongConstant" })
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            SimpleIME.this.replaceWholeField = false;
            String suggestion = (String) parent.getItemAtPosition(position);
            // Taps are ignored while no word is being typed; currentWord2 keeps a copy of the
            // typed word before later steps clear or overwrite currentWord.
            if (!SimpleIME.this.currentWord.equals("")) {
                SimpleIME.this.currentWord2 = SimpleIME.this.currentWord;
                // The "Touch to add" entry, or a suggestion wrapped in double quotes, means the
                // typed word itself is to be saved, so its lowercase form goes into the user word
                // set and the text field is left untouched.
                if (suggestion.equals("Touch to add") || suggestion.startsWith("\"") && suggestion.endsWith("\"")) {
                    if (!AppState.userWords.contains(SimpleIME.this.currentWord.toLowerCase())) {
                        try {
                            // Exceptions from adding to customWords are printed and swallowed so
                            // the word still reaches AppState.userWords and the confirmation toast
                            // still shows.
                            SimpleIME.this.customWords.add(SimpleIME.this.currentWord.toLowerCase());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    AppState.userWords.add(SimpleIME.this.currentWord.toLowerCase());
                    // The toast uses a custom inflated layout placed 150 pixels above the bottom
                    // edge; afterwards the hint bar is hidden and the main menu shown.
                    View toastView = SimpleIME.this.getLayoutInflater().inflate(R.layout.custom_toast, SimpleIME.this.inputView.findViewById(R.id.custom_toast_layout));
                    ((TextView) toastView.findViewById(R.id.tvToast)).setText("Word Added Successfully");
                    Toast toast = new Toast(SimpleIME.this.getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setView(toastView);
                    toast.show();
                    SimpleIME.this.currentWord = "";
                    SimpleIME.this.hintLayout.setVisibility(View.GONE);
                    SimpleIME.this.mainMenuLayout.setVisibility(View.VISIBLE);
                } else if (SimpleIME.this.customWords.contains("Touch to add")) {
                    if (!AppState.userWords.contains(SimpleIME.this.currentWord.toLowerCase())) {
                        AppState.userWords.add(SimpleIME.this.currentWord.toLowerCase());
                    }

                    View toastView = SimpleIME.this.getLayoutInflater().inflate(R.layout.custom_toast, SimpleIME.this.inputView.findViewById(R.id.custom_toast_layout));
                    ((TextView) toastView.findViewById(R.id.tvToast)).setText("Word Added Successfully");
                    Toast toast = new Toast(SimpleIME.this.getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setView(toastView);
                    toast.show();
                    SimpleIME.this.currentWord = "";
                    SimpleIME.this.hintLayout.setVisibility(View.GONE);
                    SimpleIME.this.mainMenuLayout.setVisibility(View.VISIBLE);
                } else {
                    CharSequence textBeforeCursor;
                    if (!SimpleIME.this.isAutoCorrect) {
                        // Integer.MAX_VALUE asks for as much text before the cursor as the editor
                        // will return; the untrimmed text is kept in lastWord.
                        textBeforeCursor = SimpleIME.this.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                        SimpleIME.this.lastWord = "" + textBeforeCursor;
                        String text = textBeforeCursor + "";
                        text = text.trim();
                        if (text.contains(" ")) {
                            // With "hello wor" the slice from the last space is " wor", so four
                            // characters before the cursor are deleted and " world" is committed,
                            // keeping the separating space.
                            SimpleIME.this.getCurrentInputConnection().deleteSurroundingText(text.substring(text.lastIndexOf(" "), text.length()).length(), 0);
                            text = " " + suggestion;
                        } else {
                            // With no space the whole trimmed text is the word: for "wor" three
                            // characters before the cursor go, and the suggestion is committed
                            // capitalised with a trailing space, such as "World ".
                            SimpleIME.this.getCurrentInputConnection().deleteSurroundingText(text.length(), 0);
                            text = suggestion.substring(0, 1).toUpperCase() + suggestion.substring(1, suggestion.length()) + " ";
                        }

                        SimpleIME.this.getCurrentInputConnection().commitText(text, 1);
                        // Once set, later picks take the append branch below, adding the
                        // suggestion instead of replacing a word.
                        SimpleIME.this.isAutoCorrect = true;
                    } else {
                        textBeforeCursor = SimpleIME.this.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                        SimpleIME.this.lastWord = "" + textBeforeCursor;
                        String text = textBeforeCursor + "";
                        text = text.trim();
                        String toCommit = suggestion;
                        // A leading space is added only when the text before the cursor already
                        // holds an earlier word, so a pick at the start of the field is committed
                        // bare.
                        if (text.contains(" ")) {
                            toCommit = " " + suggestion;
                        }

                        SimpleIME.this.getCurrentInputConnection().commitText(toCommit, 1);
                    }

                    SimpleIME.this.currentWord = "";
                    // displayWords and baseWords are parallel lists: the last matching display
                    // index selects the base word, so the next lookup starts from the base form
                    // rather than the shown text.
                    if (WordDictionary.displayWords.contains(suggestion.trim())) {
                        int index = WordDictionary.displayWords.lastIndexOf(suggestion.trim());
                        String baseWord = WordDictionary.baseWords.get(index);
                        SimpleIME.this.currentWord = baseWord.trim();
                    } else {
                        SimpleIME.this.currentWord = suggestion.trim();
                    }

                    // The template list is refreshed only when an adapter exists, the template
                    // frame is on screen and composingText holds text; composingText is replaced
                    // by the whole field text when it does not already contain it, and the list is
                    // then filtered by getCurrentWord().
                    if (SimpleIME.this.templateAdapter != null && SimpleIME.containerFrame.getVisibility() == View.VISIBLE && SimpleIME.composingText.length() > 0) {
                        SimpleIME.this.templateList.setVisibility(View.VISIBLE);
                        SimpleIME.this.templateLayout.setVisibility(View.GONE);
                        CharSequence extractedText = SimpleIME.imeService.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                        if (!SimpleIME.composingText.contains(extractedText)) {
                            SimpleIME.composingText = extractedText.toString();
                        }

                        SimpleIME.this.templateAdapter.getFilter().filter(SimpleIME.this.getCurrentWord());
                    }
                }
            }

        }
    };

    public SimpleIME() {
        imeService = this;
    }

    // Wires the input view's controls; inputView must already be inflated because most lookups go
    // through it, while the emoji tab buttons are looked up in the view argument.
    private void setupViews(View view) {
        containerFrame = inputView.findViewById(R.id.fl_template);
        templateLayout = inputView.findViewById(R.id.templateLayout);
        popupContainer = inputView.findViewById(R.id.customMenulay);
        contentContainer = inputView.findViewById(R.id.customText_option_pad);
        ImageView closeKeyboardButton = this.inputView.findViewById(R.id.closeImeButton);
        closeKeyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Hiding runs in order: ask the system to hide the input method, clear the
                // composing flag, let the keyboard view close, finish an open search activity,
                // stop shake detection if running, and forget the last typed word.
                SimpleIME.this.requestHideSelf(0);
                SimpleIME.isComposing = false;
                SimpleIME.keyboardView.closing();
                Activity activeSearch = SearchActivity.activeInstance;
                if (activeSearch != null) {
                    activeSearch.finish();
                }

                if (ShakeDetector.isActive()) {
                    ShakeDetector.stop();
                }
                SimpleIME.this.currentWord2 = "";
            }
        });
        // The first layout button maps to switchToLayoutZero and the second to switchToLayoutOne,
        // so layout indexes are zero-based.
        Button switchToLayoutOne = this.inputView.findViewById(R.id.setKeyboardLay1Btn);
        switchToLayoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                SimpleIME.this.switchToLayoutZero();
            }
        });

        Button switchToLayoutTwo = this.inputView.findViewById(R.id.setKeyboardLay2Btn);
        switchToLayoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                SimpleIME.this.switchToLayoutOne();
            }
        });

        // These four buttons take listener objects read from fields at this point;
        // languageClickListener is a field initialiser, so it already exists when setupViews runs.
        ImageView closeMenu = this.inputView.findViewById(R.id.btnTheme);
        closeMenu.setOnClickListener(this.dismissListener);

        ImageView themeBtn = this.inputView.findViewById(R.id.btn_theme);
        themeBtn.setOnClickListener(this.themeStoreListener);

        ImageView languageBtn = this.inputView.findViewById(R.id.btn_language);
        languageBtn.setOnClickListener(this.languageClickListener);

        ImageView voiceBtn = this.inputView.findViewById(R.id.btn_voice);
        voiceBtn.setOnClickListener(this.toggleListener);

        this.emojiTabs = null;
        // The tab list is rebuilt from scratch on each call so repeated setup leaves no stale
        // buttons; the five category tabs are added in a fixed order, which fixes each tab's
        // index.
        ArrayList<ImageButton> tabs = this.emojiTabs = new ArrayList<>();
        setupHintBar();
        tabs.add(view.findViewById(R.id.emojis_tab_1_people));
        this.emojiTabs.add(view.findViewById(R.id.emojis_tab_1_flower));
        this.emojiTabs.add(view.findViewById(R.id.emojis_tab_1_bell));
        this.emojiTabs.add(view.findViewById(R.id.emojis_tab_1_car));
        this.emojiTabs.add(view.findViewById(R.id.emojis_tab_1_symbol));
        this.keyVibrator = KeyVibrator.getInstance(this);
        this.audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        mainMenuLayout = inputView.findViewById(R.id.mainMenuLay);
        languagePanel = inputView.findViewById(R.id.keyboardlangLay);

        ImageView setting = this.inputView.findViewById(R.id.btn_Search);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Before launching search the template frame is hidden and caps and menu state are
                // reset; the activity is started only when AppState.searchOpen is false.
                SimpleIME.isActive = true;
                SimpleIME.containerFrame.setVisibility(View.GONE);
                SimpleIME.isCapsLocked = false;
                SimpleIME.this.isMenuOpen = false;
                if (!AppState.searchOpen) {
                    Intent intent = new Intent(SimpleIME.this.getApplicationContext(), SearchActivity.class);
                    // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK;
                    // CLEAR_TASK clears any task already holding the activity before it starts.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("fontflg", true);
                    SimpleIME.this.startActivity(intent);
                }
            }
        });

        Button addTemplate = this.inputView.findViewById(R.id.addTemplate);
        addTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // One leading space is stripped so a template saved right after a word separator
                // does not begin with a space.
                if (SimpleIME.composingText.startsWith(" ")) {
                    String text = SimpleIME.composingText;
                    SimpleIME.composingText = text.substring(1, text.length());
                }

                SimpleIME.this.prefsEditor = SimpleIME.this.preferences.edit();
                // A fresh HashSet is filled with every template after the new one is added to
                // AppState.templates and stored under "templates"; commit writes synchronously, so
                // the saved set is complete before the adapter is rebuilt.
                HashSet<String> templates = new HashSet<>();
                AppState.templates.add(SimpleIME.composingText);
                SimpleIME.composingText = "";
                SimpleIME.isComposing = true;
                SimpleIME.isActive = true;
                SimpleIME.this.templateLayout.setVisibility(View.GONE);
                SimpleIME.containerFrame.setVisibility(View.GONE);
                SimpleIME.isCapsLocked = false;
                SimpleIME.this.templateList.setVisibility(View.VISIBLE);
                templates.addAll(AppState.templates);
                SimpleIME.this.prefsEditor.putStringSet("templates", templates);
                SimpleIME.this.prefsEditor.commit();
                // A new adapter over AppState.templates replaces the old one so the list shows the
                // template just added; a space is then committed to the field.
                SimpleIME.this.templateAdapter = new TemplateAdapter(SimpleIME.this.getApplicationContext(), AppState.templates);
                SimpleIME.this.templateList.setAdapter(SimpleIME.this.templateAdapter);
                SimpleIME.this.templateList.setTextFilterEnabled(true);
                SimpleIME.this.getCurrentInputConnection().commitText(" ", 1);
                View toastView = SimpleIME.this.getLayoutInflater().inflate(R.layout.custom_toast, SimpleIME.this.inputView.findViewById(R.id.custom_toast_layout));
                ((TextView) toastView.findViewById(R.id.tvToast)).setText("Template Added Successfully");
                Toast toast = new Toast(SimpleIME.this.getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setView(toastView);
                toast.show();
            }
        });

        ImageView showTemplate = this.inputView.findViewById(R.id.btn_template);
        showTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Showing templates resets the recent-word list and the panel and composing flags,
                // detaches the grid, emoji panel and candidate list from rootLayout and hides the
                // header and popup before calling toggleListView.
                recentWords = new ArrayList<String>();
                isActive = true;
                isPanelVisible = false;
                isMenuOpen = false;
                isComposing = false;
                rootLayout.removeView(gridView);
                rootLayout.removeView(emojiPanel);
                rootLayout.removeView(candidateList);
                headerLayout.setVisibility(View.GONE);
                popupContainer.setVisibility(View.GONE);
                toggleListView();
            }
        });
    }

    public boolean isTextMode;
    public ListView languageList;
    public boolean isEmojiShown = false;
    // Stays null until initErrorMessages fills it; getErrorMessage reads it by position.
    public ArrayList<String> errorMessages = null;
    // Holds the keyboard height in pixels from updateKeyboardHeight, which both layout builders
    // pass to KeyboardLayout.
    public int keyboardHeight = 0;
    // Acts as a shift lock. While true, auto-capitalization after Enter, after deleting a letter
    // and on returning to the letter layout is skipped. A single shifted letter waits 0 ms instead
    // of 800 ms before its release.
    public boolean capsLockOn = false;

    // Orders strings by length, shortest first, then alphabetically for equal lengths; for example
    // "to", "a", "at" sort as "a", "at", "to".
    public class StringLengthComparator implements Comparator<String> {

        @Override
        public int compare(String x, String y) {
            if (x.length() > y.length()) {
                return 1;
            }
            if (x.length() < y.length()) {
                return -1;
            }
            // Breaking ties by content keeps different words of equal length from comparing as
            // equal, which a sorted set would otherwise treat as duplicates.
            return x.compareTo(y);
        }
    }

    // Works out the keyboard height for the current orientation; an AppState height of -1 means
    // the user has set none, so a share of the screen is used.
    private void updateKeyboardHeight() {
        Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        // Orientation 1 is portrait; for example, on a screen 1920 px tall the default portrait
        // height is 1920 / 3 = 640 px.
        if (getResources().getConfiguration().orientation == 1) {
            if (AppState.keyboardHeight == -1) {
                this.keyboardHeight = displaymetrics.heightPixels / 3;
            } else {
                this.keyboardHeight = AppState.keyboardHeight;
            }
        } else if (AppState.landscapeHeight == -1) {
            // The landscape default (half the screen height) is also written back to AppState so
            // other code can read the value in use.
            AppState.defaultLandscapeHeight = displaymetrics.heightPixels / 2;
            this.keyboardHeight = AppState.defaultLandscapeHeight;
        } else {
            this.keyboardHeight = AppState.landscapeHeight;
        }
        this.tabBarHeight = AppState.dpToPx(getApplicationContext(), 40);
        this.metaEnabled = true;
    }

    // Sends a full press, down then up, so the editor sees one complete keystroke for keyCode.
    private void sendKeyPress(int keyCode) {
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    // Binds the language list and then sets the caps flags from the character just before the
    // cursor.
    private void setupLangList(View view) {
        symbolsShown = false;
        languageList = view.findViewById(R.id.keyboardlang);
        if (AppState.languageAdapter != null) {
            languageList.setAdapter(AppState.languageAdapter);
        }
        try {
            // While the shift lock is on, caps is forced on and the cursor text is not read at
            // all.
            if (this.capsLockOn) {
                this.shiftOn = true;
                this.capsOn = true;
                return;
            }
            // Throws when the editor has no text before the cursor, since charAt(0) of an empty
            // result fails; the catch block below handles that case.
            char c = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
            if (Character.isLetter(c) && Character.isUpperCase(c) && AppState.autoCapitalize) {
                this.shiftOn = false;
                this.capsOn = false;
                // Code -1 is Keyboard.KEYCODE_SHIFT; the twelve -1 entries stand in for the key
                // codes onKey expects.
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
            }
        } catch (Exception e) {
            // An empty or unreadable field counts as the start of text, so auto-capitalize is
            // flagged and the text layout is rebuilt.
            if (!this.capsLockOn) {
                this.shiftOn = true;
                this.capsOn = false;
                applyTextKeyboard();
            }
        }
    }

    // Finds the word list for the selected language and starts loading it when the file exists; a
    // missing file is skipped without a message.
    private void loadDictionary() {
        try {
            String name = AppState.dictionaryName;
            // Cuts the name at the first "(" or, failing that, the first "."; for example
            // "Deutsch(DE)" becomes "Deutsch", giving filesDirPath/dictionaries/Deutsch.txt.
            if (name.contains("(")) {
                name = name.substring(0, name.indexOf("(", 0));
            } else if (name.indexOf(".", 0) >= 0) {
                name = name.substring(0, name.indexOf(".", 0));
            }
            File file = new File(AppState.filesDirPath + "/dictionaries/" + name + ".txt");
            Log.d("main", "file exist? " + file.exists() + "  FilePAth: " + file.getAbsolutePath());
            if (file.exists()) {
                // The file is handed to FileLoadTask instead of being read here.
                new FileLoadTask(getApplicationContext()).execute(new File[]{file});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Gives preview and sound feedback for a key press; the view's built-in popup preview is
    // always switched off and only showPreviewForKey is used.
    private void handleKeyFeedback(int primaryCode) {
        if (AppState.keyPreviewEnabled && isActive) {
            keyboardView.setPreviewEnabled(false);
            keyboardView.showPreviewForKey(primaryCode);
        } else {
            keyboardView.setPreviewEnabled(false);
        }
        if (AppState.keySoundEnabled) {
            // Sound effects: standard key, spacebar, delete, return
            int effect = 5;
            // -5 and -4 match Keyboard.KEYCODE_DELETE and Keyboard.KEYCODE_DONE, and 32 is the
            // space; any other code keeps the standard key sound.
            switch (primaryCode) {
                case -5:
                    effect = 7;
                    break;
                case -4:
                    effect = 8;
                    break;
                default:
                    if (primaryCode == 32) {
                        effect = 6;
                        break;
                    }
                    break;
            }
            audioManager.playSoundEffect(effect, AppState.keySoundVolume);
        }
    }

    // Binds the horizontal hint list and makes it visible.
    private void setupHintBar() {
        hintLayout = inputView.findViewById(R.id.hintword);
        horizontalList = inputView.findViewById(R.id.horizontalListView1);
        horizontalList.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.divider);
        if (AppState.showDivider) {
            horizontalList.setDivider(drawable);
        }
        // The divider width is set even when no divider drawable was applied.
        horizontalList.setDividerWidth(2);
        horizontalList.setOnItemClickListener(suggestionClickListener);
    }

    // Turns a physical key event into a character and passes it to onKey; it returns false for
    // keys with no character or when no editor is bound, so the framework handles those.
    private boolean handleHardwareKey(int keyCode, KeyEvent keyEvent) {
        // The meta state is updated for this key, read, then moved past the press, so a one-shot
        // Shift applies to this key only.
        metaKeyState = MetaKeyKeyListener.handleKeyDown(metaKeyState, keyCode, keyEvent);
        int metaState = MetaKeyKeyListener.getMetaState(metaKeyState);
        metaKeyState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaKeyState);
        InputConnection currentInputConnection = getCurrentInputConnection();
        int unicodeChar = keyEvent.getUnicodeChar(metaState);
        if (unicodeChar == 0 || currentInputConnection == null) {
            return false;
        }
        boolean handled = true;
        // The top bit marks a combining accent from the key map; it is cleared so the plain accent
        // character is what remains.
        if ((Integer.MIN_VALUE & unicodeChar) != 0) {
            unicodeChar &= Integer.MAX_VALUE;
        }
        if (composingText2.length() > 0) {
            // Merges the buffered accent with the new character; for example a grave accent
            // followed by 'a' gives 'à', the accent is dropped from the buffer and only 'à' is
            // sent.
            int deadChar = KeyEvent.getDeadChar(composingText2.charAt(composingText2.length() - 1), unicodeChar);
            if (deadChar != 0) {
                composingText2.setLength(composingText2.length() - 1);
                unicodeChar = deadChar;
            }
        }
        onKey(unicodeChar, null);
        return handled;
    }

    // Builds the layout for the current style and language from the first set of resource arrays,
    // then sets icons on special keys. If AppState.currentLayout is outside 0 to 4 nothing new is built and
    // the previous currentKeyboard is reused.
    private void applyVoiceKeyboard() {
        iconsDirty = false;
        if (AppState.currentLayout == 0) {
            currentKeyboard = new KeyboardLayout(this, qwertyLayouts[AppState.currentLanguage], keyboardHeight, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.currentLayout == 1) {
            currentKeyboard = new KeyboardLayout(this, querty3KeyLayouts[AppState.currentLanguage], keyboardHeight, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.currentLayout == 2) {
            currentKeyboard = new KeyboardLayout(this, layoutId[AppState.currentLanguage], keyboardHeight, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.currentLayout == 3) {
            currentKeyboard = new KeyboardLayout(this, keyboards[AppState.currentLanguage], keyboardHeight, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.currentLayout == 4) {
            currentKeyboard = new KeyboardLayout(this, keyboardByDisplayLanguage[AppState.currentLanguage], keyboardHeight, 1);
            keyboardView.setKeyboard(currentKeyboard);
        }
        // The icons are set after setKeyboard, so invalidateAllKeys at the end is needed for the
        // new icons to be drawn.
        for (Keyboard.Key key : currentKeyboard.getKeys()) {
            try {
                switch (Integer.parseInt(String.valueOf(key.codes[0]))) {
                    case -2264:
                        key.icon = deleteIcon;
                        break;
                    case -1:
                        iconsDirty = false;
                        key.icon = shiftIcon;
                        break;
                    case 32:
                        key.icon = spaceIcon;
                        break;
                    case -978903:
                        key.icon = shiftIcon;
                        break;
                    case -5:
                        key.icon = deleteIcon;
                        break;
                    case -4:
                        key.icon = enterIcon;
                        break;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        updateKeyIcons();
        keyboardView.invalidateAllKeys();
    }

    // Same as applyVoiceKeyboard but uses the second set of layout resource arrays and skips
    // updateKeyIcons.
    private void applyTextKeyboard() {
        iconsDirty = false;
        if (AppState.currentLayout == 0) {
            currentKeyboard = new KeyboardLayout(this, capsLayouts[AppState.currentLanguage], this.keyboardHeight, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.currentLayout == 1) {
            currentKeyboard = new KeyboardLayout(this, capsLayoutIds[AppState.currentLanguage], this.keyboardHeight, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.currentLayout == 2) {
            currentKeyboard = new KeyboardLayout(this, capsLayoutsAlt[AppState.currentLanguage], this.keyboardHeight, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.currentLayout == 3) {
            currentKeyboard = new KeyboardLayout(this, capsLayouts[AppState.currentLanguage], this.keyboardHeight, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.currentLayout == 4) {
            currentKeyboard = new KeyboardLayout(this, capsLayouts3[AppState.currentLanguage], this.keyboardHeight, 1);
            keyboardView.setKeyboard(currentKeyboard);
        }
        for (Keyboard.Key key : currentKeyboard.getKeys()) {
            try {
                switch (Integer.parseInt(String.valueOf(key.codes[0]))) {
                    case -2264:
                        key.icon = deleteIcon;
                        break;
                    case -1:
                        iconsDirty = false;
                        key.icon = shiftIcon;
                        break;
                    case 32:
                        key.icon = spaceIcon;
                        break;
                    case -978903:
                        key.icon = shiftIcon;
                        break;
                    case -5:
                        key.icon = deleteIcon;
                        break;
                    case -4:
                        key.icon = enterIcon;
                        break;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        keyboardView.invalidateAllKeys();
    }

    // Static setter used by inner listeners to change the private shift flag shiftOn.
    public static void setVoiceMode(SimpleIME simpleKeyboard, boolean enabled) {
        simpleKeyboard.shiftOn = enabled;
    }

    // Static setter used by listeners outside this class to set isEmojiShown.
    public static void setRecognizerBusy(SimpleIME simpleKeyboard, boolean busy) {
        simpleKeyboard.isEmojiShown = busy;
    }

    // Fills the message list in a fixed order; getErrorMessage reads it by index, so reordering
    // these lines changes which message each error shows.
    private void initErrorMessages() {
        errorMessages = new ArrayList<>();
        errorMessages.add("Audio Recording Error");
        errorMessages.add("Couldn't Connect");
        errorMessages.add("Enable Voice Permission");
        errorMessages.add("Network Error");
        errorMessages.add("Network Timeout");
        errorMessages.add("Tap Mic & Speak");
        errorMessages.add("Service Nusy");
        errorMessages.add("Server Not Responding");
        errorMessages.add("No Speech Input");
        errorMessages.add("Please ! Try Again");
    }

    // Wires the emoji panel buttons; i is passed unchanged to every selectNextTheme call.
    private void setupEmojiButtons(final int i) {
        inputView.findViewById(R.id.btn_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languagePanel.setVisibility(View.GONE);
                containerFrame.setVisibility(View.GONE);
                selectNextTheme(0, i);
                // -5000 is passed to onKey, with the same twelve -1 key codes used elsewhere,
                // after the language and container panels are hidden.
                onKey(-5000, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                setVoiceMode(SimpleIME.this, false);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteChar();
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFlowersGrid();
                // Each tab button's tag must be a numeric string, since it is parsed as the index
                // of the tab to highlight.
                selectNextTheme(Integer.parseInt((String) view.getTag()), i);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTransportGrid();
                selectNextTheme(Integer.parseInt((String) view.getTag()), i);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSymbolsGrid();
                selectNextTheme(Integer.parseInt((String) view.getTag()), i);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showObjectsGrid();
                selectNextTheme(Integer.parseInt((String) view.getTag()), i);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other tabs, showPeopleGrid does not attach its grid, so this listener
                // removes the old grid and adds the new one itself.
                emojiNames = new ArrayList<>();
                rootLayout.removeView(gridView);
                selectNextTheme(Integer.parseInt((String) view.getTag()), i);
                showPeopleGrid();
                rootLayout.addView(gridView);
            }
        });
    }

    // Deletes one visible character before the cursor, taking two chars when it is a surrogate
    // pair; an empty field throws inside the try, is logged, and deletes nothing.
    public void deleteChar() {
        try {
            char c = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
            if (Character.isLetter(c)) {
                Log.d("main", "isLetter");
                getCurrentInputConnection().deleteSurroundingText(1, 0);
            } else if (Character.isISOControl(c)) {
                Log.d("main", "isIsoCHar");
                getCurrentInputConnection().deleteSurroundingText(1, 0);
            } else {
                if (Character.isDigit(c)) {
                    Log.d("main", "isDigit");
                }
                if (Character.isHighSurrogate(c)) {
                    Log.d("main", "isHigh Surrigate");
                }
                Log.d("main", "isDefined");
                // A surrogate pair (e.g. an emoji) takes two chars
                if (Character.isHighSurrogate(getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(0))) {
                    getCurrentInputConnection().deleteSurroundingText(2, 0);
                } else {
                    getCurrentInputConnection().deleteSurroundingText(1, 0);
                }
            }
        } catch (Exception e) {
            Log.d("main", "Exception deleting no char " + e);
        }
    }

    // Shows the object emoji grid: 120 names "fg1" to "fg120" in 8 columns (15 rows), adapter
    // category 2.
    public void showObjectsGrid() {
        this.emojiNames = new ArrayList<>();
        // The old grid is removed first so only one grid is ever attached to the root layout.
        this.rootLayout.removeView(this.gridView);
        for (int i = 1; i <= 120; i++) {
            this.emojiNames.add("fg" + i);
        }
        this.gridView = new GridView(this);
        this.gridView.setNumColumns(8);
        // The height is the keyboard view height minus tabBarHeight, leaving room for the tab bar.
        this.gridView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - this.tabBarHeight));
        this.emojiAdapter = new EmojiAdapter(getApplicationContext(), this.emojiNames, 2);
        this.gridView.setAdapter(this.emojiAdapter);
        this.rootLayout.addView(this.gridView);
    }

    // Maps a SpeechRecognizer error code to a message. For example ERROR_NETWORK_TIMEOUT (1)
    // returns index 4 "Network Timeout" and ERROR_INSUFFICIENT_PERMISSIONS (9) returns index 2.
    // Any other code gives "Please ! Try Again". Throws if initErrorMessages has not run.
    public String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 1:
                return this.errorMessages.get(4);
            case 2:
                return this.errorMessages.get(3);
            case 3:
                return this.errorMessages.get(0);
            case 4:
                return this.errorMessages.get(7);
            case 5:
                return this.errorMessages.get(1);
            case 6:
                return this.errorMessages.get(8);
            case 7:
                return this.errorMessages.get(5);
            case 8:
                return this.errorMessages.get(6);
            case 9:
                return this.errorMessages.get(2);
            default:
                return this.errorMessages.get(9);
        }
    }

    // Shows the flower emoji grid: 110 names "fl1" to "fl110", 8 columns (14 rows, the last one
    // partly filled), adapter category 1.
    public void showFlowersGrid() {
        this.emojiNames = new ArrayList<>();
        this.rootLayout.removeView(this.gridView);
        for (int i = 1; i <= 110; i++) {
            this.emojiNames.add("fl" + i);
        }
        this.gridView = new GridView(this);
        this.gridView.setNumColumns(8);
        this.gridView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - this.tabBarHeight));
        this.emojiAdapter = new EmojiAdapter(getApplicationContext(), this.emojiNames, 1);
        this.gridView.setAdapter(this.emojiAdapter);
        this.rootLayout.addView(this.gridView);
    }

    // Shows the symbol grid: 72 names "sy1" to "sy72", 8 columns (9 rows), adapter category 4.
    public void showSymbolsGrid() {
        this.emojiNames = new ArrayList<>();
        this.rootLayout.removeView(this.gridView);
        for (int i = 1; i <= 72; i++) {
            this.emojiNames.add("sy" + i);
        }
        this.gridView = new GridView(this);
        this.gridView.setNumColumns(8);
        this.gridView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - this.tabBarHeight));
        this.emojiAdapter = new EmojiAdapter(getApplicationContext(), this.emojiNames, 4);
        this.gridView.setAdapter(this.emojiAdapter);
        this.rootLayout.addView(this.gridView);
    }

    // Shows the transport grid: 70 names "tr1" to "tr70", 8 columns (9 rows, the last one partly
    // filled), adapter category 3.
    public void showTransportGrid() {
        this.emojiNames = new ArrayList<>();
        this.rootLayout.removeView(this.gridView);
        for (int i = 1; i <= 70; i++) {
            this.emojiNames.add("tr" + i);
        }
        this.gridView = new GridView(this);
        this.gridView.setNumColumns(8);
        this.gridView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - this.tabBarHeight));
        this.emojiAdapter = new EmojiAdapter(getApplicationContext(), this.emojiNames, 3);
        this.gridView.setAdapter(this.emojiAdapter);
        this.rootLayout.addView(this.gridView);
    }

    // Switches to layout 0 to 4 with a fade-out on the popup container, then clears the popup; any
    // other value does nothing.
    public void switchPanel(int panel) {
        switch (panel) {
            case 0:
                this.popupContainer.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
                switchToLayoutZero();
                // Views are cleared only after the layout switch has been made.
                this.popupContainer.removeAllViews();
                return;
            case 1:
                this.popupContainer.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
                switchToLayoutOne();
                this.popupContainer.removeAllViews();
                return;
            case 2:
                this.popupContainer.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
                switchToLayoutTwo();
                this.popupContainer.removeAllViews();
                return;
            case 3:
                this.popupContainer.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
                switchToLayoutThree();
                this.popupContainer.removeAllViews();
                return;
            case 4:
                this.popupContainer.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
                switchToLayoutFour();
                this.popupContainer.removeAllViews();
                return;
            default:
                return;
        }
    }

    // Builds the people grid, 133 names "emoji1" to "emoji133" in 8 columns, centred (17 is
    // CENTER), category 0. It does not add the grid to the root layout, so callers must do that.
    public void showPeopleGrid() {
        this.emojiNames = new ArrayList<>();
        for (int i = 1; i <= 133; i++) {
            this.emojiNames.add("emoji" + i);
        }
        this.rootLayout.removeView(this.gridView);
        this.gridView = new GridView(this);
        this.gridView.setNumColumns(8);
        this.gridView.setGravity(17);
        this.gridView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - this.tabBarHeight));
        this.emojiAdapter = new EmojiAdapter(getApplicationContext(), this.emojiNames, 0);
        this.gridView.setAdapter(this.emojiAdapter);
    }

    // Replaces the partly typed word with the chosen one plus a space; for example current word
    // "helo" and choice "hello" deletes 4 chars and commits "hello ".
    public void commitSuggestion(String word) {
        isActive = true;
        imeService.getCurrentInputConnection().deleteSurroundingText(AppState.templateQuery.length(), 0);
        imeService.getCurrentInputConnection().commitText(word + " ", 1);
        // The word and composing state are reset so the next suggestion starts from an empty word.
        AppState.templateQuery = "";
        composingText = "";
        containerFrame.setVisibility(View.GONE);
        isCapsLocked = false;
        isComposing = false;
    }

    // Toggles between the key area and the template list; opening hides the keys and language
    // panel and builds a new adapter over AppState.templates each time.
    public void toggleListView() {
        if (containerFrame.getVisibility() == 8) {
            containerFrame.setVisibility(View.VISIBLE);
            isCapsLocked = true;
            isLoading = true;
            keyboardView.setVisibility(View.GONE);
            languagePanel.setVisibility(View.GONE);
            templateList = inputView.findViewById(R.id.list_view);
            templateAdapter = new TemplateAdapter(getApplicationContext(), AppState.templates);
            templateList.setAdapter(templateAdapter);
            templateList.setTextFilterEnabled(true);
            return;
        }
        // On closing, currentKeyboard is set on the view again before the view is shown.
        containerFrame.setVisibility(View.GONE);
        keyboardView.setKeyboard(currentKeyboard);
        keyboardView.setVisibility(View.VISIBLE);
    }

    public boolean isEnabled;
    public boolean isCurrent;
    public boolean isFirstRun;
    public boolean createLangList = false;
    public boolean onBack = false;
    public boolean showFineging = false;
    // Reset by every character key, so the next run of deletes takes a fresh currentWord2
    // snapshot.
    public boolean cursorSnapshotTaken = false;

    // For the fourteen listed language positions the setKeyboardLay2Btn button is always set to
    // GONE; for any other position it is shown again when it is GONE.
    public void updateLay2ButtonVisibility() {
        if (AppState.currentLanguage != 3 && AppState.currentLanguage != 13 && AppState.currentLanguage != 17 && AppState.currentLanguage != 21 && AppState.currentLanguage != 22
                && AppState.currentLanguage != 23 && AppState.currentLanguage != 27 && AppState.currentLanguage != 32 && AppState.currentLanguage != 37 && AppState.currentLanguage != 41
                && AppState.currentLanguage != 42 && AppState.currentLanguage != 43 && AppState.currentLanguage != 44 && AppState.currentLanguage != 45) {
            if (inputView.findViewById(R.id.setKeyboardLay2Btn).getVisibility() == View.GONE) {
                inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.VISIBLE);
            }
        } else {
            inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
        }
    }

    /** Marks the button tagged with the given number as selected and resets the other buttons. */
    public void selectNextTheme(int themeNum, int themeId) {
        // Each themeId from 0 through 8 runs the same loop; any other themeId leaves every button
        // unchanged.
        if (themeId == 0) {
            try {
                for (ImageButton ib : this.emojiTabs) {
                    // A tag that is null or not numeric throws NumberFormatException; the catch
                    // sits outside the loop, so the buttons after that one keep their old
                    // backgrounds.
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        // The matching button takes the selected icon at themeNum and every other
                        // button takes the plain icon at its own number; for example, with
                        // themeNum 2, the button tagged "2" gets onThemeImageMultiLayerIds[2] and
                        // the one tagged "5" gets offThemeImageMultiLayerIds[5].
                        ib.setBackgroundResource(this.onThemeImageMultiLayerIds[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.offThemeImageMultiLayerIds[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else if (themeId == 1) {
            // Same loop as the themeId 0 branch.
            try {
                for (ImageButton ib : this.emojiTabs) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.onThemeImageMultiLayerIds[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.offThemeImageMultiLayerIds[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        else if (themeId == 2) {
            try {
                for (ImageButton ib : this.emojiTabs) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.onThemeImageMultiLayerIds[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.offThemeImageMultiLayerIds[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        else if (themeId == 3) {
            try {
                for (ImageButton ib : this.emojiTabs) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.onThemeImageMultiLayerIds[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.offThemeImageMultiLayerIds[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        else if (themeId == 4) {
            try {
                for (ImageButton ib : this.emojiTabs) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.onThemeImageMultiLayerIds[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.offThemeImageMultiLayerIds[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        else if (themeId == 5) {
            try {
                for (ImageButton ib : this.emojiTabs) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.onThemeImageMultiLayerIds[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.offThemeImageMultiLayerIds[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        else if (themeId == 6) {
            try {
                for (ImageButton ib : this.emojiTabs) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.onThemeImageMultiLayerIds[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.offThemeImageMultiLayerIds[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        else if (themeId == 7) {
            try {
                for (ImageButton ib : this.emojiTabs) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.onThemeImageMultiLayerIds[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.offThemeImageMultiLayerIds[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        else if (themeId == 8) {
            try {
                for (ImageButton ib : this.emojiTabs) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.onThemeImageMultiLayerIds[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.offThemeImageMultiLayerIds[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /** Shows the language panel in place of the keyboard, or hides it again. */
    public void toggleKeyboardPanel() {
        // The lay2 button and the language list are refreshed on every toggle, whether the panel
        // opens or closes.
        updateLay2ButtonVisibility();
        setupLangList(inputView);
        // The popup grid is closed first so it cannot stay over the clipboard or the keyboard.
        if (popupContainer.getVisibility() == View.VISIBLE) {
            popupContainer.setVisibility(View.GONE);
        }
        // The panel opens only when AppState.currentLayout is 0; with any other layout number, a
        // hidden panel stays hidden.
        if (languagePanel.getVisibility() == View.GONE) {
                if  (AppState.currentLayout == 0) { try {
                    languagePanel.setVisibility(View.VISIBLE);
                    containerFrame.setVisibility(View.GONE);
                    // If the fadein animation cannot be loaded, the catch below skips the
                    // remaining steps, so the language panel shows while keyboardView and the header
                    // stay as they were.
                    languagePanel.setAnimation(AnimationUtils
                            .loadAnimation(getApplicationContext(), R.anim.fadein));

                        keyboardView.setVisibility(View.GONE);
                        rootLayout.removeView(gridView);
                        headerLayout.setVisibility(View.GONE);

                    // Shift is dropped while the language panel is open.
                    shiftOn = false;
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }else {
            // Closing brings back only keyboardView; containerFrame and headerLayout keep whatever
            // visibility they had.
            languagePanel.setVisibility(View.GONE);
            keyboardView.setVisibility(View.VISIBLE);

        }
    }

    /** Takes the word before the cursor and starts a suggestion lookup for it. */
    @SuppressLint("WrongConstant")
    public void updateSuggestions(int primaryCode, InputConnection ic) {
        // Cleared at the start so that a path which extracts no word leaves it empty instead of
        // holding the previous word.
        currentWord = "";
        // Integer.MAX_VALUE asks for all text before the cursor; the connection may return null,
        // and then nothing else happens.
        CharSequence txtBeforeCursor = ic.getTextBeforeCursor(Integer.MAX_VALUE,0);

        if (txtBeforeCursor != null) {
            String txt = txtBeforeCursor.toString();

            // Character codes 10, 46 and 44 (newline, '.' and ',') end a word: auto-caps is turned
            // on and, with auto-suggest enabled, the main menu replaces the suggestion bar.
            if (primaryCode == 10 || primaryCode == 46 || primaryCode == 44 ) {
                AppState.autoCapsOn = true;
                if (AppState.suggestionsEnabled) {
                    hintLayout.setVisibility(View.GONE);
                    mainMenuLayout.setVisibility(View.VISIBLE);
                }
            }
            else if (primaryCode == 32) {
            // On space the last word is stored lowercase but no lookup starts; for example, "Hello
            // World " trims to "hello world" and yields "world".
            if (AppState.suggestionsEnabled){
                String lowerTxt = txt.trim().toLowerCase();
                if (lowerTxt.contains(" ")) {
                    currentWord = lowerTxt.substring(lowerTxt.lastIndexOf(" ") + 1, lowerTxt.length());
                } else {
                    currentWord = lowerTxt;
                }
                // AppState.shouldResetWord can empty the word taken on space.
                if (AppState.shouldResetWord()) {
                    currentWord = "";
                }
                currentWord = currentWord.trim();
            }
            }
            else {
                // For any other key the text is not trimmed before the last space is found, so
                // "good mor" yields "mor", but "good " yields an empty word and no lookup.
                AppState.autoCapsOn = false;
                if (txt.contains(" ")) {
                    currentWord = txt.substring(txt.lastIndexOf(" ") + 1, txt.length());
                } else {
                    currentWord = txt;
                }
                currentWord = currentWord.trim();
                if (AppState.suggestionsEnabled) {
                    hintLayout.setVisibility(View.VISIBLE);
                    mainMenuLayout.setVisibility(View.GONE);
                }
                // A lookup starts only for words of 1 to 20 characters; a longer word hides the
                // suggestion bar and shows the main menu, and an empty word leaves the
                // views as set above.
                if (currentWord.length() >= 1) {
                    if (currentWord.length() <= 20) {
                        AsyncTask<Void, Void, Void> task = new SuggestionTask();
                        // With AppState.useThreadPoolExecutor the task runs on the shared pool and may run
                        // alongside other tasks; otherwise it goes to the serial executor.
                        if (AppState.useThreadPoolExecutor) {
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            return;
                        }
                        task.execute(new Void[0]);
                        return;
                    }
                    hintLayout.setVisibility(View.GONE);
                    mainMenuLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    public void showWordList() {
        // Does something only when an adapter exists, containerFrame is showing and the container is
        // hidden, so repeated calls change nothing more.
        if (templateAdapter != null && containerFrame.getVisibility() == View.VISIBLE
                && templateLayout.getVisibility() == View.GONE) {
            templateLayout.setVisibility(View.VISIBLE);
            templateList.setVisibility(View.GONE);
        }
    }

    /** Returns the composing text after its last '.' or '?'. */
    public String getCurrentWord() {
        // Splits at whichever of '.' or '?' comes later; for example, "Ok? fine. next" has '?' at
        // 2 and '.' at 8, so it returns "next", and text without either mark returns the whole
        // string trimmed.
        boolean dotIsLast;
        String word = composingText.trim();
        if (composingText.contains(".") || composingText.contains("?")) {
            dotIsLast = (composingText.lastIndexOf(".", composingText.length() - 1) > composingText.lastIndexOf("?", composingText.length() - 1)) ;
            if(dotIsLast) {
                word= composingText.substring(composingText.lastIndexOf(".", composingText.length() - 1) + 1, composingText.length()) .trim();
            }else{
                word=composingText.substring(composingText.lastIndexOf("?", composingText.length() - 1) + 1, composingText.length()).trim();
            }

        }
        return word.trim();
    }

    /** Gives key feedback: haptic when no duration is set, otherwise a vibration of that length. */
    public void vibrateKey() {
        // vibrationDuration starts at -1, so until it is set the tap gives haptic feedback that
        // ignores the global haptic setting.
        if (vibrationDuration < 0L) {
            if (keyboardView != null) {
                keyboardView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        }else if (keyVibrator != null) {
            keyVibrator.vibrate(vibrationDuration);
        }
    }

    @Override
    public void onShake(float force) {
        // Nothing happens until a replacement word has been set in currentWord2.
        if (!currentWord2.equals("")) {
            try {
                final InputConnection ic = getCurrentInputConnection();
                // Any failure here, such as a null extracted text or input connection, is caught
                // by the broad catch below and no text changes.
                ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
                CharSequence txt = et.text;
                // The field must contain a space; a single-word field is left alone.
                if (txt.toString().contains(" ")) {
                    CharSequence txtBeforeCursor = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
                    // Deletes as many characters before the cursor as the field holds, which
                    // clears the whole field when the cursor is at the end.
                    ic.deleteSurroundingText(txt.toString().length(), 0);
                    String text;
                    if (replaceWholeField) {
                        text = currentWord2;
                    } else {
                        if (txtBeforeCursor.toString().contains(" ")) {
                            text = txtBeforeCursor.toString()
                                    .substring(0, txtBeforeCursor.toString().lastIndexOf(" "))
                                    + " " + currentWord2;
                        } else {
                            text = currentWord2;
                        }
                    }
                    // A newCursorPosition of 1 puts the cursor after the committed text.
                    ic.commitText(text, 1);
                    // Clearing this state means a second shake does nothing until a new
                    // replacement word is set.
                    replaceWholeField = false;
                    currentWord2 = "";
                    cursorSnapshotTaken = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Builds the caps variant of the layout for AppState.currentLayout (0 to capsOnLayouts, 1 to
    // capsOnLayoutIds, 2 to capsOnLayouts3, 3 to capsLockLayouts, 4 to capsOnLayouts), indexed by
    // language position, so a position past the array end throws.
    public void reloadKeyboard() {
        iconsDirty = true;
        shiftOn = false;
        if (AppState.currentLayout == 0) {
            currentKeyboard = new KeyboardLayout(this, capsOnLayouts[AppState.currentLanguage], keyboardHeight,
                    1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.currentLayout == 1) {
            currentKeyboard = new KeyboardLayout(this, capsOnLayoutIds[AppState.currentLanguage], keyboardHeight,
                    1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.currentLayout == 2) {
            currentKeyboard = new KeyboardLayout(this, capsOnLayouts3[AppState.currentLanguage], keyboardHeight,
                    1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.currentLayout == 3) {
            currentKeyboard = new KeyboardLayout(this, capsLockLayouts[AppState.currentLanguage], keyboardHeight,
                    1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.currentLayout == 4) {
            currentKeyboard = new KeyboardLayout(this, capsOnLayouts[AppState.currentLanguage], keyboardHeight,
                    1);
            keyboardView.setKeyboard(currentKeyboard);
        }
        // Keys are matched on their first code; the parse round trip gives back the same int, so
        // the catch never runs for these codes.
        for (Keyboard.Key key : currentKeyboard.getKeys()) {
            try {
                int id = Integer.parseInt(String.valueOf(key.codes[0]));
                if (id == -978903) {
                    key.icon = shiftIcon;

                } else {

                    // Codes -2264 and -5 (Keyboard.KEYCODE_DELETE) both get the delete icon, -1
                    // (KEYCODE_SHIFT) gets the pressed background, 32 (space) gets the space icon
                    // and -4 (KEYCODE_DONE) gets the enter icon.
                    if (id == -2264) {
                        key.icon = deleteIcon;

					} else if (id == -1) {
                        iconsDirty = true;
                        key.icon = shiftIcon;

					} else if (id == 32) {
                        key.icon = spaceIcon;

                    } else if (id == -5) {
                        key.icon = deleteIcon;

                    } else if (id == -4) {
                        key.icon = enterIcon;

                    }
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Forces every key to redraw so the new icons show at once.
        keyboardView.invalidateAllKeys();

    }

    // Picks the non-caps array for the same currentLayout values, but only builds the layout: it
    // does not install it on keyboardView or assign key icons.
    public void prepareKeyboard() {
        if (AppState.currentLayout == 0) {
            currentKeyboard = new KeyboardLayout(this, qwertyLayouts[AppState.currentLanguage], keyboardHeight, 1);
        } else if (AppState.currentLayout == 1) {
            currentKeyboard = new KeyboardLayout(this, querty3KeyLayouts[AppState.currentLanguage], keyboardHeight, 1);
        } else if (AppState.currentLayout == 2) {
            currentKeyboard = new KeyboardLayout(this, layoutId[AppState.currentLanguage], keyboardHeight, 1);
        } else if (AppState.currentLayout == 3) {
            currentKeyboard = new KeyboardLayout(this, keyboards[AppState.currentLanguage], keyboardHeight, 1);
        } else if (AppState.currentLayout == 4) {
            currentKeyboard = new KeyboardLayout(this, keyboardByDisplayLanguage[AppState.currentLanguage], keyboardHeight, 1);
        }

    }

    /**
     * Switch back to the default (0 layout) keyboard layout.
     */
    public void switchToLayoutZero() {
        // reset state
        showFineging = false;
        // Because onBack is cleared here, only AppState.autoCapitalize decides below whether the shift
        // replay runs.
        onBack = false;
        languagePanel.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        rootLayout.removeView(gridView);
        headerLayout.setVisibility(View.GONE);

        // Update stored layout preference
        prefsEditor = preferences.edit();
        AppState.currentLayout = 0;
        prefsEditor.putInt("layout", 0);
        prefsEditor.commit();

        if (!onBack) {
            if (AppState.autoCapitalize) {
                capsOn = false;
                shiftOn = false;
                // After shiftOn and capsOn are cleared, shift code -1 is sent through onKey with
                // twelve -1 codes.
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
            }
        }
        // The keyboard fades back in after the panels are hidden.
        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

    }

    public void switchToLayoutOne() {
        // reset state
        showFineging = false;
        onBack = false;

        // Unlike layout 0, code -2830 is sent through onKey before the panels are hidden.
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        languagePanel.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        rootLayout.removeView(gridView);
        headerLayout.setVisibility(View.GONE);

        // Update stored layout preference
        prefsEditor = preferences.edit();
        AppState.currentLayout = 1;
        prefsEditor.putInt("layout", 1);
        prefsEditor.commit();

        if (!onBack) {
            if (AppState.autoCapitalize) {
                capsOn = false;
                shiftOn = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});

            }
        }
        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
    }

    // Unlike layouts 0 and 1, showFineging is not cleared here.
    public void switchToLayoutTwo() {
        // reset state
        onBack = false;
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        languagePanel.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        rootLayout.removeView(gridView);
        headerLayout.setVisibility(View.GONE);

        // Update stored layout preference
        prefsEditor = preferences.edit();
        AppState.currentLayout = 2;
        prefsEditor.putInt("layout", 2);
        prefsEditor.commit();

        if (!onBack) {
            if (AppState.autoCapitalize) {
                capsOn = false;
                shiftOn = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});

            }
        }
        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
    }

    public void switchToLayoutThree() {
        // reset state
        onBack = false;

        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        languagePanel.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        rootLayout.removeView(gridView);
        headerLayout.setVisibility(View.GONE);

        // Update stored layout preference
        prefsEditor = preferences.edit();
        AppState.currentLayout = 3;
        prefsEditor.putInt("layout", 3);
        prefsEditor.commit();

        if (!onBack) {
            if (AppState.autoCapitalize) {
                capsOn = false;
                shiftOn = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});

            }
        }
        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
    }
    public void switchToLayoutFour() {
        // reset state
        onBack = false;

        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        languagePanel.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        rootLayout.removeView(gridView);
        headerLayout.setVisibility(View.GONE);

        // Update stored layout preference
        prefsEditor = preferences.edit();
        AppState.currentLayout = 4;
        prefsEditor.putInt("layout", 4);
        prefsEditor.commit();

        if (!onBack) {
            if (AppState.autoCapitalize) {
                capsOn = false;
                shiftOn = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});

            }
        }
        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
    }

    /**
     * Reset layout to default and clear shift-related UI state.
     */
    public void resetLayoutZero() {
        // reset state
        showFineging = false;
        // Same steps as switchToLayoutZero, but the view's paint is set up again first.
        keyboardView.initPaint();
        onBack = false;
        languagePanel.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        rootLayout.removeView(gridView);
        headerLayout.setVisibility(View.GONE);

        // Update stored layout preference
        prefsEditor = preferences.edit();
        AppState.currentLayout = 0;
        prefsEditor.putInt("layout", 0);
        prefsEditor.commit();

        if (!onBack) {
            if (AppState.autoCapitalize) {
                capsOn = false;
                shiftOn = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});

            }
        }
        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
    }

    public void showPopupGrid() {
        // Old content is removed so repeated calls replace the grid instead of stacking it.
        popupContainer.removeAllViews();
        LinearLayout subLayout = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int widthLL = 10;

        // 10 px margins left and right and 15 px at the bottom keep the panel off the popup's
        // edges.
        layoutParams.setMargins(widthLL, 0, widthLL, 15);

        subLayout.setGravity(Gravity.CENTER);
        subLayout.setBackgroundResource(R.drawable.popup_bg);
        subLayout.setLayoutParams(layoutParams);

        final GridView favParentLayout = new GridView(getApplicationContext());
        favParentLayout.setNumColumns(3);
        favParentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        favParentLayout.setVerticalSpacing(15);
        ArrayList<String> Img_values = new ArrayList<>();
        // Language position 0 gets five items "1"–"5", the fourteen positions listed in
        // updateLay2ButtonVisibility get one, and every other position gets two, all laid out in
        // three columns.
        if (AppState.currentLanguage == 0) {
            try {
                Img_values.add("1");
                Img_values.add("2");
                Img_values.add("3");
                Img_values.add("4");
                Img_values.add("5");

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (AppState.currentLanguage == 3 || AppState.currentLanguage == 13 || AppState.currentLanguage == 17 || AppState.currentLanguage == 21
                || AppState.currentLanguage  == 22 || AppState.currentLanguage  == 23 || AppState.currentLanguage  == 27 || AppState.currentLanguage  == 32
                || AppState.currentLanguage  == 37 || AppState.currentLanguage  == 41 || AppState.currentLanguage  == 42
                || AppState.currentLanguage  == 43 || AppState.currentLanguage  == 44 || AppState.currentLanguage  == 45) {
            try {
                Img_values.add("1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {
                Img_values.add("1");
                Img_values.add("2");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CustomGridAdapter favLang = new CustomGridAdapter(getApplicationContext(), Img_values);
        favParentLayout.setAdapter(favLang);
        subLayout.addView(favParentLayout);
        subLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
        // The popup takes keyboardView's current height, which is 0 if the view has not been laid
        // out yet.
        popupContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()));
        // Clearing the popup's own background leaves only the sub-layout's popup_bg visible.
        popupContainer.setBackgroundDrawable(null);
        popupContainer.setVisibility(View.VISIBLE);
        popupContainer.addView(subLayout);
    }

    @Override
    public void onBeginningOfSpeech() {
        // When speech begins, the progress bar becomes determinate with a maximum of 10.
        speechProgress.setIndeterminate(false);
        speechProgress.setMax(10);
    }

	public Drawable capsLockIcon;
	public LinearLayout keyboardContainer;
	// Built in showVoiceInput and passed to startListening each time the mic is switched on.
	public Intent launchIntent;
	// Receives the custom background bitmap when one exists on disk.
	private RelativeLayout backgroundLayout;
	// Selection-mode flag toggled by -2254. While true, -2259 and -2257 extend a selection instead
	// of moving the caret. The clipboard and edit cases set it back to false.
	public boolean selectionMode = false;
	public boolean pendingKeyAction = false;
	// Mirrors the saved "theme_no" value, the same number that picks the layout and the icon set.
	public int themeIndex = 0;
	public boolean pendingSuggestion = false;

	// Special-key icons of each theme, indexed by the saved theme_no.
	private final int[] shiftIconIds = {
			R.drawable.side_key_shiftoff_01, R.drawable.side_key_shiftoff_02, R.drawable.side_key_shiftoff_03, R.drawable.side_key_shiftoff_04,
			R.drawable.side_key_shiftoff_05, R.drawable.side_key_shiftoff_06, R.drawable.side_key_shiftoff_07, R.drawable.side_key_shiftoff_08,
			R.drawable.side_key_shiftoff_09, R.drawable.side_key_shiftoff_10, R.drawable.side_key_shiftoff_11, R.drawable.side_key_shiftoff_12,
			R.drawable.side_key_shiftoff_13, R.drawable.side_key_shiftoff_14, R.drawable.side_key_shiftoff_15, R.drawable.side_key_shiftoff_16
	};
	private final int[] capsLockIconIds = {
			R.drawable.side_key_shiftallon_01, R.drawable.side_key_shiftallon_02, R.drawable.side_key_shiftallon_03, R.drawable.side_key_shiftallon_04,
			R.drawable.side_key_shiftallon_05, R.drawable.side_key_shiftallon_06, R.drawable.side_key_shiftallon_07, R.drawable.side_key_shiftallon_08,
			R.drawable.side_key_shiftallon_09, R.drawable.side_key_shiftallon_10, R.drawable.side_key_shiftallon_11, R.drawable.side_key_shiftallon_12,
			R.drawable.side_key_shiftallon_13, R.drawable.side_key_shiftallon_14, R.drawable.side_key_shiftallon_15, R.drawable.side_key_shiftallon_16
	};
	private final int[] spaceIconIds = {
			R.drawable.splace_key_01, R.drawable.splace_key_02, R.drawable.splace_key_03, R.drawable.splace_key_04,
			R.drawable.splace_key_05, R.drawable.splace_key_06, R.drawable.splace_key_07, R.drawable.splace_key_08,
			R.drawable.splace_key_09, R.drawable.splace_key_10, R.drawable.splace_key_11, R.drawable.splace_key_12,
			R.drawable.splace_key_13, R.drawable.splace_key_14, R.drawable.splace_key_15, R.drawable.splace_key_16
	};
	private final int[] enterIconIds = {
			R.drawable.side_key_enter_01, R.drawable.side_key_enter_02, R.drawable.side_key_enter_03, R.drawable.side_key_enter_04,
			R.drawable.side_key_enter_05, R.drawable.side_key_enter_06, R.drawable.side_key_enter_07, R.drawable.side_key_enter_08,
			R.drawable.side_key_enter_09, R.drawable.side_key_enter_10, R.drawable.side_key_enter_11, R.drawable.side_key_enter_12,
			R.drawable.side_key_enter_13, R.drawable.side_key_enter_14, R.drawable.side_key_enter_15, R.drawable.side_key_enter_16
	};
	private final int[] deleteIconIds = {
			R.drawable.side_key_delete_01, R.drawable.side_key_delete_02, R.drawable.side_key_delete_03, R.drawable.side_key_delete_04,
			R.drawable.side_key_delete_05, R.drawable.side_key_delete_06, R.drawable.side_key_delete_07, R.drawable.side_key_delete_08,
			R.drawable.side_key_delete_09, R.drawable.side_key_delete_10, R.drawable.side_key_delete_11, R.drawable.side_key_delete_12,
			R.drawable.side_key_delete_13, R.drawable.side_key_delete_14, R.drawable.side_key_delete_15, R.drawable.side_key_delete_16
	};

	// Forgets the typing state of the last input view: shift, shift lock, an open panel and a
	// pending accent.
	private void resetState() {
		shiftOn = false;
		capsOn = false;
		iconsDirty = false;
		emojiModeActive = false;
		capsLockOn = false;
		isPanelOpen = false;
		composingText2.setLength(0);
	}

	// The saved settings, languages and templates, which the screens of the app may have changed.
	private void loadPreferences() {
		AppState.loadSettings(this);
	}

	// Sizes the keys, wires the emoji tabs for the theme and builds the keyboard of the saved
	// layout style and language; onCreateInputView then gives its special keys the theme's icons.
	private void loadKeyboard(int themeNo) {
		updateKeyboardHeight();
		setupEmojiButtons(themeNo);
		prepareKeyboard();
	}

	// Resets the typing and panel flags before anything else, so a new view never inherits
	// half-typed text or an open panel. It then builds the view in a fixed order: preferences,
	// then settings, then the spell-checker check, then icons, then the layout, then the
	// background, then the key icons, and finally hands the view to the system.
	@Override public View onCreateInputView() {
		SimpleIME.recentWords = new ArrayList<>();
		isActive = true;
		isComposing = false;
		resetState();
		isAutoCorrect = false;
		pendingSuggestion = false;
		isMenuOpen = false;
		pendingKeyAction = false;
		replaceWholeField = false;
		cursorSnapshotTaken = false;
		currentWord = "";
		AppState.isFreshInput = true;
		isPanelVisible = false;
		SimpleIME.composingText = "";
		// Preferences are looked up only once and kept for later calls; the editor below is
		// fetched again every time.
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(this);
		}
		prefsEditor = preferences.edit();
		loadPreferences();
		// Falls back to theme 0 when no theme has been saved.
		int themeNo = preferences.getInt("theme_no", 0);
		// Runs before any AppState flag below is read, so the auto-spell and spell-mode checks see
		// the loaded settings.
		AppState.loadSettings(getApplicationContext());
		themeIndex = themeNo;
		AppState.themeNo = themeNo;
		// The dictionary is loaded only while it is empty, so creating the view again does not
		// reload it.
		if (AppState.dictionaryWords.size() < 1) {
			loadDictionary();
		}
		if (AppState.isAutoSpellEnabled) {
			try {
				// Passing true makes the session follow the system spell-checker language settings
				// instead of the given locale; this service receives the results as the listener.
				// The platform can return null here when no spell checker is available.
				spellSession = ((TextServicesManager) getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE))
						.newSpellCheckerSession(null, Locale.ENGLISH, this, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Probe the spell checker; a failure means it is disabled in the system settings
		try {
			if (AppState.isAutoSpellEnabled) {
				int spellMode = AppState.spellCheckMode;
				// Only spell modes 0, 1 and 2 run the check; any other mode skips it and leaves
				// auto-spell as loaded.
				if (spellMode == 0 || spellMode == 1 || spellMode == 2) {
					spellSession.getSuggestions(new TextInfo("hellp"), 5);
					suggestionWords.clear();
				}
			}
		} catch (Exception e) {
			// Reached when the check throws, for example when spellSession is null because no
			// session could be made. The flag is turned off in memory and saved under
			// "isAutoSpellEnable".
			AppState.isAutoSpellEnabled = false;
			prefsEditor.putBoolean("isAutoSpellEnable", false);
			// AppState.useApply picks an asynchronous apply over a blocking commit.
			if (AppState.useApply) {
				prefsEditor.apply();
			} else {
				prefsEditor.commit();
			}
			Toast.makeText(getApplicationContext(), "Please! Enable Android Spell Checker From Android Setting", Toast.LENGTH_LONG)
					.show();
		}
		// themeNo indexes each icon-id array, so every array needs one entry per theme.
		shiftIcon = getResources().getDrawable(shiftIconIds[themeNo]);
		capsLockIcon = getResources().getDrawable(capsLockIconIds[themeNo]);
		spaceIcon = getResources().getDrawable(spaceIconIds[themeNo]);
		enterIcon = getResources().getDrawable(enterIconIds[themeNo]);
		deleteIcon = getResources().getDrawable(deleteIconIds[themeNo]);
		keyViews = new HashMap<>();
		selectionMode = false;
		// Called before the layout is inflated and before setupViews and loadKeyboard run.
		AppState.attachService(this);
		symbolsShown = false;
		// Each theme has its own keyboard layout
		switch (themeNo) {
			case 0:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard01, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				keyboardView = inputView.findViewById(R.id.keyboard);
				// setupViews and loadKeyboard run only after the view fields have been looked up
				// in the new layout.
				setupViews(inputView);
				loadKeyboard(0);
				break;
			case 1:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard02, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				keyboardView = inputView.findViewById(R.id.keyboard);
				setupViews(inputView);
				loadKeyboard(1);
				break;
			case 2:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard03, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				keyboardView = inputView.findViewById(R.id.keyboard);
				setupViews(inputView);
				loadKeyboard(2);
				break;
			case 3:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard04, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardView = inputView.findViewById(R.id.keyboard);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(3);
				break;
			case 4:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard05, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardView = inputView.findViewById(R.id.keyboard);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(4);
				break;
			case 5:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard06, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardView = inputView.findViewById(R.id.keyboard);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(5);
				break;
			case 6:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard07, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardView = inputView.findViewById(R.id.keyboard);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(6);
				break;
			case 7:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard08, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardView = inputView.findViewById(R.id.keyboard);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(7);
				break;
			case 8:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard09, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardView = inputView.findViewById(R.id.keyboard);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(8);
				break;
			case 9:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard10, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardView = inputView.findViewById(R.id.keyboard);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(9);
				break;
			case 10:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard11, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardView = inputView.findViewById(R.id.keyboard);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(10);
				break;
			case 11:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard12, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardView = inputView.findViewById(R.id.keyboard);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(11);
				break;
			case 12:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard13, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardView = inputView.findViewById(R.id.keyboard);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(12);
				break;
			case 13:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard14, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardView = inputView.findViewById(R.id.keyboard);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(13);
				break;
			case 14:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard15, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardView = inputView.findViewById(R.id.keyboard);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(14);
				break;
			case 15:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard16, null);
				headerLayout = inputView.findViewById(R.id.rl_headertext);
				backgroundLayout = inputView.findViewById(R.id.contents);
				rootLayout = inputView.findViewById(R.id.contents1);
				keyboardView = inputView.findViewById(R.id.keyboard);
				keyboardContainer = inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(15);
				break;
			// Any theme number outside 0 to 15 inflates nothing here; it calls setupViews with
			// whatever inputView already holds and loads keyboard 0.
			default:
				editorLoaded = false;
				setupViews(inputView);
				loadKeyboard(0);
				break;
		}
		// Custom background image, separate for portrait and landscape
		if (getResources().getConfiguration().orientation == 1) {
			Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
			if (bitmap != null) {
				backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
			if (bitmap != null) {
				backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}
		// Apply the theme's icons to the special keys
		for (Keyboard.Key key : currentKeyboard.getKeys()) {
			try {
				// Only the key's first code is checked. The parse turns the int back into the same
				// value. For example, a key whose codes are {-5} gets deleteIcon.
				int keyCode = Integer.parseInt(String.valueOf(key.codes[0]));
				if (keyCode == -978903) {
					key.icon = shiftIcon;
				} else if (keyCode == -2264) {
					key.icon = deleteIcon;
				} else if (keyCode == -1) {
					key.icon = shiftIcon;
				} else if (keyCode == 32) {
					key.icon = spaceIcon;
				} else if (keyCode == -5) {
					key.icon = deleteIcon;
				} else if (keyCode == -4) {
					key.icon = enterIcon;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// A BitmapDrawable with no bitmap draws nothing, so this removes the view's own background
		// and leaves whatever is behind it visible.
		keyboardView.setBackgroundDrawable(new BitmapDrawable());
		// The keyboard is set only after its key icons have been assigned, so the view draws the
		// themed icons.
		keyboardView.setKeyboard(currentKeyboard);
		keyboardView.setOnKeyboardActionListener(this);
		// Forces a redraw, so the new keyboard and icons appear right away.
		keyboardView.invalidate();
		// Publishes the new view through AppState, replacing any earlier one, just before it is
		// returned to the system.
		AppState.anchorView = inputView;
		return inputView;
	}

    public boolean isToggled;
    public boolean keyPending = false;

    // Stops the shared ShakeDetector, but only when it reports itself active, and clears the
    // delete snapshot.
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (ShakeDetector.isActive())
            ShakeDetector.stop();
        currentWord2 = "";
    }

    // Switches the progress bar to indeterminate and unchecks speakToggle so the voice UI leaves
    // its listening state.
    @Override
    public void onEndOfSpeech() {
        this.speechProgress.setIndeterminate(true);
        this.speakToggle.setChecked(false);
    }

    // Unchecks the toggle, whose listener shows "Please Wait", then shows the text from
    // getErrorMessage for the recognizer error code over it and restores the pressed background.
    @Override
    public void onError(int error) {
        this.speakToggle.setChecked(false);
        this.speakText.setText(getErrorMessage(error));
        this.speakToggle.setBackgroundResource(R.drawable.speak_press);
    }

    // Each time the framework asks whether to show the input view, the custom background is
    // reloaded from the app's files directory. Portrait (orientation 1,
    // Configuration.ORIENTATION_PORTRAIT) uses keyboard_image.png and any other orientation uses
    // keyboard_image_land.png. A missing or undecodable file gives a null bitmap and leaves the
    // background unchanged. The return value is always the superclass answer.
    @Override
    public boolean onEvaluateInputViewShown() {
        if (this.inputView != null) {
            if (getResources().getConfiguration().orientation == 1) {
                Bitmap bp = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                if (bp != null)
                    backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bp));
            } else {
                Bitmap bp = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
                if (bp != null)
                    backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bp));
            }

        }
        return super.onEvaluateInputViewShown();
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
    }

    // Flattens every suggestion from every SuggestionsInfo into suggestionWords in lowercase,
    // discarding the previous list first. For example, results [["Hello","help"],["world"]] give
    // ["hello","help","world"]. Empty strings are skipped.
    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {
        suggestionWords.clear();
        for (int i = 0; i < results.length; i++) {
            int len = results[i].getSuggestionsCount();
            for (int j = 0; j < len; j++) {
                if (results[i].getSuggestionAt(j).length() > 0 && results[i].getSuggestionAt(j) != null) {
                    this.suggestionWords.add(results[i].getSuggestionAt(j).toLowerCase());
                }
            }
        }
    }

    // Every press first resets panel flags, removes the emoji grid, shows the keyboard and hides
    // the header, so any key closes an open emoji grid. A key is then swallowed if
    // AppState.ignoreNextKey was set by a failed delete. Otherwise the code is dispatched: listed
    // negative codes are layout, edit or panel commands, and every other code is committed as a
    // character. The array argument is never read here.
    @Override
    @SuppressLint({ "NewApi", "ResourceType" })
    public void onKey(int primaryCode, int[] array) {
        // Fetched once for the cases that use it. Several cases call getCurrentInputConnection
        // again instead.
        InputConnection inputConnection = getCurrentInputConnection();
        // Read only by the default branch, as the wait before releasing a one-shot shift.
        int delay = 0;
        isPanelVisible = false;
        keyPending = false;
        rootLayout.removeView(gridView);
        keyboardView.setVisibility(View.VISIBLE);
        if (headerLayout.getVisibility() == View.VISIBLE) {
            headerLayout.setVisibility(View.GONE);
        }
        // Swallows exactly one key after a delete failed, only redrawing the keys and clearing the
        // flag.
        if (AppState.ignoreNextKey) {
            keyboardView.invalidateAllKeys();
            AppState.ignoreNextKey = false;
            return;
        }
        switch (primaryCode) {
            // Reloads the keyboard and sets capsOn, shiftOn and capsLockOn all
            // true, which is the shift-lock state: letters stay uppercase with no release.
            case -978903:
                AppState.keyHandled = true;
                reloadKeyboard();
                shiftOn = true;
                capsOn = true;
                capsLockOn = true;
                return;
            // Symbol-page cases: each builds a KeyboardLayout from a symbol XML, sets symbolsShown
            // so deletes skip auto-capitalization, refreshes key icons and redraws. Several codes
            // share one XML; -978902 and -97890, for example, both load sym_querty1.
            case -978902:
                AppState.keyHandled = true;
                symbolsShown = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty1, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            case -978901:
                AppState.keyHandled = true;
                symbolsShown = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            case -99255:
                AppState.keyHandled = true;
                symbolsShown = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            case -97890:
                AppState.keyHandled = true;
                symbolsShown = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty1, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            case -97255:
                AppState.keyHandled = true;
                symbolsShown = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty3, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            case -972550:
                AppState.keyHandled = true;
                symbolsShown = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty3, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            // Toggles the emoji panel. If it is open, the content container is emptied, the
            // keyboard fades back, and the keyboard is rebuilt only when editorLoaded is set. If
            // it is closed, every other panel is hidden and the header and people grid are shown
            // in place of the keyboard.
            case -5000: {
                isActive = true;
                containerFrame.setVisibility(View.GONE);
                isCapsLocked = false;
                isComposing = false;
                if (isPanelOpen) {
                    if (contentContainer.getVisibility() == View.VISIBLE) {
                        contentContainer.removeAllViews();
                        contentContainer.setVisibility(View.GONE);
                    }
                    isPanelOpen = false;
                    isPanelVisible = false;
                    // The keyboard is already visible here because the start of onKey made it so.
                    // Only the fade-in animation is added.
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    if (editorLoaded) {
                        prepareKeyboard();
                        keyboardView.setKeyboard(currentKeyboard);
                    }
                    return;
                }
                // The start of onKey has already removed gridView, so it is added fresh below, not
                // twice.
                isPanelOpen = true;
                isPanelVisible = true;
                AppState.keyHandled = true;
                if (mainMenuLayout.getVisibility() == View.GONE) {
                    hintLayout.setVisibility(View.GONE);
                    mainMenuLayout.setVisibility(View.VISIBLE);
                }
                if (languagePanel.getVisibility() == View.VISIBLE) {
                    languagePanel.setVisibility(View.GONE);
                }
                if (popupContainer.getVisibility() == View.VISIBLE) {
                    popupContainer.setVisibility(View.GONE);
                }
                if (contentContainer.getVisibility() == View.VISIBLE) {
                    contentContainer.removeAllViews();
                    contentContainer.setVisibility(View.GONE);
                }
                headerLayout.setVisibility(View.VISIBLE);
                // Category 0 is set before showPeopleGrid is called.
                AppState.emojiCategory = 0;
                showPeopleGrid();
                // Hidden only until the next key press, whose opening steps show the keyboard
                // again and remove the grid.
                keyboardView.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                rootLayout.setAnimation(anim);
                rootLayout.addView(gridView);
                return;
            }
            // Both -9789020 and -9789001 load sym_querty2.
            case -9789020:
                AppState.keyHandled = true;
                symbolsShown = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty2, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            case -9789001:
                AppState.keyHandled = true;
                symbolsShown = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty2, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            // Number page chosen by AppState.currentLayout: 0, 2, 3 and 4 each have their own XML. For type 1
            // no case matches, so the previous currentKeyboard is set again. shiftOn is
            // cleared so letters typed later are not forced to uppercase.
            case -6003:
                symbolsShown = true;
                AppState.keyHandled = true;
                switch (AppState.currentLayout) {
                    case 0:
                        currentKeyboard = new KeyboardLayout(this, R.xml.numeric_querty, keyboardHeight, 1);
                        break;
                    case 2:
                        currentKeyboard = new KeyboardLayout(this, R.xml.layout3_numeric_querty, keyboardHeight, 1);
                        break;
                    case 3:
                        currentKeyboard = new KeyboardLayout(this, R.xml.right_numeric_querty, keyboardHeight, 1);
                        break;
                    case 4:
                        currentKeyboard = new KeyboardLayout(this, R.xml.left_numeric_querty, keyboardHeight, 1);
                        break;
                }
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                shiftOn = false;
                return;
            // Plain number page shared by all layout types.
            case -6002:
                AppState.keyHandled = true;
                symbolsShown = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.num_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                shiftOn = false;
                return;
            // Return to the letter layout. For layout style 0 the per-language layout is applied,
            // and an active shift lock is reapplied. Then the character before the caret decides
            // shift: an uppercase letter leads, with capsOn and shiftOn cleared, to a
            // re-entry through onKey(-1). That call flips shiftOn back to true and applies
            // the text keyboard. An empty field makes charAt throw, and the catch arms the same
            // shift state directly.
            case -2831:
                AppState.keyHandled = true;
                symbolsShown = false;
                switch (AppState.currentLayout) {
                    case 0:
                        currentKeyboard = new KeyboardLayout(this, qwertyLayouts[AppState.currentLanguage], keyboardHeight, 1);
                        keyboardView.setKeyboard(currentKeyboard);
                        updateKeyIcons();
                        keyboardView.invalidateAllKeys();
                        try {
                            if (capsLockOn) {
                                reloadKeyboard();
                                capsOn = true;
                                shiftOn = true;
                            }
                            char charBefore = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                            if (Character.isLetter(charBefore) && Character.isUpperCase(charBefore) && !capsLockOn && AppState.autoCapitalize) {
                                capsOn = false;
                                shiftOn = false;
                                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                            }
                        } catch (Exception e2) {
                            if (!capsLockOn) {
                                shiftOn = true;
                                capsOn = false;
                                applyTextKeyboard();
                            }
                        }
                        return;
                    // For layout types 1 to 4, currentKeyboard is built from the matching
                    // per-language table, indexed by AppState.currentLanguage, and set below.
                    case 1:
                        currentKeyboard = new KeyboardLayout(this, querty3KeyLayouts[AppState.currentLanguage], keyboardHeight, 1);
                        break;
                    case 2:
                        currentKeyboard = new KeyboardLayout(this, layoutId[AppState.currentLanguage], keyboardHeight, 1);
                        break;
                    case 3:
                        currentKeyboard = new KeyboardLayout(this, keyboards[AppState.currentLanguage], keyboardHeight, 1);
                        break;
                    case 4:
                        currentKeyboard = new KeyboardLayout(this, keyboardByDisplayLanguage[AppState.currentLanguage], keyboardHeight, 1);
                        break;
                }
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            // Same handling as -2831.
            case -2830:
                AppState.keyHandled = true;
                symbolsShown = false;
                switch (AppState.currentLayout) {
                    case 0:
                        currentKeyboard = new KeyboardLayout(this, qwertyLayouts[AppState.currentLanguage], keyboardHeight, 1);
                        keyboardView.setKeyboard(currentKeyboard);
                        updateKeyIcons();
                        keyboardView.invalidateAllKeys();
                        try {
                            if (capsLockOn) {
                                reloadKeyboard();
                                capsOn = true;
                                shiftOn = true;
                            }
                            char charBefore = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                            if (Character.isLetter(charBefore) && Character.isUpperCase(charBefore) && !capsLockOn && AppState.autoCapitalize) {
                                capsOn = false;
                                shiftOn = false;
                                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                            }
                        } catch (Exception e2) {
                            if (!capsLockOn) {
                                shiftOn = true;
                                capsOn = false;
                                applyTextKeyboard();
                            }
                        }
                        return;
                    case 1:
                        currentKeyboard = new KeyboardLayout(this, querty3KeyLayouts[AppState.currentLanguage], keyboardHeight, 1);
                        break;
                    case 2:
                        currentKeyboard = new KeyboardLayout(this, layoutId[AppState.currentLanguage], keyboardHeight, 1);
                        break;
                    case 3:
                        currentKeyboard = new KeyboardLayout(this, keyboards[AppState.currentLanguage], keyboardHeight, 1);
                        break;
                    case 4:
                        currentKeyboard = new KeyboardLayout(this, keyboardByDisplayLanguage[AppState.currentLanguage], keyboardHeight, 1);
                        break;
                }
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            // Shows the edit bar, leaves selection mode, clears shift and sym meta states, then
            // sends a single DEL key-down.
            case -2264:
                if (mainMenuLayout.getVisibility() == View.GONE) {
                    hintLayout.setVisibility(View.GONE);
                    mainMenuLayout.setVisibility(View.VISIBLE);
                }
                selectionMode = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                return;
            // Passes selectionStart + 5 as the start and 0 as the end to setSelection. With the
            // caret at 10 this calls setSelection(15, 0).
            case -2263: {
                selectionMode = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                InputConnection ic = getCurrentInputConnection();
                ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
                int newPosition = et.selectionStart + 5;
                int newSelectionStart = et.selectionEnd;
                ic.setSelection(newPosition, 0);
                keyViews.clear();
                return;
            }
            // The paste, cut and copy keys end selection mode, clear meta states, then ask the
            // editor to run the matching context-menu action.
            case -2262:
                selectionMode = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
                return;
            case -2261:
                selectionMode = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
                return;
            case -2260:
                selectionMode = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
                return;
            // In selection mode, the selection is extended from its start to the end of the text.
            // Otherwise the caret moves one character right when any text follows it. For "abc|d",
            // after is "d" and before is "abc", so newPos becomes 1 + 3 and the caret goes to 4.
            case -2259: {
                keyViews.clear();
                if (selectionMode) {
                    selectionMode = true;
                    InputConnection ic = getCurrentInputConnection();
                    ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR);
                    ic.setSelection(extractedText.selectionStart, extractedText.text.length());
                    return;
                }
                if (getCurrentInputConnection() != null) {
                    CharSequence after = getCurrentInputConnection().getTextAfterCursor(1024, 0);
                    if (!TextUtils.isEmpty(after) && 1 <= after.length()) {
                        int newPos = 1;
                        if (1 > after.length()) {
                            newPos = after.length();
                        }
                        try {
                            CharSequence before = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                            if (!TextUtils.isEmpty(before)) {
                                newPos += before.length();
                            }
                            getCurrentInputConnection().setSelection(newPos, newPos);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            // Sends a DPAD_DOWN key-down. Any exception is ignored.
            case -2258:
                try {
                    getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
                    keyViews.clear();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            // In selection mode, selects from the caret back to the start: with "hello" before the
            // caret this is setSelection(5, 0). Otherwise the caret jumps to the start of the
            // field.
            case -2257:
                if (selectionMode) {
                    selectionMode = true;
                    String str = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
                    if (str.length() > 0) {
                        getCurrentInputConnection().setSelection(str.length(), 0);
                    }
                } else {
                    getCurrentInputConnection().setSelection(0, 0);
                }
                keyViews.clear();
                return;
            // Closes the edit panel: ends selection mode, hides and empties the popup, content and
            // language containers, then rebuilds and shows the keyboard with a fade. editorLoaded
            // and isMenuOpen are cleared.
            case -2256:
                selectionMode = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                popupContainer.setVisibility(View.GONE);
                popupContainer.removeAllViews();
                contentContainer.setVisibility(View.GONE);
                contentContainer.removeAllViews();
                languagePanel.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                prepareKeyboard();
                keyboardView.setKeyboard(currentKeyboard);
                keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                editorLoaded = false;

                isMenuOpen = false;
                return;
            // Moves right only when the text before the caret is shorter than the whole field, so
            // the caret is not already at the end. Exceptions, such as a null extracted text, are
            // swallowed.
            case -2255:
                try {
                    String textBeforeCaret = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, InputConnection.GET_TEXT_WITH_STYLES).toString();
                    String fieldText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                    if (textBeforeCaret.length() != fieldText.length()) {
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                        keyViews.clear();
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            // Toggles selection mode. Turning it on sends a SHIFT_LEFT key-down, so the editor
            // holds a shift meta state for later arrow keys. Turning it off clears that state.
            // Each change shows a toast.
            case -2254:
                if (!selectionMode) {
                    selectionMode = true;
                    getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
                    Toast.makeText(getApplicationContext(), "Shift on", 100).show();
                    return;
                } else if (selectionMode) {
                    selectionMode = false;
                    keyViews.clear();
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    Toast.makeText(getApplicationContext(), "Shift off", 100).show();
                    return;
                } else {
                    return;
                }
            // Moves left only when some text exists before the caret.
            case -2253:
                try {
                    String textBeforeCaret = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, InputConnection.GET_TEXT_WITH_STYLES).toString();
                    if (textBeforeCaret.length() > 0) {
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
                        keyViews.clear();
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            // Empties the field by selecting everything and committing an empty string over the
            // selection.
            case -2252:
                selectionMode = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                inputConnection.performContextMenuAction(android.R.id.selectAll);
                inputConnection.commitText("", 1);
                return;
            // Moves up only when a newline exists before the caret, so nothing is sent on the
            // first line.
            case -2251: {
                String textBeforeCaret = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, InputConnection.GET_TEXT_WITH_STYLES).toString();
                if (textBeforeCaret.contains("\n")) {
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
                    return;
                }
                return;
            }
            // Selects the whole field, from 0 to the length of the extracted text.
            case -2250:
                inputConnection.setSelection(0, inputConnection.getExtractedText(new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR).text.length());
                return;
            // Shifted number page, chosen by AppState.currentLayout in the same way as -6003. Type 1 has no
            // case.
            case -1763:
                symbolsShown = true;
                AppState.keyHandled = true;
                switch (AppState.currentLayout) {
                    case 0:
                        currentKeyboard = new KeyboardLayout(this, R.xml.numeric_shift_querty, keyboardHeight, 1);
                        break;
                    case 2:
                        currentKeyboard = new KeyboardLayout(this, R.xml.layout3_numeric_shift_querty, keyboardHeight, 1);
                        break;
                    case 3:
                        currentKeyboard = new KeyboardLayout(this, R.xml.right_numeric_shift_querty, keyboardHeight, 1);
                        break;
                    case 4:
                        currentKeyboard = new KeyboardLayout(this, R.xml.left_numeric_shift_querty, keyboardHeight, 1);
                        break;
                }
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                shiftOn = false;
                return;
            case -1762:
                AppState.keyHandled = true;
                symbolsShown = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                shiftOn = false;
                return;
            // Enter key. imeOptions is masked with both IME_MASK_ACTION and
            // IME_FLAG_NO_ENTER_ACTION, so a field with the no-enter flag matches no action case
            // and gets a raw ENTER. For example, imeOptions equal to IME_ACTION_SEARCH runs
            // performEditorAction(SEARCH).
            case -4: {
                AppState.keyHandled = true;
                if (mainMenuLayout.getVisibility() == View.GONE) {
                    hintLayout.setVisibility(View.GONE);
                    mainMenuLayout.setVisibility(View.VISIBLE);
                }
                int action = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                switch (action) {
                    case EditorInfo.IME_ACTION_GO:
                        // In AppState.searchOpen, GO closes any SearchActivity.instance and opens
                        // a web search for the field's full text. FLAG_ACTIVITY_NEW_TASK is
                        // required because the activity is started from a service context.
                        if (AppState.searchOpen) {
                            Activity searchActivity = SearchActivity.activeInstance;
                            if (searchActivity != null) {
                                searchActivity.finish();
                            }
                            String url = "http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q="
                                    + getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return;
                        }
                        inputConnection.performEditorAction(EditorInfo.IME_ACTION_GO);
                        return;
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        inputConnection.performEditorAction(action);
                        return;
                    default:
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        // After a raw newline, shift is armed for the new line unless a shift lock
                        // is on or auto-capitalize is off.
                        if (!capsLockOn && AppState.autoCapitalize) {
                            capsOn = false;
                            shiftOn = true;
                            currentWord = "";
                            applyTextKeyboard();
                        }
                        return;
                }
            }
            // Shift key. With autoCapitalize on, each press flips shiftOn and clears any
            // shift lock. True applies the text keyboard with capsOn false, a one-shot shift that
            // the next letter releases. False applies the voice keyboard with capsOn true. With
            // autoCapitalize off, emojiModeActive alternates between a full lock and off.
            case -1:
                AppState.keyHandled = true;
                if (AppState.autoCapitalize) {
                    capsLockOn = false;
                    shiftOn = !shiftOn;
                    if (shiftOn) {
                        applyTextKeyboard();
                        capsOn = false;
                        keyboardView.invalidateAllKeys();
                        return;
                    }
                    applyVoiceKeyboard();
                    capsOn = true;
                    keyboardView.invalidateAllKeys();
                    return;
                } else if (emojiModeActive) {
                    emojiModeActive = false;
                    applyVoiceKeyboard();
                    shiftOn = false;
                    capsOn = true;
                    capsLockOn = false;
                    keyboardView.invalidateAllKeys();
                    return;
                } else {
                    emojiModeActive = true;
                    reloadKeyboard();
                    shiftOn = true;
                    capsOn = true;
                    capsLockOn = true;
                    return;
                }
            // key code 66 is handled the same way as delete
            case 66:
            // Delete key, entered for codes -5 and 66. It returns without deleting when the field
            // is empty. The first delete after typing snapshots the text before the caret into
            // currentWord2.
            case -5:
                AppState.keyHandled = true;
                if (mainMenuLayout.getVisibility() == View.GONE) {
                    hintLayout.setVisibility(View.GONE);
                    mainMenuLayout.setVisibility(View.VISIBLE);
                }
                try {
                    if (inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length() < 1 || inputConnection.getTextBeforeCursor(1, 0).length() < 1) {
                        return;
                    }
                    char prev = inputConnection.getTextBeforeCursor(1, 0).charAt(0);
                    if (!cursorSnapshotTaken) {
                        replaceWholeField = true;
                        currentWord2 = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
                        cursorSnapshotTaken = true;
                    }
                    // While the candidate container is visible and composingText is non-empty, the
                    // candidate list is shown again and refiltered.
                    if (!(templateAdapter == null || containerFrame.getVisibility() != View.VISIBLE || composingText.length() <= 0)) {
                        templateList.setVisibility(View.VISIBLE);
                        templateLayout.setVisibility(View.GONE);
                        composingText = composingText.substring(0, composingText.length() - 1);
                        templateAdapter.getFilter().filter(composingText);
                    }
                    // Deleting a letter in a field with a plain Enter key, with no lock and
                    // auto-capitalize on, passes the whole remaining field text and the deleted
                    // letter to handleCharInput.
                    if (Character.isLetter(prev)) {
                        Log.d("main", "isLetter");
                        inputConnection.deleteSurroundingText(1, 0);
                        int editorAction = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                        if (editorAction != EditorInfo.IME_ACTION_GO && editorAction != EditorInfo.IME_ACTION_SEARCH && editorAction != EditorInfo.IME_ACTION_SEND && editorAction != EditorInfo.IME_ACTION_NEXT && editorAction != EditorInfo.IME_ACTION_DONE && !capsLockOn && !symbolsShown && AppState.autoCapitalize) {
                            String textBeforeCursor = inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                            handleCharInput(textBeforeCursor, prev);
                            return;
                        }
                        return;
                    }
                    // Reads the first of the two characters before the caret. When it is a high
                    // surrogate, the last two chars form one surrogate pair, such as an emoji, and
                    // both are deleted together.
                    String state = inputConnection.getTextBeforeCursor(2, 0).charAt(0) + "";
                    if (Character.isHighSurrogate(state.charAt(0))) {
                        Log.d("main", "isEmoji");
                        inputConnection.deleteSurroundingText(2, 0);
                    } else {
                        inputConnection.deleteSurroundingText(1, 0);
                    }
                    return;
                } catch (Exception e2) {
                    AppState.ignoreNextKey = true;
                    Log.d("main", "Exception deleting no char " + e2);
                    return;
                }
            // Commits any other code as one char. Resetting cursorSnapshotTaken makes the next
            // delete take a fresh snapshot.
            default: {
                if (isComposing) {
                    composingText = "";
                    isComposing = false;
                }
                char code = (char) primaryCode;
                cursorSnapshotTaken = false;
                // With shift on, the letter is committed in uppercase. If capsOn was false (a
                // one-shot shift), capsOn is set and onKey(-1) is posted after the delay: 800 ms
                // for layout style 1 without a lock, otherwise 0. With autoCapitalize on, that call
                // turns shift back off, so only one letter is capitalized.
                if (Character.isLetter(code) && shiftOn) {
                    char upperCode = Character.toUpperCase(code);
                    inputConnection.commitText(String.valueOf(upperCode), 1);
                    if (!capsOn) {
                        if (AppState.currentLayout == 1 && !capsLockOn) {
                            delay = 800;
                        }
                        capsOn = true;
                        // The Handler binds to the calling thread's looper, so the release runs
                        // later on that thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (AppState.autoCapitalize) {
                                    SimpleIME.this.onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                                }
                            }
                        }, (long) delay);
                    }
                    Log.d("tag", "SuggestionView : " + AppState.suggestionsEnabled);
                    Log.d("tag", "tmpShowSuggestion : " + this.metaEnabled);
                    // The uppercase letter joins the filter string only while the candidate
                    // container is visible.
                    if (this.templateAdapter == null || containerFrame.getVisibility() != View.VISIBLE) {
                        composingText = "";
                    } else {
                        composingText += upperCode;
                        templateAdapter.getFilter().filter(composingText);
                    }
                    return;
                }
                inputConnection.commitText(String.valueOf(code), 1);

                if (templateAdapter == null || containerFrame.getVisibility() != View.VISIBLE) {
                    composingText = "";
                } else {
                    composingText += code;
                    templateAdapter.getFilter().filter(composingText);
                }

                // A '.' in a field with a plain Enter key arms shift for the next sentence when
                // autoCapitalize and metaEnabled are both set.
                int editorAction = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                if (editorAction != EditorInfo.IME_ACTION_GO && editorAction != EditorInfo.IME_ACTION_SEARCH && editorAction != EditorInfo.IME_ACTION_SEND && editorAction != EditorInfo.IME_ACTION_NEXT && editorAction != EditorInfo.IME_ACTION_DONE && primaryCode == '.' && AppState.autoCapitalize && this.metaEnabled) {
                    shiftOn = true;
                    capsOn = false;
                    applyTextKeyboard();
                }
                updateSuggestions(primaryCode, inputConnection);
                Log.d("tag", "SuggestionView : " + AppState.suggestionsEnabled);
                Log.d("tag", "tmpShowSuggestion : " + this.metaEnabled);
                // Lowercase ASCII a to z set capsOn, the state in which a shifted letter schedules
                // no release.
                if (primaryCode >= 97 && primaryCode <= 122) {
                    capsOn = true;
                }
                return;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Let the keyboard view consume the back key first
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The repeat-count check means a held back key is offered to handleBack only on its
            // first event. Later repeats, or a false return, fall through to the default back
            // handling.
            if (event.getRepeatCount() == 0 && keyboardView != null && keyboardView.handleBack()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Returning false without calling super leaves Enter unhandled by the service, so the
            // event goes on to the next handler.
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (composingText2.length() > 0) {
                // Only used while composing text is non-empty; with nothing composing, the key
                // falls through to super.onKeyDown so the editor handles the delete.
                onKey(-5, null); // Let IME handle its own composing text deletion
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        // Alt+Space types "android"
        if (keyCode == KeyEvent.KEYCODE_SPACE && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                // The Alt state is cleared before the letter key presses are sent, so the letters
                // are not sent with Alt still held.
                ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                sendKeyPress(KeyEvent.KEYCODE_A);
                sendKeyPress(KeyEvent.KEYCODE_N);
                sendKeyPress(KeyEvent.KEYCODE_D);
                sendKeyPress(KeyEvent.KEYCODE_R);
                sendKeyPress(KeyEvent.KEYCODE_O);
                sendKeyPress(KeyEvent.KEYCODE_I);
                sendKeyPress(KeyEvent.KEYCODE_D);
                return true;
            }
        }

        if (metaEnabled) {
            // handleHardwareKey runs only after the back, enter, delete and Alt+Space checks above
            // have passed. A true result consumes the event.
            if (handleHardwareKey(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // SearchActivity.activeInstance is a static field; the back-key forwarding below runs only
        // while it is non-null.
        if (SearchActivity.activeInstance != null) {

            int action = event.getAction();
            int eventKeyCode = event.getKeyCode();
            switch (eventKeyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // The back release is forwarded to the search screen only when
                    // AppState.searchOpen is set. The event still goes on to super.onKeyUp
                    // afterwards.
                    if (action == KeyEvent.ACTION_UP && AppState.searchOpen)
                        SearchActivity.activeInstance.onBackPressed();
                    break;
            }
        }

        // Any hardware key release stops shake detection. onStartInputView starts it again on the
        // next input session if the device supports it.
        if (ShakeDetector.isActive()) {
            ShakeDetector.stop();

        }
        currentWord2 = "";

        if (metaEnabled) {
            // MetaKeyKeyListener takes the previous state and returns the updated one, so this
            // field must be carried from one release to the next for shift and alt locks to hold.
            metaKeyState = MetaKeyKeyListener.handleKeyUp(metaKeyState, keyCode,
                    event);


        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void onPress(int i) {
        // Both actions depend on global AppState flags, so the settings take effect on the next
        // key press without a restart.
        if (AppState.keyFeedbackEnabled)
            handleKeyFeedback(i);


        if (AppState.vibrateEnabled) vibrateKey();
    }

    @Override
    public void onRelease(int i) {
        // A new Handler is made on every release and bound to the calling thread's Looper. After a
        // 22 ms delay, it hides the key preview and redraws the static keyboard view.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleIME.keyboardView.dismissPreview();
                SimpleIME.keyboardView.invalidate();

            }
        }, 22);

    }

    @Override
    public void onResults(Bundle results) {
        String str = "";
        // Up to three candidates are asked for in showVoiceInput; only the first is used. If the
        // list is empty, str stays as the empty string and that empty text is committed.
        List<String> heard = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        Iterator<String> iterator = heard.iterator();
        if (iterator.hasNext()) {
            str = iterator.next();
        }

        speakText.setText("Tap Mic & Speak");
        speakToggle
                .setBackgroundResource(R.drawable.speak_press);
        // A cursor position of 1 puts the cursor just after the committed text.
        getCurrentInputConnection().commitText(str, 1);
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // The float level is cut down to an int by the cast, so fractional changes do not move the
        // bar.
        speechProgress.setProgress((int) rmsdB);
    }

    @SuppressLint("NewApi")
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // restarting is false when a new editor session starts, so the saved meta-key state is
        // cleared then. A restart in the same field keeps it.
        if (!restarting)
            metaKeyState = 0;


        // Shake detection starts only when checkAvailable reports support. onKeyUp stops it again.
        if (ShakeDetector.checkAvailable(this))
            ShakeDetector.start(this);


        Log.d("main", "start inpitview");


        if (!inputViewCreated) {

            Log.d("tag2", "PopupView");

            // The view from onCreateInputView replaces the current input view. This runs every
            // time the flag is false on entry.
            setInputView(onCreateInputView());
            inputViewCreated = false;


        }


    }


    public void showVoiceInput() {

        // Anything already in popupContainer, such as the popup menu, is removed before the voice
        // panel is built.
        popupContainer.removeAllViews();
        LinearLayout voiceLay = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, 0);
        voiceLay.setGravity(Gravity.CENTER);
        voiceLay.setWeightSum(2);
        voiceLay.setLayoutParams(lp);
        voiceLay.setOrientation(LinearLayout.VERTICAL);
        voiceLay.setBackgroundResource(R.drawable.popup_bg);
        View view = getLayoutInflater().inflate(R.layout.layout_voiceinput, null);
        ToggleButton mic = view.findViewById(R.id.toggleButton1);


        RelativeLayout abcLay = view.findViewById(R.id.btn_voiceabc);
        abcLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Pressing the ABC button while a panel is open closes every panel layer and shows
                // the keyboard again with a fade-in. The editor layout is rebuilt first if it had
                // been loaded.
                if (isPanelOpen) {
                    isPanelOpen = false;
                    isPanelVisible = false;
                    if (languagePanel.getVisibility() == View.VISIBLE) {


                        languagePanel.setVisibility(View.GONE);
                    }
                    rootLayout.removeView(gridView);
                    rootLayout.removeView(emojiPanel);
                    rootLayout.removeView(candidateList);

                    headerLayout.setVisibility(View.GONE);
                    containerFrame.setVisibility(View.GONE);
                    popupContainer.setVisibility(View.GONE);

                    keyboardView.setVisibility(View.VISIBLE);
                    contentContainer.setVisibility(View.GONE);
                    keyboardView
                            .setAnimation(AnimationUtils.loadAnimation(
                                    getApplicationContext(), R.anim.fadein));

                    if (editorLoaded) {
                        prepareKeyboard();
                        keyboardView.setKeyboard(currentKeyboard);
                    }
                    return;
                }

                // With no panel open, the button marks a panel as open, clears all other layers,
                // and then calls showVoiceInput again to rebuild this voice panel.
                SimpleIME.this.isMenuOpen = false;
                SimpleIME.this.isPanelOpen = true;
                isPanelVisible = true;
                AppState.panelToggled = true;

                keyboardView.setVisibility(View.GONE);
                if (languagePanel.getVisibility() == View.VISIBLE) {


                    languagePanel.setVisibility(View.GONE);
                }
                rootLayout.removeView(gridView);
                rootLayout.removeView(emojiPanel);
                rootLayout.removeView(candidateList);

                headerLayout.setVisibility(View.GONE);
                containerFrame.setVisibility(View.GONE);
                popupContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);

                contentContainer.removeAllViews();
                showVoiceInput();


            }
        });

        RelativeLayout deletLay = view.findViewById(R.id.btn_voicedelete);
        deletLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletes one character before the cursor, with nothing after it. A null input
                // connection is not checked here.
                getCurrentInputConnection().deleteSurroundingText(1, 0);
            }
        });


        speakToggle = mic;
        speakToggle
                .setBackgroundResource(R.drawable.speak_press);
        // The listener drives the label, the progress bar and the mic background. Checking starts
        // listening with launchIntent, and unchecking stops it and shows "Please Wait" until
        // onResults arrives.
        speakToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    speakText.setText("Listening ...");
                    SimpleIME.setRecognizerBusy(SimpleIME.this, false);
                    speechProgress.setVisibility(View.VISIBLE);
                    speechProgress.setIndeterminate(true);
                    speechRecognizer.startListening(launchIntent);
                    speakToggle
                            .setBackgroundResource(R.drawable.speak_presed);
                } else {
                    SimpleIME.this.isPanelVisible = false;
                    speakText.setText("Please Wait");
                    SimpleIME.setRecognizerBusy(SimpleIME.this, true);
                    speechProgress.setIndeterminate(false);
                    speechProgress.setVisibility(View.INVISIBLE);
                    speechRecognizer.stopListening();
                    speakToggle
                            .setBackgroundResource(R.drawable.speak_unpresed);
                }
            }
        });

        // These fields are filled after the listener is attached, but the listener only uses them
        // when the user toggles the mic, by which time they are set.
        speakText = view.findViewById(R.id.speacktext);
        speechProgress = view.findViewById(R.id.progressBar1);
        speechProgress.setVisibility(View.INVISIBLE);
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);

        // The recognition request asks for English with the web-search language model and at most
        // three results, and names this package as the caller.
        launchIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        launchIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                "en");
        launchIntent.putExtra("calling_package", this.getPackageName());
        launchIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        launchIntent
                .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        initErrorMessages();
        voiceLay.addView(view);
        voiceLay.setAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.fadein));


        // The popup height is set to the keyboard view's current height. getHeight returns 0
        // before layout, so the keyboard must already have been measured for the panel to fill its
        // space.
        popupContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()));
        popupContainer.setBackgroundDrawable(null);
        popupContainer.setVisibility(View.VISIBLE);
        popupContainer.addView(voiceLay);
    }

    public void showPopupMenu() {

        LayoutInflater inflater = getLayoutInflater();
        View vv = inflater.inflate(R.layout.poup, null);
        vv.findViewById(R.id.btnTheme).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isMenuOpen = false;
                Intent intent = new Intent(getApplicationContext(), ThemeStoreActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
                // context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flgbool", true);
                startActivity(intent);
                popupContainer.removeAllViews();

            }
        });
        vv.findViewById(R.id.btnSetting).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isMenuOpen = false;
                // Sets the static settingsLaunched flag before the settings screen opens. The menu is
                // then removed from popupContainer.
                settingsLaunched = true;
                Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("backflg", true);
                startActivity(intent);
                popupContainer.removeAllViews();

            }
        });

        vv.findViewById(R.id.btnFonts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        vv.findViewById(R.id.btnLanguage).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isMenuOpen = false;
                toggleKeyboardPanel();
            }
        });
        vv.findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isMenuOpen = false;
                // Editing mode swaps the hint bar for mainMenuLayout only when mainMenuLayout is
                // hidden, so pressing the button again does not flip it back.
                if (mainMenuLayout.getVisibility() == View.GONE) {
                    hintLayout.setVisibility(View.GONE);
                    mainMenuLayout.setVisibility(View.VISIBLE);
                }


                if (languagePanel.getVisibility() == View.VISIBLE) {


                    languagePanel.setVisibility(View.GONE);
                }
                rootLayout.removeView(gridView);
                rootLayout.removeView(emojiPanel);
                rootLayout.removeView(candidateList);

                headerLayout.setVisibility(View.GONE);

                popupContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);

                keyboardView.setVisibility(View.VISIBLE);
                // Loads the editor key layout with the current keyboardHeight and updates the key
                // icons before setting it on the view. Setting editorLoaded makes later
                // panel-closing paths call prepareKeyboard.
                currentKeyboard = new KeyboardLayout(getApplicationContext(), R.xml.editor, keyboardHeight, 1);
                updateKeyIcons();
                keyboardView.setKeyboard(currentKeyboard);
                editorLoaded = true;


            }
        });

        vv.findViewById(R.id.btnLayout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Follows the same open/close pattern as the voice panel's ABC button, but opening
                // leads to showPopupGrid instead of showVoiceInput.
                if (isPanelOpen) {
                    isPanelOpen = false;
                    isPanelVisible = false;
                    if (languagePanel.getVisibility() == View.VISIBLE) {


                        languagePanel.setVisibility(View.GONE);
                    }
                    rootLayout.removeView(gridView);
                    rootLayout.removeView(emojiPanel);
                    rootLayout.removeView(candidateList);

                    headerLayout.setVisibility(View.GONE);

                    popupContainer.setVisibility(View.GONE);

                    keyboardView.setVisibility(View.VISIBLE);
                    contentContainer.setVisibility(View.GONE);
                    keyboardView
                            .setAnimation(AnimationUtils.loadAnimation(
                                    getApplicationContext(), R.anim.fadein));
                    if (editorLoaded) {
                        prepareKeyboard();
                        keyboardView.setKeyboard(currentKeyboard);
                    }
                    return;
                }
                isPanelOpen = true;
                isPanelVisible = true;
                AppState.panelToggled = true;
                keyboardView.setVisibility(View.GONE);
                if (languagePanel.getVisibility() == View.VISIBLE) {


                    languagePanel.setVisibility(View.GONE);
                }
                rootLayout.removeView(gridView);
                rootLayout.removeView(emojiPanel);
                rootLayout.removeView(candidateList);

                headerLayout.setVisibility(View.GONE);

                popupContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);

                contentContainer.removeAllViews();
                showPopupGrid();

            }
        });

        vv.findViewById(R.id.btnvoice).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When a panel is already open, the voice button works as a close button, so
                // pressing it twice returns to the keyboard.
                if (isPanelOpen) {
                    isPanelOpen = false;
                    isPanelVisible = false;
                    if (languagePanel.getVisibility() == View.VISIBLE) {


                        languagePanel.setVisibility(View.GONE);
                    }
                    rootLayout.removeView(gridView);
                    rootLayout.removeView(emojiPanel);
                    rootLayout.removeView(candidateList);

                    headerLayout.setVisibility(View.GONE);

                    popupContainer.setVisibility(View.GONE);

                    keyboardView.setVisibility(View.VISIBLE);
                    contentContainer.setVisibility(View.GONE);
                    keyboardView
                            .setAnimation(AnimationUtils.loadAnimation(
                                    getApplicationContext(), R.anim.fadein));

                    if (editorLoaded) {
                        prepareKeyboard();
                        keyboardView.setKeyboard(currentKeyboard);
                    }
                    return;
                }
                SimpleIME.this.isMenuOpen = false;
                SimpleIME.this.isPanelOpen = true;
                isPanelVisible = true;
                AppState.panelToggled = true;


                keyboardView.setVisibility(View.GONE);
                if (languagePanel.getVisibility() == View.VISIBLE) {

                    languagePanel.setVisibility(View.GONE);
                }
                rootLayout.removeView(gridView);
                rootLayout.removeView(emojiPanel);
                rootLayout.removeView(candidateList);

                headerLayout.setVisibility(View.GONE);
                popupContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);

                contentContainer.removeAllViews();
                showVoiceInput();

            }
        });


        // The menu is put in place of the keyboard. The keyboard view, content and language
        // layers are hidden, and popupContainer is sized to the keyboard height and shown with the
        // menu inside.
        keyboardView.setVisibility(View.GONE);

        if (contentContainer.getVisibility() == View.VISIBLE) {
            contentContainer.setVisibility(View.GONE);
        }
        contentContainer.removeAllViews();

        if (languagePanel.getVisibility() == View.VISIBLE) {
            languagePanel.setVisibility(View.GONE);
        }
        rootLayout.removeView(gridView);

        headerLayout.setVisibility(View.GONE);
        popupContainer.setVisibility(View.VISIBLE);
        popupContainer.removeAllViews();

        popupContainer.setGravity(Gravity.CENTER);
        popupContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()));
        popupContainer.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
        popupContainer.addView(vv);
        // isMenuOpen is set only after the menu is added. Each menu action clears it again before
        // acting.
        SimpleIME.this.isMenuOpen = true;

    }

    public void commitOtherSymbol(int i) {
        // i must be a valid index into SymbolTables.otherSymbols, and an input connection must be
        // active. The symbol is committed with the cursor placed after it.
        getCurrentInputConnection().commitText(SymbolTables.otherSymbols[i], 1);
    }

    public void commitExtraSymbol(int i) {
        // Same rule as the other symbol commits, but indexing SymbolTables.extraSymbols.
        getCurrentInputConnection().commitText(SymbolTables.extraSymbols[i], 1);
    }

    public void commitMoreSymbol(int i) {
        // Indexes SymbolTables.moreSymbols. An index out of range throws
        // ArrayIndexOutOfBoundsException before anything is committed.
        getCurrentInputConnection().commitText(SymbolTables.moreSymbols[i], 1);
    }



    public void commitSymbol(int i) {
        // Indexes the main SymbolTables.symbols array and commits that string as-is, with no
        // composing step.
        getCurrentInputConnection().commitText(SymbolTables.symbols[i], 1);
    }

    public boolean isSuggestionActive = false;

    public void commitPrimary(int primaryCode) {
        // primaryCode is used directly as an index into SymbolTables.primary, so it must lie
        // within that array's bounds. The cursor position of 1 leaves the cursor after the
        // committed text.
        getCurrentInputConnection().commitText(SymbolTables.primary[primaryCode], 1);
    }

    public void commitSecondary(int primaryCode) {
        // Same as commitPrimary but indexes SymbolTables.secondary, so the same bounds rule holds
        // for that table.
        getCurrentInputConnection().commitText(SymbolTables.secondary[primaryCode], 1);
    }

    public class SuggestionTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            try {

                    if (!currentWord.equals("")) {
                        // In upper-case mode the trimmed word is lowercased before it is sent, so
                        // "HELLO" is requested as "hello". Otherwise only trimming is applied.
                        if (AppState.isUpperCaseMode()) {
                            if (AppState.suggestionsEnabled) {
                                if (AppState.spellCheckMode == 0 || AppState.spellCheckMode == 1 || AppState.spellCheckMode == 2) {
                                    if (AppState.isAutoSpellEnabled) {
                                        spellSession.getSuggestions(new TextInfo(currentWord.trim().toLowerCase()), 5);
                                    }
                                }
                            }
                        } else {
                            if (AppState.suggestionsEnabled) {
                                if (AppState.spellCheckMode == 0 || AppState.spellCheckMode == 1 || AppState.spellCheckMode == 2) {
                                    if (AppState.isAutoSpellEnabled) {
                                        spellSession.getSuggestions(new TextInfo(currentWord.trim()), 5);
                                    }
                                }
                            }
                        }

                        // With suggestions off, clearing the word makes onPostExecute show an
                        // empty strip instead of matches.
                        if (!AppState.suggestionsEnabled) {
                            currentWord = "";
                        }

                        // Only words of two or more characters are looked up. For a one-character
                        // word customWords keeps the value it had from an earlier pass.
                        if (currentWord.length() > 1) {
                            customWords = AppState.findWords(currentWord);
                        }
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void aVoid) {
            try {
                // An empty word yields a strip holding one empty entry and discards old
                // spell-checker suggestions.
                if (currentWord.equals("")) {
                    ArrayList<String> empty = new ArrayList<>();
                    empty.add("");
                    horizontalList.setAdapter(AppState.createSuggestionAdapter(getApplicationContext(), empty, themeIndex, horizontalList.getWidth()));
                    suggestionWords.clear();
                } else if (customWords == null || customWords.size() < 1) {
                    if (customWords == null || customWords.size() <= 0) {
                        customWords = new ArrayList<>();
                        // Language modes 0 and 1 always merge spell suggestions here, while mode 2
                        // merges them only when suggestions are enabled.
                        if (AppState.spellCheckMode == 0 || AppState.spellCheckMode == 1 || (AppState.spellCheckMode == 2 && AppState.suggestionsEnabled)) {
                            if (suggestionWords.size() >= 2) {
                                for (int i = 0; i < suggestionWords.size(); i++) {
                                    if (suggestionWords.get(i).length() > 0)
                                        customWords.add(suggestionWords.get(i));
                                }

                                if (customWords.contains(currentWord.toLowerCase()))
                                    customWords.remove(currentWord.toLowerCase());
                                // The typed word is shown first in quotes and its unquoted
                                // lowercase copy is removed, so it appears once. For example
                                // "Helo" gives a first entry of "helo" in quotes.
                                customWords.add(0, "\"" + currentWord.toLowerCase() + "\"");
                            } else {
                                // With fewer than two spell suggestions the strip offers the
                                // lowercase word and an entry labelled "Touch to add".
                                customWords.add(currentWord.toLowerCase());
                                customWords.add("Touch to add");
                            }
                        } else {
                            customWords.add(currentWord.toLowerCase());
                            customWords.add("Touch to add");
                        }
                        horizontalList.setAdapter(AppState.createSuggestionAdapter(getApplicationContext(), customWords, themeIndex, horizontalList.getWidth()));
                    }
                } else {

                    try {
                        if (customWords.contains(currentWord.toLowerCase())) {
                            // Passing through a HashSet drops duplicates but loses order, which
                            // the length sort on the next steps restores.
                            HashSet<String> hs = new HashSet<>();
                            hs.addAll(customWords);
                            customWords.clear();
                            customWords.addAll(hs);
                            Log.w("msgt", "result " + customWords);

                            Collections.sort(customWords, new StringLengthComparator());

                            if (AppState.isPairedWordsEnabled()) {
                                // For each pair whose first word is in the list and whose second
                                // is not, the second is inserted right after the first. For
                                // example, with the pair good and morning, ["go","good"] becomes
                                // ["go","good","morning"].
                                for (int i = 0; i < SuggestionPairs.firstWords.size(); i++) {
                                    String wo = SuggestionPairs.firstWords.get(i);
                                    if (customWords.contains(wo)) {
                                        int index = customWords.indexOf(wo);
                                        if (!customWords.contains(SuggestionPairs.secondWords.get(i)))
                                            customWords.add(index + 1, SuggestionPairs.secondWords.get(i));
                                    }
                                }
                            }

                            if (AppState.spellCheckMode == 0 || AppState.spellCheckMode == 1 || AppState.spellCheckMode == 2) {
                                if (AppState.suggestionsEnabled) {
                                    if (suggestionWords.size() >= 2) {
                                        // The typed word is taken out, and the non-empty spell
                                        // suggestions are then inserted from index 1 in their own
                                        // order. For example, with ["them"] after removal and
                                        // suggestions ["then","","they"], the list becomes
                                        // ["them","then","they"].
                                        customWords.remove(currentWord);
                                        int index = 1;
                                        for (int i = 0; i < suggestionWords.size(); i++) {
                                            if (suggestionWords.get(i).length() > 0) {
                                                customWords.add(index, suggestionWords.get(i));
                                                index++;
                                            }
                                        }
                                    }
                                }
                            }

                        } else {
                            // When the typed word is not among the matches, the list is
                            // deduplicated and sorted, spell suggestions are merged from index 1,
                            // and the quoted word is put first.
                            HashSet<String> hs = new HashSet<>();
                            hs.addAll(customWords);
                            customWords.clear();
                            customWords.addAll(hs);
                            Collections.sort(customWords, new StringLengthComparator());

                            try {
                                if (AppState.spellCheckMode == 0 || AppState.spellCheckMode == 1 || AppState.spellCheckMode == 2) {
                                    if (AppState.suggestionsEnabled) {
                                        if (suggestionWords.size() >= 2) {
                                            int index = 1;
                                            for (int i = 0; i < suggestionWords.size(); i++) {
                                                if (suggestionWords.get(i).length() > 0) {
                                                    customWords.add(index, suggestionWords.get(i));
                                                    index++;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e2) {
                            }

                            customWords.add(0, "\"" + currentWord.toLowerCase() + "\"");

                            horizontalList.setAdapter(AppState.createSuggestionAdapter(getApplicationContext(), customWords, themeIndex, horizontalList.getWidth()));
                        }
                    } catch (Exception e1) {
                        // Any failure while building the list sets customWords to null, so the
                        // adapter step below is skipped and the strip keeps its previous adapter.
                        customWords = null;
                    }

                    if (customWords != null) {
                        horizontalList.setAdapter(AppState.createSuggestionAdapter(getApplicationContext(), customWords, themeIndex, horizontalList.getWidth()));
                    }

                }
                super.onPostExecute(aVoid);
            } catch (Exception e) {
                // On any failure in this method the word is dropped, the hint bar is hidden and the
                // main menu is shown.
                currentWord = "";
                hintLayout.setVisibility(View.GONE);
                mainMenuLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPreExecute() {
            // Blanks the strip on the main thread before the background lookup starts. The strip's
            // current width is passed so the adapter can size its entries.
            ArrayList<String> empty = new ArrayList<>();
            empty.add("");
            horizontalList.setAdapter(AppState.createSuggestionAdapter(getApplicationContext(), empty, themeIndex, horizontalList.getWidth()));
            Log.w("msgt", "hlist " + horizontalList);
            super.onPreExecute();
        }
    }

    public void updateKeyIcons() {
        for (Keyboard.Key key : currentKeyboard.getKeys()) {
            // Only the first code of each key decides its icon. The string round-trip yields the
            // same int.
            int primaryCode = Integer.parseInt(String.valueOf(key.codes[0]));

            if (primaryCode == -978903) {
                key.icon = shiftIcon;
            } else if (primaryCode == -2264) {
                key.icon = deleteIcon;
            } else if (primaryCode == -1) {
                key.icon = shiftIcon;
            } else if (primaryCode == -5) {
                key.icon = deleteIcon;
            } else if (primaryCode == -4) {
                key.icon = enterIcon;
            } else if (primaryCode == 32) {
                key.icon = spaceIcon;
            }
        }
    }


    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeUp() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    private void handleCharInput(String text, char primaryCode) {
    }

    @Override
    public void onSensorData(float x, float y, float z) {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {


    }

}
