// Stand-in for Codename One's ReceiptStore: where the app submits receipts and fetches them back.
package b.a.p;

public interface f {
    void a(b.a.p.e_2 r, b.a.x.n<Boolean> cb);
    void b(b.a.x.n<b.a.p.e_2[]> cb);
}
