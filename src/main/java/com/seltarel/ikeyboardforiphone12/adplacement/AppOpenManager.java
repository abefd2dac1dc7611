/*
 * Registers itself on the application, so every activity start reaches onActivityStarted, which
 * either shows a ready interstitial or begins loading one. It holds a single ad at a time. The ad
 * is loaded on one start and shown on a later start once it has loaded. It is dropped when closed,
 * so the start after that loads a fresh one.
 */
package com.seltarel.ikeyboardforiphone12.adplacement;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.AdPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the AdMob app-open ad (unit AdPreferences.getAdMobAppOpen) when an activity of the app
 * comes to the front, and loads the next one after it closes. Like every AdMob placement it runs
 * only while the show status is 1.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private InterstitialAd appOpenAd;

    public AppOpenManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The ad is created on the activity that was starting when the load began.
     */
    private void loadAd(Activity activity) {
        appOpenAd = new InterstitialAd(activity);
        appOpenAd.setAdUnitId(AdPreferences.getAdMobAppOpen());
        appOpenAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                appOpenAd = null;
            }
        });
        appOpenAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (AdPreferences.getAdMobShowStatus() != 1) {
            return;
        }
        // While a load is still in flight, it is left alone rather than replaced, so starts during
        // that time do nothing.
        if (appOpenAd != null && appOpenAd.isLoaded()) {
            appOpenAd.show();
        } else if (appOpenAd == null || !appOpenAd.isLoading()) {
            loadAd(activity);
        }
    }

    /**
     * Only onActivityStarted is used; the remaining lifecycle callbacks are left empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
