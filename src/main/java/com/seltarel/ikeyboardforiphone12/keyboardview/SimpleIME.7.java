/*
 * Runs a soft keyboard as an Android input method. It sizes the keyboard for the current
 * orientation and builds a letter layout chosen by style and language, replacing the icons on
 * special keys. Typed text, hardware key presses, deletions and suggestions go to the editor
 * through the current input connection. It also swaps emoji category grids into the root layout,
 * maps speech recognizer error codes to messages and toggles a template list in place of the keys.
 * State is shared through static fields and AppState, so updateKeyboardHeight must run before
 * layouts or grids are built, and initErrorMessages must run before getErrorMessage.
 */
package com.seltarel.ikeyboardforiphone12.keyboardview;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.RecognitionListener;
import android.text.method.MetaKeyKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.adapter.EmojiAdapter;
import app.adapter.TemplateAdapter;
import app.core.AppState;
import app.core.ShakeListener;
import app.files.FileLoadTask;
import app.keyboard.KeyboardLayout;
import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.common.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Acts as the service itself, the key listener for the keyboard view, the listener for speech
 * recognition, shake and spell-checker callbacks, and the owner of all keyboard panels.
 */
@SuppressLint({"NewApi", "WrongConstant"})
public class SimpleIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, RecognitionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {

    // Static handle that commitSuggestion uses to reach the editor, so it must be set before a
    // suggestion is committed.
    public static InputMethodService imeService;
    public static boolean isCapsLocked;
    public static boolean isActive = true;
    public static ArrayList<String> recentWords;
    public static boolean isComposing;
    public Drawable pressedBackground;
    public Drawable spaceIcon;
    public Drawable deleteIcon;
    public TemplateAdapter suggestionAdapter;
    // Holds 40 dp in pixels, set by updateKeyboardHeight; every emoji grid takes this much off the
    // keyboard height.
    public int lastCode;
    public boolean isLoading;
    public static FrameLayout containerFrame;
    public RelativeLayout rootLayout;
    public RelativeLayout contentContainer;
    public HorizontalListView hintList;
    public EmojiAdapter suggestionHelper = null;
    public Drawable enterIcon;
    public LinearLayout headerLayout;
    public boolean isTextMode;
    // Static so it is shared with other classes; commitSuggestion clears it after a word is
    // committed.
    public static String composingText = "";
    public ListView candidateList;
    public LinearLayout toolbarLayout;
    public ProgressBar speechProgress;
    public ListView menuList;
    // Static so that code outside this instance can reach the same view; every layout change and
    // key preview goes through it.
    public static MyKeyboardView keyboardView;
    public View inputView;
    public ArrayList<ImageButton> emojiTabs = new ArrayList<>();
    public LinearLayout clipboardLayout;
    public RelativeLayout popupContainer;
    public ListView historyList;
    private AudioManager audioManager;
    private boolean autoCapitalize = false;
    public boolean isEmojiShown = false;
    public boolean capsOn = false;
    public boolean capsLocked = false;
    public boolean editorLoaded = false;
    public boolean isPanelOpen = false;
    public GridView gridView = null;
    public boolean metaEnabled = true;
    // Stays null until initErrorMessages fills it; getErrorMessage reads it by position.
    public ArrayList<String> suggestionList = null;
    // Holds the packed meta-key state that MetaKeyKeyListener reads and updates, not a clock
    // value.
    public long lastPressTime;
    // Holds the item names for the emoji grid on screen; each grid method replaces the whole list.
    public ArrayList<String> history = new ArrayList<>();
    public KeyboardLayout currentKeyboard;
    // Holds the keyboard height in pixels from updateKeyboardHeight, which both layout builders
    // pass to KeyboardLayout.
    public int keyboardIndex = 0;
    // Buffer whose last char handleHardwareKey treats as a pending accent to merge with the next
    // key.
    private StringBuilder composingText2 = new StringBuilder();
    public static boolean iconsDirty;
    public boolean isSuggestionShown = false;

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
        Display display = ((WindowManager) getApplicationContext().getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        // Orientation 1 is portrait; for example, on a screen 1920 px tall the default portrait
        // height is 1920 / 3 = 640 px.
        if (getResources().getConfiguration().orientation == 1) {
            if (AppState.portraitHeight == -1) {
                this.keyboardIndex = displaymetrics.heightPixels / 3;
            } else {
                this.keyboardIndex = AppState.portraitHeight;
            }
        } else if (AppState.landscapeHeight == -1) {
            // The landscape default (half the screen height) is also written back to AppState so
            // other code can read the value in use.
            AppState.defaultLandscapeHeight = displaymetrics.heightPixels / 2;
            this.keyboardIndex = AppState.defaultLandscapeHeight;
        } else {
            this.keyboardIndex = AppState.landscapeHeight;
        }
        this.lastCode = AppState.dpToPx(getApplicationContext(), 40);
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
        capsLocked = false;
        menuList = (ListView) view.findViewById(R.id.keyboardlang);
        if (AppState.languageAdapter != null) {
            menuList.setAdapter(AppState.languageAdapter);
        }
        try {
            // While suggestions are showing, caps is forced on and the cursor text is not read at
            // all.
            if (this.isSuggestionShown) {
                this.autoCapitalize = true;
                this.capsOn = true;
                return;
            }
            // Throws when the editor has no text before the cursor, since charAt(0) of an empty
            // result fails; the catch block below handles that case.
            char c = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
            if (Character.isLetter(c) && Character.isUpperCase(c) && AppState.autoCapsEnabled) {
                this.autoCapitalize = false;
                this.capsOn = false;
                // Code -1 is Keyboard.KEYCODE_SHIFT; the twelve -1 entries stand in for the key
                // codes onKey expects.
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
            }
        } catch (Exception e) {
            // An empty or unreadable field counts as the start of text, so auto-capitalize is
            // flagged and the text layout is rebuilt.
            if (!this.isSuggestionShown) {
                this.autoCapitalize = true;
                this.capsOn = false;
                applyTextKeyboard();
            }
        }
    }

