/* Stand-in for the Google Mobile Ads SDK (v19, obfuscated names as the app calls them; not served here): called members only; no ad ever loads. */
package c.c.b.a.b.n0;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/** RewardedVideoAd: A1 sets the listener, s1 loads. It never loads, so it never rewards. */
public class c_2 {
    private d_2 listener;

    public void A1(d_2 listener) {
        this.listener = listener;
    }

    public void s1(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.A0(3);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
