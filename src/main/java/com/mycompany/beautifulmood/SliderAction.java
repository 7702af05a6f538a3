/*
 * Listener of the e_2 kind that receives an old and a new int value. It forwards both to
 * ChartController.updateSlider for the captured controller, after the prompt, index, series and
 * holder captured at creation.
 */
package com.mycompany.beautifulmood;

final class SliderAction implements b.a.w.f1.e_2 {
    private final ChartController owner;
    private final Callback prompt;
    private final int index;
    private final b.a.w.y0 series;
    private final IntHolder options;

    private SliderAction(ChartController owner, Callback prompt, int index, b.a.w.y0 series, IntHolder options) {
        this.owner = owner;
        this.prompt = prompt;
        this.index = index;
        this.series = series;
        this.options = options;
    }

    public static b.a.w.f1.e_2 create(ChartController owner, Callback prompt, int index, b.a.w.y0 series, IntHolder options) {
        return new SliderAction(owner, prompt, index, series, options);
    }

    /**
     * Captured values come first and the two ints last, in this order.
     */
    @Override
    public void a(int oldValue, int newValue) {
        ChartController.updateSlider(owner, prompt, index, series, options, oldValue, newValue);
    }
}
