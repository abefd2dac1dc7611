/*
 * Builds list rows that show the current text in one of three renderings chosen by mode: each
 * letter swapped through the row's alphabet in TextStyles.letterStyles, the text placed into the
 * row's template in TextStyles.templates, or the text followed by the row's subtitle. The row
 * count comes from strings, so the tables used by the active mode need at least that many entries.
 * update swaps text and mode and asks the list to redraw, and getView reads both on every call.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.TextStyles;

import com.seltarel.ikeyboardforiphone12.R;

public class FancyTextAdapter extends BaseAdapter {

    public Context context;
    private final LayoutInflater inflater;
    // 1 = styled letters, 2 = decorated templates, 3 = text with subtitle
    public int mode;
    public String text;
    private final String[] strings;
    private final String[] subtitles;

    public FancyTextAdapter(Context context, String[] strings, String[] subtitles, String text, int mode) {
        this.context = context;
        this.strings = strings;
        this.subtitles = subtitles;
        this.mode = mode;
        this.text = text;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Replaces each letter a-z by its counterpart in the given alphabet
    private String translate(char[] chars, String[] alphabet) {
        StringBuilder sb = new StringBuilder();
        for (char c : chars) {
            // Letters map to 0..25 (for example 'c' - 'a' = 2), so the alphabet needs 26 entries.
            // Capitals, digits and symbols fall outside that range and are copied unchanged.
            int i = c - 'a';
            if (i < 0 || i > 25) {
                sb.append(c);
            } else {
                sb.append(alphabet[i]);
            }
        }
        return sb.toString();
    }

    public void update(String text, int mode) {
        this.text = text;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.strings.length;
    }

    @Override
    public Object getItem(int i) {
        return this.strings[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public View getView(int i, View view, ViewGroup viewGroup) {
        PlainTextHolder plainHolder = null;
        FancyTextHolder fancyHolder = null;
        // A new row is inflated on every call and the recycled view is ignored. Modes 1 and 2 use
        // FancyTextHolder and mode 3 uses PlainTextHolder. For any other mode no holder is built
        // and the incoming view is returned as it came.
        if (this.mode == 1) {
            fancyHolder = new FancyTextHolder();
            view = this.inflater.inflate(R.layout.text_view_raw, null);
            fancyHolder.label = view.findViewById(R.id.tvFancyText);
            view.setTag(fancyHolder);
        } else if (this.mode != 2) {
            if (this.mode == 3) {
                plainHolder = new PlainTextHolder();
                view = this.inflater.inflate(R.layout.text_view_raw, null);
                plainHolder.label = view.findViewById(R.id.tvFancyText);
                view.setTag(plainHolder);
            }
        } else {
            fancyHolder = new FancyTextHolder();
            view = this.inflater.inflate(R.layout.text_view_raw, null);
            fancyHolder.label = view.findViewById(R.id.tvFancyText);
            view.setTag(fancyHolder);
        }
        if (this.mode == 1) {
            // The text is lower-cased first so capitals are swapped too. Row i picks which
            // alphabet is used.
            fancyHolder.label.setText(translate(this.text.toLowerCase().toCharArray(), TextStyles.letterStyles[i]));
        } else if (this.mode == 2) {
            // Every "abc" in the row's template becomes the text, so a template "*abc*" with text
            // "hi" shows "*hi*".
            fancyHolder.label.setText(TextStyles.templates[i].replace("abc", this.text));
        } else if (this.mode == 3) {
            // subtitles is indexed by row, so in mode 3 it must be at least as long as strings.
            plainHolder.label.setText(this.text + "\n" + this.subtitles[i]);
        }
        return view;
    }

    public static class FancyTextHolder {
        public AppCompatTextView label;
    }

    public static class PlainTextHolder {
        public TextView label;
    }
}
