// Stand-in for Codename One's FileSystemStorage: plain files, with the app's data folder as its home path.
package b.a.l;

public class l {
    private static final b.a.l.l INSTANCE = new b.a.l.l();

    public static b.a.l.l e() { return INSTANCE; }

    /** The home path ends with the separator, as callers append a file name. */
    public String c() { return b.a.l.x.home().getAbsolutePath() + java.io.File.separator; }

    private static java.io.File file(String p) { return new java.io.File(p.startsWith("file://") ? p.substring(7) : p); }

    public java.io.OutputStream m(String p) throws java.io.IOException { return new java.io.FileOutputStream(file(p)); }
    public java.io.InputStream l(String p) throws java.io.IOException { return new java.io.FileInputStream(file(p)); }
}
