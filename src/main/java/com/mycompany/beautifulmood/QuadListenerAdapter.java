package com.mycompany.beautifulmood;

/**
 * Passes the four ColorToggle references to DualPanelHost.chooseUnit in first-to-fourth order on each
 * event. Swapping them changes which toggle the handler sees in each slot.
 */
final class QuadListenerAdapter implements b.a.w.f1.b_2 {
    private final DualPanelHost owner;
    private final ColorToggle first;
    private final ColorToggle second;
    private final ColorToggle third;
    private final ColorToggle fourth;
    private QuadListenerAdapter(DualPanelHost owner, ColorToggle first, ColorToggle second, ColorToggle third, ColorToggle fourth) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
    public static b.a.w.f1.b_2 create(DualPanelHost owner, ColorToggle first, ColorToggle second, ColorToggle third, ColorToggle fourth) {
        return new QuadListenerAdapter(owner, first, second, third, fourth);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.chooseUnit(first, second, third, fourth);
    }
}
