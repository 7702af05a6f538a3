// Stand-in for Codename One's SimpleDateFormat: java.text.SimpleDateFormat with the given pattern.
package b.a.m;

public class f {
    private final java.text.SimpleDateFormat format;

    public f(String pattern) { format = new java.text.SimpleDateFormat(pattern); }

    public String c(java.util.Date d) { return format.format(d); }
}
