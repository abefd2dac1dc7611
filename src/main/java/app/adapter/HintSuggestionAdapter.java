/*
 * Supplies the rows of a list of hint words from items, each a padded label on a transparent
 * background. The label's text colour is chosen from the theme number stored in default shared
 * preferences under "theme_no" (0 when absent). The colour is applied only when a row view is
 * first inflated, so reused views keep the colour they were created with. Size and colour are
 * fixed at creation, while layout params, padding and text are reset on every bind.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.adapter.EmoTextViewGreen;

import java.util.ArrayList;

public class HintSuggestionAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> items;
    public LayoutInflater inflater;
    public int itemWidth;
    public int spacing;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    @SuppressLint("CommitPrefEdits")
    public HintSuggestionAdapter(Context context, ArrayList<String> items, int spacing, int width) {
        this.context = context;
        this.items = items;
        this.spacing = spacing;
        // Integer division, so a width of 1080 gives 360 and 1081 also gives 360.
        this.itemWidth = width / 3;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.prefsEditor = this.prefs.edit();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public String getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.hint_sugg_item, null);
            HintHolder holder = new HintHolder();
            holder.label = view.findViewById(R.id.hint_item);
            // Text colour depends on the selected keyboard theme
            switch (this.prefs.getInt("theme_no", 0)) {
                case 0:
                    holder.label.setTextColor(Color.parseColor("#727272"));
                    break;
                case 1:
                    holder.label.setTextColor(Color.parseColor("#000000"));
                    break;
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 10:
                case 11:
                case 14:
                case 15:
                    holder.label.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 3:
                    holder.label.setTextColor(Color.parseColor("#010101"));
                    break;
                case 9:
                    holder.label.setTextColor(Color.parseColor("#FF6600"));
                    break;
                case 12:
                case 13:
                    holder.label.setTextColor(Color.parseColor("#FFC887"));
                    break;
            }
            holder.label.setTextSize(16.0f);
            view.setTag(holder);
        }
        // This works for fresh and recycled views alike because the tag is set when the view is
        // created.
        HintHolder holder = (HintHolder) view.getTag();
        // These are applied on every bind, unlike the colour.
        holder.label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // setPadding takes raw pixels, so the 18-pixel side gaps look narrower on denser screens.
        holder.label.setPadding(18, 0, 18, 0);
        holder.label.setText(this.items.get(i));
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    public static class HintHolder {
        public EmoTextViewGreen label;
    }
}
