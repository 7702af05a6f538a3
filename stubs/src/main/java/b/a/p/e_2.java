package b.a.p;

public class e_2 {
    public e_2() { }
    public String h() { return null; }
    public java.util.Date i() { return null; }
    public String k() { return null; }
    public String l() { return null; }
    public String m() { return null; }
    public void p(java.util.Date d) { }
    public void q(java.util.Date d) { }
    public void t(java.util.Date d) { }
    public void u(int q) { }
    public void v(String s) { }
    public void x(String s) { }
}
