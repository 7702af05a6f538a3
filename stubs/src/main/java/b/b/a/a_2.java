// Stand-in for the device-info cn1lib's facade: no model name is known (null, which the app reads as unknown).
package b.b.a;

public class a_2 {
    public static String b() { return null; }
}
