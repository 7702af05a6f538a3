// Stand-in for the connectivity cn1lib's facade: the device is offline for now, as no server is reachable.
package e.b.a;

public class a_2 {
    public static boolean c() { return false; }
}
