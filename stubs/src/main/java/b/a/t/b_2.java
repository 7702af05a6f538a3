package b.a.t;

public class b_2 extends b.a.t.e_2 {
    public b_2() { }
}
