/*
 * Draws a themed Android KeyboardView and shows a popup preview for pressed keys. On each frame,
 * onDraw reads the theme number from the default shared preferences into AppState.themeNo. It then
 * paints one background drawable per key, chosen by that theme number and the key's first code,
 * and writes the labels with one shared Paint. showPreviewForKey looks up the keys that onDraw
 * cached and opens a non-touchable PopupWindow, placed using the key rectangle, the screen
 * orientation, AppState popup settings and SimpleIME caps state. onTouchEvent closes that popup
 * once the finger drifts more than one key size from where it went down, using the key size onDraw
 * last recorded. It always passes the event on to the base class.
 */
package com.seltarel.ikeyboardforiphone12.keyboardview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.AppState;

import com.seltarel.ikeyboardforiphone12.R;

import java.util.List;

/**
 * KeyboardView subclass that paints theme resources over the base class's key layout and adds its
 * own label drawing and preview popup. The annotation silences the WrongConstant lint check for
 * the whole class. The public fields are shared state between the methods: onDraw writes keys,
 * allKeys, keyWidth, keyHeight and enterKeyTop. showKeyPreview and dismissPreview own
 * previewPopup, and onTouchEvent writes the touch start point.
 */
@SuppressLint({"WrongConstant"})
public class MyKeyboardView extends KeyboardView {
    // Context passed to the constructor; used for the preferences, the layout inflater, dp
    // conversions and every drawable lookup in onDraw.
    public Context context;
    // Top y of the key whose first code is -4, recorded by onDraw only when that key has a
    // non-null label; it keeps its previous value, initially 0, until such a key is drawn.
    public int enterKeyTop;
    // Height of the last labelled key that onDraw drew a label for; onTouchEvent uses it as the
    // vertical distance a move may travel from the touch start before the preview is closed, so
    // while it is still 0 any vertical movement at all closes it.
    public int keyHeight = 0;
    // Horizontal counterpart of keyHeight, set to 0 by both constructors and updated by onDraw;
    // with a key width of 90 and a touch starting at x 100, a move to x 191 or to x 9 closes the
    // preview, while 190 or 10 does not.
    public int keyWidth;
    // One Paint reused for every label of every frame, so the text size and typeface set for one
    // key carry over to the next key unless they are set again.
    public Paint paint = new Paint();
    // Default shared preferences, created once by initPaint during construction; onDraw reads the
    // "theme_no" entry from it for every key it paints.
    public SharedPreferences prefs;
    // The preview window currently on screen, or null; showKeyPreview stores each new window here
    // and dismissPreview closes it and resets the field.
    public PopupWindow previewPopup = null;
    // Preview layout per theme number, indexed by AppState.themeNo: indices 0 to 10 all use
    // ppopuppreview and indices 11 to 15 use ppopuppreview12 to ppopuppreview16. The 16 entries
    // line up with switch cases 0 to 15 in onDraw. A theme number outside 0..15 makes the lookup
    // in showKeyPreview throw ArrayIndexOutOfBoundsException, which showPreviewForKey catches.
    public int[] previewLayouts = {R.layout.ppopuppreview, R.layout.ppopuppreview, R.layout.ppopuppreview, R.layout.ppopuppreview, R.layout.ppopuppreview, R.layout.ppopuppreview, R.layout.ppopuppreview, R.layout.ppopuppreview, R.layout.ppopuppreview, R.layout.ppopuppreview, R.layout.ppopuppreview, R.layout.ppopuppreview12, R.layout.ppopuppreview13, R.layout.ppopuppreview14, R.layout.ppopuppreview15, R.layout.ppopuppreview16};
    // Refreshed by onDraw to the same list reference that it stores in keys.
    public List<Keyboard.Key> allKeys = null;
    // Typeface used for preview text under the theme ids listed in isPlainFontTheme, and for the
    // paint when AppState.fontStyle is non-zero; it starts null, and a null typeface passed to
    // setTypeface leaves the platform default in place.
    public Typeface keyTypeface = null;
    // Keys of the current keyboard, fetched again at the start of every onDraw; showPreviewForKey
    // searches this list and does nothing while it is still null before the first draw.
    public List<Keyboard.Key> keys = null;
    // X of the last ACTION_DOWN in view coordinates, truncated to int; together with touchStartY
    // it is the centre of the box outside which onTouchEvent closes the preview.
    public int touchStartX = 0;
    // Y of the last ACTION_DOWN, truncated to int; compared with keyHeight in the vertical half of
    // the move check.
    public int touchStartY = 0;

