/* Stand-in for the Facebook Audience Network SDK (not served here): called members only; no ad ever loads. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/** Every load of the stand-in ends here: the listener set by then hears NO_FILL on the main thread. */
final class NoFill {
    private NoFill() {
    }

    static void report(Ad ad, Supplier<? extends AdListener> source) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = source.get();
            if (listener != null) {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
