package b.a.v;

public class b_2 {
    public static void b(int ms) { }
}
