package e.a.a.h;

public class a_2 {
    public a_2() { }
}
