package b.a.x;

public class b_2 {
    public static byte[] a(byte[] in) { return null; }
    public static String c(byte[] in) { return null; }
}