    // Finds the word list for the selected language and starts loading it when the file exists; a
    // missing file is skipped without a message.
    private void loadDictionary() {
        try {
            String name = AppState.selectedLanguage;
            // Cuts the name at the first "(" or, failing that, the first "."; for example
            // "Deutsch(DE)" becomes "Deutsch", giving basePath/dictionaries/Deutsch.txt.
            if (name.contains("(")) {
                name = name.substring(0, name.indexOf("(", 0));
            } else if (name.indexOf(".", 0) >= 0) {
                name = name.substring(0, name.indexOf(".", 0));
            }
            File file = new File(AppState.basePath + "/dictionaries/" + name + ".txt");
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

    // Binds the horizontal hint list and makes it visible (0 is VISIBLE).
    @SuppressLint("WrongConstant")
    private void setupHintBar() {
        toolbarLayout = (LinearLayout) inputView.findViewById(R.id.hintword);
        hintList = (HorizontalListView) inputView.findViewById(R.id.horizontalListView1);
        hintList.setVisibility(0);
        Drawable drawable = getResources().getDrawable(R.drawable.divider);
        if (AppState.showDivider) {
            hintList.setDivider(drawable);
        }
        // The divider width is set even when no divider drawable was applied.
        hintList.setDividerWidth(2);
        hintList.setOnItemClickListener(suggestionClickListener);
    }

    // Turns a physical key event into a character and passes it to onKey; it returns false for
    // keys with no character or when no editor is bound, so the framework handles those.
    private boolean handleHardwareKey(int keyCode, KeyEvent keyEvent) {
        // The meta state is updated for this key, read, then moved past the press, so a one-shot
        // Shift applies to this key only.
        lastPressTime = MetaKeyKeyListener.handleKeyDown(lastPressTime, keyCode, keyEvent);
        int metaState = MetaKeyKeyListener.getMetaState(lastPressTime);
        lastPressTime = MetaKeyKeyListener.adjustMetaAfterKeypress(lastPressTime);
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
            StringBuilder sb = composingText2;
            // Merges the buffered accent with the new character; for example a grave accent
            // followed by 'a' gives 'à', the accent is dropped from the buffer and only 'à' is
            // sent.
            int deadChar = KeyEvent.getDeadChar(sb.charAt(sb.length() - 1), unicodeChar);
            if (deadChar != 0) {
                StringBuilder sb2 = composingText2;
                sb2.setLength(sb2.length() - 1);
                unicodeChar = deadChar;
            }
        }
        onKey(unicodeChar, null);
        return handled;
    }

    // Builds the layout for the current style and language from the first set of resource arrays,
    // then sets icons on special keys. If layoutStyle is outside 0 to 4 nothing new is built and
    // the previous currentKeyboard is reused.
    private void applyVoiceKeyboard() {
        iconsDirty = false;
        if (AppState.layoutStyle == 0) {
            currentKeyboard = new KeyboardLayout(this, qwertyLayouts[AppState.languageIndex], keyboardIndex, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.layoutStyle == 1) {
            currentKeyboard = new KeyboardLayout(this, querty3KeyLayouts[AppState.languageIndex], keyboardIndex, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.layoutStyle == 2) {
            currentKeyboard = new KeyboardLayout(this, keyboardLayoutIds[AppState.languageIndex], keyboardIndex, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.layoutStyle == 3) {
            currentKeyboard = new KeyboardLayout(this, layoutIdsByLanguage[AppState.languageIndex], keyboardIndex, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.layoutStyle == 4) {
            currentKeyboard = new KeyboardLayout(this, layoutIdsByLocale[AppState.languageIndex], keyboardIndex, 1);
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
                        key.icon = pressedBackground;
                        break;
                    case 32:
                        key.icon = spaceIcon;
                        break;
                    case -978903:
                        key.icon = pressedBackground;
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
        if (AppState.layoutStyle == 0) {
            currentKeyboard = new KeyboardLayout(this, capsLayouts[AppState.languageIndex], this.keyboardIndex, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.layoutStyle == 1) {
            currentKeyboard = new KeyboardLayout(this, capsLayoutIds[AppState.languageIndex], this.keyboardIndex, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.layoutStyle == 2) {
            currentKeyboard = new KeyboardLayout(this, capsLayouts2[AppState.languageIndex], this.keyboardIndex, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.layoutStyle == 3) {
            currentKeyboard = new KeyboardLayout(this, capsLayoutList[AppState.languageIndex], this.keyboardIndex, 1);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (AppState.layoutStyle == 4) {
            currentKeyboard = new KeyboardLayout(this, capsLayouts3[AppState.languageIndex], this.keyboardIndex, 1);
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
                        key.icon = pressedBackground;
                        break;
                    case 32:
                        key.icon = spaceIcon;
                        break;
                    case -978903:
                        key.icon = pressedBackground;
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

    // Static setter used by inner listeners to change the private autoCapitalize flag.
    public static void setVoiceMode(SimpleIME simpleKeyboard, boolean enabled) {
        simpleKeyboard.autoCapitalize = enabled;
    }

    // Static setter used by listeners outside this class to set isEmojiShown.
    public static void setRecognizerBusy(SimpleIME simpleKeyboard, boolean busy) {
        simpleKeyboard.isEmojiShown = busy;
    }

    // Fills the message list in a fixed order; getErrorMessage reads it by index, so reordering
    // these lines changes which message each error shows.
    private void initErrorMessages() {
        suggestionList = null;
        suggestionList = new ArrayList<>();
        suggestionList.add("Audio Recording Error");
        suggestionList.add("Couldn't Connect");
        suggestionList.add("Enable Voice Permission");
        suggestionList.add("Network Error");
        suggestionList.add("Network Timeout");
        suggestionList.add("Tap Mic & Speak");
        suggestionList.add("Service Nusy");
        suggestionList.add("Server Not Responding");
        suggestionList.add("No Speech Input");
        suggestionList.add("Please ! Try Again");
    }

    // Wires the emoji panel buttons; i is passed unchanged to every highlightLayoutButton call.
    private void setupEmojiButtons(final int i) {
        inputView.findViewById(R.id.btn_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clipboardLayout.setVisibility(8);
                containerFrame.setVisibility(8);
                highlightLayoutButton(0, i);
                // -5000 is passed to onKey, with the same twelve -1 key codes used elsewhere,
                // after the clipboard and container panels are hidden (8 is GONE).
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
                highlightLayoutButton(Integer.parseInt((String) view.getTag()), i);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTransportGrid();
                highlightLayoutButton(Integer.parseInt((String) view.getTag()), i);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSymbolsGrid();
                highlightLayoutButton(Integer.parseInt((String) view.getTag()), i);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showObjectsGrid();
                highlightLayoutButton(Integer.parseInt((String) view.getTag()), i);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other tabs, showPeopleGrid does not attach its grid, so this listener
                // removes the old grid and adds the new one itself.
                history = null;
                history = new ArrayList<>();
                rootLayout.removeView(gridView);
                highlightLayoutButton(Integer.parseInt((String) view.getTag()), i);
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
        this.history = null;
        this.history = new ArrayList<>();
        // The old grid is removed first so only one grid is ever attached to the root layout.
        this.rootLayout.removeView(this.gridView);
        for (int i = 1; i <= 120; i++) {
            this.history.add("fg" + i);
        }
        this.gridView = null;
        this.gridView = new GridView(this);
        this.gridView.setNumColumns(8);
        // -1 is MATCH_PARENT; the height is the keyboard view height minus lastCode, leaving room
        // for the tab bar.
        this.gridView.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight() - this.lastCode));
        this.suggestionHelper = new EmojiAdapter(getApplicationContext(), this.history, 2);
        this.gridView.setAdapter(this.suggestionHelper);
        this.rootLayout.addView(this.gridView);
    }

    // Maps a SpeechRecognizer error code to a message. For example ERROR_NETWORK_TIMEOUT (1)
    // returns index 4 "Network Timeout" and ERROR_INSUFFICIENT_PERMISSIONS (9) returns index 2.
    // Any other code gives "Please ! Try Again". Throws if initErrorMessages has not run.
    public String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 1:
                return this.suggestionList.get(4);
            case 2:
                return this.suggestionList.get(3);
            case 3:
                return this.suggestionList.get(0);
            case 4:
                return this.suggestionList.get(7);
            case 5:
                return this.suggestionList.get(1);
            case 6:
                return this.suggestionList.get(8);
            case 7:
                return this.suggestionList.get(5);
            case 8:
                return this.suggestionList.get(6);
            case 9:
                return this.suggestionList.get(2);
            default:
                return this.suggestionList.get(9);
        }
    }

    // Shows the flower emoji grid: 110 names "fl1" to "fl110", 8 columns (14 rows, the last one
    // partly filled), adapter category 1.
    public void showFlowersGrid() {
        this.history = null;
        this.history = new ArrayList<>();
        this.rootLayout.removeView(this.gridView);
        for (int i = 1; i <= 110; i++) {
            this.history.add("fl" + i);
        }
        this.gridView = null;
        this.gridView = new GridView(this);
        this.gridView.setNumColumns(8);
        this.gridView.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight() - this.lastCode));
        this.suggestionHelper = new EmojiAdapter(getApplicationContext(), this.history, 1);
        this.gridView.setAdapter(this.suggestionHelper);
        this.rootLayout.addView(this.gridView);
    }

    // Shows the symbol grid: 72 names "sy1" to "sy72", 8 columns (9 rows), adapter category 4.
    public void showSymbolsGrid() {
        this.history = null;
        this.history = new ArrayList<>();
        this.rootLayout.removeView(this.gridView);
        for (int i = 1; i <= 72; i++) {
            this.history.add("sy" + i);
        }
        this.gridView = null;
        this.gridView = new GridView(this);
        this.gridView.setNumColumns(8);
        this.gridView.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight() - this.lastCode));
        this.suggestionHelper = new EmojiAdapter(getApplicationContext(), this.history, 4);
        this.gridView.setAdapter(this.suggestionHelper);
        this.rootLayout.addView(this.gridView);
    }

    // Shows the transport grid: 70 names "tr1" to "tr70", 8 columns (9 rows, the last one partly
    // filled), adapter category 3.
    public void showTransportGrid() {
        this.history = null;
        this.history = new ArrayList<>();
        this.rootLayout.removeView(this.gridView);
        for (int i = 1; i <= 70; i++) {
            this.history.add("tr" + i);
        }
        this.gridView = null;
        this.gridView = new GridView(this);
        this.gridView.setNumColumns(8);
        this.gridView.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight() - this.lastCode));
        this.suggestionHelper = new EmojiAdapter(getApplicationContext(), this.history, 3);
        this.gridView.setAdapter(this.suggestionHelper);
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
        this.history = null;
        this.history = new ArrayList<>();
        for (int i = 1; i <= 133; i++) {
            this.history.add("emoji" + i);
        }
        this.rootLayout.removeView(this.gridView);
        this.gridView = null;
        this.gridView = new GridView(this);
        this.gridView.setNumColumns(8);
        this.gridView.setGravity(17);
        this.gridView.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight() - this.lastCode));
        this.suggestionHelper = new EmojiAdapter(getApplicationContext(), this.history, 0);
        this.gridView.setAdapter(this.suggestionHelper);
    }

    // Replaces the partly typed word with the chosen one plus a space; for example current word
    // "helo" and choice "hello" deletes 4 chars and commits "hello ".
    public void commitSuggestion(String word) {
        isActive = true;
        imeService.getCurrentInputConnection().deleteSurroundingText(AppState.currentWord.length(), 0);
        imeService.getCurrentInputConnection().commitText(word + " ", 0);
        // The word and composing state are reset so the next suggestion starts from an empty word.
        AppState.currentWord = "";
        composingText = "";
        containerFrame.setVisibility(8);
        isCapsLocked = false;
        isComposing = false;
    }

    // Toggles between the key area and the template list; opening hides the keys and clipboard and
    // builds a new adapter over AppState.templateList each time.
    public void toggleListView() {
        if (containerFrame.getVisibility() == 8) {
            containerFrame.setVisibility(0);
            isCapsLocked = true;
            isLoading = true;
            keyboardView.setVisibility(8);
            clipboardLayout.setVisibility(8);
            historyList = (ListView) inputView.findViewById(R.id.list_view);
            suggestionAdapter = new TemplateAdapter(getApplicationContext(), AppState.templateList);
            historyList.setAdapter(suggestionAdapter);
            historyList.setTextFilterEnabled(true);
            return;
        }
        // On closing, currentKeyboard is set on the view again before the view is shown.
        containerFrame.setVisibility(8);
        keyboardView.setKeyboard(currentKeyboard);
        keyboardView.setVisibility(0);
    }
}
