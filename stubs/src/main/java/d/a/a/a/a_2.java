// Stand-in for the diagnostics cn1lib's facade: no extra diagnostic text to add to the log mail.
package d.a.a.a;

public class a_2 {
    public static String a() { return ""; }
}
