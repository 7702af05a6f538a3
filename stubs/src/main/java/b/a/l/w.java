package b.a.l;

public class w {
    public static void a(String k) { }
    public static int c(String k,int d) { return 0; }
    public static String e(String k,String d) { return null; }
    public static void h(String k,int v) { }
    public static void j(String k,String v) { }
}
