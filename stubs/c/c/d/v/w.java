/* Stand-in for the Firebase Realtime Database client (not served here): called members only. It reads
 * the database as its REST ".json" document over HTTP; the system property firebase.database.url
 * points it at another server, such as one on this machine for tests and runs. */
package c.c.d.v;

/** ValueEventListener: a is onCancelled, b is onDataChange. */
public interface w {
    void a(d_2 error);

    void b(c_2 snapshot);
}
