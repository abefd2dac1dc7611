/*
 * Shows a grid of drawable images named by the list strings. When a touch on an item ends, its
 * position is committed to the input method. actionType is fixed at construction and picks which
 * commit method of the static SimpleIME instance gets the position: 0 commitSymbol, 1
 * commitPrimary, 2 commitOtherSymbol, 3 commitExtraSymbol, 4 commitSecondary. getView turns each
 * name into a drawable id at bind time and fits a touch listener that carries the position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.keyboardview.SimpleIME;

import java.util.ArrayList;

public class EmojiAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> emojis;

    public ImageView emojiView;
    private final LayoutInflater inflater;
    public int actionType;

    public EmojiAdapter(Context context, ArrayList<String> items, int actionType) {
        this.context = context;
        this.emojis = items;
        this.actionType = actionType;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Every touch event is consumed by returning true, but only ACTION_UP commits anything. An
     * actionType outside 0 to 4 commits nothing, even on ACTION_UP.
     */
    private boolean onEmojiTouch(int pos, View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            event.getAction();
        } else if (this.actionType == 0) {
            ((SimpleIME) SimpleIME.imeService).commitSymbol(pos);
        } else if (this.actionType == 1) {
            ((SimpleIME) SimpleIME.imeService).commitPrimary(pos);
        } else if (this.actionType == 2) {
            ((SimpleIME) SimpleIME.imeService).commitOtherSymbol(pos);
        } else if (this.actionType == 3) {
            ((SimpleIME) SimpleIME.imeService).commitExtraSymbol(pos);
        } else if (this.actionType == 4) {
            ((SimpleIME) SimpleIME.imeService).commitSecondary(pos);
        }
        return true;
    }

    public static class EmojiHolder {
        public RelativeLayout background;
    }

    @Override
    public String getItem(int position) {
        return emojis.get(position);
    }

    /**
     * Looks up iconName among this package's drawable resources. The type argument takes no part
     * in the lookup, and getIdentifier returns 0 for a name it cannot find.
     */
    public int getResourceId(String iconName, Class<?> type) {
        return this.context.getResources().getIdentifier(iconName, "drawable", this.context.getPackageName());
    }

    @Override
    public int getCount() {
        return this.emojis.size();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public View getView(int position, View view, ViewGroup parent) {
        EmojiHolder emojiHolder;
        // A recycled view reuses the holder stored in its tag, and a new one gets a fresh holder.
        // The view lookups below run on both paths.
        if (view == null) {
            emojiHolder = new EmojiHolder();
            view = this.inflater.inflate(R.layout.emoji_item, null);
            view.setTag(emojiHolder);
        } else {
            emojiHolder = (EmojiHolder) view.getTag();
        }
        // emojiView is one field overwritten on every bind, so after a pass it refers to whichever
        // item was bound last.
        this.emojiView = view.findViewById(R.id.ivItemForEmoji);
        emojiHolder.background = view.findViewById(R.id.rlBgForEmoji);
        // The item background is set to transparent on every bind, whether the view is new or
        // recycled.
        emojiHolder.background.setBackgroundColor(Color.TRANSPARENT);
        this.emojiView.setBackgroundResource(getResourceId(this.emojis.get(position), Drawable.class));
        // The touch listener is replaced on each bind, so a recycled view commits the position it
        // now shows.
        view.setOnTouchListener((view1, motionEvent) -> onEmojiTouch(position, view1, motionEvent));
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
