package b.b.a;

public class a_2 {
    public static String b() { return null; }
}
