// Stand-in for Codename One's Receipt: a plain bean of one store purchase.
package b.a.p;

public class e_2 {
    private String sku;
    private String transactionId;
    private java.util.Date purchaseDate;

    public e_2() { }

    /** Store code and order data: no store fills them here. */
    public String h() { return null; }
    public java.util.Date i() { return purchaseDate; }
    public String k() { return sku; }
    public String l() { return null; }
    public String m() { return transactionId; }
    /** Cancellation and expiry dates are not read back. */
    public void p(java.util.Date d) { }
    public void q(java.util.Date d) { }
    public void t(java.util.Date d) { purchaseDate = d; }
    public void u(int q) { }
    public void v(String s) { sku = s; }
    public void x(String s) { transactionId = s; }
}
