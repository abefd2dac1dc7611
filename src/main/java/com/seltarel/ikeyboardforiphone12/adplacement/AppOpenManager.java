package com.seltarel.ikeyboardforiphone12.adplacement;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.AdPreferences;

import c.c.b.a.b.c_2;
import c.c.b.a.b.e_2;
import c.c.b.a.b.m;

/**
 * Shows the AdMob app-open ad (unit AdPreferences.getAdMobAppOpen) when an activity of the app
 * comes to the front, and loads the next one after it closes. Like every AdMob placement it runs
 * only while the show status is 1.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private m appOpenAd;

    public AppOpenManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    private void loadAd(Activity activity) {
        appOpenAd = new m(activity);
        appOpenAd.k(AdPreferences.getAdMobAppOpen());
        appOpenAd.i(new c_2() {
            @Override
            public void z() {
                appOpenAd = null;
            }
        });
        appOpenAd.h(new e_2.a_2().f());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (AdPreferences.getAdMobShowStatus() != 1) {
            return;
        }
        if (appOpenAd != null && appOpenAd.f()) {
            appOpenAd.o();
        } else if (appOpenAd == null || !appOpenAd.g()) {
            loadAd(activity);
        }
    }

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
