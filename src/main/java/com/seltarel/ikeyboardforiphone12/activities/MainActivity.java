/*
 * Home screen of the keyboard app. It loads a native ad and a promoted-app card from
 * AdPreferences, links each menu tile to a screen, and starts building the shared word list in
 * AppState. Theme, wallpaper and ringtone tiles open their screen from a rewarded ad's callback
 * when one is loaded, while language, settings and fancy font use an interstitial in the same way;
 * otherwise the screen opens at once. Dictionary work runs on AsyncTasks: one copies an asset to
 * files/dictionaries/English.txt, and DictionaryLoadTask refills AppState.dictionaryWords from
 * contacts, the user dictionary and the bundled list. Back shows an exit dialog instead of
 * closing.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.ads.AdManager;
import app.ads.AdPreferences;
import app.core.AppState;
import app.files.FileLoadTask;

import com.seltarel.ikeyboardforiphone12.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Objects;

public class MainActivity extends AppCompatActivity  {


    /**
     * Views of the single promoted-app card, filled in onCreate from AdPreferences values.
     */
    public AppCompatImageView moreAppIcon;
    public AppCompatTextView moreAppName, moreAppFeature;


    /**
     * Replaces the default back behaviour: the activity stays open until the user picks Yes in the
     * exit dialog.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBackPressed() {
        this.showExitDialog();
    }

    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // The ad loader gets the placeholder view and the native ad container from main_activity.
        AdManager.getInstance().loadFacebookNativeAd(MainActivity.this, findViewById(R.id.tvNativeSpaceForAds),findViewById(R.id.fbNative));

        moreAppIcon = findViewById(R.id.ivMoreAppIcon1);
        moreAppName = findViewById(R.id.tvMoreAppName1);
        moreAppFeature = findViewById(R.id.tvMoreAppFeature1);

        // Glide is given the application context, so the icon request follows the application's
        // lifecycle rather than this activity's.
        Glide.with(getApplicationContext()).load(AdPreferences.getMoreAppIcon1()).into(moreAppIcon);
        moreAppName.setText(AdPreferences.getMoreAppName1());
        moreAppFeature.setText(AdPreferences.getMoreAppFeature1());

        // Tapping the card opens AdPreferences.getMoreAppLink1() with ACTION_VIEW, so the system
        // picks the app that handles the link.
        findViewById(R.id.rlMoreApp1).setOnClickListener(v -> onMoreAppClickLink(v));

        // Dictionary loading only launches background tasks, so onCreate goes on to wire the tiles
        // without waiting for the words.
        loadDictionaries();

        findViewById(R.id.llIPhoneTheme).setOnClickListener(v -> onThemeClick(v));
        findViewById(R.id.llIPhoneWallpaper).setOnClickListener(v -> onWallpaperClick(v));
        findViewById(R.id.llIPhoneRingtone).setOnClickListener(v -> onRingtoneClick(v));
        findViewById(R.id.llLanguage).setOnClickListener(v -> onLanguageClick(v));
        findViewById(R.id.llFancyFont).setOnClickListener(v -> onFancyFontClick(v));
        findViewById(R.id.llSettings).setOnClickListener(v -> onSettingsClick(v));
        findViewById(R.id.llMoreApp).setOnClickListener(v -> onMoreAppsClick(v));
        findViewById(R.id.lavRateUs).setOnClickListener(v -> onRateUsClick(v));

    }

    private void startFancyFontActivity() {
        startActivity(new Intent(getApplicationContext(), FancyFontActivity.class));
    }

    private void onMoreAppClickLink(View view)
    {
        Intent moreApp1 = new Intent(Intent.ACTION_VIEW, Uri.parse(AdPreferences.getMoreAppLink1()));
        startActivity(moreApp1);
    }

    private void onFancyFontClick(View view) {
        // The interstitial is shown only when one is already loaded, and the screen opens from its
        // callback. Without a loaded ad the screen opens directly, so a tap never waits for an ad.
        if (AdManager.interstitialAd.isAdLoaded()) {
            AdManager.getInstance().showInterstitialAd(this::startFancyFontActivity);
        } else {
            startActivity(new Intent(getApplicationContext(), FancyFontActivity.class));
        }
    }

    private void onSettingsClick(View v) {
        if (AdManager.interstitialAd.isAdLoaded()) {
            AdManager.getInstance().showInterstitialAd(() -> MainActivity.this.startSettingsActivity());
        } else {
            startActivity(new Intent(MainActivity.this.getApplicationContext(), SettingActivity.class));
        }
    }

    private void onMoreAppsClick(View v) {
        startActivity(new Intent(getApplicationContext(), MoreAppActivity.class));
    }

    private void onRateUsClick(View v) {
        String url = "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Same gating as the interstitial tiles, but with the rewarded ad, which is checked with
     * isLoaded() rather than isAdLoaded().
     */
    private void onThemeClick(View v) {
        // When AdManager.rewardedAd.isLoaded() is true, the screen opens from the showRewardedAd
        // callback. Otherwise it opens at once.
        if (AdManager.rewardedAd.isLoaded()) {
            AdManager.getInstance().showRewardedAd(() -> MainActivity.this.startThemeStoreActivity());
        } else {
            startActivity(new Intent(MainActivity.this.getApplicationContext(), ThemeStoreActivity.class));
        }
    }

    private void onWallpaperClick(View v) {
        if (AdManager.rewardedAd.isLoaded()) {
            AdManager.getInstance().showRewardedAd(() -> MainActivity.this.startWallpaperActivity());
        } else {
            startActivity(new Intent(MainActivity.this.getApplicationContext(), WallpaperActivity.class));
        }
    }

    private void onRingtoneClick(View v) {
        if (AdManager.rewardedAd.isLoaded()) {
            AdManager.getInstance().showRewardedAd(() -> MainActivity.this.startRingtoneActivity());
        } else {
            startActivity(new Intent(MainActivity.this.getApplicationContext(), RingtoneActivity.class));
        }
    }

    private void onLanguageClick(View v) {
        if (AdManager.interstitialAd.isAdLoaded()) {
            AdManager.getInstance().showInterstitialAd(() -> MainActivity.this.startLanguageActivity());
        } else {
            startActivity(new Intent(MainActivity.this.getApplicationContext(), LanguageActivity.class));
        }
    }

    /**
     * Runs on every creation of this screen, but each step is guarded. The current dictionary
     * loads only when the shared word list is empty, the asset copy runs only when English.txt is
     * missing, and DictionaryLoadTask starts only while AppState.dictionaryLoaded is false.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadDictionaries() {
        if (AppState.dictionaryWords.size() < 1) {
            loadCurrentDictionary();
        }



        // AppState.filesDirPath is stored here; loadEnglishDictionary later builds its dictionary
        // paths from it on the background thread.
        AppState.filesDirPath = getFilesDir().getAbsolutePath();
        File dictionariesDir = new File(AppState.filesDirPath + "/dictionaries");
        if (!dictionariesDir.exists()) {
            dictionariesDir.mkdirs();
        }
        File englishFile = new File(dictionariesDir.getAbsolutePath() + "/English.txt");
        if (!englishFile.exists()) {
            // AppState.useThreadPoolExecutor chooses between AsyncTask's parallel thread pool and
            // execute(), which runs tasks one at a time on AsyncTask's serial executor. The same
            // choice is made for every task this class starts.
            if (AppState.useThreadPoolExecutor) {
                new AsyncTask<Void, Void, Void>() {
                    public Void doInBackground(Void... params) {
                        MainActivity.this.copyAssetToFile("english.txt", englishFile);
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                new AsyncTask<Void, Void, Void>() {
                    public Void doInBackground(Void... params) {
                        MainActivity.this.copyAssetToFile("english.txt", englishFile);
                        return null;
                    }
                }.execute(new Void[0]);
            }
        }
        // The flag is set by the load itself, so once a load has run, later visits to this screen
        // do not rebuild the list.
        if (!AppState.dictionaryLoaded) {
            DictionaryLoadTask dictionaryLoadTask = new DictionaryLoadTask();
            if (AppState.useThreadPoolExecutor) {
                dictionaryLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"load"});
            } else {
                dictionaryLoadTask.execute(new String[]{"load"});
            }
        }
    }

    /**
     * Looks for files/dictionaries/<name>.txt for the language in AppState.dictionaryName and,
     * when it exists, hands it to a FileLoadTask. A missing file just returns.
     */
    @TargetApi(11)
    private void loadCurrentDictionary() {
        try {
            String languageName = AppState.dictionaryName;
            // The dictionary file is named after the part before "(" or the first "."
            if (languageName.contains("(")) {
                // Example: "French(Canada)" becomes "French" and the file French.txt;
                // "German.dict" takes the next branch and becomes "German".
                languageName = languageName.substring(0, languageName.indexOf("(", 0));
            } else if (languageName.lastIndexOf(".") >= 0) {
                languageName = languageName.substring(0, languageName.indexOf(".", 0));
            }
            File dictionaryFile = new File(AppState.filesDirPath + "/dictionaries/" + languageName + ".txt");
            if (!dictionaryFile.exists()) {
                return;
            }
            if (AppState.useThreadPoolExecutor) {
                new FileLoadTask(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[]{dictionaryFile});
            } else {
                new FileLoadTask(getApplicationContext()).execute(new File[]{dictionaryFile});
            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught here; any other exception from this method
            // reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * finishAffinity closes this activity and every activity below it in the task that shares its
     * affinity.
     */
    private void onExitConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        finishAffinity();
    }

    private void startThemeStoreActivity() {
        startActivity(new Intent(getApplicationContext(), ThemeStoreActivity.class));
    }

    private void startSettingsActivity() {
        startActivity(new Intent(MainActivity.this.getApplicationContext(), SettingActivity.class));
    }

    private void startWallpaperActivity() {
        startActivity(new Intent(getApplicationContext(), WallpaperActivity.class));
    }

    private void startRingtoneActivity() {
        startActivity(new Intent(getApplicationContext(), RingtoneActivity.class));
    }

    private void startLanguageActivity() {
        startActivity(new Intent(getApplicationContext(), LanguageActivity.class));
    }

    /**
     * Runs loadEnglishDictionary off the main thread and marks the dictionary as loaded when done.
     * The "load" argument that callers pass is not read; the result is always the action field.
     */
    @SuppressLint("StaticFieldLeak")
    public class DictionaryLoadTask extends AsyncTask<String, String, String> {
        private final String action;


        private DictionaryLoadTask() {
            this.action = "load";
        }

        @Override
        public String doInBackground(String... params) {
            loadEnglishDictionary();
            return this.action;
        }

        @Override
        public void onProgressUpdate(String... params) {
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread after doInBackground returns, including when
            // loadEnglishDictionary caught an IOException, so the flag ends up true either way.
            AppState.dictionaryLoaded = true;
        }

        @Override
        public void onPreExecute() {
        }
    }

    /**
     * Runs on DictionaryLoadTask's background thread. It copies the bundled list to English.txt if
     * that file is absent, then rebuilds AppState.dictionaryWords: contact and user dictionary words first,
     * then every line of the bundled asset.
     */
    public void loadEnglishDictionary() {
        try {
          InputStream inputStream = getAssets().open("english.txt");
          File dictionaryFile = new File(AppState.filesDirPath + "/dictionaries/English.txt");
          File parentFile = dictionaryFile.getParentFile();
          Objects.requireNonNull(parentFile);
          if (!parentFile.exists()) {
              dictionaryFile.getParentFile().mkdirs();
          }
          // The copy happens only when English.txt is missing, so a file already written by
          // copyAssetToFile or by an earlier run is kept as is.
          if (!dictionaryFile.exists()) {
              FileOutputStream openOutputStream = new FileOutputStream(dictionaryFile);
              byte[] buffer = new byte[1024];
              while (true) {
                  int read = inputStream.read(buffer);
                  if (read == -1) {
                      break;
                  }
                  openOutputStream.write(buffer, 0, read);
              }
              openOutputStream.flush();
              openOutputStream.close();
          }
          inputStream.close();
              // The first stream has already been read to its end, or was never read, so the asset
              // is opened again to read its lines from the start.
              InputStream openInputStream = getAssets().open("english.txt");
              AppState.dictionaryLoaded = true;
              // Clearing before refilling makes each run replace the whole list rather than add to
              // it; provider words go in first, ahead of the asset lines.
              AppState.dictionaryWords.clear();
              loadWordsFromProviders();
              BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openInputStream));
              while (true) {
                  String readLine = bufferedReader.readLine();
                  if (readLine != null) {
                      // Asset lines are added as they are, one entry per line, without the
                      // contains check used for provider words.
                      AppState.dictionaryWords.add(readLine);
                  } else {
                      bufferedReader.close();
                      openInputStream.close();
                      return;
                  }
              }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies an asset byte for byte into file in 1024-byte chunks, creating or overwriting it. A
     * failure while reading or writing shows a long toast; a failure to open either stream is only
     * printed.
     */
    public void copyAssetToFile(String assetName, File file) {
        try {
            InputStream inputStream = getAssets().open(assetName);
            OutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        // Returning here still runs the finally block, which closes both streams.
                        return;
                    }
                }
            } catch (IOException e) {
                // This runs on a background thread, so the toast is shown on the main thread.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Failed To Copy English Dictionary", Toast.LENGTH_LONG).show());
            } finally {
                inputStream.close();
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        // The transparent window background lets only the dialog_exitapp layout's own background
        // show, without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            // FEATURE_NO_TITLE has to be requested before setContentView, which is why this step
            // comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_exitapp);
        // Not cancelable, so back and outside taps leave the dialog open; only No (dismiss) or Yes
        // (exit) closes it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tvNo).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tvYes).setOnClickListener(view -> onExitConfirmed(dialog, view));
        dialog.show();
    }

    // Adds contact names and user dictionary words, split on spaces, to the word list
    public void loadWordsFromProviders() {
        // Each provider is read in its own try block, so if one fails, for example because its
        // query is refused or its cursor is null, the other still runs.
        try {
            Cursor contactsCursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (contactsCursor.getCount() > 0) {
                while (contactsCursor.moveToNext()) {
                    String name = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // Names are split on single spaces and each part is added once: "Ann Marie
                    // Lee" adds Ann, Marie and Lee, skipping any that are already in the list.
                    if (!name.contains(" ")) {
                        if (!AppState.dictionaryWords.contains(name)) {
                            AppState.dictionaryWords.add(name);
                        }
                    } else {
                        for (String namePart : name.split(" ")) {
                            if (!AppState.dictionaryWords.contains(namePart)) {
                                AppState.dictionaryWords.add(namePart);
                            }
                        }
                    }
                }
            } else {
                // An empty contacts table only logs a warning; the cursor is still closed below.
                Log.w("msg", "Null");
            }
            contactsCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Cursor wordsCursor = getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
            // User dictionary entries follow the same rule as contact names, so a phrase such as
            // "new york" adds new and york separately.
            while (wordsCursor.moveToNext()) {
                String word = wordsCursor.getString(wordsCursor.getColumnIndex(UserDictionary.Words.WORD));
                if (!word.contains(" ")) {
                    if (!AppState.dictionaryWords.contains(word)) {
                        AppState.dictionaryWords.add(word);
                    }
                } else {
                    for (String wordPart : word.split(" ")) {
                        if (!AppState.dictionaryWords.contains(wordPart)) {
                            AppState.dictionaryWords.add(wordPart);
                        }
                    }
                }
            }
            wordsCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
