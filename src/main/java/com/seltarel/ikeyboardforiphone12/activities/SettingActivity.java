/*
 * A settings screen whose five checkboxes mirror keyboard flags held in AppState. Each box starts
 * from its current AppState value. Tapping a box's label flips the box, writes the new state to
 * the default SharedPreferences under its own key and copies it back into AppState, so the
 * in-memory flag and the stored value stay equal. The screen also shows a promoted-app row filled
 * from AdPreferences and loads a native ad. It opens KeyboardHeightActivity behind a rewarded ad
 * when one is loaded.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.ads.AdManager;
import app.ads.AdPreferences;
import app.core.AppState;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.seltarel.ikeyboardforiphone12.R;

public class SettingActivity extends AppCompatActivity {
    public CheckBox autoCapsEnable;
    public CheckBox previewEnable;
    public CheckBox vibrateEnable;
    public CheckBox soundEnable;
    public CheckBox suggestionEnable;
    /**
     * One editor made in onCreate and reused by every toggle; each apply writes whatever was put
     * since the last one.
     */
    public SharedPreferences.Editor prefEditor;
    public SharedPreferences prefs;
    public AppCompatImageView appIcon;
    public AppCompatTextView appName;
    public AppCompatTextView appFeature;

    private void openKeyboardHeight() {
        startActivity(new Intent(getApplicationContext(), KeyboardHeightActivity.class));
    }

    private void openMoreApp(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdPreferences.getMoreAppLink2())));
    }

    private void closeScreen(View view) {
        finish();
    }

    /**
     * When a rewarded ad is loaded, openKeyboardHeight is handed to showRewardedAd; otherwise the
     * height screen opens at once.
     */
    private void onKeyboardHeightClicked(View view) {
        if (AdManager.rewardedAd.isLoaded()) {
            AdManager.getInstance().showRewardedAd(this::openKeyboardHeight);
        } else {
            startActivity(new Intent(getApplicationContext(), KeyboardHeightActivity.class));
        }
    }

    /**
     * Flips the box first, then reads isChecked for both the stored "capsEnable" value and
     * AppState, so all three agree. For example, a checked box becomes unchecked, and false is
     * both stored and set.
     */
    private void toggleAutoCapitalize(View view) {
        autoCapsEnable.setChecked(!autoCapsEnable.isChecked());
        prefEditor.putBoolean("capsEnable", autoCapsEnable.isChecked());
        prefEditor.apply();
        AppState.autoCapitalize = autoCapsEnable.isChecked();
    }

    /**
     * Same order as toggleAutoCapitalize, with the key "prevEnable" and
     * AppState.keyPreviewEnabled.
     */
    private void togglePopup(View view) {
        previewEnable.setChecked(!previewEnable.isChecked());
        prefEditor.putBoolean("prevEnable", previewEnable.isChecked());
        prefEditor.apply();
        AppState.keyPreviewEnabled = previewEnable.isChecked();
    }

    /**
     * Same order as toggleAutoCapitalize, with the key "vibEnable" and AppState.vibrateEnabled.
     */
    private void toggleVibration(View view) {
        vibrateEnable.setChecked(!vibrateEnable.isChecked());
        prefEditor.putBoolean("vibEnable", vibrateEnable.isChecked());
        prefEditor.apply();
        AppState.vibrateEnabled = vibrateEnable.isChecked();
    }

    /**
     * Same order as toggleAutoCapitalize, with the key "soundEnable" and AppState.keySoundEnabled.
     */
    private void toggleSound(View view) {
        soundEnable.setChecked(!soundEnable.isChecked());
        prefEditor.putBoolean("soundEnable", soundEnable.isChecked());
        prefEditor.apply();
        AppState.keySoundEnabled = soundEnable.isChecked();
    }

    /**
     * Same order as toggleAutoCapitalize, with the key "suggestionEnable" and
     * AppState.suggestionsEnabled.
     */
    private void toggleSuggestion(View view) {
        suggestionEnable.setChecked(!suggestionEnable.isChecked());
        prefEditor.putBoolean("suggestionEnable", suggestionEnable.isChecked());
        prefEditor.apply();
        AppState.suggestionsEnabled = suggestionEnable.isChecked();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        AdManager.getInstance().loadUnifiedNativeAd(this, findViewById(R.id.tvNativeSpaceForAds), findViewById(R.id.flAdMobNative));
        appIcon = findViewById(R.id.ivMoreAppIcon2);
        appName = findViewById(R.id.tvMoreAppName2);
        appFeature = findViewById(R.id.tvMoreAppFeature2);
        // The icon URL, name and feature text come from AdPreferences, which the splash screen
        // sets from the remote config.
        Glide.with(getApplicationContext()).load(AdPreferences.getMoreAppIcon2()).into(appIcon);
        appName.setText(AdPreferences.getMoreAppName2());
        appFeature.setText(AdPreferences.getMoreAppFeature2());
        findViewById(R.id.rlMoreApp2).setOnClickListener(view -> openMoreApp(view));

        findViewById(R.id.ivBack).setOnClickListener(view -> closeScreen(view));

        // prefEditor must exist before any label can be tapped; these lines run before the
        // listeners below are attached.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefEditor = prefs.edit();

        this.autoCapsEnable = findViewById(R.id.cbAutoCapitalizationForSetting);
        this.previewEnable = findViewById(R.id.cbPopupKeyPressForSetting);
        this.vibrateEnable = findViewById(R.id.cbVibrateKeyPressForSetting);
        this.soundEnable = findViewById(R.id.cbSoundKeyPressForSetting);
        this.suggestionEnable = findViewById(R.id.cbSuggestionKeyPressForSetting);

        findViewById(R.id.goKeyboardHeight).setOnClickListener(view -> onKeyboardHeightClicked(view));

        // The boxes start from AppState rather than the stored preferences, so they show the
        // values currently in memory.
        this.suggestionEnable.setChecked(AppState.suggestionsEnabled);
        this.soundEnable.setChecked(AppState.keySoundEnabled);
        this.vibrateEnable.setChecked(AppState.vibrateEnabled);
        this.previewEnable.setChecked(AppState.keyPreviewEnabled);
        this.autoCapsEnable.setChecked(AppState.autoCapitalize);


        // The listeners sit on the text labels, and each one flips its matching box.
        findViewById(R.id.tvSuggestionKeyPressForSetting).setOnClickListener(view -> toggleSuggestion(view));
        findViewById(R.id.tvSoundKeyPressForSetting).setOnClickListener(view -> toggleSound(view));
        findViewById(R.id.tvVibrateKeyPressForSetting).setOnClickListener(view -> toggleVibration(view));
        findViewById(R.id.tvPopupKeyPressForSetting).setOnClickListener(view -> togglePopup(view));
        findViewById(R.id.tvAutoCapitalizationForSetting).setOnClickListener(view -> toggleAutoCapitalize(view));
    }

}
