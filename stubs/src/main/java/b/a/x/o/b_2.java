package b.a.x.o;

public class b_2 {
    public b_2(String re) { }
    public boolean h(String s) { return false; }
}
