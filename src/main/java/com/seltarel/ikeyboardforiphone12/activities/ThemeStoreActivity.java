package com.seltarel.ikeyboardforiphone12.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import app.ads.AdManager;
import app.ads.AdPreferences;
import app.core.AppState;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import c.c.b.a.b.r;

import com.airbnb.lottie.LottieAnimationView;
import com.seltarel.ikeyboardforiphone12.KeyboardApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltarel.ikeyboardforiphone12.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class ThemeStoreActivity extends AppCompatActivity {
    public DisplayImageOptions displayOptions;
    public String[] themeFiles;
    public GridView themeGrid;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Assigned only in onCreate, when the AdMob show status is 1 and KeyboardApp.themeLocked is
     * false. Otherwise it stays null.
     */
    public c.c.b.a.b.n0.c_2 rewardedAd;
    public ArrayList<String> themeUris = new ArrayList<>();
    public ThemeAdapter themeAdapter = new ThemeAdapter();

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_themestore);

        AdManager.getInstance().loadAdMobBanner(this, findViewById(R.id.tvBannerSpaceForAds), findViewById(R.id.llAdMobBanner));
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);

        if (AdPreferences.getAdMobShowStatus() == 1) {
            if (!KeyboardApp.themeLocked) {
                rewardedAd = r.d(this);
                rewardedAd.A1(new c.c.b.a.b.n0.d_2() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void i1() {
                        // When this callback finds themeLocked true (set by p1 or
                        // onRewardedVideoCompleted below), the unlock is written to preferences,
                        // announced and the badges redrawn. Otherwise s1 is called again with the
                        // same arguments as the first call.
                        if (KeyboardApp.themeLocked) {
                            KeyboardApp.preferencesEditor.putBoolean("theme_locked", true);
                            KeyboardApp.preferencesEditor.apply();
                            View inflate = getLayoutInflater().inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
                            ((TextView) inflate.findViewById(R.id.tvToast)).setText("Themes Unlock Successfully");
                            Toast toast = new Toast(getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.BOTTOM, 0, 150);
                            toast.setView(inflate);
                            toast.show();
                            themeAdapter.notifyDataSetChanged();
                        } else {
                            rewardedAd.s1(AdPreferences.getAdMobRewarded(), new com.google.android.gms.ads.AdRequest.Builder().build());
                        }
                    }

                    @Override
                    public void o1() {

                    }

                    @Override
                    public void k1() {

                    }

                    @Override
                    public void T() {

                    }

                    @Override
                    public void p1(c.c.b.a.b.n0.b_2 rewardItem) {
                        // Only sets the in-memory flag; saving it and the toast happen in i1.
                        KeyboardApp.themeLocked = true;
                    }

                    @Override
                    public void K0() {

                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        KeyboardApp.themeLocked = true;
                    }

                    @Override
                    public void A0(int i) {

                    }
                });
                // This is the first s1 call. It uses the rewarded unit from AdPreferences and a
                // fresh AdRequest, made after the listener is attached.
                rewardedAd.s1(AdPreferences.getAdMobRewarded(), new com.google.android.gms.ads.AdRequest.Builder().build());
            }
        }

        themeGrid = findViewById(R.id.gvTheme);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor is kept in a field so applyThemeAndNotify can write theme_no from its worker
        // thread.
        prefsEditor = prefs.edit();

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(0)
                .showImageForEmptyUri(0xFF00FF00)
                .showImageOnFail(0xFF000000)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        try {
            themeFiles = listThemeAssets();
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (String file : themeFiles) {
            themeUris.add("assets://themes/" + file);
        }
        themeGrid.setAdapter(themeAdapter);
    }

    private String[] listThemeAssets() throws IOException {
        return getAssets().list("themes");
    }

    @SuppressLint("SetTextI18n")
    public void showUnlockDialog() {
        Dialog dialog = new Dialog(this);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_unlock_feature);
        // Because the dialog is not cancelable, it closes only through the Not Now or Watch Video
        // buttons.
        dialog.setCancelable(false);

        ((AppCompatTextView) dialog.findViewById(R.id.tvMessage)).setText("Watch Video Ad For Unlock All Premium Colorful Themes.");

        dialog.findViewById(R.id.tvNotNow).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.tvWatchVideo).setOnClickListener(view -> onUnlockClicked(dialog, view));
        dialog.show();
    }

    /**
     * Dismisses the dialog first, then picks an ad path by the same AdMob show status that decided
     * whether rewardedAd was created.
     */
    private void onUnlockClicked(Dialog d, View view) {
        d.dismiss();
        if (AdPreferences.getAdMobShowStatus() == 1) {
            // If this ad is not ready, nothing further happens and themeLocked stays false. In the
            // other branch, an unready AdManager ad unlocks at once through showUnlockedToast.
            if (rewardedAd.isLoaded()) {
                rewardedAd.show();
            }
        } else {
            if (AdManager.rewardedAd.isLoaded()) {
                AdManager.getInstance().showRewardedAd(this::showUnlockedToast);
            } else {
                showUnlockedToast();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void showThemeDialog(AdapterView<?> parent, View view, int position, long id) {
        Dialog dialog = new Dialog(this);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_settheme);

        AdManager.getInstance().loadFacebookNativeAd(this, dialog.findViewById(R.id.tvNativeSpaceForAds), dialog.findViewById(R.id.fbNative));

        dialog.findViewById(R.id.txt_no).setOnClickListener(view1 -> dialog.dismiss());
        dialog.findViewById(R.id.txt_yes).setOnClickListener(view1 -> onThemeConfirmed(position, dialog, view1));
        dialog.show();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onThemeConfirmed(int position, Dialog d, View view) {
        // When the shared rewarded ad is ready, the theme is applied in its callback; otherwise it
        // is applied at once. Either way, startThemeApply is reached.
        if (AdManager.rewardedAd.isLoaded()) {
            AdManager.getInstance().showRewardedAd(() -> startThemeApply(position, d));
        } else {
            startThemeApply(position, d);
        }
    }

    public class ThemeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return themeUris.size();
        }

        @Override
        public Object getItem(int position) {
            return themeUris.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows have no identity beyond list order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.adapter_theme, null);

            String[] themeNames = {
                    "Light Black", "Light White", "Dark Black", "Dark White", "Light Sky",
                    "Blue Gradient", "Green Gradient", "Pink Gradient", "Red Gradient", "Black Orange",
                    "Black Wolf", "Fire Tiger", "Super Leather", "Pure Wooden", "Black Shader",
                    "Fancy Piano"};

            ImageView ivTheme = view.findViewById(R.id.ivTheme);
            ImageView ivSelectedTheme = view.findViewById(R.id.ivSelectedTheme);
            TextView tvThemeName = view.findViewById(R.id.tvThemeName);
            LottieAnimationView ivPremium = view.findViewById(R.id.ivPremium);

            // themeNames has 16 entries indexed by position, so names line up with images only
            // while assets/themes lists the 16 files in this order.
            tvThemeName.setText(themeNames[position]);

            // Themes 4 to 15 are premium until unlocked
            if (KeyboardApp.themeLocked) {
                ivPremium.setVisibility(View.GONE);
            } else if (position > 3 && position < 16) {
                ivPremium.setVisibility(View.VISIBLE);
            } else {
                ivPremium.setVisibility(View.GONE);
            }

            // This listener is set on the grid again each time a row is drawn. Each copy is
            // identical and uses the clicked position, not the position of this getView call.
            themeGrid.setOnItemClickListener((parent1, itemView, position1, id) -> {
                if (KeyboardApp.themeLocked) {
                    showThemeDialog(parent1, itemView, position1, id);
                } else {
                    // The check uses the same 4 to 15 range as the badge. Position 2 opens the
                    // apply dialog, while position 7 shows the badge and opens the unlock dialog.
                    if (position1 <= 3 || position1 >= 16) {
                        itemView.findViewById(R.id.ivPremium).setVisibility(View.GONE);
                        showThemeDialog(parent1, itemView, position1, id);
                    } else {
                        itemView.findViewById(R.id.ivPremium).setVisibility(View.VISIBLE);
                        showUnlockDialog();
                    }


                }
            });

            // With displayOptions, the decoded image is cached in memory and on disk, so redrawing
            // a row reuses it.
            ImageLoader.getInstance().displayImage(themeUris.get(position), ivTheme, displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                              Bitmap loadedImage) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                              FailReason failReason) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    }
            });
            // The check mark follows AppState.selectedTheme. applyThemeAndNotify sets it before
            // showThemeAppliedUi calls notifyDataSetChanged.
            if (position == AppState.selectedTheme) {
                ivSelectedTheme.setVisibility(View.VISIBLE);
            } else {
                ivSelectedTheme.setVisibility(View.GONE);
            }

            return view;
        }

    }

    @SuppressLint("SetTextI18n")
    private void showUnlockedToast() {
        // Sets the flag in memory and writes it under theme_locked. notifyDataSetChanged then
        // redraws every row without a premium badge.
        KeyboardApp.themeLocked = true;
        KeyboardApp.preferencesEditor.putBoolean("theme_locked", true);
        KeyboardApp.preferencesEditor.apply();
        View inflate = getLayoutInflater().inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
        ((TextView) inflate.findViewById(R.id.tvToast)).setText("Themes Unlock Successfully");
        Toast toast2 = new Toast(getApplicationContext());
        toast2.setDuration(Toast.LENGTH_SHORT);
        toast2.setGravity(Gravity.BOTTOM, 0, 150);
        toast2.setView(inflate);
        toast2.show();
        themeAdapter.notifyDataSetChanged();
    }

    private void startThemeApply(int position, Dialog d) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait !");
        progressDialog.show();
        // The worker thread saves the choice and loads the theme. The confirm dialog closes right
        // away, while the progress dialog stays until showThemeAppliedUi dismisses it.
        new Thread(() -> applyThemeAndNotify(position, d, progressDialog)).start();
        d.dismiss();
    }

    private void applyThemeAndNotify(int position, Dialog d, ProgressDialog progressDialog) {
        prefsEditor.putInt("theme_no", position);
        // commit writes synchronously, which this worker thread allows. theme_no is saved before
        // loading starts, so it persists even if loadTheme throws.
        prefsEditor.commit();
        // Loading is skipped when AppState.skipThemeLoad is set or the position is already
        // selected. selectedTheme is still updated afterwards, including after a caught exception.
        if (!AppState.skipThemeLoad && AppState.selectedTheme != position) {
            try {
                AppState.loadTheme(getApplicationContext(), position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppState.selectedTheme = position;
        // Dismissing dialogs, updating the adapter and showing the toast all need the UI thread.
        runOnUiThread(() -> showThemeAppliedUi(d, progressDialog));
    }

    private void showThemeAppliedUi(Dialog d, ProgressDialog progressDialog) {
        d.dismiss();
        progressDialog.dismiss();
        Intent intent = new Intent();
        AppState.selectedIndex = 0;
        intent.putExtra("selected", 0);
        // The "selected" extra of 0 matches the reset of AppState.selectedIndex.
        setResult(RESULT_OK, intent);
        // Redraws the grid so the check mark moves to the newly applied position.
        themeAdapter.notifyDataSetChanged();
        View toastView = this.getLayoutInflater().inflate(R.layout.custom_toast, d.findViewById(R.id.custom_toast_layout));
        ((TextView) toastView.findViewById(R.id.tvToast)).setText("Theme Apply Successfully");
        Toast toast = new Toast(this.getApplicationContext());
        // Uses a long duration, unlike the short one in the unlock toast.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setView(toastView);
        toast.show();
    }
}
