package b.a.p;

public interface d_2 {
    void b(String sku, String error);
    void e(String sku);
}
