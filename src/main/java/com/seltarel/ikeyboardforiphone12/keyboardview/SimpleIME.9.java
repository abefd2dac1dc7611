/*
 * Builds the keyboard's input view each time the system asks for one, after resetting the typing
 * state that the rest of the service shares through static and instance fields. It loads
 * preferences and settings into AppState, then checks the system spell checker and turns
 * auto-spell off for good if the check fails. Next it inflates the layout for the saved theme and
 * loads that theme's keyboard. It applies any custom background image and swaps theme icons onto
 * the special keys. Finally it hands the keyboard to the shared MyKeyboardView and publishes the
 * view through AppState.
 */
package com.seltarel.ikeyboardforiphone12.keyboardview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.view.View;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import app.core.ShakeListener;
import app.core.AppState;
import app.keyboard.KeyboardLayout;
import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.common.HorizontalListView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The service passes itself as the listener for key events on the keyboard view and for
 * spell-checker results, so callbacks from both arrive on this same instance.
 */
@SuppressLint({ "NewApi", "WrongConstant" }) public class SimpleIME
		extends InputMethodService
		implements KeyboardView.OnKeyboardActionListener, RecognitionListener, ShakeListener,
		SpellCheckerSession.SpellCheckerSessionListener {

	// Static, so every holder of the class sees it; onCreateInputView sets it back to true on each
	// inflate.
	public static boolean isActive = true;
	// Replaced with a new empty list on every onCreateInputView, so words from an earlier view
	// never carry over.
	public static ArrayList<String> recentWords;
	public static boolean isComposing;
	public static String composingText = "";
	// Static and reassigned on every inflate, so it always points at the view from the most recent
	// onCreateInputView.
	public static MyKeyboardView keyboardView;

	public Drawable shiftIcon;
	public Drawable capsLockIcon;
	public Drawable spaceIcon;
	public Drawable deleteIcon;
	// A fresh editor is taken on each view creation; it is used here to save the auto-spell flag
	// as false when the spell-checker check fails.
	public SharedPreferences.Editor prefsEditor;
	public Drawable enterIcon;
	public View inputView;
	public LinearLayout headerLayout;
	public HorizontalListView suggestionList;
	public SpellCheckerSession spellSession;
	public boolean isMenuOpen;
	// Read after the theme switch to place icons and to feed keyboardView.setKeyboard, so it must
	// be non-null by then.
	public KeyboardLayout currentKeyboard;
	public LinearLayout keyboardContainer;
	public ListView historyList;
	// Replaced with an empty map on every view creation.
	private Map<Keyboard.Key, View> keyViews;
	public RelativeLayout rootLayout;
	public SharedPreferences preferences;
	public RelativeLayout secondaryContent;
	public Intent launchIntent;
	// Receives the custom background bitmap when one exists on disk.
	private RelativeLayout contentContainer;
	public boolean active = false;
	private boolean editorLoaded = false;
	public boolean capsLocked = false;
	public boolean isAutoCorrect = false;
	public boolean pendingKeyAction = false;
	// Mirrors the saved "theme_no" value, the same number that picks the layout and the icon set.
	public int themeIndex = 0;
	public boolean isPanelVisible = false;
	public String currentWord = "";
	public boolean cursorSnapshotTaken = false;
	public boolean isPendingCommit = false;
	// Cleared right after the spell-checker check, so it starts empty.
	public ArrayList<String> suggestionWords = new ArrayList<>();
	public boolean pendingSuggestion = false;

	// Resets the typing and panel flags before anything else, so a new view never inherits
	// half-typed text or an open panel. It then builds the view in a fixed order: preferences,
	// then settings, then the spell-checker check, then icons, then the layout, then the
	// background, then the key icons, and finally hands the view to the system.
	@Override public View onCreateInputView() {
		SimpleIME.recentWords = null;
		SimpleIME.recentWords = new ArrayList<>();
		isActive = true;
		isComposing = false;
		resetState();
		isAutoCorrect = false;
		pendingSuggestion = false;
		isMenuOpen = false;
		pendingKeyAction = false;
		isPendingCommit = false;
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
				spellSession = ((TextServicesManager) getSystemService("textservices"))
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
		active = false;
		// Called before the layout is inflated and before setupViews and loadKeyboard run.
		AppState.attachService(this);
		capsLocked = false;
		// Each theme has its own keyboard layout
		switch (themeNo) {
			case 0:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard01, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				// setupViews and loadKeyboard run only after the view fields have been looked up
				// in the new layout.
				setupViews(inputView);
				loadKeyboard(0);
				break;
			case 1:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard02, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				setupViews(inputView);
				loadKeyboard(1);
				break;
			case 2:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard03, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				setupViews(inputView);
				loadKeyboard(2);
				break;
			case 3:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard04, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(3);
				break;
			case 4:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard05, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(4);
				break;
			case 5:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard06, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(5);
				break;
			case 6:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard07, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(6);
				break;
			case 7:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard08, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(7);
				break;
			case 8:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard09, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(8);
				break;
			case 9:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard10, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(9);
				break;
			case 10:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard11, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(10);
				break;
			case 11:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard12, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(11);
				break;
			case 12:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard13, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(12);
				break;
			case 13:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard14, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(13);
				break;
			case 14:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard15, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
				setupViews(inputView);
				loadKeyboard(14);
				break;
			case 15:
				editorLoaded = false;
				inputView = getLayoutInflater().inflate(R.layout.mykeyboard16, null);
				headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
				contentContainer = (RelativeLayout) inputView.findViewById(R.id.contents);
				secondaryContent = (RelativeLayout) inputView.findViewById(R.id.contents1);
				keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
				keyboardContainer = (LinearLayout) inputView.findViewById(R.id.keyboardly);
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
				contentContainer.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
			if (bitmap != null) {
				contentContainer.setBackgroundDrawable(new BitmapDrawable(bitmap));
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
		AppState.inputView = inputView;
		return inputView;
	}
}
