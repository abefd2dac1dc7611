package com.seltarel.ikeyboardforiphone12.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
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

/**
 * Lists the ringtones of categoryId and handles the results for request codes 1 and 3 and the
 * permission results for codes 1 and 5. The details of the ringtone being set are read from
 * SharedState and must be stored there before leaving this screen.
 */
public class RingtoneActivity extends AppCompatActivity {
    /**
     * This player is static, so every instance shares it. Each onCreate replaces it, and onPause
     * pauses whichever one is current.
     */
    public static MediaPlayer mediaPlayer;
    public RingtoneAdapter adapter;
    public RingtoneDataManager dataManager;
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    public int categoryId = 1;
    public SharedPreferences firstRunPrefs = null;

    private void initAdapter() {
        this.dataManager = new RingtoneDataManager(getApplicationContext());
        // The category id is passed as a string. With the default 1 this is "1".
        this.adapter = new RingtoneAdapter(this, this.dataManager.getRingtones(categoryId + ""));
    }

    // Rebuilds the ringtone data once, then records data version 9 as done.
    @SuppressLint("StaticFieldLeak")
    public class PrepareDataTask extends AsyncTask<String, String, String> {
        public Context context;
        public RingtoneDataManager dataManager;

        public PrepareDataTask(Context context2) {
            this.context = context2;
            this.dataManager = new RingtoneDataManager(context2);
        }

        @Override
        public String doInBackground(String... strArr) {
            this.dataManager.prepare();
            this.dataManager.populate();
            return null;
        }

        @Override
        public void onPostExecute(String str) {
            // progressDialog is the activity field that onPreExecute fills in, so it is never null
            // by the time this runs.
            progressDialog.dismiss();
            // The list was read before the data existed: read it again.
            initAdapter();
            recyclerView.setAdapter(adapter);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("lastVersion", 9);
            edit.apply();
        }

        @Override
        public void onPreExecute() {

            progressDialog = new ProgressDialog(RingtoneActivity.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
        }
    }

    private void showUpdateIfNeeded() {
        // The stored version defaults to 0, so the rebuild runs on the first launch. It keeps
        // running until onPostExecute writes 9. Raising the data version means changing both 9s
        // together.
        if (9 > prefs.getInt("lastVersion", 0)) {
            new PrepareDataTask(this).execute(new String[]{""});
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @TargetApi(23)
    public void requestStoragePermissions() {
        int checkSelfPermission = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        List arrayList = new ArrayList();
        if (checkSelfPermission != 0) {
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (!arrayList.isEmpty()) {
            // The result of request code 5 comes back in onRequestPermissionsResult.
            requestPermissions((String[]) arrayList.toArray(new String[0]), 5);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        String str = "_id";
        String str2 = "display_name";
        // Request 1 is the contact picker, and -1 is RESULT_OK. An empty cursor or a missing
        // intent throws inside the try, and the catch shows the exception message as a toast.
        if (i == 1) {
            if (i2 == -1) {
                try {
                    Cursor query = getContentResolver().query(intent.getData(), new String[]{str, str2}, null, null, null);
                    query.moveToFirst();
                    String string = query.getString(query.getColumnIndexOrThrow(str));
                    String string2 = query.getString(query.getColumnIndexOrThrow(str2));
                    query.close();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("custom_ringtone", SharedState.pickedUri);
                    // Sets custom_ringtone only on the contact whose _id matches the picked row.
                    getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, contentValues, str + " = ?", new String[]{string});
                    Toast makeText = Toast.makeText(this, SharedState.soundPath + " " + getString(R.string.success_contact_ring) + " " + string2, 1);
                    makeText.show();
                } catch (Exception e) {
                    Toast.makeText(this, e.getMessage(), 1).show();
                }
            }
        } else if (i == 3 && Settings.System.canWrite(this)) {
            new RingtoneSetTask(SharedState.soundTitle, SharedState.soundPath, SharedState.soundName, SharedState.pickType, this).execute(new String[]{""});
        }
    }

    @Override
    @SuppressLint({"WrongConstant", "SetTextI18n"})
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ringtone);
        AdManager.getInstance().loadAdMobBanner(this, (TextView) findViewById(R.id.tvBannerSpaceForAds), (LinearLayout) findViewById(R.id.llAdMobBanner));

        findViewById(R.id.ivBack).setOnClickListener(view -> onBackClicked(view));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        initAdapter();
        recyclerView.setAdapter(this.adapter);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String str = "MyPref";
        firstRunPrefs = getSharedPreferences(str, 0);
        if (firstRunPrefs.getBoolean("firstRun", true)) {
            LayoutInflater inflater = getLayoutInflater();
            View layout1 = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
            TextView textView = layout1.findViewById(R.id.tvToast);
            textView.setText("Data Not Fetch ! Try Again");
            Toast toast2 = new Toast(getApplicationContext());
            toast2.setDuration(Toast.LENGTH_LONG);
            toast2.setGravity(Gravity.BOTTOM, 0, 150);
            toast2.setView(layout1);
            toast2.show();
            firstRunPrefs.edit().putBoolean("firstRun", false).apply();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mediaPlayer.pause();
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        // For request 1 the ringtone is set with type 100 as soon as any result entry exists,
        // whether it was granted or not.
        if (i != 1) {
            if (i != 5) {
                super.onRequestPermissionsResult(i, strArr, iArr);
                return;
            }
            // Each granted entry stores "permission" as true. Each denied entry asks for the
            // permission again while the system would still ask the user.
            for (int i2 = 0; i2 < strArr.length; i2++) {
                if (iArr[i2] == 0) {
                    SharedPreferences.Editor edit = this.prefs.edit();
                    edit.putBoolean("permission", true);
                    edit.apply();
                } else if (iArr[i2] == -1 && shouldShowRequestPermissionRationale(strArr[i2])) {
                    requestStoragePermissions();
                }
            }
            return;
        }
        if (iArr.length > 0) {
            new RingtoneSetTask(SharedState.soundTitle, SharedState.soundPath, SharedState.soundName, 100, this).execute(new String[]{""});
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // playingName is cleared on every resume. The data version check then runs again.
        RingtoneAdapter.playingName = "";
        this.adapter.notifyDataSetChanged();
        new StringBuilder().append(this.categoryId).append("");
        showUpdateIfNeeded();
    }
}
