// Stand-in for Codename One's Storage: one file per name in the app's data folder.
package b.a.l;

public class x {
    private static final b.a.l.x INSTANCE = new b.a.l.x();

    /** The data folder: system property app.home, default target/app-home; read on every call and created on demand. */
    public static java.io.File home() {
        java.io.File dir = new java.io.File(System.getProperty("app.home", "target/app-home"));
        dir.mkdirs();
        return dir;
    }

    public static b.a.l.x g() { return INSTANCE; }

    private static java.io.File file(String n) { return new java.io.File(home(), n); }

    public java.io.InputStream a(String n) throws java.io.IOException { return new java.io.FileInputStream(file(n)); }
    public java.io.OutputStream b(String n) throws java.io.IOException { return new java.io.FileOutputStream(file(n)); }
    public void c(String n) { file(n).delete(); }
    public boolean e(String n) { return file(n).isFile(); }

    /** Reads back an object written by j; null when it is missing or unreadable. */
    public Object i(String n) {
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(a(n))) {
            return in.readObject();
        } catch (Exception ex) {
            return null;
        }
    }

    public boolean j(String n, Object o) {
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(b(n))) {
            out.writeObject(o);
            return true;
        } catch (java.io.IOException ex) {
            return false;
        }
    }
}
