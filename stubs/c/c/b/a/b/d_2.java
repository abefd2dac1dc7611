/* Stand-in for the Google Mobile Ads SDK (v19, obfuscated names as the app calls them; not served here): called members only; no ad ever loads. */
package c.c.b.a.b;

import android.content.Context;

import c.c.b.a.b.e0.n;

/** AdLoader: c(request) loads; a_2 is its Builder (f: native ad handler, g: listener, a: build). */
public class d_2 {
    private final c_2 listener;

    private d_2(c_2 listener) {
        this.listener = listener;
    }

    public void c(e_2 request) {
        c_2.reportNoFill(() -> listener);
    }

    public static class a_2 {
        private c_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 f(n.a onUnifiedNativeAdLoaded) {
            return this;
        }

        public a_2 g(c_2 listener) {
            this.listener = listener;
            return this;
        }

        public d_2 a() {
            return new d_2(listener);
        }
    }
}
