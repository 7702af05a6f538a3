// Stand-in for Codename One's Purchase: in-app billing that answers unpaid (no purchase goes through) unless a test calls setPaid(true).
package b.a.p;

public class c_2 {
    private static final b.a.p.c_2 INSTANCE = new b.a.p.c_2();
    private b.a.p.f store;
    private boolean paid;

    public static b.a.p.c_2 j() { return INSTANCE; }

    /** For tests only: whether the store lets purchases go through. */
    public void setPaid(boolean paid) { this.paid = paid; }

    public void s(b.a.p.f store) { this.store = store; }

    /**
     * Subscribes on the EDT. Unpaid, the app's purchase callback hears of an error. Paid, a new
     * receipt goes to the receipt store and the callback hears that the item was purchased.
     */
    public void v(String sku) {
        b.a.w.t.e0().n(() -> {
            Object app = com.codename1.impl.android.CodenameOneActivity.currentApp();
            b.a.p.d_2 callback = app instanceof b.a.p.d_2 ? (b.a.p.d_2) app : null;
            if (!paid) {
                if (callback != null) {
                    callback.b(sku, "Purchase not completed");
                }
                return;
            }
            b.a.p.e_2 receipt = new b.a.p.e_2();
            receipt.v(sku);
            receipt.x(java.util.UUID.randomUUID().toString());
            receipt.t(new java.util.Date());
            receipt.u(1);
            receipt.storeCode = "play";
            if (store != null) {
                store.a(receipt, ok -> { });
            }
            if (callback != null) {
                callback.e(sku);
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
