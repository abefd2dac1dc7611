/*
 * Shows a grid of 18 bundled wallpaper drawables and gates a separate HD wallpaper screen behind
 * the static KeyboardApp.wallpaperLocked flag. When the flag is true, the arrow shows and tapping
 * the premium row opens HDWallpaperActivity, behind AdManager's rewarded ad if one is loaded. When
 * it is false, the premium animation shows and tapping opens an unlock dialog. Each unlock path
 * sets the flag in memory, writes true under "wallpaper_locked" through
 * KeyboardApp.preferencesEditor and shows a custom toast. Tapping a grid cell sends that cell's
 * drawable resource id to WallpaperSetActivity, behind an interstitial when one is loaded.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import c.c.b.a.b.r;

import app.ads.AdManager;
import app.ads.AdPreferences;

import com.airbnb.lottie.LottieAnimationView;
import com.seltarel.ikeyboardforiphone12.KeyboardApp;
import com.seltarel.ikeyboardforiphone12.R;

import java.util.Objects;

public class WallpaperActivity extends AppCompatActivity {

    public AppCompatImageView arrowImage;
    public LottieAnimationView premiumAnimation;
    /**
     * Assigned only in onCreate, when the AdMob show status is 1 and the flag is false; otherwise
     * it stays null, and unlockAfterVideo reads it only on its status-1 branch.
     */
    public c.c.b.a.b.n0.c_2 rewardedAd;
    // Grid view
    public GridView gridView;
    /**
     * Grid order follows this array. The adapter reads the same array, so getCount is 18, and grid
     * position p always maps to wallpapers[p].
     */
    public int[] wallpapers = {R.drawable.wallpaper_01, R.drawable.wallpaper_02, R.drawable.wallpaper_03, R.drawable.wallpaper_04, R.drawable.wallpaper_05, R.drawable.wallpaper_06, R.drawable.wallpaper_07, R.drawable.wallpaper_08, R.drawable.wallpaper_09, R.drawable.wallpaper_10, R.drawable.wallpaper_11, R.drawable.wallpaper_12, R.drawable.wallpaper_13, R.drawable.wallpaper_14, R.drawable.wallpaper_15, R.drawable.wallpaper_16, R.drawable.wallpaper_17, R.drawable.wallpaper_18}
            ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        AdManager.getInstance().loadAdMobBanner(this, findViewById(R.id.tvBannerSpaceForAds), findViewById(R.id.llAdMobBanner));
        arrowImage = findViewById(R.id.ivArrow);
        premiumAnimation = findViewById(R.id.ivPremium);

        // The same check runs again in onResume, so the icons match the flag after returning from
        // an ad or another screen.
        if (KeyboardApp.wallpaperLocked) {
            arrowImage.setVisibility(View.VISIBLE);
            premiumAnimation.setVisibility(View.GONE);
        } else {
            arrowImage.setVisibility(View.GONE);
            premiumAnimation.setVisibility(View.VISIBLE);
        }

        // This ad object and its listener exist only while the flag is false, and its callbacks
        // are what set the flag on this path.
        if (AdPreferences.getAdMobShowStatus() == 1) {
            if (!KeyboardApp.wallpaperLocked) {
                rewardedAd = r.d(this);
                rewardedAd.A1(new c.c.b.a.b.n0.d_2() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void i1() {
                        // Confirm the unlock once a reward was earned, otherwise load the next ad
                        if (KeyboardApp.wallpaperLocked) {
                            // The flag was already set in memory by p1 or onRewardedVideoCompleted
                            // below, so this branch only writes it to preferences and shows the
                            // toast.
                            KeyboardApp.preferencesEditor.putBoolean("wallpaper_locked", true);
                            KeyboardApp.preferencesEditor.apply();
                            LayoutInflater toastLayout = getLayoutInflater();
                            View toastView = toastLayout.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
                            TextView tvMessage = toastView.findViewById(R.id.tvToast);
                            tvMessage.setText("Wallpapers Unlock Successfully");
                            Toast toast = new Toast(getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.BOTTOM, 0, 150);
                            toast.setView(toastView);
                            toast.show();
                        } else {
                            // Repeats the first s1 call made after this listener is attached, with
                            // a fresh AdRequest and the same unit from AdPreferences.
                            rewardedAd.s1(AdPreferences.getAdMobRewarded(), new com.google.android.gms.ads.AdRequest.Builder().build());
                        }
                    }

                    // This and the next four callbacks have empty bodies and change no state.
                    @Override
                    public void A0(int i) {

                    }

                    @Override
                    public void k1() {

                    }

                    @Override
                    public void o1() {

                    }

                    @Override
                    public void K0() {

                    }

                    @Override
                    public void T() {
                    }

                    @Override
                    public void p1(c.c.b.a.b.n0.b_2 reward) {
                        // Both this and onRewardedVideoCompleted only set the in-memory flag; the
                        // write to preferences happens in the first branch of i1.
                        KeyboardApp.wallpaperLocked = true;
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        KeyboardApp.wallpaperLocked = true;
                    }
                });
                rewardedAd.s1(AdPreferences.getAdMobRewarded(), new com.google.android.gms.ads.AdRequest.Builder().build());
            }
        }

        findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);
        findViewById(R.id.rl4KWallpaper).setOnClickListener(this::onPremiumClicked);

        gridView = findViewById(R.id.grid);
        gridView.setAdapter(new WallpaperAdapter(this, wallpapers));

        gridView.setOnItemClickListener((parent, view, position, id) -> onItemClicked(parent, view, position, id));
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Uses AdManager's shared rewarded ad, not the rewardedAd field. With the flag true,
     * HDWallpaperActivity opens either in the ad callback or at once when no ad is loaded.
     */
    private void onPremiumClicked(View view) {
        if (KeyboardApp.wallpaperLocked) {
            arrowImage.setVisibility(View.VISIBLE);
            premiumAnimation.setVisibility(View.GONE);
            if (AdManager.rewardedAd.isLoaded()) {
                AdManager.getInstance().showRewardedAd(() -> openHdWallpapers());
            } else {
                startActivity(new Intent(getApplicationContext(), HDWallpaperActivity.class));
            }
        } else {
            arrowImage.setVisibility(View.GONE);
            premiumAnimation.setVisibility(View.VISIBLE);
            showUnlockDialog();
        }
    }

    /**
     * The else branch repeats openWallpaperSet, so the same screen opens with or without an
     * interstitial.
     */
    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        if (AdManager.interstitialAd.isAdLoaded()) {
            AdManager.getInstance().showInterstitialAd(() -> openWallpaperSet(position));
        } else {
            Intent i = new Intent(WallpaperActivity.this, WallpaperSetActivity.class);
            // This is a drawable resource id, not the grid index, despite the key name;
            // WallpaperSetActivity passes it straight to setImageResource.
            i.putExtra("POSITION", wallpapers[position]);
            startActivity(i);
        }
    }

    private void openWallpaperSet(int position) {
        Intent i = new Intent(WallpaperActivity.this, WallpaperSetActivity.class);
        i.putExtra("POSITION", wallpapers[position]);
        startActivity(i);
    }

    @SuppressLint("SetTextI18n")
    public void showUnlockDialog() {
        final Dialog alertDialog = new Dialog(this);
        // A transparent window background lets the dialog layout's own shape show.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // requestWindowFeature must run before setContentView below; any exception is printed and
        // the dialog is still shown.
        try {
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        alertDialog.setContentView(R.layout.dialog_unlock_feature);
        alertDialog.setCancelable(false);
        TextView tvMessage = alertDialog.findViewById(R.id.tvMessage);
        tvMessage.setText("Watch Video Ad For Unlock 4K HD Wallpapers.");

        alertDialog.findViewById(R.id.tvNotNow).setOnClickListener(view -> alertDialog.dismiss());

        alertDialog.findViewById(R.id.tvWatchVideo).setOnClickListener(view -> unlockAfterVideo(alertDialog, view));

        alertDialog.show();
    }

    /**
     * Takes one of three paths. With status 1, the field's ad is shown if loaded, and the unlock
     * then depends on its listener; if it is not loaded, the dialog closes and nothing else
     * happens. With any other status, AdManager's rewarded ad unlocks in its callback, or the
     * unlock happens at once when that ad is not loaded.
     */
    private void unlockAfterVideo(Dialog alertDialog, View view) {
        alertDialog.dismiss();
        if (AdPreferences.getAdMobShowStatus() == 1) {
            if (rewardedAd.isLoaded()) {
                rewardedAd.show();
            }
        } else {
            if (AdManager.rewardedAd.isLoaded()) {
                AdManager.getInstance().showRewardedAd(() -> markUnlockedWithToast());
            } else {
                // The same steps as markUnlockedWithToast, run without any ad.
                KeyboardApp.wallpaperLocked = true;
                KeyboardApp.preferencesEditor.putBoolean("wallpaper_locked", true);
                KeyboardApp.preferencesEditor.apply();
                LayoutInflater toastLayout = getLayoutInflater();
                View toastView = toastLayout.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
                TextView tvMessage = toastView.findViewById(R.id.tvToast);
                tvMessage.setText("Wallpapers Unlock Successfully");
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setView(toastView);
                toast.show();
            }
        }
    }

    /**
     * Sets the flag in memory and in preferences, then shows the custom toast near the bottom, 150
     * pixels up.
     */
    private void markUnlockedWithToast() {
        KeyboardApp.wallpaperLocked = true;
        KeyboardApp.preferencesEditor.putBoolean("wallpaper_locked", true);
        KeyboardApp.preferencesEditor.apply();
        LayoutInflater toastLayout = getLayoutInflater();
        View toastView = toastLayout.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
        TextView tvMessage = toastView.findViewById(R.id.tvToast);
        tvMessage.setText("Wallpapers Unlock Successfully");
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setView(toastView);
        toast.show();
    }

    private void openHdWallpapers() {
        startActivity(new Intent(getApplicationContext(), HDWallpaperActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (KeyboardApp.wallpaperLocked) {
            arrowImage.setVisibility(View.VISIBLE);
            premiumAnimation.setVisibility(View.GONE);
        } else {
            arrowImage.setVisibility(View.GONE);
            premiumAnimation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getItem returns null and getItemId returns 0, so the click handler relies only on position.
     */
    public static class WallpaperAdapter extends BaseAdapter {
        public Context context;
        public int[] images;
        public LayoutInflater inflater;

        public WallpaperAdapter(Context context, int[] images) {
            this.context = context;
            this.images = images;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A fresh cell is inflated on each call; the view argument is not reused. Glide shows
            // the placeholder while loading and also on error.
            View vi = inflater.inflate(R.layout.adapter_localwallpaper, null);
            ImageView img = vi.findViewById(R.id.album_image);
            com.bumptech.glide.Glide.with(context).load(images[position]).placeholder(R.drawable.customplaceholder).error(R.drawable.customplaceholder).into(img);
            return vi;
        }
    }
}
