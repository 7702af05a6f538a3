package b.a.o;

public class a_2 {
    public a_2() { }
    public void g(String body) { }
    public void j(String title) { }
    public void l(boolean b) { }
    public void m(String id) { }
}
