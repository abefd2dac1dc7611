/* Stand-in for the Google Mobile Ads SDK (v19, obfuscated names as the app calls them; not served here): called members only; no ad ever loads. */
package c.c.b.a.b.e0;

import android.graphics.drawable.Drawable;

/** UnifiedNativeAd: b destroys; i headline, f body, g call to action, j icon, o price, r store, q stars, e advertiser. */
public abstract class n {
    public abstract void b();

    public abstract String i();

    public abstract String f();

    public abstract String g();

    public abstract b j();

    public abstract String o();

    public abstract String r();

    public abstract Double q();

    public abstract String e();

    /** NativeAd.Image: a() is its drawable. */
    public abstract static class b {
        public abstract Drawable a();
    }

    /** OnUnifiedNativeAdLoadedListener. */
    public interface a {
        void a(n unifiedNativeAd);
    }
}
