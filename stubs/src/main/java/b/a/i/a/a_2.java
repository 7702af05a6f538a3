// Stand-in for the file-chooser cn1lib's FileChooser: the chooser waits on the Display until the device chooses a file.
package b.a.i.a;

public class a_2 {
    public static boolean d() { return true; }

    /** Opens the chooser for the given types; the listener hears the path the device chooses (or null for none). */
    public static void f(String types, b.a.w.f1.b_2 l) { b.a.w.t.e0().chooser = l; }
}
