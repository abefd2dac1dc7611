/*
 * Loads the bundled word list into the shared AppState dictionary at startup. onCreate clears
 * dictionaryLoaded, loads settings and posts showWordList to the UI thread. showWordList starts
 * LoadWordsTask and finishes the activity straight away. The task reads english.txt off the main
 * thread, then marks the dictionary loaded and removes duplicates.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import app.core.AppState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("DefaultLocale")
public class StartBootActivity extends Activity {
    /**
     * Set to the current activity in onCreate. Nothing in this class clears it again.
     */
    public static StartBootActivity instance = null;


    private void showWordList(){
        new LoadWordsTask().execute("load");
        // The activity closes without waiting for the words, so any code reading
        // AppState.dictionaryWords should check dictionaryLoaded first.
        finish();
    }

    /**
     * Adds each line of english.txt to AppState.dictionaryWords as-is, blank lines included. If reading
     * fails partway, the lines read so far stay in the list.
     */
    public void loadWordList() {
        try {

            BufferedReader bufferedReader =
                    new BufferedReader(new InputStreamReader(this.getAssets().open("english.txt")));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                AppState.dictionaryWords.add(readLine);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first so that readers see false until onPostExecute of this load sets it.
        AppState.dictionaryLoaded = false;
        AppState.loadSettings(getApplicationContext());
        instance = this;
        try {

            // The thread only hands showWordList back to the UI thread, so the AsyncTask is still
            // executed from the main thread.
            new Thread(() -> runOnUiThread(() -> {
                showWordList();
            })).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("StaticFieldLeak")
    public class LoadWordsTask extends AsyncTask<String, String, String> {
        private final String taskName = "load";

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... values) {
            loadWordList();
            // The returned name reaches onPostExecute as result, which does not read it.
            return taskName;
        }

        @Override
        public void onProgressUpdate(String... values) {
        }

        @Override
        public void onPostExecute(String result) {
            AppState.dictionaryLoaded = true;

            // Remove duplicate words
            Set<String> set = new HashSet<>(AppState.dictionaryWords);
            // Copying through a HashSet keeps one copy of each line but not the file order. After
            // the refill, the list order is unspecified.
            AppState.dictionaryWords.clear();
            AppState.dictionaryWords.addAll(set);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Zero enter and exit animations turn off the transition when the activity leaves or
        // returns.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }
}
