/* Stand-in for the Firebase Realtime Database client (not served here): called members only. It reads
 * the database as its REST ".json" document over HTTP; the system property firebase.database.url
 * points it at another server, such as one on this machine for tests and runs. */
package com.google.firebase.database;

import org.json.JSONObject;

/** child(key) is a child snapshot, getValue() the value (null where there is none). */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    public Object getValue() {
        return value;
    }
}
