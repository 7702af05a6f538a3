package com.mycompany.beautifulmood;

/**
 * Listener that replays a captured set of chart arguments through MoodEntryScreen.skipAnimations.
 * The four ComponentPair fields share a type, as do the two ratios. Keep their order aligned in
 * create, in the constructor and in the forwarded call, because a swap compiles silently.
 */
final class ChartAction implements b.a.w.f1.b_2 {
    private final MoodEntryScreen owner;
    private final ComponentPair first;
    private final double firstRatio;
    private final b.a.w.i1.i series;
    private final b.a.w.y axis;
    private final ComponentPair second;
    private final double secondRatio;
    private final ComponentPair third;
    private final ComponentPair fourth;

    private ChartAction(MoodEntryScreen owner, ComponentPair first, double firstRatio, b.a.w.i1.i series, b.a.w.y axis,
                        ComponentPair second, double secondRatio, ComponentPair third, ComponentPair fourth) {
        this.owner = owner;
        this.first = first;
        this.firstRatio = firstRatio;
        this.series = series;
        this.axis = axis;
        this.second = second;
        this.secondRatio = secondRatio;
        this.third = third;
        this.fourth = fourth;
    }

    public static b.a.w.f1.b_2 create(MoodEntryScreen owner, ComponentPair first, double firstRatio, b.a.w.i1.i series, b.a.w.y axis,
                           ComponentPair second, double secondRatio, ComponentPair third, ComponentPair fourth) {
        return new ChartAction(owner, first, firstRatio, series, axis, second, secondRatio, third, fourth);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.skipAnimations(first, firstRatio, series, axis, second, secondRatio, third, fourth);
    }
}
