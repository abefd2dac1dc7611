/* Stand-in for the Google Mobile Ads SDK (v19, obfuscated names as the app calls them; not served here): called members only; no ad ever loads. */
package c.c.b.a.b;

import android.content.Context;

/** MobileAds: d gives the rewarded video ad instance. */
public class r {
    public static c.c.b.a.b.n0.c_2 d(Context context) {
        return new c.c.b.a.b.n0.c_2();
    }
}
