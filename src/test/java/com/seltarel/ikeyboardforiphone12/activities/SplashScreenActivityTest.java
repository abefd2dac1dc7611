/*
 * Runs the splash screen against a local server that holds a JSON remote config, read through the
 * Firebase database client, and checks where it goes next. The config values land in
 * AdPreferences. Once the main looper has advanced three seconds, the screen starts the permission
 * or enable screen, or it shows a redirect, update or offline dialog. Each test gets a new server
 * in serveConfig and loses it in stopServer. The static helpers here are also used by other test
 * classes: one reruns the application's start in a reset process, and two block until background
 * work has ended.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import org.robolectric.RuntimeEnvironment;

import app.ads.AdManager;
import app.ads.AdPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltarel.ikeyboardforiphone12.LocalServer;
import com.seltarel.ikeyboardforiphone12.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    /**
     * A new server for each test; the database instance is pointed at its root.
     */
    private LocalServer server;

    @Before
    public void serveConfig() throws Exception {
        server = new LocalServer();
        // The static firebaseDb is replaced before any splash screen is built, so the screen's
        // fetch reaches the local server.
        SplashScreenActivity.firebaseDb = com.google.firebase.database.FirebaseDatabase.getInstance(server.url("/"));
        // Every test starts with the config file unchanged; tests needing other values call serve
        // again before starting the splash.
        serve(new JSONObject());
    }

    @After
    public void stopServer() {
        server.close();
    }

    private void serve(JSONObject changes) throws Exception {
        // The file is read again on each call and only the keys in changes are overwritten. Keys
        // that are not named keep the file's values, and an empty object serves the file as it is.
        JSONObject config = new JSONObject(new String(Files.readAllBytes(LocalServer.FILES.resolve("remote-config.json")), StandardCharsets.UTF_8));
        for (java.util.Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            config.put(key, changes.get(key));
        }
        // The config is served at /.json under the root given to the database instance.
        server.put("/.json", config.toString());
    }

    /** As when the keyboard starts the process: no screen has set anything up before the application's start. */
    public static void startFreshProcess() {
        // The singleton and both loaded ads are cleared, so getInstance and the ad loads start
        // over as in a new process.
        AdManager.instance = null;
        AdManager.rewardedAd = null;
        AdManager.interstitialAd = null;
        // The loader is destroyed only when it is set up, so the application's onCreate finds it
        // not set up.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Waits until the app's background tasks, the word-list loads among them, have ended and posted their results. */
    public static void finishBackgroundWork() throws Exception {
        // A no-op task queued on AsyncTask's serial executor runs only after every task queued
        // before it has ended. Waiting on it, for up to 20 seconds, therefore drains that queue.
        FutureTask<Void> last = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        last.get(20, TimeUnit.SECONDS);
        // The thread pool gives no order, so it is polled until no thread is busy and its queue is
        // empty.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // Results posted to the main thread run only when its looper idles, so it is idled once
        // more at the end.
        ShadowLooper.idleMainLooper();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds 10 ms apart, about 10 seconds. The main looper is idled each round so
        // that results posted from other threads are delivered.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // A condition that is true on entry returns at once; one that never turns true fails with
        // "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    private SplashScreenActivity startSplash() {
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    @Test
    public void storesTheConfigThenOpensPermissionWhileAPermissionIsMissing() throws Exception {
        SplashScreenActivity splash = startSplash();
        // The stored ads counter reaching 20, the value expected from the served file, shows the
        // fetched config has been stored.
        waitFor(() -> AdPreferences.getAdMobAdsCounter() == 20);
        assertEquals("Photo Editor", AdPreferences.getMoreAppName1());
        assertEquals(17, AdPreferences.getAppVersionCode());
        // Nothing starts before the delay; advancing the main looper three seconds releases the
        // next screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensEnableSwitchWhenEveryPermissionIsGranted() throws Exception {
        // With all three permissions granted, the splash skips PermissionActivity and goes to
        // EnableSwitchActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        SplashScreenActivity splash = startSplash();
        waitFor(() -> AdPreferences.getAdMobAdsCounter() == 20);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(EnableSwitchActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedFetchStillMovesOn() throws Exception {
        // A path the server does not serve makes the fetch fail. The toast marks the failure, and
        // the screen must still move on after the delay.
        SplashScreenActivity.firebaseDb = com.google.firebase.database.FirebaseDatabase.getInstance(server.url("/missing/"));
        SplashScreenActivity splash = startSplash();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(PermissionActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void redirectStatusShowsTheRedirectDialog() throws Exception {
        // Config values are served as the string "true", not as JSON booleans.
        serve(new JSONObject().put("AppRedirectStatus", "true"));
        startSplash();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvDownload));
    }

    @Test
    public void updateDialogOnlyForANewerVersion() throws Exception {
        // The file's own version code is 17, as the first test asserts. Serving 17 must show no
        // dialog, while 18 must show it.
        serve(new JSONObject().put("AppUpdateStatus", "true").put("AppVersionCode", "17"));
        SplashScreenActivity splash = startSplash();
        waitFor(() -> AdPreferences.getAppUpdateStatus().equals("true"));
        // Waiting on the stored status first proves the config was applied before the absence of a
        // dialog is checked.
        assertNull(ShadowDialog.getLatestDialog());

        serve(new JSONObject().put("AppUpdateStatus", "true").put("AppVersionCode", "18"));
        startSplash();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update.findViewById(R.id.tvUpdate));
        // Cancel must close the dialog and still let the splash start its next screen.
        update.findViewById(R.id.tvCancel).performClick();
        assertFalse(update.isShowing());
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheDialogRetries() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the offline dialog is shown during setup, so no wait is needed
        // before reading it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startSplash();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertNotNull(offline.findViewById(R.id.tvRetry));
        // Retry closes this dialog, and because the network is still missing, a new dialog is
        // shown.
        offline.findViewById(R.id.tvRetry).performClick();
        assertFalse(offline.isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != offline && again.isShowing());
    }
}
