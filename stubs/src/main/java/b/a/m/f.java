package b.a.m;

public class f {
    public f() { }
    public f(String pattern) { }
    public String c(java.util.Date d) { return null; }
}
