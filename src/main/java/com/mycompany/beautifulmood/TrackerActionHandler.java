/*
 * Binds a ReportPage to the state one related-mood filter choice needs: a position, two raw lists,
 * three views and a count. The event is dropped.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Forwards all seven captured values, in constructor order, to ReportPage.selectRelatedMoodFilter.
 */
final class TrackerActionHandler implements b.a.w.f1.b_2 {
	private final ReportPage owner;
	/**
	 * index and count are both ints, first and sixth in the call, so the compiler cannot catch it
	 * if they are swapped when the signature is edited.
	 */
	private final int index;
	private final ArrayList items;
	private final b.a.w.q first;
	private final b.a.w.q second;
	private final b.a.w.q third;
	private final int count;
	private final ArrayList extras;

	private TrackerActionHandler(ReportPage owner, int index, ArrayList items, b.a.w.q first, b.a.w.q second, b.a.w.q third, int count, ArrayList extras) {
		this.owner = owner;
		this.index = index;
		this.items = items;
		this.first = first;
		this.second = second;
		this.third = third;
		this.count = count;
		this.extras = extras;
	}

	public static b.a.w.f1.b_2 create(ReportPage owner, int index, ArrayList items, b.a.w.q first, b.a.w.q second, b.a.w.q third, int count, ArrayList extras) {
		return new TrackerActionHandler(owner, index, items, first, second, third, count, extras);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		owner.selectRelatedMoodFilter(index, items, first, second, third, count, extras);
	}
}
