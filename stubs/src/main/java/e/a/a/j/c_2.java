package e.a.a.j;

public class c_2 {
    public c_2(e.a.a.i.a_2 c) { }
    public void f(boolean enc, e.a.a.k.b_2 p) { }
    public int c(byte[] out,int off) { return 0; }
    public int d(int len) { return 0; }
    public int g(byte[] in,int inOff,int len,byte[] out,int outOff) { return 0; }
}
