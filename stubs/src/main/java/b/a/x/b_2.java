// Stand-in for Codename One's Base64: java.util.Base64, MIME style (76-character lines; line breaks ignored when decoding).
package b.a.x;

public class b_2 {
    public static byte[] a(byte[] in) { return java.util.Base64.getMimeDecoder().decode(in); }
    public static String c(byte[] in) { return java.util.Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(in); }
}
