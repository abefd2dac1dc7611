/* Stand-in for the Google Mobile Ads SDK (v19, obfuscated names as the app calls them; not served here): called members only; no ad ever loads. */
package c.c.b.a.b;

/** AdRequest; a_2 is its Builder and f() builds it. */
public class e_2 {
    public static class a_2 {
        public e_2 f() {
            return new e_2();
        }
    }
}
