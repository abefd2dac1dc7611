/* Stand-in for the Google Mobile Ads SDK (v19; not served here): called members only; no ad ever loads. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    /** Every load of the stand-in ends here, on the main thread: error code 3 is "no fill". */
    static void reportNoFill(java.util.function.Supplier<AdListener> listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            AdListener adListener = listener.get();
            if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.NO_FILL);
                adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No fill"));
            }
        });
    }
}
