package com.seltarel.ikeyboardforiphone12.keyboardview;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import app.core.AppState;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** The keyboard as the system runs it: created, given its input view and started on an editor. */
public class KeyboardHarness {
    public final Activity activity;
    public final EditText editor;
    public final SimpleIME ime;
    public final List<Integer> keysSent = new ArrayList<>();

    /** A multi-line text field, as in a notes app. */
    public KeyboardHarness() {
        this(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    public KeyboardHarness(int inputType) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(activity);
        editor.setInputType(inputType);
        activity.setContentView(editor);
        ime = open();
    }

    /** The keyboard on a field of a screen of the app. */
    public KeyboardHarness(Activity screen, EditText field) {
        activity = screen;
        editor = field;
        ime = open();
    }

    private SimpleIME open() {
        editor.requestFocus();
        AppState.loadSettings(activity);
        SimpleIME service = Robolectric.setupService(SimpleIME.class);
        start(service);
        return service;
    }

    /** Starts input on the editor again, with a new input view. */
    public void start() {
        start(ime);
    }

    private void start(SimpleIME ime) {
        EditorInfo info = new EditorInfo();
        // The keys that the keyboard sends go to the editor, as the system delivers them, and are kept.
        InputConnection connection = new InputConnectionWrapper(editor.onCreateInputConnection(info), true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keysSent.add(event.getKeyCode());
                }
                return editor.dispatchKeyEvent(event);
            }
        };
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        ime.onStartInputView(info, false);
        ShadowLooper.idleMainLooper();
    }

    public void key(int code) {
        ime.onKey(code, null);
        ShadowLooper.idleMainLooper();
    }

    public void type(String text) {
        for (char c : text.toCharArray()) {
            key(c);
        }
    }

    public String text() {
        return editor.getText().toString();
    }

    /** The labels of the keys on the keyboard view. */
    public List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (Keyboard.Key key : SimpleIME.keyboardView.getKeyboard().getKeys()) {
            labels.add(String.valueOf(key.label));
        }
        return labels;
    }
}
