/*
 * Permission gate shown before keyboard setup. The permission button asks for read and write
 * external storage and record audio. The start button moves on to EnableSwitchActivity only once
 * all three are granted, going through a rewarded ad when one is loaded. Both buttons give
 * feedback with the same custom toast layout.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

import com.seltarel.ikeyboardforiphone12.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends AppCompatActivity  {

    /**
     * Tags the requestPermissions calls made by this screen, so the result callback can match
     * them.
     */
    private static final int requestCode = 124;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        AdManager.getInstance().loadUnifiedNativeAd(PermissionActivity.this,findViewById(R.id.tvNativeSpaceForAds), findViewById(R.id.flAdMobNative));

        findViewById(R.id.btnPermission).setOnClickListener(v -> onPermissionButtonClick(v));

        findViewById(R.id.btnStart).setOnClickListener(v -> onStartButtonClick(v));

    }

    @SuppressLint("WrongConstant")
    public boolean isPermissionMissing()
    {
        // True only on API 23 or later when any of the three permissions is not granted. Below API
        // 23 it always returns false, since those permissions are granted at install there.
        return  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getApplicationContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Used as the rewarded ad callback; finishing afterwards removes this screen from the back
     * stack.
     */
    private void openEnableSwitchActivity(){
        startActivity(new Intent(getApplicationContext(),EnableSwitchActivity.class));
        finish();
    }

    @TargetApi(23)
    @SuppressLint("WrongConstant")
    private boolean addIfNotGranted(List<String> missingPermissions, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(permission);
            return shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }

    @TargetApi(23)
    public void requestMissingPermissions() {
        List<String> missingPermissions = new ArrayList<>();
        List<String> rationaleMissingPermissions = new ArrayList<>();
        if (!addIfNotGranted(missingPermissions,Manifest.permission.READ_EXTERNAL_STORAGE)) {
            rationaleMissingPermissions.add("Read Storage");
        }
        if (!addIfNotGranted(missingPermissions,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            rationaleMissingPermissions.add("Write Storage");
        }
        if (!addIfNotGranted(missingPermissions,Manifest.permission.RECORD_AUDIO)) {
            rationaleMissingPermissions.add("Read Audio");
        }
        if (missingPermissions.size() > 0) {
            if (rationaleMissingPermissions.size() > 0) {
               requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), requestCode);

            } else {
                requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), requestCode);
            }
        }
    }

    private void onPermissionButtonClick(View v)
    {
        if(!isPermissionMissing()){
            // The toast view is inflated from custom_toast and placed 150 pixels above the bottom
            // edge.
            View view = getLayoutInflater().inflate(R.layout.custom_toast,findViewById(R.id.custom_toast_layout));
            TextView tv = view.findViewById(R.id.tvToast);
            tv.setText("Permission Granted !");
            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setView(view);
            toast.show();
        }else{
            requestMissingPermissions();
        }
    }

    private void onStartButtonClick(View v){
        if (!isPermissionMissing()) {
            // Same rewarded ad gate as the main screen: with an ad loaded, the next screen opens
            // from its callback, otherwise at once, and both paths finish this screen.
            if (AdManager.rewardedAd.isLoaded()) {
                AdManager.getInstance().showRewardedAd(this::openEnableSwitchActivity);
            } else {
                startActivity(new Intent(getApplicationContext(), EnableSwitchActivity.class));
                finish();
            }
        } else {
            View view = getLayoutInflater().inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
            TextView tvToast = view.findViewById(R.id.tvToast);
            tvToast.setText("Please Allow Permission !");

            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setView(view);
            toast.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity; unlike the main screen, it shows no exit dialog.
        finish();
    }
}
