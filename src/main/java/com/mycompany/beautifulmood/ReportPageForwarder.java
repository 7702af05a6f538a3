/*
 * A listener that calls appendNextPage on a ReportPage with the panel, item list and target
 * container it was created with.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

final class ReportPageForwarder
implements b.a.w.f1.b_2 {
	private final ReportPage owner;

	private final b.a.w.q panel;

	/**
	 * The list is kept by reference, so appendNextPage sees it as it is when the event fires.
	 */
	private final ArrayList items;

	private final b.a.w.q target;

	private ReportPageForwarder(ReportPage owner, b.a.w.q panel, ArrayList items, b.a.w.q target) {
		this.owner = owner;
		this.panel = panel;
		this.items = items;
		this.target = target;
	}

	public static b.a.w.f1.b_2 create(ReportPage owner, b.a.w.q panel, ArrayList items, b.a.w.q target) {
		return new ReportPageForwarder(owner, panel, items, target);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		this.owner.appendNextPage(this.panel, this.items, this.target);
	}
}
