// Stand-in for Codename One's PurchaseCallback: told whether a purchase went through.
package b.a.p;

public interface d_2 {
    void b(String sku, String error);
    void e(String sku);
}
