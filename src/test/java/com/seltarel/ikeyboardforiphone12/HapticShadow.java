package com.seltarel.ikeyboardforiphone12;

import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/** Robolectric's view, keeping the last haptic feedback asked for with flags too. */
@Implements(View.class)
public class HapticShadow extends ShadowView {
    public static int last = -1;

    @Implementation
    protected boolean performHapticFeedback(int feedbackConstant, int flags) {
        last = feedbackConstant;
        return true;
    }
}
