/* Stand-in for the Firebase Realtime Database client (not served here): called members only. It reads
 * the database as its REST ".json" document over HTTP; the system property firebase.database.url
 * points it at another server, such as one on this machine for tests and runs. */
package com.google.firebase.database;

/** getInstance(url) gets the instance, getReference() its root reference. */
public class FirebaseDatabase {
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance(String url) {
        return new FirebaseDatabase(System.getProperty("firebase.database.url", url));
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(url);
    }
}
