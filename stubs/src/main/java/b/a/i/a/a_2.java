// Stand-in for the file-chooser cn1lib's FileChooser: an open dialog waits until the device or a test chooses a file with choose(path).
package b.a.i.a;

public class a_2 {
    private static b.a.w.f1.b_2 pending;

    public static boolean d() { return true; }

    /** Opens the chooser for the given types; the listener hears of the file chosen. */
    public static void f(String types, b.a.w.f1.b_2 l) { pending = l; }

    /** Chooses a file for the open chooser (null cancels): on the EDT its listener gets an event whose source is the path. */
    public static void choose(String path) {
        b.a.w.f1.b_2 l = pending;
        pending = null;
        if (l != null) {
            b.a.w.t.e0().n(() -> l.p(new b.a.w.f1.a_2(path)));
        }
    }
}
