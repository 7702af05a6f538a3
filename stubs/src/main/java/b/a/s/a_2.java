package b.a.s;

public class a_2 {
    public static String a() { return null; }
}
