// Stand-in for the file-chooser cn1lib's FileChooser: there, but no file is ever chosen here.
package b.a.i.a;

public class a_2 {
    public static boolean d() { return true; }

    /** Opens the chooser for the given types; no file is chosen, so the listener never hears. */
    public static void f(String types, b.a.w.f1.b_2 l) { }
}
