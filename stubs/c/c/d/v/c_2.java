/* Stand-in for the Firebase Realtime Database client (not served here): called members only. It reads
 * the database as its REST ".json" document over HTTP; the system property firebase.database.url
 * points it at another server, such as one on this machine for tests and runs. */
package c.c.d.v;

import org.json.JSONObject;

/** DataSnapshot: b(key) is a child, i() the value (null where there is none). */
public class c_2 {
    private final Object value;

    c_2(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public c_2 b(String key) {
        return new c_2(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    public Object i() {
        return value;
    }
}
