/*
 * Shows a vertical list of the ringtones in category 1 and lets the user assign a chosen sound.
 * onCreate builds the adapter from RingtoneDataManager. On each resume, if the stored
 * "lastVersion" is below 9, PrepareDataTask runs prepare and populate in the background behind a
 * progress dialog, then rebuilds the adapter and stores 9 so later resumes skip the work. A result
 * from the contact picker (request 1) writes SharedState.pickedUri as that contact's custom
 * ringtone. The write-settings return (request 3) and permission request 1 start RingtoneSetTask
 * with the sound details kept in SharedState.
 */
package com.seltarel.ikeyboardforiphone12.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RingtoneAdapter;
import app.ads.AdManager;
import app.core.RingtoneDataManager;
import app.core.RingtoneSetTask;
import app.core.SharedState;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.seltarel.ikeyboardforiphone12.R;

import java.util.ArrayList;
import java.util.List;

public class RingtoneActivity extends AppCompatActivity {
    /**
     * Static, so this one player is reachable from every instance of the screen; onCreate replaces
     * it and onPause pauses it.
     */
    public static MediaPlayer mediaPlayer;
    public RingtoneAdapter adapter;
    public RingtoneDataManager dataManager;
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    /**
     * Category whose ringtones the adapter lists; initAdapter passes it as a string, so 1 becomes
     * "1".
     */
    public int categoryId = 1;
    /**
     * The private "MyPref" preferences, read for the "firstRun" flag and kept apart from the
     * default preferences in prefs.
     */
    public SharedPreferences firstRunPrefs = null;

    /**
     * Makes a fresh data manager and adapter from the data as it is now; the caller must then set
     * the adapter on recyclerView, as onCreate and onPostExecute do.
     */
    private void initAdapter() {
        this.dataManager = new RingtoneDataManager(getApplicationContext());
        this.adapter = new RingtoneAdapter(this, this.dataManager.getRingtones(categoryId + ""));
    }

    // Rebuilds the ringtone data once, then records data version 9 as done.
    @SuppressLint("StaticFieldLeak")
    public class PrepareDataTask extends AsyncTask<String, String, String> {
        public Context context;
        public RingtoneDataManager dataManager;

        /**
         * The task makes its own RingtoneDataManager from the given context, separate from the
         * activity's.
         */
        public PrepareDataTask(Context context) {
            this.context = context;
            this.dataManager = new RingtoneDataManager(context);
        }

        @Override
        public String doInBackground(String... params) {
            // prepare runs before populate, and both run off the main thread.
            this.dataManager.prepare();
            this.dataManager.populate();
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            progressDialog.dismiss();
            // The list was read before the data existed: read it again.
            initAdapter();
            recyclerView.setAdapter(adapter);
            // Storing 9 makes the check in showUpdateIfNeeded false on later resumes; prefs is
            // already set because onCreate assigns it before any resume.
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("lastVersion", 9);
            edit.apply();
        }

        @Override
        public void onPreExecute() {

            // Created on the main thread before doInBackground starts, and dismissed in
            // onPostExecute.
            progressDialog = new ProgressDialog(RingtoneActivity.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
        }
    }

    /**
     * Runs on every onResume. With no stored "lastVersion" the default 0 is below 9, so the first
     * launch starts the task; a stored 9 gives 9 > 9, which is false, so nothing runs.
     */
    private void showUpdateIfNeeded() {
        if (9 > prefs.getInt("lastVersion", 0)) {
            new PrepareDataTask(this).execute(new String[]{""});
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Asks only for external storage write access, and only when it is not yet granted. Code 5
     * routes the answer to the matching branch of onRequestPermissionsResult, and the API 23
     * target is needed for checkSelfPermission and requestPermissions.
     */
    @TargetApi(23)
    public void requestStoragePermissions() {
        List<String> missingPermissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!missingPermissions.isEmpty()) {
            requestPermissions(missingPermissions.toArray(new String[0]), 5);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the contact picker. An empty cursor or a missing intent throws inside the
        // try, and the catch shows the exception message as a toast.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    Cursor cursor = getContentResolver().query(data.getData(), new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
                    cursor.moveToFirst();
                    String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    cursor.close();
                    ContentValues contentValues = new ContentValues();
                    // Stores the URI string that SharedState.pickedUri held when the picker
                    // returned.
                    contentValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, SharedState.pickedUri);
                    // The selection argument limits the update to the row whose _ID matches the
                    // picked contact.
                    getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, contentValues, ContactsContract.Contacts._ID + " = ?", new String[]{contactId});
                    Toast.makeText(this, SharedState.soundPath + " " + getString(R.string.success_contact_ring) + " " + contactName, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 3 && Settings.System.canWrite(this)) {
            // Request 3 returns from the system write-settings screen. The ringtone is set only if
            // writing system settings is now allowed, using the type held in SharedState.pickType.
            new RingtoneSetTask(SharedState.soundTitle, SharedState.soundPath, SharedState.soundName, SharedState.pickType, this).execute(new String[]{""});
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);
        AdManager.getInstance().loadAdMobBanner(this, findViewById(R.id.tvBannerSpaceForAds), findViewById(R.id.llAdMobBanner));

        findViewById(R.id.ivBack).setOnClickListener(view -> onBackClicked(view));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        initAdapter();
        recyclerView.setAdapter(this.adapter);

        // prefs must be set here, before onResume, because showUpdateIfNeeded reads it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        firstRunPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // With a default of true, the custom toast shows on the first launch; the flag is then
        // stored as false so it does not show again.
        if (firstRunPrefs.getBoolean("firstRun", true)) {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
            TextView textView = layout.findViewById(R.id.tvToast);
            textView.setText("Data Not Fetch ! Try Again");
            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setView(layout);
            toast.show();
            firstRunPrefs.edit().putBoolean("firstRun", false).apply();
        }
        // A new idle player that replaces any player an earlier instance left in the static field.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses through the static field, so it acts on whichever player the latest onCreate
        // made.
        this.mediaPlayer.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes other than 1 and 5 go to the superclass; code 5 comes from
        // requestStoragePermissions.
        if (requestCode != 1) {
            if (requestCode != 5) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
            // Each granted entry stores "permission" as true. Each denied entry asks for the
            // permission again while the system would still ask the user.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    SharedPreferences.Editor edit = this.prefs.edit();
                    edit.putBoolean("permission", true);
                    edit.apply();
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED && shouldShowRequestPermissionRationale(permissions[i])) {
                    requestStoragePermissions();
                }
            }
            return;
        }
        // Request 1 needs only a non-empty grantResults to start RingtoneSetTask, with type 100.
        if (grantResults.length > 0) {
            new RingtoneSetTask(SharedState.soundTitle, SharedState.soundPath, SharedState.soundName, 100, this).execute(new String[]{""});
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the adapter's static playingName and redraws every row before the data version
        // check runs.
        RingtoneAdapter.playingName = "";
        this.adapter.notifyDataSetChanged();
        showUpdateIfNeeded();
    }
}
