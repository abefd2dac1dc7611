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
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.RecognitionListener;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.seltarel.ikeyboardforiphone12.R;
import app.adapter.EmojiAdapter;
import app.adapter.TemplateAdapter;
import app.core.AppState;
import app.core.KeyRepeatTimer;
import app.core.ShakeListener;
import com.keyboard.app.layout.KeyboardLayout;
import com.seltarel.ikeyboardforiphone12.activities.ThemeStoreActivity;
import com.seltarel.ikeyboardforiphone12.common.HorizontalListView;
import java.util.ArrayList;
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
	public GridView gridView = null;
	// dismissListener uses this flag to choose between closing the panels and opening the popup
	// menu. toggleListener sets it in step with isPanelOpen.
	public boolean isPanelVisible = false;

	public static final boolean ENABLED = true;
	public Drawable normalBackground, pressedBackground;

	private KeyRepeatTimer keyRepeater;

	// This frame is static, so it is shared across instances of the service. Every listener that
	// closes or opens a panel hides it, so it must be assigned before the first click.
	public static FrameLayout containerFrame;

	public long lastPressTime = 0;
	public int lastCode;
	public String lastWord;
	public static InputMethodService imeService;
	public static  boolean isCapsLocked;
	public static boolean isActive=true;
	public static ArrayList<String> recentWords;

	public static boolean isComposing=false;

	public static String composingText = "";
	public Drawable spaceIcon, deleteIcon, enterIcon;
	public KeyboardLayout currentKeyboard;
	public static boolean isComposing2=false;
	public RelativeLayout emojiLayout;
	public LinearLayout toolbarLayout;
	public LinearLayout headerLayout;
	public ListView candidateList;
	public ListView historyList;
	public ListView listView;
	public LinearLayout clipboardLayout;
	public SharedPreferences.Editor prefsEditor;
	public SharedPreferences sharedPreferences;
	public ToggleButton speakButton_;
	public RelativeLayout editLayout;
	// This view is static and is used by every listener below without a null check, so it must
	// exist before any handler runs.
	public static  MyKeyboardView keyboardView;
	public SpellCheckerSession spellChecker;
	public  HorizontalListView wordSuggestionsView;
	public  EmojiAdapter suggestionsHelper = null;
	public TemplateAdapter suggestionsAdapter;
	public boolean isMenuOpen = false;
	public static  boolean iconsDirty = false;
	private AudioManager audioManager;
	public View inputView;
	public View emojiPanel;
	public boolean isLoading = false;
	public ProgressBar progressBar;
	public Intent intent;
	public TextView textView;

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

	public boolean inputViewCreated;
	// This flag starts false, and nothing shown in this class sets it to true.
	private boolean autoCapitalize = false;
	public RelativeLayout rootLayout, contentContainer,popupcontainer;
	private Map<Keyboard.Key, View> keyViews;
	public ArrayList<ImageButton> imageButtons = new ArrayList<>();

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
				popupcontainer.setVisibility(View.GONE);
				popupcontainer.removeAllViews();
				clipboardLayout.setVisibility(View.GONE);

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
			popupcontainer.removeAllViews();

		}
	};
	// A click closes the menu state, hands off to toggleKeyboardPanel, and then empties the popup
	// container. Any views that toggleKeyboardPanel adds to popupcontainer would be removed by
	// that last step.
	public View.OnClickListener languageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			isMenuOpen=false;
			toggleKeyboardPanel();
			popupcontainer.removeAllViews();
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
				// The clipboard layout is hidden on both branches, so the clipboard never stays
				// visible over the keys or over the voice input.
				if (clipboardLayout.getVisibility() == View.VISIBLE) {

					clipboardLayout.setVisibility(View.GONE);
				}
				// gridView, emojiPanel and candidateList are removed from rootLayout rather than
				// hidden, so whatever shows them again has to add them back.
				rootLayout.removeView(gridView);
				rootLayout.removeView(emojiPanel);
				rootLayout.removeView(candidateList);
				headerLayout.setVisibility(View.GONE);
				containerFrame.setVisibility(View.GONE);
				popupcontainer.setVisibility(View.GONE);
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
				if (clipboardLayout.getVisibility() == View.VISIBLE) {

					clipboardLayout.setVisibility(View.GONE);
				}

				rootLayout.removeView(gridView);
				rootLayout.removeView(emojiPanel);
				rootLayout.removeView(candidateList);
				headerLayout.setVisibility(View.GONE);
				containerFrame.setVisibility(View.GONE);
				popupcontainer.setVisibility(View.GONE);
				contentContainer.setVisibility(View.GONE);
				contentContainer.removeAllViews();
				showVoiceInput();
			}

		}
	};








	// menuList starts false, and no code shown in this class reads or changes it.
	public boolean menuList = false;

}