    // Constructor for creating the view in code; it passes null attributes to KeyboardView and
    // then runs the same setup as the XML constructor.
    public MyKeyboardView(Context context) {
        super(context, null);
        this.keyWidth = 0;
        // The context must be stored before initPaint runs, because initPaint builds the
        // preferences from this.context; calling initPaint first would hand it a null context.
        this.context = context;
        initPaint();
    }

    // Constructor used when the view is inflated from XML; it follows the same order of storing
    // the context before calling initPaint.
    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.keyWidth = 0;
        this.context = context;
        initPaint();
    }

    // Returns true for the theme ids whose labels onDraw draws with whatever typeface the paint
    // already holds; any other id takes the branch that sizes text by label and switches the paint
    // to DEFAULT_BOLD. For example, themeId 5 or 42 gives true, while 3, 4 or 13 gives false. It
    // reads AppState.themeId, which is a separate field from the themeNo that onDraw loads from
    // preferences. showKeyPreview tests the same id set inline, so both lists have to change
    // together.
    private boolean isPlainFontTheme() {
        int i = AppState.themeId;
        return i == 0 || i == 1 || i == 2 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10 || i == 11 || i == 12 || i == 18 || i == 19 || i == 20 || i == 24 || i == 25 || i == 26 || i == 28 || i == 29 || i == 30 || i == 33 || i == 34 || i == 35 || i == 36 || i == 42;
    }

    // Creates and shows a new preview popup above, on or below one key, with the key's label in
    // the theme's preview layout; primaryCode is not read inside the method.
    private void showKeyPreview(Keyboard.Key key, int primaryCode) {
        // Clearing the old popup first leaves previewPopup null below, so each call inflates a new
        // view and opens a new window instead of reusing the previous one.
        dismissPreview();
        // The layout index is AppState.themeNo as last written by onDraw; for theme number 12, for
        // example, this inflates ppopuppreview13. The inflated root must be a TextView or the cast
        // throws, and that exception is caught and printed by showPreviewForKey.
        TextView popupText = (TextView) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.previewLayouts[AppState.themeNo], null, false);
        // Colour comes from the previewColors pair for the current theme number, read at the
        // moment of this call.
        setPreviewTextColor(popupText);
        // A key with a null label throws here; showPreviewForKey catches the exception, so keys
        // drawn only as icons get no preview.
        popupText.setText(key.label.toString());
        int i = AppState.themeId;
        // These are the same theme ids as in isPlainFontTheme: they get keyTypeface, and every
        // other id gets the bold default typeface.
        if (i == 0 || i == 1 || i == 2 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10 || i == 11 || i == 12 || i == 18 || i == 19 || i == 20 || i == 24 || i == 25 || i == 26 || i == 28 || i == 29 || i == 30 || i == 33 || i == 34 || i == 35 || i == 36 || i == 42) {
            popupText.setTypeface(this.keyTypeface);
        } else {
            popupText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // The popup starts 10 px left of the key and is 20 px wider than it, so it overhangs the
        // key by 10 px on each side: key.x 40 and width 90 give placeX 30 and a right edge at 140,
        // against the key's right edge at 130.
        int placeX = key.x - 10;
        int placeY;
        if (this.previewPopup == null) {
            // The window is sized from the key: a 90 by 120 key gives a 110 by 200 popup, so the
            // label area is 80 px taller than the key itself.
            PopupWindow popupWindow = new PopupWindow(popupText, key.width + 20, key.height + 80);
            this.previewPopup = popupWindow;
            // A non-touchable popup receives no touch events, so the finger's moves keep reaching
            // this view's onTouchEvent and the base KeyboardView while the preview is showing.
            popupWindow.setTouchable(false);
            // In portrait the popup top sits 5 px below the key top: key.y 200 gives placeY 205,
            // and a 200 px tall popup then covers 205 to 405.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                placeX = key.x - 10;
                placeY = key.y + 5;
            } else if (Build.VERSION.RELEASE.startsWith("4.4") || AppState.screenWidth < 480) {
                // On this path every popupMode case gives the same result, one key height above
                // the key top: key.y 300 with height 120 gives placeY 180.
                if (AppState.popupMode == -1) {
                    placeY = key.y - key.height;
                } else if (AppState.popupMode < AppState.popupThreshold) {
                    placeY = key.y - key.height;
                } else if (AppState.popupMode > AppState.popupThreshold) {
                    placeY = key.y - key.height;
                } else {
                    placeY = key.y - key.height;
                }
            } else if (AppState.popupMode == -1) {
                // Below the key plus 20 dp: key.y 200 and height 120, with dpToPx returning 40 for
                // 20 dp, give placeY 360.
                placeY = key.y + key.height + AppState.dpToPx(this.context, 20);
            } else if (AppState.popupMode < AppState.popupThreshold) {
                // Mode under the threshold adds 28 dp instead: the same key, with dpToPx returning
                // 56, gives placeY 376.
                placeY = key.y + key.height + AppState.dpToPx(this.context, 28);
            } else if (AppState.popupMode > AppState.popupThreshold) {
                // Mode over the threshold places the popup 1/2.5 of a key height below the key
                // top, computed in double and truncated: key.y 200 and height 120 give 248, and
                // height 100 gives 240.
                placeY = (int) (((double) key.y) + (((double) key.height) / 2.5d));
            } else {
                // Mode equal to the threshold uses the same 20 dp offset as the -1 case.
                placeY = key.y + key.height + AppState.dpToPx(this.context, 20);
            }
            // While SimpleIME.isCapsLocked is set, 100 dp is added to whichever placeY was chosen
            // above, in every orientation, so the popup moves further down.
            if (SimpleIME.isCapsLocked) {
                placeY += AppState.dpToPx(this.context, 100);
            }
            // With NO_GRAVITY the coordinates are plain offsets from the top-left of the window
            // that AppState.anchorView belongs to, so that view must be attached to a window for
            // the popup to obtain a window token.
            popupWindow.showAtLocation(AppState.anchorView, Gravity.NO_GRAVITY, placeX, placeY);
            // The new window stays referenced in previewPopup, so the next showKeyPreview,
            // dismissPreview or move in onTouchEvent can close it.
            return;
        }
        dismissPreview();
    }

    // Sets a paint's colour from the pressedColors pair for the current theme number. It takes the
    // pressedColors entry when that entry equals the pressedColorsAlt entry ignoring case, and the
    // Alt entry otherwise. Both strings must be in a form Color.parseColor accepts, such as
    // "#RRGGBB" or "#AARRGGBB", or parseColor throws IllegalArgumentException. Only initPaint
    // calls it, so the label colour reflects the theme number at that time; later changes onDraw
    // makes to AppState.themeNo do not recolour the paint.
    private void setKeyboardTextColor(Paint textPaint) {
        if (AppState.pressedColors[AppState.themeNo].equalsIgnoreCase(AppState.pressedColorsAlt[AppState.themeNo])) {
            textPaint.setColor(Color.parseColor(AppState.pressedColors[AppState.themeNo]));
        } else {
            textPaint.setColor(Color.parseColor(AppState.pressedColorsAlt[AppState.themeNo]));
        }
    }

    // Same selection rule as setKeyboardTextColor but for the previewColors pair and a preview
    // TextView; because it runs on every preview, it follows the theme number from the latest
    // onDraw.
    private void setPreviewTextColor(TextView textKey) {
        if (AppState.previewColors[AppState.themeNo].equalsIgnoreCase(AppState.previewColorsAlt[AppState.themeNo])) {
            textKey.setTextColor(Color.parseColor(AppState.previewColors[AppState.themeNo]));
        } else {
            textKey.setTextColor(Color.parseColor(AppState.previewColorsAlt[AppState.themeNo]));
        }
    }

    // Closes the preview window if one is open and always leaves previewPopup null; with no window
    // open the call only resets the field.
    public void dismissPreview() {
        PopupWindow popupWindow = this.previewPopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Dropping the reference makes the next showKeyPreview create a fresh window, since a
            // dismissed PopupWindow is not shown again here.
            this.previewPopup = null;
            return;
        }
        this.previewPopup = null;
    }

    // Prepares the preferences and the shared label paint; both constructors call it after storing
    // the context.
    public void initPaint() {
        // The preferences object is created only on the first call, so calling initPaint again
        // reuses it and only resets the paint.
        if (this.prefs == null) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        }
        // AppState.fontStyle 0 picks the bold default typeface and any other value picks
        // keyTypeface; each choice is wrapped so a failure is printed instead of stopping
        // construction.
        if (AppState.fontStyle == 0) {
            try {
                this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            try {
                this.paint.setTypeface(this.keyTypeface);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Loads the font file with this exact name from the app's assets through the view's own
        // context.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "HELVETICANEUECE-ROMAN.OTF");
        // Centre alignment makes the x passed to drawText the middle of the text, which is why
        // onDraw passes key.x plus half the key width.
        this.paint.setTextAlign(Paint.Align.CENTER);
        // The colour is taken from the theme number held in AppState when the view is constructed,
        // since onDraw does not call this again.
        setKeyboardTextColor(this.paint);
        this.paint.setStrokeWidth(1.0f);
        // Set after the fontStyle choice above, so the asset font is what the paint holds when
        // onDraw starts; the non-plain label branch in onDraw later switches it to DEFAULT_BOLD.
        this.paint.setTypeface(tf);
        this.paint.setAntiAlias(true);
        // Filled, anti-aliased glyphs; the 1 px stroke width set above matters only for stroke
        // styles.
        this.paint.setStyle(Paint.Style.FILL);
    }

    // Shows a preview for each key whose first code equals primaryCode, unless the code is in the
    // excluded list or no draw has cached keys yet. Each match calls showKeyPreview, which closes
    // the previous popup, so when several keys share a first code only the last one in list order
    // stays visible. Failures while building the popup, such as a null label, a theme number with
    // no preview layout or a layout whose root is not a TextView, are caught and printed, and the
    // caller continues.
    public void showPreviewForKey(int primaryCode) {
        List<Keyboard.Key> list;
        // Special and function keys get no preview popup
        if (primaryCode != -1 && primaryCode != -5 && primaryCode != -978903 && primaryCode != -4 && primaryCode != 32 && primaryCode != -2830 && primaryCode != -2831 && primaryCode != -6002 && primaryCode != -6003 && primaryCode != -1762 && primaryCode != -1763 && primaryCode != -1764 && primaryCode != -1765 && primaryCode != -97890 && primaryCode != -9789001 && primaryCode != -972550 && primaryCode != -978901 && primaryCode != -978902 && primaryCode != -9789020 && primaryCode != -99255 && primaryCode != -97255 && primaryCode != -2250 && primaryCode != -2251 && primaryCode != -2252 && primaryCode != -2264 && primaryCode != -2253 && primaryCode != -2254 && primaryCode != -2255 && primaryCode != -2256 && primaryCode != -2257 && primaryCode != -2258 && primaryCode != -2259 && primaryCode != -2260 && primaryCode != -2261 && primaryCode != -2262 && primaryCode != -2263 && (list = this.keys) != null) {
            try {
                // Linear scan of the keys cached by the last onDraw; the whole list is walked even
                // after a match.
                for (Keyboard.Key key : list) {
                    // Only codes[0] is compared, so a key is not found through any extra codes it
                    // lists, and a key with an empty codes array throws into the catch below.
                    if (key.codes[0] == primaryCode) {
                        showKeyPreview(key, primaryCode);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    // Paints the keyboard: the base class draws first, then every key gets a theme background and,
    // for most codes, a label drawn over it. It also refreshes the key cache, the key size used by
    // onTouchEvent, enterKeyTop and AppState.themeNo, which later previews rely on. getKeyboard
    // must return a keyboard before the first draw, because its keys are read without a null
    // check.
    @Override
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public void onDraw(Canvas canvas) {
        // Everything below is painted on top of what KeyboardView drew, so the theme drawables
        // cover the base key backgrounds inside each key rectangle.
        super.onDraw(canvas);
        // Re-fetched every frame, so after a keyboard switch the next draw updates the list that
        // showPreviewForKey searches.
        this.keys = getKeyboard().getKeys();
        this.allKeys = getKeyboard().getKeys();
        for (Keyboard.Key key : this.keys) {
            // The theme number is read from "theme_no" for each key, with 0 when the entry is
            // absent, and written to AppState.themeNo; the value left there after the frame
            // decides the preview layout and colour used by later showKeyPreview calls.
            AppState.themeNo = this.prefs.getInt("theme_no", 0);
            // Theme numbers 0 to 15 each choose a set of drawables with the suffix one higher than
            // the case number; any other number skips the background and goes straight to the
            // labels.
            switch (AppState.themeNo) {
                // Theme number 0 uses the _01 drawables and key_unpresed01 for every code not
                // tested below; its preview layout is previewLayouts[0], ppopuppreview.
                case 0:
                    // The key with code 32 is drawn with splace_key_01.
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_01);
                        // Each drawable is stretched over the key rectangle: a key at x 40, y 200
                        // with width 90 and height 120 gets bounds left 40, top 200, right 130,
                        // bottom 320.
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_01);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_01);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_01);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_01);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_01);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_01);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_01);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_01);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_01);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_01);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_01);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed01);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    // Each case ends with break, so only one theme's drawable is painted per key.
                    break;
                // Theme number 1 follows the same code-to-drawable rules with the _02 set and
                // key_unpresed02; its preview layout is previewLayouts[1], ppopuppreview.
                case 1:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_02);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_02);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_02);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_02);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_02);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_02);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_02);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_02);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        // Same shift rule as theme 0: SimpleIME.iconsDirty picks
                        // side_key_shiftallon_02, otherwise side_key_shiftoff_02.
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_02);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_02);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_02);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_02);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed02);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // Theme number 2 uses the _03 set and key_unpresed03; its preview layout is
                // ppopuppreview.
                case 2:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_03);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_03);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_03);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_03);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_03);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_03);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_03);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_03);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_03);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_03);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_03);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_03);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed03);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // Theme number 3 uses the _04 set and key_unpresed04; its preview layout is
                // ppopuppreview.
                case 3:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_04);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_04);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_04);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_04);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_04);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_04);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_04);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_04);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_04);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_04);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_04);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_04);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed04);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // Theme number 4 uses the _05 set and key_unpresed05; its preview layout is
                // ppopuppreview.
                case 4:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_05);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_05);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_05);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_05);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_05);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_05);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_05);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_05);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_05);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_05);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_05);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_05);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed05);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // Theme number 5 uses the _06 set and key_unpresed06; its preview layout is
                // ppopuppreview.
                case 5:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_06);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_06);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_06);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_06);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_06);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_06);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_06);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_06);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_06);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_06);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_06);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_06);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed06);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // Theme number 6 uses the _07 set and key_unpresed07; its preview layout is
                // ppopuppreview.
                case 6:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_07);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_07);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_07);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_07);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_07);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_07);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_07);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_07);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_07);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_07);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_07);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_07);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed07);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // Theme number 7 uses the _08 set and key_unpresed08; its preview layout is
                // ppopuppreview.
                case 7:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_08);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_08);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_08);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_08);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_08);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_08);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_08);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_08);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_08);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_08);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_08);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_08);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed08);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // Theme number 8 uses the _09 set and key_unpresed09; its preview layout is
                // ppopuppreview.
                case 8:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_09);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_09);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_09);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_09);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_09);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_09);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_09);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_09);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_09);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_09);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_09);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_09);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed09);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // Theme number 9 uses the _10 set and key_unpresed10; its preview layout is
                // ppopuppreview.
                case 9:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_10);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_10);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_10);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_10);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_10);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_10);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_10);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_10);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_10);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_10);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_10);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_10);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed10);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // Theme number 10 uses the _11 set and key_unpresed11; it is the last slot that
                // shares ppopuppreview as its preview layout.
                case 10:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_11);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_11);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_11);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_11);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_11);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_11);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_11);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_11);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_11);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_11);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_11);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_11);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed11);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // Theme number 11 uses the _12 set and key_unpresed12; it is the first slot with
                // its own preview layout, ppopuppreview12.
                case 11:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_12);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_12);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_12);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_12);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_12);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_12);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_12);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_12);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_12);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_12);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_12);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_12);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed12);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // Theme number 12 uses the _13 set and key_unpresed13; its preview layout is
                // ppopuppreview13.
                case 12:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_13);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_13);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_13);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_13);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_13);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_13);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_13);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_13);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_13);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_13);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_13);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_13);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed13);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // Theme number 13 uses the _14 set and key_unpresed14; its preview layout is
                // ppopuppreview14.
                case 13:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_14);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_14);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_14);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_14);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_14);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_14);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_14);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_14);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_14);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_14);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_14);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_14);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed14);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // Theme number 14 uses the _15 set and key_unpresed15; its preview layout is
                // ppopuppreview15.
                case 14:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_15);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_15);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_15);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_15);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_15);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_15);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_15);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_15);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_15);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_15);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_15);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_15);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed15);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // Theme number 15 uses the _16 set and key_unpresed16; its preview layout is
                // ppopuppreview16, the last entry in previewLayouts.
                case 15:
                    if (key.codes[0] == 32) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.splace_key_16);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -6003) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_16);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1763) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_16);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 44) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_16);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 46) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_16);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -4) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_enter_16);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -5) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_delete_16);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -2830) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_16);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == -1) {
                        // Same shift rule for this slot: SimpleIME.iconsDirty picks
                        // side_key_shiftallon_16, otherwise side_key_shiftoff_16.
                        if (SimpleIME.iconsDirty) {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftallon_16);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        } else {
                            Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shiftoff_16);
                            dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                            dr.draw(canvas);
                        }
                    } else if (key.codes[0] == -978903) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.side_key_shifton_16);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else if (key.codes[0] == 8230) {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.dot_key_16);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    } else {
                        Drawable dr = this.context.getResources().getDrawable(R.drawable.key_unpresed16);
                        dr.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
                        dr.draw(canvas);
                    }
                    break;
                // A stored theme number outside 0..15, negative ones included, paints no theme
                // background, so the key shows what super.onDraw drew; its label is still drawn
                // below.
                default:
                    break;
            }
            // Labels are drawn for all keys except shift, space, delete and enter
            try {
                // Keys without a label, such as keys defined only by an icon, skip the label step
                // entirely and leave enterKeyTop unchanged.
                if (key.label != null) {
                    try {
                        // Codes -978903, -1, 32 and -5 fall through without drawing anything; code
                        // -4 skips the drawing block and records enterKeyTop instead; every other
                        // code has its label drawn.
                        int code = key.codes[0];
                        if (code != -978903 && code != -1 && code != 32 && code != -5) {
                            if (code != -4) {
                                // Overwritten for every labelled key, so after a frame these hold
                                // the size of the last such key in list order, and onTouchEvent
                                // uses that size as its move threshold.
                                this.keyWidth = key.width;
                                this.keyHeight = key.height;
                                // For theme ids outside isPlainFontTheme, the text size comes from
                                // the label and the paint switches to bold before drawing.
                                if (!isPlainFontTheme()) {
                                    try {
                                        // The labels "123", "ABC" and "sym" each have their own
                                        // dimension, and every other label uses key_text_size.
                                        // getDimension returns pixels as a float and the cast
                                        // truncates, so 17.5 becomes 17.
                                        if (key.label.toString().equals("123")) {
                                            this.paint.setTextSize((int) getResources().getDimension(R.dimen.key123_text_size));
                                        } else if (key.label.toString().equals("ABC")) {
                                            this.paint.setTextSize((int) getResources().getDimension(R.dimen.keyabc_text_size));
                                        } else if (key.label.toString().equals("sym")) {
                                            this.paint.setTextSize((int) getResources().getDimension(R.dimen.keysym_text_size));
                                        } else {
                                            this.paint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size));
                                        }
                                        // The shared paint stays bold after this, so labels drawn
                                        // later through the plain path, in this frame or later
                                        // ones, also come out bold unless initPaint runs again.
                                        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
                                        // The x is the key centre, because the paint is
                                        // centre-aligned, and the baseline is the vertical centre
                                        // moved down by text_top_margin. A key at x 40, y 200, 90
                                        // by 120, with a 12 px margin, draws at 85, 272; integer
                                        // division turns width 91 into an offset of 45.
                                        canvas.drawText(key.label.toString(), key.x + (key.width / 2), (key.y + (key.height / 2)) + ((int) getResources().getDimension(R.dimen.text_top_margin)), this.paint);
                                        // continue moves to the next key, skipping both the plain
                                        // drawing path below and the enterKeyTop assignment.
                                        continue;
                                    } catch (Resources.NotFoundException e1) {
                                        // If one of these dimensions is missing, the label is not
                                        // drawn here; control falls through to the plain path,
                                        // which looks the sizes up again and draws with whatever
                                        // typeface the paint now holds.
                                        e1.printStackTrace();
                                    }
                                }
                                // Plain path: the same label-based size choice, but each lookup
                                // has its own guard, so a missing dimension keeps the previous
                                // key's text size in the paint rather than skipping the label.
                                if (key.label.toString().equals("123")) {
                                    try {
                                        this.paint.setTextSize((int) getResources().getDimension(R.dimen.key123_text_size));
                                    } catch (Resources.NotFoundException e1) {
                                        e1.printStackTrace();
                                    }
                                } else if (key.label.toString().equals("ABC")) {
                                    try {
                                        this.paint.setTextSize((int) getResources().getDimension(R.dimen.keyabc_text_size));
                                    } catch (Resources.NotFoundException e1) {
                                        e1.printStackTrace();
                                    }
                                } else if (key.label.toString().equals("sym")) {
                                    try {
                                        this.paint.setTextSize((int) getResources().getDimension(R.dimen.keysym_text_size));
                                    } catch (Resources.NotFoundException e1) {
                                        e1.printStackTrace();
                                    }
                                } else {
                                    try {
                                        this.paint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size));
                                    } catch (Resources.NotFoundException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                // Drawn with the paint's current typeface, set up by initPaint or
                                // left by an earlier bold label. A missing text_top_margin here is
                                // caught by the handler at the end of the enclosing try, so this
                                // label is skipped and the loop continues.
                                canvas.drawText(key.label.toString(), key.x + (key.width / 2), (key.y + (key.height / 2)) + ((int) getResources().getDimension(R.dimen.text_top_margin)), this.paint);
                                continue;
                            }
                            // Reached only by the key with code -4 and a non-null label; its top y
                            // is stored and its label is not drawn here.
                            this.enterKeyTop = key.y;
                        }
                    } catch (Resources.NotFoundException e1) {
                        // A resource lookup failing for one key ends only that key's label step;
                        // the loop goes on with the next key.
                        e1.printStackTrace();
                    }
                }
            } catch (Resources.NotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    // Records where a touch starts and closes the key preview once a move leaves a box one key
    // width and one key height around that point. The event is always passed on to KeyboardView,
    // so key detection and presses work as in the base class. Any exception in the local handling
    // is printed and does not stop the event from reaching the base class.
    @Override
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent me) {
        try {
            // getAction is not masked, so pointer-down events for additional fingers, which carry
            // a pointer index, match neither case; ACTION_MOVE carries no index, so a move of any
            // finger is checked against the first finger's start point.
            switch (me.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stored in view coordinates, truncated to int, for the move check below.
                    this.touchStartX = (int) me.getX();
                    this.touchStartY = (int) me.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int currentX = (int) me.getX();
                    int currentY = (int) me.getY();
                    // Dismiss the preview once the finger moves past one key size
                    if (currentX > this.touchStartX + this.keyWidth || currentX < this.touchStartX - this.keyWidth || currentY > this.touchStartY + this.keyHeight || currentY < this.touchStartY - this.keyHeight) {
                        dismissPreview();
                        break;
                    }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The base class result is returned for every event, including the ones handled above, so
        // this override never consumes or blocks touches on its own.
        return super.onTouchEvent(me);
    }
}
