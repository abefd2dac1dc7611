/* Stand-in for the Firebase Realtime Database client (not served here): called members only. It reads
 * the database as its REST ".json" document over HTTP; the system property firebase.database.url
 * points it at another server, such as one on this machine for tests and runs. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** addListenerForSingleValueEvent reads the value once and hands it to the listener on the main thread. */
public class DatabaseReference {
    private final String url;

    DatabaseReference(String url) {
        this.url = url;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Object value = new JSONTokener(read(url.replaceAll("/*$", "") + "/.json")).nextValue();
                mainThread.post(() -> listener.onDataChange(new DataSnapshot(value)));
            } catch (IOException | JSONException e) {
                mainThread.post(() -> listener.onCancelled(new DatabaseError(e.toString())));
            }
        }).start();
    }

    private static String read(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + address);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
