package b.a.l;

public class g {
    public g() { }
    public static void L0(String ua) { }
    public void G(String file, b.a.x.n onSuccess, b.a.x.i onFail, boolean b) { }
    public void U0(byte p) { }
    public void Y0(int t) { }
    public void Z0(String u) { }
    public void v0() { }
}
