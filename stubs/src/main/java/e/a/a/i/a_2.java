package e.a.a.i;

public class a_2 {
    public a_2(e.a.a.h.a_2 e) { }
}
