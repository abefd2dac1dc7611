/*
 * Runs an Android input method service that swaps keyboard layouts, toggles a clipboard panel and
 * a popup grid, drives word suggestions and replaces the last word when the device is shaken. Most
 * views and flags live in fields so that each method can hide or show the views the others rely
 * on; frameLay, keyboardView and composingText are static and shared across instances. The
 * layout-switch methods write the chosen layout into AppState.layoutIndex and the "layout"
 * preference, and reloadKeyboard and prepareKeyboard later read it to pick a layout array.
 * updateSuggestions extracts the word before the cursor and starts a SuggestionTask, while onShake
 * commits currentWord2 in place of the last word.
 */
package com.seltarel.ikeyboardforiphone12.keyboardview;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.speech.RecognitionListener;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.adapter.CustomGridAdapter;
import app.adapter.TemplateAdapter;
import app.core.AppState;
import app.core.KeyRepeatTimer;
import app.core.ShakeListener;
import app.layout.KeyboardLayout;
import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.common.HorizontalListView;
import java.util.ArrayList;

/**
 * Besides being a keyboard action listener, the service also receives speech recognition, shake
 * and spell-checker callbacks, so all of that state is kept on this one object.
 */
@SuppressLint({ "NewApi", "WrongConstant" })
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener,
        ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {

    // Static, so it is shared: toggleKeyboardPanel hides it while the clipboard is open, and
    // showWordList acts only while it is visible.
    public static FrameLayout frameLay;
    // Static text read by getCurrentWord; it is kept separately from composingChars.
    public static String composingText = "";
    // Static view on which reloadKeyboard installs each rebuilt layout, and which gives the popup
    // grid its height.
    public static MyKeyboardView keyboardView;
    // Set to true on every reloadKeyboard call.
    public static boolean iconsDirty;
    // Icon given to keys whose first code is -978903 or -1 when the layout is reloaded.
    public Drawable pressedBackground;
    public Drawable spaceIcon;
    public Drawable deleteIcon;
    // Replaced with a fresh editor on every layout switch before the new index is written.
    public SharedPreferences.Editor prefsEditor;
    public TemplateAdapter templateAdapter;
    public RelativeLayout containerLayout;
    public Drawable enterIcon;
    public View inputView;
    public LinearLayout headerLayout;
    public LinearLayout toolBtnsCont;
    public HorizontalListView hList;
    public boolean isEnabled;
    public boolean isCurrent;
    public boolean isFirstRun;
    // Current layout object; reloadKeyboard and prepareKeyboard replace it, and for a layoutIndex
    // outside 0–4 they leave the previous one in place.
    public KeyboardLayout keyboard;
    public LinearLayout clipBoardLayout;
    public ListView clipList2;
    // Used by repeatLastKey only when lastRepeatId is zero or more.
    private KeyRepeatTimer repeat;
    public RelativeLayout emojiLayout;
    public RelativeLayout popupLayout;
    public SharedPreferences preferences;
    public ProgressBar speechProgress;
    public RelativeLayout mainRelativeLayout;
    public boolean createLangList = false;
    // Each button's tag must be a numeric String, because selectNextTheme parses it as the
    // button's index in the icon arrays.
    private ArrayList<ImageButton> themeBtnArr = new ArrayList<ImageButton>();
    private boolean caps = false;
    public boolean capsLock = false;
    public GridView gridView = null;
    // Passed as the mode argument to every KeyboardLayout that is built here.
    public int keyboardType = 0;
    private StringBuilder composingChars = new StringBuilder();
    // A negative value, such as this starting -1, makes repeatLastKey give haptic feedback instead
    // of triggering the timer.
    private long lastRepeatId = -1L;
    public boolean onBack = false;
    public boolean showFineging = false;
    // Replacement word that onShake commits; an empty string disables onShake, and onShake clears
    // it after use.
    public String currentWord2 = "";
    public boolean cursorSnapshotTaken = false;
    // Rebuilt by every updateSuggestions call; it stays empty when no word can be taken from the
    // text.
    public String currentWord = "";
    // When true, onShake replaces the whole field with currentWord2 instead of only the last word.
    public boolean isPendingCommit = false;

    // For the fourteen listed language positions the setKeyboardLay2Btn button is always set to
    // GONE; for any other position it is set to GONE only when it is already GONE, so its
    // visibility stays as it was.
    public void updateLay2ButtonVisibility() {
        if (AppState.currentDrpLngPosition != 3 && AppState.currentDrpLngPosition != 13 && AppState.currentDrpLngPosition != 17 && AppState.currentDrpLngPosition != 21 && AppState.currentDrpLngPosition != 22
                && AppState.currentDrpLngPosition != 23 && AppState.currentDrpLngPosition != 27 && AppState.currentDrpLngPosition != 32 && AppState.currentDrpLngPosition != 37 && AppState.currentDrpLngPosition != 41
                && AppState.currentDrpLngPosition != 42 && AppState.currentDrpLngPosition != 43 && AppState.currentDrpLngPosition != 44 && AppState.currentDrpLngPosition != 45) {
            if (inputView.findViewById(R.id.setKeyboardLay2Btn).getVisibility() == View.GONE) {
                inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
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
                for (ImageButton ib : this.themeBtnArr) {
                    // A tag that is null or not numeric throws NumberFormatException; the catch
                    // sits outside the loop, so the buttons after that one keep their old
                    // backgrounds.
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        // The matching button takes the selected icon at themeNum and every other
                        // button takes the plain icon at its own number; for example, with
                        // themeNum 2, the button tagged "2" gets themeButtonsSelectedIcons[2] and
                        // the one tagged "5" gets themeButtonsIcons[5].
                        ib.setBackgroundResource(this.themeButtonsSelectedIcons[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.themeButtonsIcons[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else if (themeId == 1) {
            // Same loop as the themeId 0 branch.
            try {
                for (ImageButton ib : this.themeBtnArr) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.themeButtonsSelectedIcons[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.themeButtonsIcons[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        else if (themeId == 2) {
            try {
                for (ImageButton ib : this.themeBtnArr) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.themeButtonsSelectedIcons[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.themeButtonsIcons[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        else if (themeId == 3) {
            try {
                for (ImageButton ib : this.themeBtnArr) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.themeButtonsSelectedIcons[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.themeButtonsIcons[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        else if (themeId == 4) {
            try {
                for (ImageButton ib : this.themeBtnArr) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.themeButtonsSelectedIcons[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.themeButtonsIcons[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        else if (themeId == 5) {
            try {
                for (ImageButton ib : this.themeBtnArr) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.themeButtonsSelectedIcons[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.themeButtonsIcons[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        else if (themeId == 6) {
            try {
                for (ImageButton ib : this.themeBtnArr) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.themeButtonsSelectedIcons[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.themeButtonsIcons[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        else if (themeId == 7) {
            try {
                for (ImageButton ib : this.themeBtnArr) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.themeButtonsSelectedIcons[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.themeButtonsIcons[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        else if (themeId == 8) {
            try {
                for (ImageButton ib : this.themeBtnArr) {
                    int themeNumber = Integer.parseInt((String) ib.getTag());
                    if (themeNumber == themeNum) {
                        ib.setBackgroundResource(this.themeButtonsSelectedIcons[themeNum]);
                    } else {
                        ib.setBackgroundResource(this.themeButtonsIcons[themeNumber]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /** Shows the clipboard panel in place of the keyboard, or hides it again. */
    public void toggleKeyboardPanel() {
        // The lay2 button and the language list are refreshed on every toggle, whether the panel
        // opens or closes.
        updateLay2ButtonVisibility();
        setupLangList(inputView);
        // The popup grid is closed first so it cannot stay over the clipboard or the keyboard.
        if (popupLayout.getVisibility() == View.VISIBLE) {
            popupLayout.setVisibility(View.GONE);
        }
        // The panel opens only when AppState.currentLayoutNo is 0; with any other layout number, a
        // hidden panel stays hidden.
        if (clipBoardLayout.getVisibility() == View.GONE) {
                if  (AppState.currentLayoutNo == 0) { try {
                    clipBoardLayout.setVisibility(View.VISIBLE);
                    frameLay.setVisibility(View.GONE);
                    // If the fadein animation cannot be loaded, the catch below skips the
                    // remaining steps, so the clipboard shows while keyboardView and the header
                    // stay as they were.
                    clipBoardLayout.setAnimation(AnimationUtils
                            .loadAnimation(getApplicationContext(), R.anim.fadein));

                        keyboardView.setVisibility(View.GONE);
                        mainRelativeLayout.removeView(gridView);
                        headerLayout.setVisibility(View.GONE);

                    // Shift is dropped while the clipboard panel is open.
                    caps = false;
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }else {
            // Closing brings back only keyboardView; frameLay and headerLayout keep whatever
            // visibility they had.
            clipBoardLayout.setVisibility(View.GONE);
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
            // on and, with auto-suggest enabled, the emoji layout replaces the suggestion buttons.
            if (primaryCode == 10 || primaryCode == 46 || primaryCode == 44 ) {
                AppState.autoCapsOn = true;
                if (AppState.autoSuggest) {
                    toolBtnsCont.setVisibility(View.GONE);
                    emojiLayout.setVisibility(View.VISIBLE);
                }
            }
            else if (primaryCode == 32) {
            // On space the last word is stored lowercase but no lookup starts; for example, "Hello
            // World " trims to "hello world" and yields "world".
            if (AppState.autoSuggest){
                String lowerTxt = txt.trim().toLowerCase();
                if (lowerTxt.contains(" ")) {
                    currentWord = lowerTxt.substring(lowerTxt.lastIndexOf(" ") + 1, lowerTxt.length());
                } else {
                    currentWord = lowerTxt;
                }
                // AppState.shouldResetWord can empty the word taken on space.
                if (AppState.shouldResetWord()) {
                    currentWord.toCharArray();
                    currentWord = "";
                }
                currentWord = currentWord.trim();
            }
            }
            else {
                // For any other key the text is not trimmed before the last space is found, so
                // "good mor" yields "mor", but "good " yields an empty word and no lookup.
                AppState.autoCapsOn = true;
                if (txt.contains(" ")) {
                    currentWord = txt.substring(txt.lastIndexOf(" ") + 1, txt.length());
                } else {
                    currentWord = txt;
                }
                currentWord = currentWord.trim();
                if (AppState.autoSuggest) {
                    toolBtnsCont.setVisibility(View.VISIBLE);
                    emojiLayout.setVisibility(View.GONE);
                }
                // A lookup starts only for words of 1 to 20 characters; a longer word hides the
                // suggestion buttons and shows the emoji layout, and an empty word leaves the
                // views as set above.
                if (currentWord.length() >= 1) {
                    if (currentWord.length() <= 20) {
                        AsyncTask<Void, Void, Void> task = new SuggestionTask();
                        // With AppState.useThreadPool the task runs on the shared pool and may run
                        // alongside other tasks; otherwise it goes to the serial executor.
                        if (AppState.useThreadPool) {
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            return;
                        }
                        task.execute(new Void[0]);
                        return;
                    }
                    toolBtnsCont.setVisibility(View.GONE);
                    emojiLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    public void showWordList() {
        // Does something only when an adapter exists, frameLay is showing and the container is
        // hidden, so repeated calls change nothing more.
        if (templateAdapter != null && frameLay.getVisibility() == View.VISIBLE
                && containerLayout.getVisibility() == View.GONE) {
            containerLayout.setVisibility(View.VISIBLE);
            clipList2.setVisibility(View.GONE);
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

    /** Gives key feedback: haptic when no duration is set, otherwise through the repeat timer. */
    public void repeatLastKey() {
        // lastRepeatId starts at -1, so until it is set the tap gives haptic feedback that ignores
        // the global haptic setting.
        if (lastRepeatId < 0L) {
            if (keyboardView != null) {
                keyboardView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        }else if (repeat != null) {
            repeat.trigger(lastRepeatId);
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
                    if (isPendingCommit) {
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
                    // A newCursorPosition of 0 puts the cursor at the start of the committed text.
                    ic.commitText(text, 0);
                    // Clearing this state means a second shake does nothing until a new
                    // replacement word is set.
                    isPendingCommit = false;
                    currentWord2 = "";
                    cursorSnapshotTaken = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Builds the caps variant of the layout for AppState.layoutIndex (0 to capsOnLayouts2, 1 to
    // capsOnLayoutIds, 2 to capsOnLayouts3, 3 to capsLockLayouts, 4 to capsOnLayouts), indexed by
    // language position, so a position past the array end throws.
    public void reloadKeyboard() {
        iconsDirty = true;
        caps = false;
        if (AppState.layoutIndex == 0) {
            keyboard = new KeyboardLayout(this, capsOnLayouts2[AppState.currentDrpLngPosition], keyboardType,
                    1);
            keyboardView.setKeyboard(keyboard);
        } else if (AppState.layoutIndex == 1) {
            keyboard = new KeyboardLayout(this, capsOnLayoutIds[AppState.currentDrpLngPosition], keyboardType,
                    1);
            keyboardView.setKeyboard(keyboard);
        } else if (AppState.layoutIndex == 2) {
            keyboard = new KeyboardLayout(this, capsOnLayouts3[AppState.currentDrpLngPosition], keyboardType,
                    1);
            keyboardView.setKeyboard(keyboard);
        } else if (AppState.layoutIndex == 3) {
            keyboard = new KeyboardLayout(this, capsLockLayouts[AppState.currentDrpLngPosition], keyboardType,
                    1);
            keyboardView.setKeyboard(keyboard);
        } else if (AppState.layoutIndex == 4) {
            keyboard = new KeyboardLayout(this, capsOnLayouts[AppState.currentDrpLngPosition], keyboardType,
                    1);
            keyboardView.setKeyboard(keyboard);
        }
        // Keys are matched on their first code; the parse round trip gives back the same int, so
        // the catch never runs for these codes.
        for (Keyboard.Key key : keyboard.getKeys()) {
            try {
                int id = Integer.parseInt(String.valueOf(key.codes[0]));
                if (id == -978903) {
                    key.icon = pressedBackground;

                } else {

                    // Codes -2264 and -5 (Keyboard.KEYCODE_DELETE) both get the delete icon, -1
                    // (KEYCODE_SHIFT) gets the pressed background, 32 (space) gets the space icon
                    // and -4 (KEYCODE_DONE) gets the enter icon.
                    if (id == -2264) {
                        key.icon = deleteIcon;

					} else if (id == -1) {
                        iconsDirty = true;
                        key.icon = pressedBackground;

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

    // Picks the non-caps array for the same layoutIndex values, but only builds the layout: it
    // does not install it on keyboardView or assign key icons.
    public void prepareKeyboard() {
        if (AppState.layoutIndex == 0) {
            keyboard = new KeyboardLayout(this, querty3KeyLayouts[AppState.currentDrpLngPosition], keyboardType, 1);
        } else if (AppState.layoutIndex == 1) {
            keyboard = new KeyboardLayout(this, qwertyLayouts[AppState.currentDrpLngPosition], keyboardType, 1);
        } else if (AppState.layoutIndex == 2) {
            keyboard = new KeyboardLayout(this, keyboardLayoutIds[AppState.currentDrpLngPosition], keyboardType, 1);
        } else if (AppState.layoutIndex == 3) {
            keyboard = new KeyboardLayout(this, layoutIdsByLanguage[AppState.currentDrpLngPosition], keyboardType, 1);
        } else if (AppState.layoutIndex == 4) {
            keyboard = new KeyboardLayout(this, layoutIdsByLocale[AppState.currentDrpLngPosition], keyboardType, 1);
        }

    }

    /**
     * Switch back to the default (0 layout) keyboard layout.
     */
    public void switchToLayoutZero() {
        // reset state
        showFineging = false;
        // Because onBack is cleared here, only AppState.autoShift decides below whether the shift
        // replay runs.
        onBack = false;
        clipBoardLayout.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        mainRelativeLayout.removeView(gridView);
        headerLayout.setVisibility(View.GONE);

        // Update stored layout preference
        prefsEditor = preferences.edit();
        AppState.layoutIndex = 0;
        prefsEditor.putInt("layout", 0);
        prefsEditor.commit();

        if (!onBack) {
            if (AppState.autoShift) {
                capsLock = false;
                caps = false;
                // After caps and capsLock are cleared, shift code -1 is sent through onKey with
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
        clipBoardLayout.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        mainRelativeLayout.removeView(gridView);
        headerLayout.setVisibility(View.GONE);

        // Update stored layout preference
        prefsEditor = preferences.edit();
        AppState.layoutIndex = 1;
        prefsEditor.putInt("layout", 1);
        prefsEditor.commit();

        if (!onBack) {
            if (AppState.autoShift) {
                capsLock = false;
                caps = false;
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
        clipBoardLayout.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        mainRelativeLayout.removeView(gridView);
        headerLayout.setVisibility(View.GONE);

        // Update stored layout preference
        prefsEditor = preferences.edit();
        AppState.layoutIndex = 2;
        prefsEditor.putInt("layout", 2);
        prefsEditor.commit();

        if (!onBack) {
            if (AppState.autoShift) {
                capsLock = false;
                caps = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});

            }
        }
        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
    }

    public void switchToLayoutThree() {
        // reset state
        onBack = false;

        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        clipBoardLayout.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        mainRelativeLayout.removeView(gridView);
        headerLayout.setVisibility(View.GONE);

        // Update stored layout preference
        prefsEditor = preferences.edit();
        AppState.layoutIndex = 3;
        prefsEditor.putInt("layout", 3);
        prefsEditor.commit();

        if (!onBack) {
            if (AppState.autoShift) {
                capsLock = false;
                caps = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});

            }
        }
        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
    }
    public void switchToLayoutFour() {
        // reset state
        onBack = false;

        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        clipBoardLayout.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        mainRelativeLayout.removeView(gridView);
        headerLayout.setVisibility(View.GONE);

        // Update stored layout preference
        prefsEditor = preferences.edit();
        AppState.layoutIndex = 4;
        prefsEditor.putInt("layout", 4);
        prefsEditor.commit();

        if (!onBack) {
            if (AppState.autoShift) {
                capsLock = false;
                caps = false;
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
        clipBoardLayout.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        mainRelativeLayout.removeView(gridView);
        headerLayout.setVisibility(View.GONE);

        // Update stored layout preference
        prefsEditor = preferences.edit();
        AppState.layoutIndex = 0;
        prefsEditor.putInt("layout", 0);
        prefsEditor.commit();

        if (!onBack) {
            if (AppState.autoShift) {
                capsLock = false;
                caps = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});

            }
        }
        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
    }

    public void showPopupGrid() {
        // Old content is removed so repeated calls replace the grid instead of stacking it.
        popupLayout.removeAllViews();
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
        if (AppState.currentDrpLngPosition == 0) {
            try {
                Img_values.add("1");
                Img_values.add("2");
                Img_values.add("3");
                Img_values.add("4");
                Img_values.add("5");

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (AppState.currentDrpLngPosition == 3 || AppState.currentDrpLngPosition == 13 || AppState.currentDrpLngPosition == 17 || AppState.currentDrpLngPosition == 21
                || AppState.currentDrpLngPosition  == 22 || AppState.currentDrpLngPosition  == 23 || AppState.currentDrpLngPosition  == 27 || AppState.currentDrpLngPosition  == 32
                || AppState.currentDrpLngPosition  == 37 || AppState.currentDrpLngPosition  == 41 || AppState.currentDrpLngPosition  == 42
                || AppState.currentDrpLngPosition  == 43 || AppState.currentDrpLngPosition  == 44 || AppState.currentDrpLngPosition  == 45) {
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
        popupLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()));
        // Clearing the popup's own background leaves only the sub-layout's popup_bg visible.
        popupLayout.setBackgroundDrawable(null);
        popupLayout.setVisibility(View.VISIBLE);
        popupLayout.addView(subLayout);
    }

    @Override
    public void onBeginningOfSpeech() {
        // When speech begins, the progress bar becomes determinate with a maximum of 10.
        speechProgress.setIndeterminate(false);
        speechProgress.setMax(10);
    }

}
