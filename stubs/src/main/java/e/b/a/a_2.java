package e.b.a;

public class a_2 {
    public static boolean c() { return false; }
}
