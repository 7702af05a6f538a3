// Stand-in for Codename One's Log: writes each entry to stderr and appends it to the Storage file CN1Log__$.
package b.a.l;

public class q {
    public static void i(String s) { write(s + "\n"); }

    public static void b(Throwable t) {
        java.io.StringWriter text = new java.io.StringWriter();
        t.printStackTrace(new java.io.PrintWriter(text, true));
        write(text.toString());
    }

    private static synchronized void write(String s) {
        System.err.print(s);
        try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(b.a.l.x.home(), "CN1Log__$"), true)) {
            out.write(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException ex) {
            System.err.println(ex);
        }
    }
}
