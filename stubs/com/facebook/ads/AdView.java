/* Stand-in for the Facebook Audience Network SDK (not served here): called members only; no ad ever loads. */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(this, () -> listener);
    }
}
