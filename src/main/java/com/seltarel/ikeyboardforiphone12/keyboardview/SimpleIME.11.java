/*
 * Runs an Android input method that turns soft-key presses, hardware key events and speech results
 * into text on the current input connection. It also swaps panels into the space the keyboard
 * takes up. Hardware keys pass through onKeyDown and onKeyUp, which track meta-key state in
 * lastPressTime, while soft keys report through onPress and onRelease. showPopupMenu and
 * showVoiceInput each hide the keyboard view and fill popupContainer, and their buttons flip
 * isPanelOpen so the same button either opens a panel or brings the keyboard back. The layout
 * fields such as rootLayout, popupContainer, contentContainer, headerLayout and clipboardLayout
 * must be set before these methods run, because they are used without null checks.
 */
package com.seltarel.ikeyboardforiphone12.keyboardview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SpellCheckerSession;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.adapter.EmojiAdapter;
import app.core.AppState;
import app.core.ShakeDetector;
import app.core.ShakeListener;
import app.core.SymbolTables;
import app.keyboard.KeyboardLayout;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.activities.SearchActivity;
import com.seltarel.ikeyboardforiphone12.activities.SettingActivity;
import com.seltarel.ikeyboardforiphone12.activities.ThemeStoreActivity;
import com.seltarel.ikeyboardforiphone12.common.HorizontalListView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The service implements four listener interfaces itself, so the keyboard view, the speech
 * recognizer and the shake detector all call back into this one instance and share its fields.
 */
