package b.a.u;

public class c_2 {
    public static void b(Class i, Class impl) { }
}
