/*
 * Text view that behaves as an AppCompatTextView and also keeps the Context passed to whichever
 * constructor built it in a public field.
 */
package com.seltarel.ikeyboardforiphone12.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmoTextViewGreen extends AppCompatTextView {

    public EmoTextViewGreen(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Set only after the superclass constructor returns, so it is still null during that call.
     */
    public Context context;

    public EmoTextViewGreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EmoTextViewGreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