@SuppressLint({"NewApi", "WrongConstant"})
public class SimpleIME extends InputMethodService implements
        KeyboardView.OnKeyboardActionListener, RecognitionListener, ShakeListener,
        SpellCheckerSession.SpellCheckerSessionListener {

    // Static so that callbacks such as the delayed runnable in onRelease can reach the keyboard
    // view through the class rather than through this instance.
    public static MyKeyboardView keyboardView;
    public View emojiPanel;
    public boolean active = false;
    public KeyboardLayout currentKeyboard;

    // Starts as null and is not assigned anywhere in the code shown here.
    public EmojiAdapter suggestionHelper = null;

    public ArrayList<ImageButton> emojiTabs = new ArrayList<ImageButton>();
    // Private and not read by any method shown here.
    private boolean autoCapitalize = false;

    // Static like keyboardView. showVoiceInput's panel toggle hides it with no null check, so it
    // must be set before that button is used.
    public static FrameLayout containerFrame;
    public RelativeLayout contentContainer;
    public boolean isMenuOpen;

    public RelativeLayout rootLayout;
    public RelativeLayout popupContainer;
    public RelativeLayout editLayout;
    // Set and cleared together with isPanelVisible when a panel opens or closes. It decides
    // whether the panel buttons open their panel or go back to the keyboard.
    public boolean isPanelOpen = false;
    // Set once the editor key layout is loaded from the menu. After that, every panel-closing path
    // calls prepareKeyboard before putting currentKeyboard back on the view.
    public boolean editorLoaded = false;
    public LinearLayout headerLayout;
    public LinearLayout toolbarLayout;
    public LinearLayout clipboardLayout;
    public HorizontalListView horizontalListView;
    public ListView candidateList;

    public GridView gridView = null;
    // Passed straight to the KeyboardLayout constructor when the editor layout is built.
    public int keyboardIndex = 0;
    // Static, and set to true when the settings screen is launched from the popup menu.
    public static boolean isComposing2;
    // onKeyDown checks its length to decide whether delete goes to the IME's own key handler or to
    // the default handling.
    private StringBuilder composingText2 = new StringBuilder();
    // onStartInputView checks this before calling setInputView, and sets it back to false right
    // after.
    public boolean inputViewCreated;
    public boolean isPanelVisible = false;
    // Cleared on every hardware key release in onKeyUp.
    public String currentWord2 = "";



    // Takes the mic ToggleButton from the layout inflated in showVoiceInput. Its check state
    // starts and stops listening.
    public ToggleButton speakToggle;
    // Built in showVoiceInput and passed to startListening each time the mic is switched on.
    public Intent launchIntent;
    // A new recognizer is created on each call to showVoiceInput, with this service as its
    // listener.
    public SpeechRecognizer speechRecognizer = null;
    public ProgressBar speechProgress;
    public TextView speakText;

    // Gates both handleHardwareKey in onKeyDown and the meta-state update in onKeyUp. Turning it
    // off leaves all those keys to the default handling.
    public boolean metaEnabled = true;
    // Despite the name, this holds the meta-key state value returned by
    // MetaKeyKeyListener.handleKeyUp. It goes back to 0 when a fresh input session starts.
    public long lastPressTime;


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
            int keyCode1 = event.getKeyCode();
            switch (keyCode1) {
                case KeyEvent.KEYCODE_BACK:
                    // The back release is forwarded to the search screen only when
                    // AppState.searchBackEnabled is set. The event still goes on to super.onKeyUp
                    // afterwards.
                    if (action == KeyEvent.ACTION_UP && AppState.searchBackEnabled)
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
            lastPressTime = MetaKeyKeyListener.handleKeyUp(lastPressTime, keyCode,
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


        if (AppState.repeatOnPressEnabled) repeatLastKey();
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
            lastPressTime = 0;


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
        ToggleButton mic = (ToggleButton) view.findViewById(R.id.toggleButton1);


        RelativeLayout abcLay = (RelativeLayout) view.findViewById(R.id.btn_voiceabc);
        abcLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Pressing the ABC button while a panel is open closes every panel layer and shows
                // the keyboard again with a fade-in. The editor layout is rebuilt first if it had
                // been loaded.
                if (isPanelOpen) {
                    isPanelOpen = false;
                    isPanelVisible = false;
                    if (clipboardLayout.getVisibility() == View.VISIBLE) {


                        clipboardLayout.setVisibility(View.GONE);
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
                AppState.panelOpened = true;

                keyboardView.setVisibility(View.GONE);
                if (clipboardLayout.getVisibility() == View.VISIBLE) {


                    clipboardLayout.setVisibility(View.GONE);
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

        RelativeLayout deletLay = (RelativeLayout) view.findViewById(R.id.btn_voicedelete);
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
        speakText = (TextView) view.findViewById(R.id.speacktext);
        speechProgress = (ProgressBar) view.findViewById(R.id.progressBar1);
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
                // Sets the static isComposing2 flag before the settings screen opens. The menu is
                // then removed from popupContainer.
                isComposing2 = true;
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
                // Editing mode swaps the toolbar for editLayout only when editLayout is hidden, so
                // pressing the button again does not flip it back.
                if (editLayout.getVisibility() == View.GONE) {
                    toolbarLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                }


                if (clipboardLayout.getVisibility() == View.VISIBLE) {


                    clipboardLayout.setVisibility(View.GONE);
                }
                rootLayout.removeView(gridView);
                rootLayout.removeView(emojiPanel);
                rootLayout.removeView(candidateList);

                headerLayout.setVisibility(View.GONE);

                popupContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);

                keyboardView.setVisibility(View.VISIBLE);
                // Loads the editor key layout with the current keyboardIndex and updates the key
                // icons before setting it on the view. Setting editorLoaded makes later
                // panel-closing paths call prepareKeyboard.
                currentKeyboard = new KeyboardLayout(getApplicationContext(), R.xml.editor, keyboardIndex, 1);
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
                    if (clipboardLayout.getVisibility() == View.VISIBLE) {


                        clipboardLayout.setVisibility(View.GONE);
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
                AppState.panelOpened = true;
                keyboardView.setVisibility(View.GONE);
                if (clipboardLayout.getVisibility() == View.VISIBLE) {


                    clipboardLayout.setVisibility(View.GONE);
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
                    if (clipboardLayout.getVisibility() == View.VISIBLE) {


                        clipboardLayout.setVisibility(View.GONE);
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
                AppState.panelOpened = true;


                keyboardView.setVisibility(View.GONE);
                if (clipboardLayout.getVisibility() == View.VISIBLE) {

                    clipboardLayout.setVisibility(View.GONE);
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


        // The menu is put in place of the keyboard. The keyboard view, content and clipboard
        // layers are hidden, and popupContainer is sized to the keyboard height and shown with the
        // menu inside.
        keyboardView.setVisibility(View.GONE);

        if (contentContainer.getVisibility() == View.VISIBLE) {
            contentContainer.setVisibility(View.GONE);
        }
        contentContainer.removeAllViews();

        if (clipboardLayout.getVisibility() == View.VISIBLE) {
            clipboardLayout.setVisibility(View.GONE);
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


}
