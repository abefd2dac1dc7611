/* Stand-in for the Google Mobile Ads SDK (v19, obfuscated names as the app calls them; not served here): called members only; no ad ever loads. */
package c.c.b.a.b;

/** AdListener: B and H report a failed load, R a load, z a close, T an open. */
public abstract class c_2 {
    public void B(int errorCode) {
    }

    public void H(n error) {
    }

    public void R() {
    }

    public void T() {
    }

    public void z() {
    }

    /** Every load of the stand-in ends here, on the main thread: error code 3 is "no fill". */
    static void reportNoFill(java.util.function.Supplier<c_2> listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            c_2 adListener = listener.get();
            if (adListener != null) {
                adListener.B(n.NO_FILL);
                adListener.H(new n(n.NO_FILL, "No fill"));
            }
        });
    }
}
