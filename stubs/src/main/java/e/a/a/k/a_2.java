package e.a.a.k;

public class a_2 {
    public a_2(byte[] key) { }
}
