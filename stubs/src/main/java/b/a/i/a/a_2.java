package b.a.i.a;

public class a_2 {
    public static boolean d() { return false; }
    public static void f(String types, b.a.w.f1.b_2 l) { }
}
