/*
 * Shows one wallpaper, whose drawable resource id arrives in the "POSITION" extra, and offers
 * share, save and set-as-wallpaper. Each action reads the bitmap back from the ImageView's
 * drawable cast to BitmapDrawable. Save and set run inside AdManager's interstitial callback when
 * an interstitial is loaded, and otherwise run at once. Both report success or failure through the
 * same custom toast layout. Setting first needs confirmation in a non-cancelable dialog that also
 * loads a native ad.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;

import com.seltarel.ikeyboardforiphone12.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class WallpaperSetActivity extends Activity {

    public ImageView wallpaperImage;
    /**
     * Holds a drawable resource id, not an index.
     */
    public int position;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaperset);
        AdManager.getInstance().loadFacebookBanner(this, findViewById(R.id.tvBannerSpaceForAds), findViewById(R.id.llFbBanner));
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);
        // getInt returns 0 if the key is missing; getExtras is null when the intent carries no
        // extras.
        position = getIntent().getExtras().getInt("POSITION");
        wallpaperImage = findViewById(R.id.ivImageWallpaper);
        wallpaperImage.setImageResource(position);
        findViewById(R.id.llShare).setOnClickListener(view -> shareWallpaper(view));
        findViewById(R.id.llDownload).setOnClickListener(view -> downloadWallpaper(view));
        findViewById(R.id.llSetWallpaper).setOnClickListener(view -> onSetWallpaperClicked(view));
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void shareWallpaper(View view) {
        Bitmap bitmap = (((BitmapDrawable) wallpaperImage.getDrawable()).getBitmap());

        ContentResolver contentResolver = getContentResolver();
        // Each share inserts another copy titled "title" into the shared media store. insertImage
        // returns null on failure, and then nothing is shared.
        String bitmapPath = MediaStore.Images.Media.insertImage(contentResolver, bitmap, "title", null);
        if (bitmapPath == null) return;
        Uri bitmapUri = Uri.parse(bitmapPath);

        // The MIME type is declared as PNG for the chooser, whatever format the media store entry
        // uses.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);

        startActivity(Intent.createChooser(intent, "Share Wallpaper"));
    }

    private void downloadWallpaper(View view) {
        // When an interstitial is loaded, the save runs in its callback; otherwise it runs
        // immediately. Both paths show the same toast, saved or failed.
        if (AdManager.interstitialAd.isAdLoaded()) {
            AdManager.getInstance().showInterstitialAd(() -> saveWallpaper());
        } else {
            saveWallpaper();
        }
    }

    /**
     * Runs on both the interstitial and the direct path, so the toast always follows the save
     * attempt.
     */
    private void saveWallpaper() {
        Bitmap bitmap = (((BitmapDrawable) wallpaperImage.getDrawable()).getBitmap());
        boolean saved = saveToDcim(bitmap);
        LayoutInflater inflater = getLayoutInflater();
        View toastView = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
        TextView tvMessage = toastView.findViewById(R.id.tvToast);
        tvMessage.setText(saved ? "Wallpaper Saved in /iPhone Wallpaper Store" : "Something Went Wrong ! Please Try Again");
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setView(toastView);
        toast.show();
    }

    @SuppressLint("SimpleDateFormat")
    private boolean saveToDcim(Bitmap bitmap) {
        // The "//" in the path collapses to a single separator when java.io.File normalizes it, so
        // the folder is DCIM/iPhone Wallpaper Store.
        String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        File dir = new File(dcimPath + "//iPhone Wallpaper Store");
        dir.mkdirs();
        // The name has one-second resolution, so two saves within the same second target one file
        // name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "iPhoneWallpaper" + timeStamp + ".jpg";
        File outFile = new File(dir, fileName);
        // A file from an earlier save in the same second is removed, so the new bitmap replaces
        // it.
        if (outFile.exists()) {
            outFile.delete();
        }
        try (FileOutputStream outputStream = new FileOutputStream(outFile)) {
            // Quality 100 is the top JPEG setting. Exceptions are printed, and callers then show
            // the failed toast.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void onSetWallpaperClicked(View view) {
        showSetWallpaperDialog();
    }

    @SuppressLint("SetTextI18n")
    public void showSetWallpaperDialog() {
        // Set up the same way as the unlock dialog in WallpaperActivity: transparent background,
        // no title, not cancelable.
        final Dialog alertDialog = new Dialog(this);
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        try {
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        alertDialog.setContentView(R.layout.dialog_setwallpaper);
        alertDialog.setCancelable(false);
        // The native ad fills views inside this dialog, so it loads each time the dialog opens.
        AdManager.getInstance().loadFacebookNativeAd(this, alertDialog.findViewById(R.id.tvNativeSpaceForAds), alertDialog.findViewById(R.id.fbNative));

        alertDialog.findViewById(R.id.tvNo).setOnClickListener(view -> alertDialog.dismiss());

        alertDialog.findViewById(R.id.tvYes).setOnClickListener(view -> confirmSetWallpaper(alertDialog, view));

        alertDialog.show();
    }

    /**
     * With an interstitial loaded, the wallpaper is set, and the dialog closed, only in the ad
     * callback; otherwise both happen at once.
     */
    private void confirmSetWallpaper(Dialog alertDialog, View view) {
        if (AdManager.interstitialAd.isAdLoaded()) {
            AdManager.getInstance().showInterstitialAd(() -> setWallpaperAndDismiss(alertDialog));
        } else {
            setWallpaperAndDismiss(alertDialog);
        }
    }

    private void setWallpaperAndDismiss(Dialog alertDialog) {
        Bitmap bitmap = (((BitmapDrawable) wallpaperImage.getDrawable()).getBitmap());
        boolean set = applyWallpaper(bitmap);
        LayoutInflater inflater = getLayoutInflater();
        View toastView = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
        TextView tvMessage = toastView.findViewById(R.id.tvToast);
        tvMessage.setText(set ? "Set Wallpaper Successfully" : "Something Went Wrong ! Please Try Again");
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setView(toastView);
        toast.show();
        // The dialog closes after the toast, on success and on failure alike.
        alertDialog.dismiss();
    }

    @SuppressLint("WrongConstant")
    public boolean applyWallpaper(Bitmap bitmap) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            // setBitmap can throw, for example without the wallpaper permission. The error is
            // printed, and callers then show the failed toast.
            wallpaperManager.setBitmap(bitmap);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
