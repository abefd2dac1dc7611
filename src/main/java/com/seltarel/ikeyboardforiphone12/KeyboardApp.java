/*
 * Process-wide setup. At creation it stores itself in a static field, opens the keyboard
 * preferences into static fields, and starts the image loader and the ad loads. A Volley request
 * queue is created lazily on first use. Other code reaches these through getInstance and the
 * static members, which stay null or false until onCreate has run.
 */
package com.seltarel.ikeyboardforiphone12;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import app.ads.AdManager;
import app.core.AppState;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.seltarel.ikeyboardforiphone12.activities.EnableSwitchActivity;
import com.seltarel.ikeyboardforiphone12.adplacement.AppOpenManager;

public class KeyboardApp extends Application {

    public RequestQueue requestQueue;
    public static KeyboardApp instance;
    public String TAG = KeyboardApp.class.getSimpleName();

    public static boolean themeLocked = false;
    public static boolean wallpaperLocked = false;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;

    public static synchronized KeyboardApp getInstance() {
        return instance;
    }

    /**
     * Every request gets the same tag, so the whole set can be cancelled together by that tag.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        getRequestQueue().add(request);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes from secondary dex files can
        // load.
        MultiDex.install(this);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate() {
        super.onCreate();
        instance = this;

        new AppOpenManager(this);

        preferences = getSharedPreferences("KeyboardPreferences", MODE_PRIVATE);
        // One editor is made here and shared through the static field; the suppression is there
        // because nothing is committed in this method.
        preferencesEditor = preferences.edit();
        themeLocked = preferences.getBoolean("theme_locked", false);
        wallpaperLocked = preferences.getBoolean("wallpaper_locked", false);
        AppState.loadSettings(this);
        // The keyboard may start the process before any screen: the image loader and the ads
        // that its screens use are set up here too.
        EnableSwitchActivity.initImageLoader(this);
        AdManager.getInstance().loadRewardedAd(this);
        AdManager.getInstance().loadInterstitialAd(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
