/*
 * Runnable that delays a call to ChartController.Binding.handleEvent, holding the binding,
 * context, request and callback given to create. Nothing happens until run is called, and each run
 * repeats the same call with the same four values.
 */
package com.mycompany.beautifulmood;

import b.a.w.q;
import b.a.w.y0;

final class ChartBindingTask implements Runnable {
    private final ChartController.Binding owner;
    private final y0 context;
    private final q request;
    private final Callback callback;

    private ChartBindingTask(ChartController.Binding owner, y0 context, q request, Callback callback) {
        this.owner = owner;
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    public static Runnable create(ChartController.Binding owner, y0 context, q request, Callback callback) {
        return new ChartBindingTask(owner, context, request, callback);
    }

    @Override
    public void run() {
        ChartController.Binding.handleEvent(owner, context, request, callback);
    }
}
