package c.d.a;

/**
 * All fields are compile-time constants, inlined into every class that reads them.
 */
public final class a_2 {
    public static final boolean a = false;
    public static final String b = "com.intuit.sdp";
    public static final String c = "release";
    public static final String d = "";
    public static final int e = 6;
    public static final String f = "1.0.6";
}
