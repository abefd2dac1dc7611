/*
 * Shows one wallpaper, which Glide loads from the URL in the intent's "stringImageURL" extra, and
 * offers share, save to a DCIM subfolder, and set as the device wallpaper. Save and set first show
 * an interstitial ad when one is loaded and run from its callback; otherwise they run at once.
 * Share, save and set each read the bitmap back from the ImageView instead of keeping their own
 * copy. Setting goes through a confirmation dialog that can only be closed by its No button or by
 * a confirmed set.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.seltarel.ikeyboardforiphone12.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class HDWallpaperSetActivity extends AppCompatActivity {

    public ImageView wallpaperView;
    public String imageUrl;

    @SuppressLint("SimpleDateFormat")
    private boolean saveBitmap(Bitmap bitmap) {
        String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        // The folder sits under the public DCIM directory. If it cannot be created, mkdirs' result
        // is ignored and the FileOutputStream below throws, so false is returned.
        File folder = new File(dcimPath + "//iPhone Wallpaper Store");
        folder.mkdirs();
        // The name carries a timestamp to the second in yyyyMMdd_HHmmss form. Two saves within the
        // same second get the same name, and the delete below lets the later one replace the
        // earlier file.
        String imageName = "iPhoneWallpaper" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File dest = new File(folder, imageName);
        if (dest.exists()) dest.delete();
        try (FileOutputStream out = new FileOutputStream(dest)) {
            // Quality 100 is the highest JPEG setting. compress's return value is not checked, so
            // true is returned whenever no exception is thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void onSetWallpaperConfirmed(Dialog dialog, View view) {
        // Reads the static interstitial directly. When it is loaded, the set runs only from the
        // ad's callback, so the dialog stays open until then.
        if (AdManager.interstitialAd.isAdLoaded()) {
            AdManager.getInstance().showInterstitialAd(() -> setWallpaperAndDismiss(dialog));
        } else {
            setWallpaperAndDismiss(dialog);
        }
    }

    /**
     * The save of onDownloadClicked, run at once or from the interstitial's callback.
     */
    private void saveAndNotify() {
        boolean saved = saveBitmap(((BitmapDrawable) wallpaperView.getDrawable()).getBitmap());
        View layout = getLayoutInflater().inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
        ((TextView) layout.findViewById(R.id.tvToast)).setText(saved ? "Wallpaper Saved in /iPhone Wallpaper Store" : "Something Went Wrong ! Please Try Again");
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        // Anchored at the bottom, raised 150 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setView(layout);
        toast.show();
    }

    /**
     * The set of onSetWallpaperConfirmed, run at once or from the interstitial's callback. The cast
     * requires the ImageView to hold a BitmapDrawable; any other drawable throws
     * ClassCastException.
     */
    private void setWallpaperAndDismiss(Dialog dialog) {
        // setWallpaper catches its own exceptions, so the toast and dismiss below run whether or
        // not the wallpaper was applied.
        setWallpaper(((BitmapDrawable) wallpaperView.getDrawable()).getBitmap());
        View layout = getLayoutInflater().inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
        ((TextView) layout.findViewById(R.id.tvToast)).setText("Set Wallpaper Successfully");
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setView(layout);
        toast.show();
        dialog.dismiss();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void shareWallpaper(View view) {
        Bitmap bitmap = ((BitmapDrawable) wallpaperView.getDrawable()).getBitmap();
        // insertImage writes the bitmap into the MediaStore and returns its content URI as a
        // string, or null on failure, in which case nothing is shared.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
        if (path == null) return;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        startActivity(Intent.createChooser(shareIntent, "Share Wallpaper"));
    }

    private void onDownloadClicked(View view) {
        if (AdManager.interstitialAd.isAdLoaded()) {
            AdManager.getInstance().showInterstitialAd(this::saveAndNotify);
        } else {
            saveAndNotify();
        }
    }

    private void onSetWallpaperClicked(View view) {
        showSetWallpaperDialog();
    }

    @SuppressLint("WrongConstant")
    public void setWallpaper(Bitmap bitmap) {
        try {
            // setBitmap can throw IOException. Any exception is logged and swallowed, so callers
            // get no failure signal.
            WallpaperManager.getInstance(this).setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    public void showSetWallpaperDialog() {
        Dialog dialog = new Dialog(this);
        // A transparent window, so only the dialog layout's own background shows.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            // A window feature has to be requested before setContentView below. Any exception is
            // logged and the dialog is still built.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_setwallpaper);
        // Not cancelable, so Back and taps outside do nothing; only No or a confirmed set
        // dismisses it.
        dialog.setCancelable(false);
        AdManager.getInstance().loadFacebookNativeAd(this, dialog.findViewById(R.id.tvNativeSpaceForAds), dialog.findViewById(R.id.fbNative));
        dialog.findViewById(R.id.tvNo).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tvYes).setOnClickListener(view -> onSetWallpaperConfirmed(dialog, view));
        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdwallpaperset_activity);
        AdManager.getInstance().loadFacebookBanner(this, findViewById(R.id.tvBannerSpaceForAds), findViewById(R.id.llFbBanner));
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);
        wallpaperView = findViewById(R.id.ivImageWallpaper);
        // The launching intent must carry a String "stringImageURL" extra. With no extras at all,
        // getExtras returns null and this line throws.
        imageUrl = (String) getIntent().getExtras().get("stringImageURL");
        // Until the load finishes the view shows the placeholder, so share, save or set before
        // then read the placeholder's drawable.
        Glide.with(getApplicationContext()).load(imageUrl).placeholder(R.drawable.customplaceholder).into(wallpaperView);
        findViewById(R.id.llShare).setOnClickListener(this::shareWallpaper);
        findViewById(R.id.llDownload).setOnClickListener(this::onDownloadClicked);
        findViewById(R.id.llSetWallpaper).setOnClickListener(this::onSetWallpaperClicked);
    }
}
