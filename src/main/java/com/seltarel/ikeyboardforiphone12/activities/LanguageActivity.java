/*
 * Lists keyboard language names in a ListView through LanguageAdapter, with a native ad slot
 * above. When AppState holds no selected languages, it first seeds three English layouts and calls
 * loadDefaultLanguages, then fills its own name list and hands it to the adapter.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.adapter.LanguageAdapter;
import app.ads.AdManager;
import app.core.AppState;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.seltarel.ikeyboardforiphone12.R;

import java.util.ArrayList;

public class LanguageActivity extends AppCompatActivity {

    public ListView languageList;
    /**
     * Filled in display order by populateLanguages. The order is fixed and not sorted, for example
     * French comes before Finnish.
     */
    public ArrayList<String> languages = new ArrayList<>();

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Appends without clearing, so each call adds a second full set. onCreate calls it once per
     * activity instance.
     */
    public void populateLanguages() {
        languages.add("English");
        languages.add("English(AZERTY)");
        languages.add("English(QWERTZ)");
        languages.add("Arabic");
        languages.add("Bulgarian");
        languages.add("Catalan");
        languages.add("Croatian");
        languages.add("Czech");
        languages.add("Danish");
        languages.add("Dutch");
        languages.add("Dutch(België)");
        languages.add("French");
        languages.add("Finnish");
        languages.add("Georgian");
        languages.add("German");
        languages.add("Greek");
        languages.add("Hebrew");
        languages.add("Hindi");
        languages.add("Hungarian");
        languages.add("Indonesian");
        languages.add("Italian");
        languages.add("Japanese");
        languages.add("Korean");
        languages.add("Korean(한국어)");
        languages.add("Lithuanian");
        languages.add("Malay");
        languages.add("Norwegian");
        languages.add("Persian");
        languages.add("Polish");
        languages.add("Portuguese");
        languages.add("Romanian");
        languages.add("Russian");
        languages.add("Serbian");
        languages.add("Spanish");
        languages.add("Slovak");
        languages.add("Swedish");
        languages.add("Tagalog");
        languages.add("Thai");
        languages.add("Turkish");
        languages.add("Turkish(F key)");
        languages.add("Ukrainian");
        languages.add("Urdu");
        languages.add("Vietnamese");
        languages.add("倉頡");
        languages.add("注音");
        languages.add("速頡");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        AdManager.getInstance().loadUnifiedNativeAd(this, findViewById(R.id.tvNativeSpaceForAds), findViewById(R.id.flAdMobNative));
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);
        languageList = findViewById(R.id.lvLangForActivityLang);
        // True only when the selection is empty, so selections made earlier are never overwritten.
        if (AppState.selectedLanguages.size() <= 0) {
            // Each entry is a name, a dot and an index. Here the index matches the name's position
            // in populateLanguages: English 0, English(AZERTY) 1, English(QWERTZ) 2.
            AppState.selectedLanguages.add("English.0");
            AppState.selectedLanguages.add("English(AZERTY).1");
            AppState.selectedLanguages.add("English(QWERTZ).2");
            // Called only on this empty-selection path, after the three seeds are added.
            AppState.loadDefaultLanguages(getApplicationContext());
        }
        populateLanguages();
        // The adapter gets the application context and this activity's own list instance.
        languageList.setAdapter(new LanguageAdapter(getApplicationContext(), this.languages));
    }
}
