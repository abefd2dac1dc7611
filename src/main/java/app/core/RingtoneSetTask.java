/*
 * Puts a sound file in a folder named after the app on external storage, then hands it to the
 * system as a ringtone, alarm or notification, assigns it to a picked contact, or shares it.
 * doInBackground downloads the file from url plus fileName, or copies it from a raw resource when
 * url is null, and reuses a file already on disk. onPostExecute then inserts or updates the file's
 * MediaStore row and acts on ringtoneType. progressDialog exists only after onPreExecute has run,
 * and onPostExecute dismisses it.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.seltarel.ikeyboardforiphone12.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RingtoneSetTask extends AsyncTask<String, String, String> {
    @SuppressLint("StaticFieldLeak")
    public Context context;
    public ProgressDialog progressDialog;
    public String fileName;
    public String title;
    public String url;
    /**
     * Holds a RingtoneManager TYPE_ constant, 100 to assign the sound to a picked contact, or 101
     * to share it.
     */
    public int ringtoneType;
    public File downloadedFile;

    public RingtoneSetTask(String fileName, String title, String url, int ringtoneType, Context context) {
        this.fileName = fileName;
        this.title = title;
        this.url = url;
        this.ringtoneType = ringtoneType;
        this.context = context;
    }

    @Override
    public String doInBackground(String... sUrl) {
        try {
            // The target folder is the external storage root plus the app_name string, and mkdir's
            // result is ignored, so an existing folder is accepted.
            String directory = Environment.getExternalStorageDirectory() + File.separator + context.getResources().getString(R.string.app_name);
            File file = new File(directory);
            file.mkdir();
            downloadedFile = new File(file, fileName);
            // A file already on disk is taken as complete and reported as Success without another
            // download or copy.
            if (downloadedFile.exists())
                return "Success";
            if (url != null) {
                // The base url and fileName are joined, and only spaces are encoded: a base ending
                // in /tones/ with fileName "soft bell.mp3" requests .../tones/soft%20bell.mp3.
                String urlFull = url + fileName;
                URL url = new URL(urlFull.replace(" ", "%20"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();
                FileOutputStream out = new FileOutputStream(downloadedFile);
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
                connection.disconnect();
            } else {
                AssetFileDescriptor fd = null;
                try {
                    fd = context.getContentResolver().openAssetFileDescriptor(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + fileName.substring(0, fileName.lastIndexOf('.'))), "r");
                } catch (FileNotFoundException e) {
                }
                int len = 0;
                byte[] data = new byte[1024];
                FileInputStream fis = fd.createInputStream();
                FileOutputStream fos = new FileOutputStream(downloadedFile);
                // Copies in 1024-byte chunks until read returns -1.
                while ((len = fis.read(data)) != -1) {
                    fos.write(data, 0, len);
                }
                fos.close();
                fis.close();
                fd.close();
            }
            return "Success";
        } catch (IOException e) {
            Log.d("Error....", e.toString());
            // A file left by a failed download or copy is removed, so the next run does not
            // reuse it.
            downloadedFile.delete();
        }
        return "fail";
    }

    @Override
    public void onPostExecute(String result) {
        // The dialog is dismissed for both results, and on "fail" nothing else happens.
        progressDialog.dismiss();
        if (result.equals("Success")) {
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            // The row points at the file's absolute path, so the lookup below can find an earlier
            // row for the same file.
            values.put(MediaStore.MediaColumns.DATA, downloadedFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, this.title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.SIZE, downloadedFile.length());
            values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));

            // Each known type sets its flag and shows a toast of the title plus a type string. Any
            // other value, including 100 and 101, is stored as a ringtone without a toast.
            switch (ringtoneType) {
                case RingtoneManager.TYPE_ALARM:
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    Toast.makeText(context, title + context.getString(R.string.ringtone_set_alarm), Toast.LENGTH_LONG).show();
                    break;
                case RingtoneManager.TYPE_NOTIFICATION:
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    Toast.makeText(context, title + context.getString(R.string.ringtone_set_notification), Toast.LENGTH_LONG).show();
                    break;
                case RingtoneManager.TYPE_RINGTONE:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    Toast.makeText(context, title + context.getString(R.string.ringtone_set_calling), Toast.LENGTH_LONG).show();
                    break;
                default:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    break;
            }
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(downloadedFile.getAbsolutePath());
            // When a row with the same DATA path exists, it is updated, so the same file is not
            // registered twice. Otherwise a new row is inserted.
            Cursor cursor = cr.query(uri, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{downloadedFile.getAbsolutePath()}, null);
            Uri newUri = null;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                long id = cursor.getLong(0);
                try {
                    cr.update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{downloadedFile.getAbsolutePath()});
                    newUri = ContentUris.withAppendedId(uri, id);
                    cursor.close();
                } catch (Exception e) {
                    // If the update throws, the existing row's id still yields the uri used below.
                    newUri = ContentUris.withAppendedId(uri, id);
                    cursor.close();
                }
            } else {
                if (cursor != null) cursor.close();
                newUri = cr.insert(uri, values);
            }
            // A failed insert returns null, and the task then ends with nothing set.
            if (null == newUri)
                return;
            if (ringtoneType == 100) {
                try {
                    // The uri is kept in SharedState so it can be read after the contact picker,
                    // started with request code 1, returns. The cast needs context to be an
                    // Activity.
                    SharedState.pickedUri = newUri.toString();
                    ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (ringtoneType == 101) {
                // Shares the MediaStore uri, not the file path, through a chooser.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/mp3");
                share.putExtra(Intent.EXTRA_STREAM, newUri);
                context.startActivity(Intent.createChooser(share, "Share audio File"));
            } else {
                // Any other type, such as TYPE_RINGTONE, becomes the system default for that type.
                RingtoneManager.setActualDefaultRingtoneUri(context, ringtoneType, newUri);
            }
        }
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
    }


    @Override
    public void onProgressUpdate(String... progress) {
    }
}
