// Stand-in for Codename One's Purchase: in-app billing that answers unpaid (no purchase goes through).
package b.a.p;

public class c_2 {
    private static final b.a.p.c_2 INSTANCE = new b.a.p.c_2();
    private b.a.p.f store;

    public static b.a.p.c_2 j() { return INSTANCE; }

    public void s(b.a.p.f store) { this.store = store; }

    /** Subscribes on the EDT: unpaid, the app's purchase callback hears of an error. */
    public void v(String sku) {
        b.a.w.t.e0().n(() -> {
            Object app = com.codename1.impl.android.CodenameOneActivity.currentApp();
            if (app instanceof b.a.p.d_2) {
                ((b.a.p.d_2) app).b(sku, "Purchase not completed");
            }
        });
    }

    /** Synchronizes on the EDT and tells cb whether it could. */
    public void x(long ms, b.a.x.n<Boolean> cb) {
        b.a.w.t.e0().n(() -> cb.b(y(ms)));
    }

    /** Fetches the receipts from the receipt store; true when the store answered. */
    public boolean y(long ms) {
        if (store == null) {
            return false;
        }
        boolean[] answered = {false};
        store.b(receipts -> answered[0] = receipts != null);
        return answered[0];
    }
}
