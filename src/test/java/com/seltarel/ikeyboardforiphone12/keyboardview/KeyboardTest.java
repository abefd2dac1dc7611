package com.seltarel.ikeyboardforiphone12.keyboardview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    private SimpleIME ime;
    private EditText editor;

    @Before
    public void startKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(activity);
        activity.setContentView(editor);
        editor.requestFocus();
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        InputConnection connection = editor.onCreateInputConnection(info);
        ime = Robolectric.setupService(SimpleIME.class);
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        ime.onStartInputView(info, false);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lettersReachTheEditor() {
        ime.onKey('h', null);
        ime.onKey('i', null);
        ShadowLooper.idleMainLooper();
        assertEquals("hi", editor.getText().toString());
    }
}
