/* Stand-in for the Firebase Realtime Database client (not served here): called members only. It reads
 * the database as its REST ".json" document over HTTP; the system property firebase.database.url
 * points it at another server, such as one on this machine for tests and runs. */
package c.c.d.v;

/** FirebaseDatabase: j(url) gets the instance, k() its root reference. */
public class i {
    private final String url;

    private i(String url) {
        this.url = url;
    }

    public static i j(String url) {
        return new i(System.getProperty("firebase.database.url", url));
    }

    public g k() {
        return new g(url);
    }
}
