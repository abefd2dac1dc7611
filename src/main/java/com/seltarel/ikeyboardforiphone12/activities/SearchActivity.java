/*
 * Shows a search window pinned to the top of the screen at full width, with the soft keyboard
 * forced open. While the window is shown, AppState.searchOpen is true and activeInstance points to
 * it. Back, pause and destroy all set the flag to false. Back also clears activeInstance, hides
 * the keyboard and sends the task to the background, and losing window focus finishes the screen.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.core.AppState;

import com.seltarel.ikeyboardforiphone12.R;

@SuppressLint({"WrongConstant"})
public class SearchActivity extends Activity {
    @SuppressLint({"StaticFieldLeak"})
    public static Activity activeInstance = null;
    public EditText searchField;

    // Changes the window's attribute object in place: gravity TOP with MATCH_PARENT width gives a
    // full-width strip at the top. It also marks the search as open and records this instance.
    private void configureWindow() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.gravity = Gravity.TOP;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        AppState.searchOpen = true;
        activeInstance = this;
    }

    private void bindViews() {
        this.searchField = findViewById(R.id.edtTextForActivitySearch);
    }

    @Override
    public void onBackPressed() {
        AppState.searchOpen = false;
        activeInstance = null;
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchField.getWindowToken(), 0);
        finish();
        // With true, moveTaskToBack sends the whole task behind other apps, whatever the
        // activity's position in it.
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The keyboard opens together with the window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        configureWindow();
        bindViews();
    }

    @Override
    public void onDestroy() {
        AppState.searchOpen = false;
        super.onDestroy();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onPause() {
        AppState.searchOpen = false;
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Any loss of focus, such as another window taking it, closes the search.
        if (!hasFocus) {
            finish();
        }
    }
}
