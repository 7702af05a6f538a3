package b.a.n;

public class a_2 {
    public a_2(String body) { }
    public void g(String path) { }
    public void h(String mime) { }
}
