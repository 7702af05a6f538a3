// Stand-in for Codename One's Preferences: one Hashtable kept in Storage as CN1Preferences, saved after every change.
package b.a.l;

public class w {
    private static java.util.Hashtable<String, Object> table;
    private static java.io.File loadedFrom;

    /** Read back on first use, and again when the data folder has changed. */
    @SuppressWarnings("unchecked")
    private static synchronized java.util.Hashtable<String, Object> table() {
        java.io.File home = b.a.l.x.home().getAbsoluteFile();
        if (table == null || !home.equals(loadedFrom)) {
            Object stored = b.a.l.x.g().i("CN1Preferences");
            table = stored instanceof java.util.Hashtable ? (java.util.Hashtable<String, Object>) stored : new java.util.Hashtable<String, Object>();
            loadedFrom = home;
        }
        return table;
    }

    private static synchronized void put(String k, Object v) {
        if (v == null) {
            table().remove(k);
        } else {
            table().put(k, v);
        }
        b.a.l.x.g().j("CN1Preferences", table);
    }

    public static void a(String k) { put(k, null); }

    /** A stored value that is not an Integer throws ClassCastException. */
    public static int c(String k, int d) {
        Integer v = (Integer) table().get(k);
        return v == null ? d : v;
    }

    public static String e(String k, String d) {
        Object v = table().get(k);
        return v == null ? d : v.toString();
    }

    public static void h(String k, int v) { put(k, Integer.valueOf(v)); }
    public static void j(String k, String v) { put(k, v); }
}
