/*
 * Lists languages with a flag and a check box and keeps the chosen set in
 * AppState.selectedLanguages. Each entry is the display name plus "." plus the row index, for
 * example "Abc.3". A tap on a row toggles its entry, refuses to drop the last one, makes the last
 * entry in the list the current language, and writes the list and indices to default shared
 * preferences. The label path and the check box path run the same steps, except that the label
 * path flips the box itself first.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppState;

import com.seltarel.ikeyboardforiphone12.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class LanguageAdapter extends BaseAdapter {

    /**
     * Flags are picked by row position, so languages may hold at most these 46 entries or getView
     * indexes past the end.
     */
    private final Integer[] flagImages = {R.drawable.language_img_1, R.drawable.language_img_2, R.drawable.language_img_3, R.drawable.language_img_4, R.drawable.language_img_5, R.drawable.language_img_6, R.drawable.language_img_7, R.drawable.language_img_8, R.drawable.language_img_9, R.drawable.language_img_10, R.drawable.language_img_11, R.drawable.language_img_12, R.drawable.language_img_13, R.drawable.language_img_14, R.drawable.language_img_15, R.drawable.language_img_16, R.drawable.language_img_17, R.drawable.language_img_18, R.drawable.language_img_19, R.drawable.language_img_20, R.drawable.language_img_21, R.drawable.language_img_22, R.drawable.language_img_23, R.drawable.language_img_24, R.drawable.language_img_25, R.drawable.language_img_26, R.drawable.language_img_27, R.drawable.language_img_28, R.drawable.language_img_29, R.drawable.language_img_30, R.drawable.language_img_31, R.drawable.language_img_32, R.drawable.language_img_33, R.drawable.language_img_34, R.drawable.language_img_35, R.drawable.language_img_36, R.drawable.language_img_37, R.drawable.language_img_38, R.drawable.language_img_39, R.drawable.language_img_40, R.drawable.language_img_41, R.drawable.language_img_42, R.drawable.language_img_43, R.drawable.language_img_44, R.drawable.language_img_45, R.drawable.language_img_46};
    public Context context;
    public ArrayList<String> languages;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LayoutInflater inflater;

    @SuppressLint("CommitPrefEdits")
    public LanguageAdapter(Context context, ArrayList<String> languages) {
        this.context = context;
        this.languages = languages;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.prefsEditor = this.prefs.edit();
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCurrentLanguage(String language) {
        // Keeps the part before the first "(" if there is one, otherwise the part before the first
        // ".". "Abc (X).4" gives "Abc " with its trailing space, and "Abc.4" gives "Abc". The
        // input must contain one of the two characters, or indexOf returns -1 and substring
        // throws.
        AppState.currentLanguageName = language.contains("(") ? language.substring(0, language.indexOf("(", 0)) : language.substring(0, language.indexOf(".", 0));
    }

    @Override
    public int getCount() {
        return this.languages.size();
    }

    @Override
    public String getItem(int i) {
        return this.languages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.lang_inflater, null);
            LanguageHolder languageHolder = new LanguageHolder();
            languageHolder.flag = view.findViewById(R.id.ivLanguageFlag);
            languageHolder.label = view.findViewById(R.id.tvNameForLangItem);
            languageHolder.checkBox = view.findViewById(R.id.cbSelLangForLanInflater);
            view.setTag(languageHolder);
        }
        final LanguageHolder holder = (LanguageHolder) view.getTag();
        holder.position = i;
        holder.flag.setImageResource(this.flagImages[i]);
        holder.label.setText(this.languages.get(holder.position));
        // The box state is rebuilt from the "name.index" key on every bind, so a recycled row
        // never shows the previous row's tick.
        holder.checkBox.setChecked(AppState.selectedLanguages.contains(getItem(i) + "." + holder.position));
        // Touches on the check box are forwarded to the label
        holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                holder.label.onTouchEvent(motionEvent);
                return true;
            }
        });
        // Listeners are replaced on every bind and capture the current i, so a recycled row acts
        // on its new position.
        holder.label.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LanguageAdapter.this.onLabelClicked(holder, i, view);
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LanguageAdapter.this.onCheckClicked(holder, i, view);
            }
        });
        return view;
    }

    private void onLabelClicked(LanguageHolder languageHolder, int i, View view) {
        // The box is flipped here by hand because the click came from the label. The rest matches
        // onCheckClicked.
        languageHolder.checkBox.setChecked(!languageHolder.checkBox.isChecked());
        AppState.currentLayout = 0;
        if (languageHolder.checkBox.isChecked()) {
            AppState.selectedLanguages.add(this.languages.get(i) + "." + i);
        } else if (!languageHolder.checkBox.isChecked()) {
            // An entry is removed only when another one stays. Unticking the last language
            // re-ticks the box and leaves the list unchanged, so it never becomes empty here.
            if (AppState.selectedLanguages.size() > 1) {
                AppState.selectedLanguages.remove(this.languages.get(i) + "." + i);
            } else {
                languageHolder.checkBox.setChecked(true);
            }
        }
        AppState.onLanguagesChanged(this.context);
        if (AppState.selectedLanguages.size() == 1) {
            AppState.currentLayout = 0;
        }
        ArrayList<String> selected = AppState.selectedLanguages;
        // The index comes from after the last "." of the last entry, so "A.b.12" yields 12 even
        // though the name contains a dot. The current language is therefore the one most recently
        // added.
        String languageIndex = selected.get(selected.size() - 1).substring(AppState.selectedLanguages.get(AppState.selectedLanguages.size() - 1).lastIndexOf(".") + 1);
        AppState.currentLanguage = Integer.parseInt(languageIndex);
        AppState.selectedLanguageIndex = AppState.selectedLanguages.size() - 1;
        ArrayList<String> selectedList = AppState.selectedLanguages;
        setCurrentLanguage(selectedList.get(selectedList.size() - 1));
        AppState.currentLayout = 0;
        this.prefsEditor.putInt("layout", 0);
        // The whole selection is stored as a JSON array string. commit writes synchronously before
        // the method returns.
        this.prefsEditor.putString("SelectedLanguages", new JSONArray(AppState.selectedLanguages).toString());
        this.prefsEditor.putInt("CurrLang", Integer.parseInt(languageIndex));
        this.prefsEditor.putInt("SelectLang", AppState.selectedLanguageIndex);
        this.prefsEditor.commit();
    }

    private void onCheckClicked(LanguageHolder languageHolder, int i, View view) {
        AppState.currentLayout = 0;
        // A check box has already toggled itself by the time its click listener runs, so isChecked
        // here is the new state.
        if (languageHolder.checkBox.isChecked()) {
            AppState.selectedLanguages.add(this.languages.get(i) + "." + i);
        } else if (!languageHolder.checkBox.isChecked()) {
            if (AppState.selectedLanguages.size() > 1) {
                AppState.selectedLanguages.remove(this.languages.get(i) + "." + i);
            } else {
                languageHolder.checkBox.setChecked(true);
            }
        }
        AppState.onLanguagesChanged(this.context);
        if (AppState.selectedLanguages.size() == 1) {
            AppState.currentLayout = 0;
        }
        ArrayList<String> selected = AppState.selectedLanguages;
        String languageIndex = selected.get(selected.size() - 1).substring(AppState.selectedLanguages.get(AppState.selectedLanguages.size() - 1).lastIndexOf(".") + 1);
        AppState.currentLanguage = Integer.parseInt(languageIndex);
        AppState.selectedLanguageIndex = AppState.selectedLanguages.size() - 1;
        ArrayList<String> selectedList = AppState.selectedLanguages;
        setCurrentLanguage(selectedList.get(selectedList.size() - 1));
        AppState.currentLayout = 0;
        this.prefsEditor.putInt("layout", 0);
        this.prefsEditor.putString("SelectedLanguages", new JSONArray(AppState.selectedLanguages).toString());
        this.prefsEditor.putInt("CurrLang", Integer.parseInt(languageIndex));
        this.prefsEditor.putInt("SelectLang", AppState.selectedLanguageIndex);
        this.prefsEditor.commit();
    }

    public static class LanguageHolder {
        public CheckBox checkBox;
        public ImageView flag;
        public TextView label;
        public int position;
    }
}
