/*
 * The first screen: it checks connectivity, reads the whole remote-config tree from Firebase
 * Realtime Database once and copies each value into AdPreferences. With a connection the fetch
 * runs; without one, a dialog offers to retry or close the app. After a fetch, or a failed one,
 * decideNextScreen chooses a redirect dialog, an update dialog when the remote version code
 * exceeds AppConfig.VERSION_CODE, or a 3-second wait. The wait ends in EnableSwitchActivity, or in
 * PermissionActivity when any of three permissions is missing, and the delayed move is dropped in
 * onDestroy.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import app.ads.AdManager;
import app.ads.AdPreferences;
import app.build.AppConfig;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.seltarel.ikeyboardforiphone12.R;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * A static database instance, created when the class loads and bound to the config database
     * URL.
     */
    public static FirebaseDatabase firebaseDb = FirebaseDatabase.getInstance("https://remote-config-db.example/");
    public AppCompatTextView versionText;
    // Holds the delayed move to the next screen, so that leaving the splash screen cancels it.
    private final Handler handler = new Handler();

    private void onNetworkDialogCancel(Dialog dialog, View view) {
        dialog.dismiss();
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity.
        finishAffinity();
    }

    private void onNetworkRetry(Dialog dialog, View view) {
        dialog.dismiss();
        // Retry runs the same check again, which shows the dialog once more if the device is still
        // offline.
        checkNetworkAndFetch(getApplicationContext());
    }

    private void fetchRemoteConfig() {
        firebaseDb.getReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onCancelled(@NonNull DatabaseError error) {
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
                TextView textView = layout.findViewById(R.id.tvToast);
                textView.setText("Something Went Wrong ! Please Try Again");
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setView(layout);
                toast.show();
                // The values stored by an earlier fetch, or their defaults, decide the next screen.
                proceedAfterConfig(SplashScreenActivity.this);
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A child absent from the snapshot has a null value, so toString throws and the
                // setters after it do not run; the four numeric keys must also parse as integers,
                // or parseInt throws.
                AdPreferences.setAdMobAdsCounter(Integer.parseInt(snapshot.child("AdMobAdsCounter").getValue().toString()));
                AdPreferences.setAdMobAppOpen(snapshot.child("AdMobAppOpen").getValue().toString());
                AdPreferences.setAdMobBanner(snapshot.child("AdMobBanner").getValue().toString());
                AdPreferences.setAdMobInterstitial(snapshot.child("AdMobInterstitial").getValue().toString());
                AdPreferences.setAdMobNative(snapshot.child("AdMobNative").getValue().toString());
                AdPreferences.setAdMobRewarded(snapshot.child("AdMobRewarded").getValue().toString());
                AdPreferences.setAdMobShowStatus(Integer.parseInt(snapshot.child("AdMobShowStatus").getValue().toString()));
                AdPreferences.setFbAdsCounter(Integer.parseInt(snapshot.child("FbAdsCounter").getValue().toString()));
                AdPreferences.setFbBanner(snapshot.child("FbBanner").getValue().toString());
                AdPreferences.setFbInterstitial(snapshot.child("FbInterstitial").getValue().toString());
                AdPreferences.setFbNative(snapshot.child("FbNative").getValue().toString());
                AdPreferences.setMoreAppIcon1(snapshot.child("MoreAppIcon1").getValue().toString());
                AdPreferences.setMoreAppName1(snapshot.child("MoreAppName1").getValue().toString());
                AdPreferences.setMoreAppFeature1(snapshot.child("MoreAppFeature1").getValue().toString());
                AdPreferences.setMoreAppLink1(snapshot.child("MoreAppLink1").getValue().toString());
                AdPreferences.setMoreAppIcon2(snapshot.child("MoreAppIcon2").getValue().toString());
                AdPreferences.setMoreAppName2(snapshot.child("MoreAppName2").getValue().toString());
                AdPreferences.setMoreAppFeature2(snapshot.child("MoreAppFeature2").getValue().toString());
                AdPreferences.setMoreAppLink2(snapshot.child("MoreAppLink2").getValue().toString());
                AdPreferences.setTopRatedAppIcon1(snapshot.child("TopRatedAppIcon1").getValue().toString());
                AdPreferences.setTopRatedAppName1(snapshot.child("TopRatedAppName1").getValue().toString());
                AdPreferences.setTopRatedAppLink1(snapshot.child("TopRatedAppLink1").getValue().toString());
                AdPreferences.setTopRatedAppIcon2(snapshot.child("TopRatedAppIcon2").getValue().toString());
                AdPreferences.setTopRatedAppName2(snapshot.child("TopRatedAppName2").getValue().toString());
                AdPreferences.setTopRatedAppLink2(snapshot.child("TopRatedAppLink2").getValue().toString());
                AdPreferences.setTopRatedAppIcon3(snapshot.child("TopRatedAppIcon3").getValue().toString());
                AdPreferences.setTopRatedAppName3(snapshot.child("TopRatedAppName3").getValue().toString());
                AdPreferences.setTopRatedAppLink3(snapshot.child("TopRatedAppLink3").getValue().toString());
                AdPreferences.setAppRedirectStatus(snapshot.child("AppRedirectStatus").getValue().toString());
                AdPreferences.setAppRedirectLink(snapshot.child("AppRedirectLink").getValue().toString());
                AdPreferences.setAppUpdateStatus(snapshot.child("AppUpdateStatus").getValue().toString());
                AdPreferences.setAppVersionCode(Integer.parseInt(snapshot.child("AppVersionCode").getValue().toString()));
                // Ads start loading only after the values above are stored.
                AdManager.getInstance().loadRewardedAd(SplashScreenActivity.this);
                AdManager.getInstance().loadInterstitialAd(SplashScreenActivity.this);
                proceedAfterConfig(SplashScreenActivity.this);
            }
        });
    }

    /**
     * A static entry that the listener uses to reach decideNextScreen on the given activity.
     */
    public static void proceedAfterConfig(SplashScreenActivity splashScreenActivity) {
        splashScreenActivity.decideNextScreen();
    }

    /**
     * Any connection fetches the config; only Wi-Fi and mobile return a text, and callers ignore
     * the returned text.
     */
    private String checkNetworkAndFetch(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // For example, Wi-Fi returns "Wifi enabled" and mobile returns "Mobile data enabled".
        // Another connection type fetches and returns null, and no network shows the dialog
        // without fetching.
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                fetchRemoteConfig();
                return "Wifi enabled";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                fetchRemoteConfig();
                return "Mobile data enabled";
            }
            fetchRemoteConfig();
        } else {
            showNetworkDialog();
            return "No internet is available";
        }
        return null;
    }

    private void decideNextScreen() {
        // Redirect wins over update. For example, redirect "false", update "TRUE", remote version
        // 30 and VERSION_CODE 26 show the update dialog, while a remote version of 26 goes to the
        // delayed move.
        if (AdPreferences.getAppRedirectStatus().equalsIgnoreCase("true")) {
            showAppRedirectDialog();
        } else if (AdPreferences.getAppUpdateStatus().equalsIgnoreCase("true") && AdPreferences.getAppVersionCode() > AppConfig.VERSION_CODE) {
            showAppUpdateDialog();
        } else {
            handler.postDelayed(SplashScreenActivity.this::openNextActivity, 3000);
        }
    }

    private void onAppRedirectCancel(Dialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    private void onAppRedirectDownload(Dialog dialog, View view) {
        dialog.dismiss();
        finish();
        // finish only marks the activity to close, so startActivity still runs after it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdPreferences.getAppRedirectLink())));
    }

    private void onAppUpdateCancel(Dialog dialog, View view) {
        dialog.dismiss();
        // Declining the update moves on without the 3-second wait.
        openNextActivity();
    }

    private void onAppUpdateConfirm(Dialog dialog, View view) {
        dialog.dismiss();
        finish();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.seltarel.ikeyboardforiphone12")));
    }

    /**
     * True on API 23 and above when read storage, write storage or audio recording is not granted;
     * below API 23 it is always false.
     */
    public boolean hasMissingPermissions() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED);
    }

    public void showAppRedirectDialog() {
        Dialog dialog = new Dialog(this);
        // A transparent background and no title, which must come before setContentView.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_appredirect);
        // Not cancelable, so back or an outside tap cannot dismiss it; only its two buttons leave
        // it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(view -> onAppRedirectCancel(dialog, view));
        dialog.findViewById(R.id.tvDownload).setOnClickListener(view -> onAppRedirectDownload(dialog, view));
        dialog.show();
    }

    public void showAppUpdateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_appupdate);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(view -> onAppUpdateCancel(dialog, view));
        dialog.findViewById(R.id.tvUpdate).setOnClickListener(view -> onAppUpdateConfirm(dialog, view));
        dialog.show();
    }

    public void showNetworkDialog() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_network);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(view -> onNetworkDialogCancel(dialog, view));
        dialog.findViewById(R.id.tvRetry).setOnClickListener(view -> onNetworkRetry(dialog, view));
        dialog.show();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        // Installs a VM policy built with no detections, so no VM checks are active.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Only starts the check; the fetch result arrives later through the listener, after the
        // version text is set.
        checkNetworkAndFetch(getApplicationContext());
        versionText = findViewById(R.id.tvAppVersion);
        versionText.setText("Version 2.6");
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void openNextActivity() {
        // With no missing permission the next screen is EnableSwitchActivity, otherwise
        // PermissionActivity; the splash screen then finishes, so back does not return to it.
        if (!hasMissingPermissions()) {
            startActivity(new Intent(getApplicationContext(), EnableSwitchActivity.class));
        } else {
            startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
        }
        finish();
    }
}
