package b.a.l;

public class q {
    public static void i(String s) { }
    public static void b(Throwable t) { }
}
