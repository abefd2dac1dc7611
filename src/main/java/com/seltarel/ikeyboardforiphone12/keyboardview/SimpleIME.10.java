/*
 * Implements an Android input method service. Every key code from the keyboard view goes to onKey,
 * which does one of four things: swaps the active layout, edits text through the current
 * InputConnection (caret moves, selection, clipboard, delete), opens or closes an emoji grid, or
 * commits a character. Shift behaviour depends on four fields that are read and changed together:
 * keyboardToggled, capsOn, isSuggestionShown and emojiModeActive. Committed characters also go
 * into the static composingText, which filters candidateList while containerFrame is visible.
 * Spell-checker results arrive in onGetSuggestions and are kept lowercased in suggestionWords.
 * Several fields are static, so every instance and any other class reading them sees the same
 * values.
 */
package com.seltarel.ikeyboardforiphone12.keyboardview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.adapter.TemplateAdapter;
import app.core.AppState;
import app.core.ShakeDetector;
import app.core.ShakeListener;
import app.ime.common.layout.KeyboardLayout;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.activities.SearchActivity;
import com.seltarel.ikeyboardforiphone12.common.HorizontalListView;
import java.util.ArrayList;
import java.util.Map;

@SuppressLint({ "NewApi", "WrongConstant" })
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {
    // Its visibility decides whether typed characters are added to composingText and fed to the
    // candidate filter or whether composingText is reset to empty.
    public static FrameLayout containerFrame;
    public static boolean isCapsLocked;
    public static boolean isActive = true;
    // Static list shared by all instances. Nothing shown here writes it.
    public static ArrayList<String> recentWords;
    // When set, the next character key empties composingText and clears this flag before
    // committing.
    public static boolean isComposing;
    // Characters committed while the candidate container is visible, used as the filter string for
    // candidateList. It is reset to empty whenever a character is committed while the container is
    // hidden or candidateList is null.
    public static String composingText = "";
    // Static, so the same view is reached from every instance. The start of every onKey call makes
    // it visible again.
    public static MyKeyboardView keyboardView;
    // When null, character keys always reset composingText instead of filtering.
    public TemplateAdapter candidateList;
    public RelativeLayout emojiLayout;
    public ToggleButton speakToggle;
    public View inputView;
    public LinearLayout headerLayout;
    public LinearLayout toolbarLayout;
    public HorizontalListView suggestionStrip;
    public boolean isMenuOpen;
    public boolean isToggled;
    public KeyboardLayout currentKeyboard;
    public LinearLayout clipboardLayout;
    public ListView candiList;
    // Cleared by the caret-moving and selection cases of onKey.
    private Map<Keyboard.Key, View> keyViews;
    public RelativeLayout editLayout;
    public RelativeLayout popupContainer;
    public RelativeLayout contentContainer;
    public ProgressBar speechProgress;
    public RelativeLayout rootLayout;
    public TextView speakText;
    private RelativeLayout backgroundLayout;
    // Selection-mode flag toggled by -2254. While true, -2259 and -2257 extend a selection instead
    // of moving the caret. The clipboard and edit cases set it back to false.
    public boolean active = false;
    // While true, the default branch of onKey commits letters in uppercase.
    private boolean keyboardToggled = false;
    // With keyboardToggled set, false means a one-shot shift: the first uppercase letter sets this
    // flag and schedules a release through onKey(-1). True means no release is scheduled.
    public boolean capsOn = false;
    // Every symbol and number layout sets this true and both letter-layout return keys set it
    // false. While true, deleting a letter does not call handleCharInput.
    public boolean capsLocked = false;
    // When true, closing the emoji panel rebuilds the keyboard with prepareKeyboard. -2256 clears
    // it.
    public boolean editorLoaded = false;
    // Emoji panel state toggled by -5000: false opens the panel on the next -5000 press, true
    // closes it.
    public boolean isPanelOpen = false;
    // Added to rootLayout when the emoji panel opens, and removed at the start of every onKey
    // call.
    public GridView gridView = null;
    public ArrayList<String> history = new ArrayList<>();
    // Passed as the third argument to every KeyboardLayout built in onKey.
    public int keyboardIndex = 0;
    // Acts as a shift lock. While true, auto-capitalization after Enter, after deleting a letter
    // and on returning to the letter layout is skipped. A single shifted letter waits 0 ms instead
    // of 800 ms before its release.
    public boolean isSuggestionShown = false;
    public boolean isPanelVisible = false;
    // Snapshot of all text before the caret, taken on the first delete after a character key.
    // onDestroy resets it.
    public String currentWord2 = "";
    // Reset by every character key, so the next run of deletes takes a fresh currentWord2
    // snapshot.
    public boolean cursorSnapshotTaken = false;
    // Used only when AppState.autoCapitalize is off. It alternates the shift key between a locked
    // state and an unshifted state.
    public boolean emojiModeActive = false;
    // Must be true for a typed '.' to turn shift on for the next sentence.
    public boolean metaEnabled = true;
    public String currentWord = "";
    public boolean isPendingCommit = false;
    // Lowercased spell-checker suggestions, replaced in full on every onGetSuggestions call.
    public ArrayList<String> suggestionWords = new ArrayList<>();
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

    // Shows the text from getErrorMessage for the recognizer error code, unchecks the toggle and
    // restores its pressed background.
    @Override
    public void onError(int arg1) {
        this.speakText.setText(getErrorMessage(arg1));
        this.speakToggle.setChecked(false);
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
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < results.length; i++) {
            int len = results[i].getSuggestionsCount();
            for (int j = 0; j < len; j++) {
                sb.append(results[i].getSuggestionAt(j) + ",");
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
        new StringBuilder().append("N : ").append(primaryCode);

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
            // Reloads the keyboard and sets capsOn, keyboardToggled and isSuggestionShown all
            // true, which is the shift-lock state: letters stay uppercase with no release.
            case -978903:
                AppState.keyHandled = true;
                reloadKeyboard();
                keyboardToggled = true;
                capsOn = true;
                isSuggestionShown = true;
                return;
            // Symbol-page cases: each builds a KeyboardLayout from a symbol XML, sets capsLocked
            // so deletes skip auto-capitalization, refreshes key icons and redraws. Several codes
            // share one XML; -978902 and -97890, for example, both load sym_querty1.
            case -978902:
                AppState.keyHandled = true;
                capsLocked = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty1, keyboardIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            case -978901:
                AppState.keyHandled = true;
                capsLocked = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty, keyboardIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            case -99255:
                AppState.keyHandled = true;
                capsLocked = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty, keyboardIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            case -97890:
                AppState.keyHandled = true;
                capsLocked = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty1, keyboardIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            case -97255:
                AppState.keyHandled = true;
                capsLocked = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty3, keyboardIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            case -972550:
                AppState.keyHandled = true;
                capsLocked = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty3, keyboardIndex, 1);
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
                if (editLayout.getVisibility() == View.GONE) {
                    toolbarLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                }
                if (clipboardLayout.getVisibility() == View.VISIBLE) {
                    clipboardLayout.setVisibility(View.GONE);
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
                capsLocked = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty2, keyboardIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            case -9789001:
                AppState.keyHandled = true;
                capsLocked = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty2, keyboardIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            // Number page chosen by layoutType: 0, 2, 3 and 4 each have their own XML. For type 1
            // no case matches, so the previous currentKeyboard is set again. keyboardToggled is
            // cleared so letters typed later are not forced to uppercase.
            case -6003:
                capsLocked = true;
                AppState.keyHandled = true;
                switch (AppState.layoutType) {
                    case 0:
                        currentKeyboard = new KeyboardLayout(this, R.xml.numeric_querty, keyboardIndex, 1);
                        break;
                    case 2:
                        currentKeyboard = new KeyboardLayout(this, R.xml.layout3_numeric_querty, keyboardIndex, 1);
                        break;
                    case 3:
                        currentKeyboard = new KeyboardLayout(this, R.xml.right_numeric_querty, keyboardIndex, 1);
                        break;
                    case 4:
                        currentKeyboard = new KeyboardLayout(this, R.xml.left_numeric_querty, keyboardIndex, 1);
                        break;
                }
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                keyboardToggled = false;
                return;
            // Plain number page shared by all layout types.
            case -6002:
                AppState.keyHandled = true;
                capsLocked = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.num_querty, keyboardIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                keyboardToggled = false;
                return;
            // Return to the letter layout. For layoutType 0 the per-language layout is applied,
            // and an active shift lock is reapplied. Then the character before the caret decides
            // shift: an uppercase letter leads, with capsOn and keyboardToggled cleared, to a
            // re-entry through onKey(-1). That call flips keyboardToggled back to true and applies
            // the text keyboard. An empty field makes charAt throw, and the catch arms the same
            // shift state directly.
            case -2831:
                AppState.keyHandled = true;
                capsLocked = false;
                switch (AppState.layoutType) {
                    case 0:
                        currentKeyboard = new KeyboardLayout(this, qwertyLayouts[AppState.languageIndex], keyboardIndex, 1);
                        keyboardView.setKeyboard(currentKeyboard);
                        updateKeyIcons();
                        keyboardView.invalidateAllKeys();
                        try {
                            if (isSuggestionShown) {
                                reloadKeyboard();
                                capsOn = true;
                                keyboardToggled = true;
                            }
                            char k1 = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                            if (Character.isLetter(k1) && Character.isUpperCase(k1) && !isSuggestionShown && AppState.autoCapitalize) {
                                capsOn = false;
                                keyboardToggled = false;
                                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                            }
                        } catch (Exception e2) {
                            if (!isSuggestionShown) {
                                keyboardToggled = true;
                                capsOn = false;
                                applyTextKeyboard();
                            }
                        }
                        return;
                    // For layout types 1 to 4, only currentKeyboard is reassigned from the
                    // matching per-language table, indexed by AppState.languageIndex. setKeyboard
                    // is not called in this branch.
                    case 1:
                        currentKeyboard = new KeyboardLayout(this, querty3KeyLayouts[AppState.languageIndex], keyboardIndex, 1);
                        break;
                    case 2:
                        currentKeyboard = new KeyboardLayout(this, keyboardLayoutIds[AppState.languageIndex], keyboardIndex, 1);
                        break;
                    case 3:
                        currentKeyboard = new KeyboardLayout(this, layoutIdsByLanguage[AppState.languageIndex], keyboardIndex, 1);
                        break;
                    case 4:
                        currentKeyboard = new KeyboardLayout(this, layoutIdsByLocale[AppState.languageIndex], keyboardIndex, 1);
                        break;
                }
                return;
            // Same handling as -2831.
            case -2830:
                AppState.keyHandled = true;
                capsLocked = false;
                switch (AppState.layoutType) {
                    case 0:
                        currentKeyboard = new KeyboardLayout(this, qwertyLayouts[AppState.languageIndex], keyboardIndex, 1);
                        keyboardView.setKeyboard(currentKeyboard);
                        updateKeyIcons();
                        keyboardView.invalidateAllKeys();
                        try {
                            if (isSuggestionShown) {
                                reloadKeyboard();
                                capsOn = true;
                                keyboardToggled = true;
                            }
                            char k1 = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                            if (Character.isLetter(k1) && Character.isUpperCase(k1) && !isSuggestionShown && AppState.autoCapitalize) {
                                capsOn = false;
                                keyboardToggled = false;
                                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                            }
                        } catch (Exception e2) {
                            if (!isSuggestionShown) {
                                keyboardToggled = true;
                                capsOn = false;
                                applyTextKeyboard();
                            }
                        }
                        return;
                    case 1:
                        currentKeyboard = new KeyboardLayout(this, querty3KeyLayouts[AppState.languageIndex], keyboardIndex, 1);
                        break;
                    case 2:
                        currentKeyboard = new KeyboardLayout(this, keyboardLayoutIds[AppState.languageIndex], keyboardIndex, 1);
                        break;
                    case 3:
                        currentKeyboard = new KeyboardLayout(this, layoutIdsByLanguage[AppState.languageIndex], keyboardIndex, 1);
                        break;
                    case 4:
                        currentKeyboard = new KeyboardLayout(this, layoutIdsByLocale[AppState.languageIndex], keyboardIndex, 1);
                        break;
                }
                return;
            // Shows the edit bar, leaves selection mode, clears shift and sym meta states, then
            // sends a single DEL key-down.
            case -2264:
                if (editLayout.getVisibility() == View.GONE) {
                    toolbarLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                }
                active = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                return;
            // Passes selectionStart + 5 as the start and 0 as the end to setSelection. With the
            // caret at 10 this calls setSelection(15, 0).
            case -2263: {
                active = false;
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
                active = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
                return;
            case -2261:
                active = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
                return;
            case -2260:
                active = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
                return;
            // In selection mode, the selection is extended from its start to the end of the text.
            // Otherwise the caret moves only when exactly one character follows it. For "abc|d",
            // after is "d" and before is "abc", so newPos becomes 1 + 3 and the caret goes to 4.
            // When more than one character follows, nothing moves.
            case -2259: {
                keyViews.clear();
                if (active) {
                    active = true;
                    InputConnection ic = getCurrentInputConnection();
                    ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR);
                    ic.setSelection(extractedText.selectionStart, extractedText.text.length());
                    return;
                }
                if (getCurrentInputConnection() != null) {
                    CharSequence after = getCurrentInputConnection().getTextAfterCursor(1024, 0);
                    if (!TextUtils.isEmpty(after) && 1 >= after.length()) {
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
                if (active) {
                    active = true;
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
            // clipboard containers, then rebuilds and shows the keyboard with a fade. editorLoaded
            // and isMenuOpen are cleared.
            case -2256:
                active = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                popupContainer.setVisibility(View.GONE);
                popupContainer.removeAllViews();
                contentContainer.setVisibility(View.GONE);
                contentContainer.removeAllViews();
                clipboardLayout.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                prepareKeyboard();
                keyboardView.setKeyboard(currentKeyboard);
                keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                editorLoaded = false;

                isMenuOpen = false;
                return;
            // Moves right only when the text before the caret is shorter than the whole field, so
            // the caret is not already at the end. Flag 1 is InputConnection.GET_TEXT_WITH_STYLES.
            // Exceptions, such as a null extracted text, are swallowed.
            case -2255:
                try {
                    String str2 = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString();
                    String str3 = inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                    if (str2.length() != str3.length()) {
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
                if (!active) {
                    active = true;
                    getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
                    Toast.makeText(getApplicationContext(), "Shift on", 100).show();
                    return;
                } else if (active) {
                    active = false;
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
                    String str4 = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString();
                    if (str4.length() > 0) {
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
                active = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                inputConnection.performContextMenuAction(android.R.id.selectAll);
                inputConnection.commitText("", 1);
                return;
            // Moves up only when a newline exists before the caret, so nothing is sent on the
            // first line.
            case -2251: {
                String str5 = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString();
                if (str5.contains("\n")) {
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
                    return;
                }
                return;
            }
            // Selects the whole field, from 0 to the length of the extracted text.
            case -2250:
                inputConnection.setSelection(0, inputConnection.getExtractedText(new ExtractedTextRequest(), 1).text.length());
                return;
            // Shifted number page, chosen by layoutType in the same way as -6003. Type 1 has no
            // case.
            case -1763:
                capsLocked = true;
                AppState.keyHandled = true;
                switch (AppState.layoutType) {
                    case 0:
                        currentKeyboard = new KeyboardLayout(this, R.xml.numeric_shift_querty, keyboardIndex, 1);
                        break;
                    case 2:
                        currentKeyboard = new KeyboardLayout(this, R.xml.layout3_numeric_shift_querty, keyboardIndex, 1);
                        break;
                    case 3:
                        currentKeyboard = new KeyboardLayout(this, R.xml.right_numeric_shift_querty, keyboardIndex, 1);
                        break;
                    case 4:
                        currentKeyboard = new KeyboardLayout(this, R.xml.left_numeric_shift_querty, keyboardIndex, 1);
                        break;
                }
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                keyboardToggled = false;
                return;
            case -1762:
                AppState.keyHandled = true;
                capsLocked = true;
                currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty, keyboardIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons();
                keyboardView.invalidateAllKeys();
                keyboardToggled = false;
                return;
            // Enter key. imeOptions is masked with both IME_MASK_ACTION and
            // IME_FLAG_NO_ENTER_ACTION, so a field with the no-enter flag matches no action case
            // and gets a raw ENTER. For example, imeOptions equal to IME_ACTION_SEARCH runs
            // performEditorAction(SEARCH).
            case -4: {
                AppState.keyHandled = true;
                if (editLayout.getVisibility() == View.GONE) {
                    toolbarLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                }
                int action = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                switch (action) {
                    case EditorInfo.IME_ACTION_GO:
                        // In AppState.searchMode, GO closes any SearchActivity.instance and opens
                        // a web search for the field's full text. FLAG_ACTIVITY_NEW_TASK is
                        // required because the activity is started from a service context.
                        if (AppState.searchMode) {
                            Activity searchActivity = SearchActivity.instance;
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
                        if (!isSuggestionShown && AppState.autoCapitalize) {
                            capsOn = false;
                            keyboardToggled = true;
                            currentWord = "";
                            applyTextKeyboard();
                        }
                        return;
                }
            }
            // Shift key. With autoCapitalize on, each press flips keyboardToggled and clears any
            // shift lock. True applies the text keyboard with capsOn false, a one-shot shift that
            // the next letter releases. False applies the voice keyboard with capsOn true. With
            // autoCapitalize off, emojiModeActive alternates between a full lock and off.
            case -1:
                AppState.keyHandled = true;
                if (AppState.autoCapitalize) {
                    isSuggestionShown = false;
                    keyboardToggled = !keyboardToggled;
                    if (keyboardToggled) {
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
                    keyboardToggled = false;
                    capsOn = true;
                    isSuggestionShown = false;
                    keyboardView.invalidateAllKeys();
                    return;
                } else {
                    emojiModeActive = true;
                    reloadKeyboard();
                    keyboardToggled = true;
                    capsOn = true;
                    isSuggestionShown = true;
                    return;
                }
            // key code 66 is handled the same way as delete
            case 66:
            // Delete key, entered for codes -5 and 66. It returns without deleting when the field
            // is empty. The first delete after typing snapshots the text before the caret into
            // currentWord2.
            case -5:
                AppState.keyHandled = true;
                if (editLayout.getVisibility() == View.GONE) {
                    toolbarLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                }
                try {
                    if (inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length() < 1) {
                        return;
                    }
                    char prev = inputConnection.getTextBeforeCursor(1, 0).charAt(0);
                    if (!cursorSnapshotTaken) {
                        isPendingCommit = true;
                        currentWord2 = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
                        cursorSnapshotTaken = true;
                    }
                    // While the candidate container is visible and composingText is non-empty, the
                    // candidate list is shown again and refiltered.
                    if (!(candidateList == null || containerFrame.getVisibility() != View.VISIBLE || composingText.length() <= 0)) {
                        candiList.setVisibility(View.VISIBLE);
                        emojiLayout.setVisibility(View.GONE);
                        composingText.replace(String.valueOf(prev), "");
                        candidateList.getFilter().filter(composingText);
                    }
                    // Deleting a letter in a field with a plain Enter key, with no lock and
                    // auto-capitalize on, passes the whole remaining field text and the deleted
                    // letter to handleCharInput.
                    if (Character.isLetter(prev)) {
                        Log.d("main", "isLetter");
                        inputConnection.deleteSurroundingText(1, 0);
                        int option5 = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                        if (option5 != EditorInfo.IME_ACTION_GO && option5 != EditorInfo.IME_ACTION_SEARCH && option5 != EditorInfo.IME_ACTION_SEND && option5 != EditorInfo.IME_ACTION_NEXT && option5 != EditorInfo.IME_ACTION_DONE && !isSuggestionShown && !capsLocked && AppState.autoCapitalize) {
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
                // for layoutType 1 without a lock, otherwise 0. With autoCapitalize on, that call
                // turns shift back off, so only one letter is capitalized.
                if (Character.isLetter(code) && keyboardToggled) {
                    char code2 = Character.toUpperCase(code);
                    inputConnection.commitText(String.valueOf(code2), 1);
                    if (!capsOn) {
                        if (AppState.layoutType == 1 && !isSuggestionShown) {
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
                    Log.d("tag", "SuggestionView : " + AppState.suggestionView);
                    Log.d("tag", "tmpShowSuggestion : " + this.metaEnabled);
                    // The uppercase letter joins the filter string only while the candidate
                    // container is visible.
                    if (this.candidateList == null || containerFrame.getVisibility() != View.VISIBLE) {
                        composingText = "";
                    } else {
                        composingText += code2;
                        candidateList.getFilter().filter(composingText);
                    }
                    return;
                }
                inputConnection.commitText(String.valueOf(code), 1);

                if (candidateList == null || containerFrame.getVisibility() != View.VISIBLE) {
                    composingText = "";
                } else {
                    composingText += code;
                    candidateList.getFilter().filter(composingText);
                }

                // A '.' in a field with a plain Enter key arms shift for the next sentence when
                // autoCapitalize and metaEnabled are both set.
                int option5 = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                if (option5 != EditorInfo.IME_ACTION_GO && option5 != EditorInfo.IME_ACTION_SEARCH && option5 != EditorInfo.IME_ACTION_SEND && option5 != EditorInfo.IME_ACTION_NEXT && option5 != EditorInfo.IME_ACTION_DONE && primaryCode == '.' && AppState.autoCapitalize && this.metaEnabled) {
                    keyboardToggled = true;
                    capsOn = false;
                    applyTextKeyboard();
                }
                updateSuggestions(primaryCode, inputConnection);
                Log.d("tag", "SuggestionView : " + AppState.suggestionView);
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
}
