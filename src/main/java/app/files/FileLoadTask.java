/*
 * onPreExecute empties AppState.dictionaryWords on the main thread. doInBackground then fills it
 * from the first file only, and onPostExecute deduplicates it and sets AppState.dictionaryLoaded.
 */
package app.files;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import app.core.AppState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads a text file into AppState.dictionaryWords on a worker thread, then removes duplicate lines once back
 * on the main thread.
 */
public class FileLoadTask extends AsyncTask<File, String, String> {


    @SuppressLint("StaticFieldLeak")
    public Context context;


    public FileLoadTask(Context instance) {
        context = instance;
    }

    public void loadFile(File file) {

        try {
            InputStream fileInputStream = new FileInputStream(file);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            AppState.dictionaryWords.clear();

            if(AppState.isDirty()) {
                AppState.refresh(context);
            }

            // Every line, blank ones included, is added exactly as read.
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                AppState.dictionaryWords.add(line);
            }

            bufferedReader.close();
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public String doInBackground(File... files) {


        // Any extra files passed to execute are ignored.
        loadFile(files[0]);
        return "load";

    }

    @Override
    public void onProgressUpdate(String... values) {
    }

    @Override
    public void onPostExecute(String result) {

        try {
            // Deduplicates through a HashSet, so ["a","b","a"] becomes two entries, in the set's
            // iteration order rather than file order.
            Set<String> set = new HashSet<String>(AppState.dictionaryWords);

            AppState.dictionaryWords.clear();
            AppState.dictionaryWords.addAll(set);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set outside the try, so it becomes true even after a read error or a failed
        // deduplication.
        AppState.dictionaryLoaded = true;
    }

    @Override
    public void onPreExecute() {
        // Runs before doInBackground, so the list is already empty while the file is read.
        AppState.dictionaryWords.clear();
    }


}
