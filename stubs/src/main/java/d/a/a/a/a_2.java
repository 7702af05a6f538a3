package d.a.a.a;

public class a_2 {
    public static String a() { return null; }
}
