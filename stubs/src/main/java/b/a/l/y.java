package b.a.l;

public class y {
    public static String I(java.io.InputStream i,String enc) throws java.io.IOException { return null; }
    public static String c0(String s) { return null; }
    public static boolean m(String url,String file,boolean b) { return false; }
    public static byte[] F(java.io.InputStream i) throws java.io.IOException { return null; }
    public static String H(java.io.InputStream i) throws java.io.IOException { return null; }
}
