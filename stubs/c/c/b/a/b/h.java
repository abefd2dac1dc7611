/* Stand-in for the Google Mobile Ads SDK (v19, obfuscated names as the app calls them; not served here): called members only; no ad ever loads. */
package c.c.b.a.b;

import android.content.Context;
import android.widget.FrameLayout;

/** AdView (banner): c(request) loads it. */
public class h extends FrameLayout {
    private c_2 listener;

    public h(Context context) {
        super(context);
    }

    public void setAdSize(f adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void c(e_2 request) {
        c_2.reportNoFill(() -> listener);
    }
}
