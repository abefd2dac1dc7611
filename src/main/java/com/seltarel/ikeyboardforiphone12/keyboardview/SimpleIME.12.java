/*
 * Runs an input method service whose keys commit characters from symbol tables and whose strip
 * above the keys shows word suggestions. Each suggestion pass is a SuggestionTask. Before it runs,
 * the strip is blanked. In the background it asks the spell-checker session for up to five
 * suggestions and looks up matching words through AppState. Afterwards it merges those lists and
 * installs a new adapter on horizontalList. The task and the service share currentWord,
 * customWords and suggestionWords, so a pass works on whatever those fields hold when it runs.
 */
package com.seltarel.ikeyboardforiphone12.keyboardview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.util.Log;
import android.view.View;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.TextInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.core.ShakeListener;
import app.core.SuggestionPairs;
import app.core.SymbolTables;
import app.core.AppState;
import app.build.KeyboardLayout;
import com.seltarel.ikeyboardforiphone12.common.HorizontalListView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

@SuppressLint({"NewApi", "WrongConstant"})
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {

    public SpellCheckerSession spellSession;

    // Static, so the list is shared by every instance of the service rather than held per
    // instance.
    public static ArrayList<String> recentWords;
    private AudioManager audioManager;
    private StringBuilder composingText2 = new StringBuilder();
    public RelativeLayout editLayout;
    public boolean isActive = false;
    // Passed to every suggestion adapter built below, so the strip's look follows this index.
    public int themeIndex = 0;
    // The word being typed. The background step may clear it, and the main-thread steps read it
    // afterwards, so a clear done there sends onPostExecute to its empty-strip branch.
    public String currentWord = "";
    public static String composingText = "";
    public Drawable normalBackground;
    public Drawable spaceIcon;
    public Drawable deleteIcon;
    public Drawable enterIcon;
    public LinearLayout toolbarLayout;
    // Holds the dictionary matches for currentWord and is rebuilt in place into the list the strip
    // shows.
    public ArrayList<String> customWords = null;
    public HorizontalListView horizontalList;
    // Spell-checker suggestions that onPostExecute merges into customWords. Entries of length zero
    // are always skipped when merging.
    public ArrayList<String> suggestionWords = new ArrayList<String>();
    public KeyboardLayout currentKeyboard;

    public void commitPrimary(int primaryCode) {
        // primaryCode is used directly as an index into SymbolTables.primary, so it must lie
        // within that array's bounds. The cursor position of 1 leaves the cursor after the
        // committed text.
        getCurrentInputConnection().commitText(SymbolTables.primary[primaryCode], 1);
    }

    public void commitSecondary(int primaryCode) {
        // Same as commitPrimary but indexes SymbolTables.secondary, so the same bounds rule holds
        // for that table.
        getCurrentInputConnection().commitText(SymbolTables.secondary[primaryCode], 1);
    }

    public class SuggestionTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            try {

                    if (!currentWord.equals("")) {
                        // In upper-case mode the trimmed word is lowercased before it is sent, so
                        // "HELLO" is requested as "hello". Otherwise only trimming is applied.
                        if (AppState.isUpperCaseMode()) {
                            if (AppState.suggestionsEnabled) {
                                if (AppState.languageMode == 0 || AppState.languageMode == 1 || AppState.languageMode == 2) {
                                    if (AppState.suggestionsEnabled) {
                                        spellSession.getSuggestions(new TextInfo(currentWord.trim().toLowerCase()), 5);
                                    }
                                }
                            }
                        } else {
                            if (AppState.suggestionsEnabled) {
                                if (AppState.languageMode == 0 || AppState.languageMode == 1 || AppState.languageMode == 2) {
                                    if (AppState.suggestionsEnabled) {
                                        spellSession.getSuggestions(new TextInfo(currentWord.trim()), 5);
                                    }
                                }
                            }
                        }

                        // With suggestions off, clearing the word makes onPostExecute show an
                        // empty strip instead of matches.
                        if (!AppState.suggestionsEnabled) {
                            currentWord = "";
                        }

                        // Only words of two or more characters are looked up. For a one-character
                        // word customWords keeps the value it had from an earlier pass.
                        if (currentWord.length() > 1) {
                            customWords = AppState.findWords(currentWord);
                        }
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void aVoid) {
            try {
                // An empty word yields a strip holding one empty entry and discards old
                // spell-checker suggestions.
                if (currentWord.equals("")) {
                    ArrayList<String> empty = new ArrayList<>();
                    empty.add("");
                    horizontalList.setAdapter(AppState.createSuggestionAdapter(getApplicationContext(), empty, themeIndex, horizontalList.getWidth()));
                    suggestionWords.clear();
                } else if (customWords.size() < 1 || customWords == null) {
                    if (customWords.size() <= 0) {
                        customWords = null;
                        customWords = new ArrayList<>();
                        // Language modes 0 and 1 always merge spell suggestions here, while mode 2
                        // merges them only when suggestions are enabled.
                        if (AppState.languageMode == 0 || AppState.languageMode == 1 || (AppState.languageMode == 2 && AppState.suggestionsEnabled)) {
                            if (suggestionWords.size() >= 2) {
                                for (int i = 0; i < suggestionWords.size(); i++) {
                                    if (suggestionWords.get(i).length() > 0)
                                        customWords.add(suggestionWords.get(i));
                                }

                                if (customWords.contains(currentWord.toLowerCase()))
                                    customWords.remove(currentWord.toLowerCase());
                                // The typed word is shown first in quotes and its unquoted
                                // lowercase copy is removed, so it appears once. For example
                                // "Helo" gives a first entry of "helo" in quotes.
                                customWords.add(0, "\"" + currentWord.toLowerCase() + "\"");
                            } else {
                                // With fewer than two spell suggestions the strip offers the
                                // lowercase word and an entry labelled "Touch to add".
                                customWords.add(currentWord.toLowerCase());
                                customWords.add("Touch to add");
                            }
                        } else {
                            customWords.add(currentWord.toLowerCase());
                            customWords.add("Touch to add");
                        }
                        horizontalList.setAdapter(AppState.createSuggestionAdapter(getApplicationContext(), customWords, themeIndex, horizontalList.getWidth()));
                    }
                } else {

                    try {
                        if (customWords.contains(currentWord.toLowerCase())) {
                            // Passing through a HashSet drops duplicates but loses order, which
                            // the length sort on the next steps restores.
                            HashSet<String> hs = new HashSet<>();
                            hs.addAll(customWords);
                            customWords.clear();
                            customWords.addAll(hs);
                            Log.w("msgt", "result " + customWords);

                            Collections.sort(customWords, new StringLengthComparator());

                            if (AppState.isPairedWordsEnabled()) {
                                // For each pair whose first word is in the list and whose second
                                // is not, the second is inserted right after the first. For
                                // example, with the pair good and morning, ["go","good"] becomes
                                // ["go","good","morning"].
                                for (int i = 0; i < SuggestionPairs.firstWords.size(); i++) {
                                    String wo = SuggestionPairs.firstWords.get(i);
                                    if (customWords.contains(wo)) {
                                        int index = customWords.indexOf(wo);
                                        if (!customWords.contains(SuggestionPairs.secondWords.get(i)))
                                            customWords.add(index + 1, SuggestionPairs.secondWords.get(i));
                                    }
                                }
                            }

                            if (AppState.languageMode == 0 || AppState.languageMode == 1 || AppState.languageMode == 2) {
                                if (AppState.suggestionsEnabled) {
                                    if (suggestionWords.size() >= 2) {
                                        // The typed word is taken out, and the non-empty spell
                                        // suggestions are then inserted from index 1 in their own
                                        // order. For example, with ["them"] after removal and
                                        // suggestions ["then","","they"], the list becomes
                                        // ["them","then","they"].
                                        customWords.remove(currentWord);
                                        int index = 1;
                                        for (int i = 0; i < suggestionWords.size(); i++) {
                                            if (suggestionWords.get(i).length() > 0) {
                                                customWords.add(index, suggestionWords.get(i));
                                                index++;
                                            }
                                        }
                                    }
                                }
                            }

                        } else {
                            // When the typed word is not among the matches, the list is
                            // deduplicated and sorted, spell suggestions are merged from index 1,
                            // and the quoted word is put first.
                            HashSet<String> hs = new HashSet<>();
                            hs.addAll(customWords);
                            customWords.clear();
                            customWords.addAll(hs);
                            Collections.sort(customWords, new StringLengthComparator());

                            try {
                                if (AppState.languageMode == 0 || AppState.languageMode == 1 || AppState.languageMode == 2) {
                                    if (AppState.suggestionsEnabled) {
                                        if (suggestionWords.size() >= 2) {
                                            int index = 1;
                                            for (int i = 0; i < suggestionWords.size(); i++) {
                                                if (suggestionWords.get(i).length() > 0) {
                                                    customWords.add(index, suggestionWords.get(i));
                                                    index++;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e2) {
                            }

                            customWords.add(0, "\"" + currentWord.toLowerCase() + "\"");

                            horizontalList.setAdapter(AppState.createSuggestionAdapter(getApplicationContext(), customWords, themeIndex, horizontalList.getWidth()));
                        }
                    } catch (Exception e1) {
                        // Any failure while building the list sets customWords to null, so the
                        // adapter step below is skipped and the strip keeps its previous adapter.
                        customWords = null;
                    }

                    if (customWords != null) {
                        horizontalList.setAdapter(AppState.createSuggestionAdapter(getApplicationContext(), customWords, themeIndex, horizontalList.getWidth()));
                    }

                }
                super.onPostExecute(aVoid);
            } catch (Exception e) {
                // On any failure in this method the word is dropped, the toolbar is hidden and the
                // edit layout is shown.
                currentWord = "";
                toolbarLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPreExecute() {
            // Blanks the strip on the main thread before the background lookup starts. The strip's
            // current width is passed so the adapter can size its entries.
            ArrayList<String> empty = new ArrayList<>();
            empty.add("");
            horizontalList.setAdapter(AppState.createSuggestionAdapter(getApplicationContext(), empty, themeIndex, horizontalList.getWidth()));
            Log.w("msgt", "hlist " + horizontalList);
            super.onPreExecute();
        }
    }

    public void updateKeyIcons() {
        for (Keyboard.Key key : currentKeyboard.getKeys()) {
            // Only the first code of each key decides its icon. The string round-trip yields the
            // same int.
            int primaryCode = Integer.parseInt(String.valueOf(key.codes[0]));

            if (primaryCode == -978903) {
                key.icon = normalBackground;
            } else if (primaryCode == -2264) {
                key.icon = deleteIcon;
            } else if (primaryCode == -1) {
                key.icon = normalBackground;
            } else if (primaryCode == -5) {
                key.icon = deleteIcon;
            } else if (primaryCode == -4) {
                key.icon = enterIcon;
            } else if (primaryCode == 32) {
                key.icon = spaceIcon;
            }
        }
    }

    // Orders words by length, then alphabetically
    public class StringLengthComparator implements Comparator<String> {
        @Override
        public int compare(String s1, String s2) {
            if (s1.length() > s2.length()) {
                return 1;
            } else if (s1.length() < s2.length()) {
                return -1;
            } else {
                // compareTo is case-sensitive, so among equal lengths every upper-case ASCII
                // letter sorts before every lower-case one.
                return s1.compareTo(s2);
            }
        }
    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeUp() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    private void handleCharInput(String text, char primaryCode) {
    }

    @Override
    public void onSensorData(float f, float f2, float f3) {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] arg0) {


    }

}
