package e.a.a.k;

public class b_2 {
    public b_2(e.a.a.k.a_2 k, byte[] iv) { }
}
