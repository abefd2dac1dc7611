/*
 * Keeps one Vibrator for the process, taken from the application context so that the singleton
 * holds no activity or service of its caller. vibrate does nothing when the system returned no
 * vibrator service.
 */
package app.core;

import android.content.Context;
import android.os.Vibrator;

/**
 * The key press buzz: vibrate(ms) vibrates for that long.
 */
public class KeyVibrator {
    private static KeyVibrator instance;
    private final Vibrator vibrator;

    private KeyVibrator(Context context) {
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized KeyVibrator getInstance(Context context) {
        if (instance == null) {
            instance = new KeyVibrator(context);
        }
        return instance;
    }

    public void vibrate(long duration) {
        if (vibrator != null) {
            vibrator.vibrate(duration);
        }
    }
}
