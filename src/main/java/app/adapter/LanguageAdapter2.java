/*
 * Lists keyboard languages and saves the tapped one as the current language, in AppState and in
 * default shared preferences. Each entry string ends in a dot and a number. The text before the
 * last dot is shown, and the number after it becomes the language code. The text before the first
 * "(" or dot becomes the language name. A tap updates the static state, resets the input method
 * layout, saves both values and redraws the list so the highlight moves.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.AppState;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.keyboardview.SimpleIME;

import java.util.ArrayList;

public class LanguageAdapter2 extends BaseAdapter {
    public Context context;
    public ArrayList<String> data;
    public LayoutInflater inflater;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public static class LanguageHolder {
        public TextView label;
    }

    @SuppressLint("CommitPrefEdits")
    public LanguageAdapter2(Context context, ArrayList<String> items) {
        this.context = context;
        this.data = items;
        // The editor is made once here and reused by every selection, and each selection ends in a
        // commit.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.prefsEditor = this.prefs.edit();
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * For an entry "English (US).3", the code becomes 3, the name becomes "English " with its
     * trailing space, and the row shows "English (US)". parseInt throws when the text after the
     * last dot, or the whole string if there is no dot, is not an integer.
     */
    private void onLanguageSelected(int position, View view) {
        AppState.selectedLanguageIndex = position;
        AppState.currentLanguage = Integer.parseInt( data.get(position).substring( data.get(position).lastIndexOf(".") + 1));
        setLanguageName( data.get(position));
        ((SimpleIME) SimpleIME.imeService).resetLayoutZero();
        // Both keys are written in one commit, which writes synchronously, so the stored values
        // match AppState before the list is redrawn.
        prefsEditor.putInt("CurrLang", AppState.currentLanguage);
        prefsEditor.putInt("SelectLang", AppState.selectedLanguageIndex);
        prefsEditor.commit();
        notifyDataSetChanged();
    }

    @Override
    public String getItem(int position) {
        return this.data.get(position);
    }

    public void setLanguageName(String name) {

        // The name is cut at the first "(" when there is one, otherwise at the first dot. A name
        // with neither makes substring throw, because indexOf then returns -1.
        if (name.contains("(")) {
            AppState.currentLanguageName =  name.substring(0, name.indexOf("(", 0));
        } else {
            AppState.currentLanguageName = name.substring(0, name.indexOf(".", 0));
        }
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public View getView(int position, View view, ViewGroup parent) {
        LanguageHolder holder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.keypad_lang_item, null);
            holder = new LanguageHolder();
            holder.label = view.findViewById(R.id.tvLangForKeypadLangItem);
            view.setTag(holder);
        }
        ((LanguageHolder) view.getTag()).label.setText(this.data.get(position).substring(0, this.data.get(position).lastIndexOf(".")));
        // The highlight follows the stored index, so notifyDataSetChanged in onLanguageSelected is
        // what moves it to the newly chosen row.
        if (AppState.selectedLanguageIndex == position) {
            view.setBackgroundResource(R.drawable.patti_bg_selected);
        } else {
            view.setBackgroundResource(R.drawable.patti_bg_unselected);
        }
        ((LanguageHolder) view.getTag()).label.setOnClickListener(view1 -> onLanguageSelected(position, view1));
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
