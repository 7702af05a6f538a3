/*
 * A listener that forwards each callback, event included, to ChartController.access$3400. It also
 * passes the owner and the b.a.w.q container it was created with.
 */
package com.mycompany.beautifulmood;

final class ChartRefreshForwarder
implements b.a.w.f1.b_2 {
	private final ChartController owner;

	private final b.a.w.q content;

	private ChartRefreshForwarder(ChartController owner, b.a.w.q content) {
		this.owner = owner;
		this.content = content;
	}

	public static b.a.w.f1.b_2 create(ChartController owner, b.a.w.q content) {
		return new ChartRefreshForwarder(owner, content);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		ChartController.access$3400(this.owner, this.content, event);
	}
}
