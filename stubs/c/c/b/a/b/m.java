/* Stand-in for the Google Mobile Ads SDK (v19, obfuscated names as the app calls them; not served here): called members only; no ad ever loads. */
package c.c.b.a.b;

import android.content.Context;

/** InterstitialAd: k sets the unit, h loads, i sets the listener, f is loaded, g is loading, o shows. */
public class m {
    private c_2 listener;

    public m(Context context) {
    }

    public void k(String adUnitId) {
    }

    public void h(e_2 request) {
        c_2.reportNoFill(() -> listener);
    }

    public void i(c_2 listener) {
        this.listener = listener;
    }

    public boolean f() {
        return false;
    }

    public boolean g() {
        return false;
    }

    public void o() {
    }
}
