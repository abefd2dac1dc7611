/*
 * Lets the user pick a keyboard height in five steps with a seek bar and previews it on an image
 * of the current theme. The base height is a third of the display height. Each step subtracts or
 * adds a fixed dp offset to it. The chosen height and raw progress go both into the shared
 * AppState fields and into the default SharedPreferences under "keyboardHeight" and
 * "progressDefault", but only when a drag ends or reset is tapped. AppState.keyboardHeight == -1
 * marks a height never chosen.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.ads.AdManager;
import app.core.AppState;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.seltarel.ikeyboardforiphone12.R;

public class KeyboardHeightActivity extends AppCompatActivity {

    /**
     * Set in onCreate to a third of the display height in pixels, before any listener can read it.
     */
    public int defaultHeight = 0;
    public SharedPreferences prefs;
    /**
     * A single editor is reused for every write, and each write batch ends with apply.
     */
    public SharedPreferences.Editor prefsEditor;
    public ImageView liveKeyboardView;
    public RelativeLayout resetLayout;
    public SeekBar heightSeekBar;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * setProgress(40) does not fire onStopTrackingTouch, so no height is recomputed here. Progress
     * 40 maps to level 1, which is defaultHeight, and is stored with it.
     */
    private void onResetClicked(View view) {
        heightSeekBar.setProgress(40);
        // Read back from the bar after setProgress so the stored progress matches what the bar
        // holds.
        int progress = heightSeekBar.getProgress();
        AppState.keyboardHeight = defaultHeight;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppState.keyboardHeight);
        liveKeyboardView.setLayoutParams(params);
        AppState.progressDefault = progress;
        prefsEditor.putInt("keyboardHeight", AppState.keyboardHeight);
        prefsEditor.putInt("progressDefault", progress);
        prefsEditor.apply();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboardheight);
        AdManager.getInstance().loadAdMobBanner(this, findViewById(R.id.tvBannerSpaceForAds), findViewById(R.id.llAdMobBanner));
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Integer division truncates, e.g. a 2340 px tall display gives 780 and a 2345 px one
        // gives 781.
        defaultHeight = displayMetrics.heightPixels / 3;
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        liveKeyboardView = findViewById(R.id.ivLiveKeyboard);
        resetLayout = findViewById(R.id.rlResetKeyboard);
        heightSeekBar = findViewById(R.id.seekBarHeight);
        // theme_no values 0 to 10 select kbd01 to kbd11. Any other value leaves the background
        // from the layout.
        switch (prefs.getInt("theme_no", 0)) {
            case 0:
                liveKeyboardView.setBackgroundResource(R.drawable.kbd01);
                break;
            case 1:
                liveKeyboardView.setBackgroundResource(R.drawable.kbd02);
                break;
            case 2:
                liveKeyboardView.setBackgroundResource(R.drawable.kbd03);
                break;
            case 3:
                liveKeyboardView.setBackgroundResource(R.drawable.kbd04);
                break;
            case 4:
                liveKeyboardView.setBackgroundResource(R.drawable.kbd05);
                break;
            case 5:
                liveKeyboardView.setBackgroundResource(R.drawable.kbd06);
                break;
            case 6:
                liveKeyboardView.setBackgroundResource(R.drawable.kbd07);
                break;
            case 7:
                liveKeyboardView.setBackgroundResource(R.drawable.kbd08);
                break;
            case 8:
                liveKeyboardView.setBackgroundResource(R.drawable.kbd09);
                break;
            case 9:
                liveKeyboardView.setBackgroundResource(R.drawable.kbd10);
                break;
            case 10:
                liveKeyboardView.setBackgroundResource(R.drawable.kbd11);
                break;
        }
        // Progress 0 to 100 is split by getHeightLevel into five bands of about 20.
        heightSeekBar.setMax(100);
        // On a first visit the height becomes defaultHeight and the bar is put at 25, which falls
        // in the 21 to 40 band that level 1 maps to the same height. Nothing is persisted here.
        if (AppState.keyboardHeight == -1) {
            AppState.keyboardHeight = defaultHeight;
            heightSeekBar.setProgress(25);
        } else {
            // Restores the stored raw progress. The height is whatever AppState already holds.
            heightSeekBar.setProgress(AppState.progressDefault);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppState.keyboardHeight);
        liveKeyboardView.setLayoutParams(params);
        // Only onStopTrackingTouch acts, so the height is recomputed once per drag, not on every
        // step. Programmatic setProgress calls never trigger it.
        heightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = heightSeekBar.getProgress();
                int level = getHeightLevel(progress);
                // Level 0 is 20 dp shorter than the base, and levels 2 to 4 add 60, 110 and 160
                // dp. For example, progress 55 gives level 2, so the height is defaultHeight plus
                // 60 dp converted to pixels.
                switch (level) {
                    case 0:
                        AppState.keyboardHeight = defaultHeight - AppState.dpToPx(getApplicationContext(), 20.0F);
                        break;
                    case 1:
                        AppState.keyboardHeight = defaultHeight;
                        break;
                    case 2:
                        AppState.keyboardHeight = defaultHeight + AppState.dpToPx(getApplicationContext(), 60.0F);
                        break;
                    case 3:
                        AppState.keyboardHeight = defaultHeight + AppState.dpToPx(getApplicationContext(), 110.0F);
                        break;
                    case 4:
                        AppState.keyboardHeight = defaultHeight + AppState.dpToPx(getApplicationContext(), 160.0F);
                        break;
                    default:
                        AppState.keyboardHeight = defaultHeight;
                        break;
                }
                // The raw progress is stored, not the level, so the bar reopens at the exact
                // position the user left it.
                AppState.progressDefault = progress;
                prefsEditor.putInt("keyboardHeight", AppState.keyboardHeight);
                prefsEditor.putInt("progressDefault", progress);
                prefsEditor.apply();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppState.keyboardHeight);
                liveKeyboardView.setLayoutParams(params);
            }
        });
        resetLayout.setOnClickListener(this::onResetClicked);
    }

    // Maps seek bar progress (0-100) to one of five height levels
    public int getHeightLevel(int progress) {
        // Progress up to 20, negatives included, gives 0; 21 to 40 gives 1; 41 to 60 gives 2; 61
        // to 80 gives 3; 81 to 100 gives 4; above 100 falls back to 0.
        if (progress <= 0 || progress <= 20) return 0;
        else if (progress <= 40) return 1;
        else if (progress <= 60) return 2;
        else if (progress <= 80) return 3;
        else if (progress <= 100) return 4;
        else return 0;
    }
}
