/* Stand-in for the Google Mobile Ads SDK (v19, obfuscated names as the app calls them; not served here): called members only; no ad ever loads. */
package c.c.b.a.b;

/** AdSize; i is the 320x50 banner. */
public class f {
    public static final f i = new f(320, 50);

    public final int width;
    public final int height;

    private f(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
