// Stand-in for Codename One's Util: reads streams whole; downloads fail as when offline; c0 hands back its argument.
package b.a.l;

public class y {
    public static String I(java.io.InputStream i, String enc) throws java.io.IOException { return new String(F(i), enc); }

    /** No decoder here: the text is returned unchanged. */
    public static String c0(String s) { return s; }

    /** Downloads are not made: the call fails as when offline. */
    public static boolean m(String url, String file, boolean b) { return false; }

    /** Reads to the end and closes the stream. */
    public static byte[] F(java.io.InputStream i) throws java.io.IOException {
        try (java.io.InputStream in = i) {
            return in.readAllBytes();
        }
    }

    public static String H(java.io.InputStream i) throws java.io.IOException { return I(i, "UTF-8"); }
}
