package app.core;

import android.content.Context;
import android.os.Vibrator;

/**
 * The key press buzz: trigger(ms) vibrates for that long.
 */
public class KeyRepeatTimer {
    private static KeyRepeatTimer instance;
    private final Vibrator vibrator;

    private KeyRepeatTimer(Context context) {
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized KeyRepeatTimer getInstance(Context context) {
        if (instance == null) {
            instance = new KeyRepeatTimer(context);
        }
        return instance;
    }

    public void trigger(long duration) {
        if (vibrator != null) {
            vibrator.vibrate(duration);
        }
    }
}
