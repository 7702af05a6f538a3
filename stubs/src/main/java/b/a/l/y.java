// Stand-in for Codename One's Util: reads streams whole; downloads a URL into Storage through a ConnectionRequest; c0 hands back its argument.
package b.a.l;

public class y {
    public static String I(java.io.InputStream i, String enc) throws java.io.IOException { return new String(F(i), enc); }

    /** No decoder here: the text is returned unchanged. */
    public static String c0(String s) { return s; }

    /** Downloads url into the Storage file in the calling thread; false when no answer came. */
    public static boolean m(String url, String file, boolean showProgress) {
        g req = new g();
        req.Z0(url);
        req.send();
        if (req.responseCode != 200 || req.responseData == null) {
            return false;
        }
        try (java.io.OutputStream out = x.g().b(file)) {
            out.write(req.responseData);
            return true;
        } catch (java.io.IOException ex) {
            return false;
        }
    }

    /** Reads to the end and closes the stream. */
    public static byte[] F(java.io.InputStream i) throws java.io.IOException {
        try (java.io.InputStream in = i) {
            return in.readAllBytes();
        }
    }

    public static String H(java.io.InputStream i) throws java.io.IOException { return I(i, "UTF-8"); }
}
