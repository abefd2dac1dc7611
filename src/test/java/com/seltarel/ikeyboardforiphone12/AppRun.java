/*
 * Drives the app's launch path in a Robolectric test. It serves the remote-config file from a
 * local server and points the firebase.database.url property at that server. It then opens the
 * launcher activity and each activity that it starts in turn, acting for the user where a screen
 * waits for input. Nothing is asserted: the test passes if every step runs without throwing, and
 * it prints the name of each activity reached.
 */
package com.seltarel.ikeyboardforiphone12;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in Robolectric from the manifest's launcher activity, with the remote config of
 * stubs/server served on this machine, and walks the start as a user would: it allows the
 * permissions, enables and picks the keyboard, and prints each screen it reaches.
 * Run: mvn -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void start() throws Exception {
        // try-with-resources closes the server whether the walk finishes or throws.
        try (LocalServer server = new LocalServer()) {
            server.put("/.json", new String(Files.readAllBytes(LocalServer.FILES.resolve("remote-config.json")), StandardCharsets.UTF_8));
            System.setProperty("firebase.database.url", server.url("/"));
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = open(launch);
            // Waits up to 200 rounds for the launcher to start its next activity. Each round is a
            // 20 ms sleep plus 100 ms of main-looper idling, so delayed main-thread posts get to
            // run.
            for (int i = 0; i < 200 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            // Unlike peekNextStartedActivity, getNextStartedActivity consumes the intent that it
            // returns.
            screen = open(shadowOf(screen).getNextStartedActivity());

            // The permissions are granted before the click, so the screen reached next finds them
            // already held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            screen.findViewById(R.id.btnStart).performClick();
            screen = open(shadowOf(screen).getNextStartedActivity());

            InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
            String keyboard = screen.getPackageName() + "/com.seltarel.ikeyboardforiphone12.keyboardview.SimpleIME";
            // The shadow InputMethodManager reports this keyboard as the only enabled one, and the
            // secure setting makes it the default, as a user would do in system settings.
            shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                    screen.getPackageName(), "com.seltarel.ikeyboardforiphone12.keyboardview.SimpleIME", "iKeyboard", null)));
            Settings.Secure.putString(screen.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, keyboard);
            System.out.println("  the keyboard is enabled and chosen");
            // Delivers the focus change that a return from system settings would bring.
            screen.onWindowFocusChanged(true);
            Intent next;
            // Skips started intents that name no component until one with an activity class comes
            // up.
            while ((next = shadowOf(screen).getNextStartedActivity()) != null && next.getComponent() == null) {
                // the permission request that the screen made on start
            }
            open(next);
        }
    }

    private static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        System.out.println("Reached: " + activity.getClass().getSimpleName());
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
