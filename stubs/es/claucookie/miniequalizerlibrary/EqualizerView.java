/* Stand-in for the mini equalizer view library (not served here): a row of bars that rise and fall
 * while animating. */
package es.claucookie.miniequalizerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws three green bars in alternate fifths of the width; while animating, a callback reposted
 * every 80 ms resets their heights by a sine, between 0.2 and 1.0.
 */
public class EqualizerView extends View {
    private static final int BARS = 3;
    private static final long FRAME_MS = 80;

    private final Paint paint = new Paint();
    private final float[] levels = {0.3f, 0.6f, 0.45f};
    private boolean animating;
    private int frame;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            frame++;
            for (int i = 0; i < BARS; i++) {
                levels[i] = 0.2f + 0.8f * (float) Math.abs(Math.sin(frame * 0.4 + i * 1.3));
            }
            invalidate();
            if (animating) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x43, 0xA0, 0x47));
    }

    public boolean isAnimating() {
        return animating;
    }

    public void animateBars() {
        if (!animating) {
            animating = true;
            post(step);
        }
    }

    public void stopBars() {
        animating = false;
        removeCallbacks(step);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / (float) (BARS * 2 - 1);
        for (int i = 0; i < BARS; i++) {
            float left = i * 2 * width;
            canvas.drawRect(left, getHeight() * (1 - levels[i]), left + width, getHeight(), paint);
        }
    }
}
