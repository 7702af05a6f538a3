/*
 * A listener that hands each callback to ChartController.access$2200, together with the owner, the
 * text component and the ViewState captured at creation.
 */
package com.mycompany.beautifulmood;

final class ChartActionForwarder
implements b.a.w.f1.b_2 {
	private final ChartController owner;

	private final b.a.f.k form;

	private final ViewState config;

	private ChartActionForwarder(ChartController owner, b.a.f.k form, ViewState config) {
		this.owner = owner;
		this.form = form;
		this.config = config;
	}

	public static b.a.w.f1.b_2 create(ChartController owner, b.a.f.k form, ViewState config) {
		return new ChartActionForwarder(owner, form, config);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		// Unlike the forwarders that drop the event, this one passes the event through as the last
		// argument.
		ChartController.access$2200(this.owner, this.form, this.config, event);
	}
}
