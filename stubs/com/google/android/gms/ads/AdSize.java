/* Stand-in for the Google Mobile Ads SDK (v19; not served here): called members only; no ad ever loads. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width;
    public final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
