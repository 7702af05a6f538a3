package b.a.t;

public class a_2 extends b.a.t.e_2 {
    public a_2() { }
}
