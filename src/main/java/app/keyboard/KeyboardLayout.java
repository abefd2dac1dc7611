package app.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A keyboard read from its XML, with its rows scaled to the height the keyboard is given; a height
 * of 0 or less keeps the heights of the XML.
 */
public class KeyboardLayout extends Keyboard {
    private int height;

    public KeyboardLayout(Context context, int xmlLayoutResId, int height, int modeId) {
        super(context, xmlLayoutResId, modeId);
        this.height = super.getHeight();
        if (height > 0 && this.height > 0) {
            float scale = height / (float) this.height;
            for (Key key : getKeys()) {
                key.y = Math.round(key.y * scale);
                key.height = Math.round(key.height * scale);
            }
            this.height = height;
        }
    }

    @Override
    public int getHeight() {
        return height;
    }
}
