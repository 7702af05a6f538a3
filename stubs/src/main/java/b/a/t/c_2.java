package b.a.t;

public class c_2 extends b.a.t.e_2 {
    public c_2() { }
}
