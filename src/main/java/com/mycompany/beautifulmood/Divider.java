/*
 * Builds empty b.a.w.q panels whose K0().o1 spacing forms a gap. The static methods take the size
 * directly, and the instance methods work from the stored size.
 */
package com.mycompany.beautifulmood;

public class Divider {

	// Instance data
	int size;
	
	public Divider(int n) {
		size = n;
	}
	
	
	// Return a panel for a spacer
	public static b.a.w.q horizontalSpacer(int dim) {
		b.a.w.q panel = new b.a.w.q();
		// Negative sizes are clamped to zero, so -5 becomes 0.
		if (dim < 0) dim = 0;
		panel.K0().o1(1, 1, dim, 1);
		return panel;
	}

    // Create a vertical spacer
	public static b.a.w.q verticalSpacer(int dim) {
		b.a.w.q panel = new b.a.w.q();
	    panel.K0().F0(0);
		if (dim < 0) dim = 0;
	    panel.K0().o1(dim, 0, 1, 0);
	    return panel;
	}
	
	// Return a spacer with custom size
	public b.a.w.q scaledSpacer(double scale) {
		
		b.a.w.q panel = new b.a.w.q();
		// The cast truncates toward zero: with size 10, a scale of 1.5 gives 15 and a scale of
		// 0.25 gives 2.
		int dim = (int) (scale * (double) size);
		if (dim < 0) dim = 0;
		panel.K0().o1(1, 1, dim, 1);
		return panel;
	}
	
	// Return a custom vertical spacer
	public b.a.w.q fixedVerticalSpacer(int dim) {
		
		b.a.w.q panel = new b.a.w.q();
	    panel.K0().F0(0);
		if (dim < 0) dim = 0;
		
		panel.K0().o1(dim, 0, 1, 0);
	    return panel;
	}



}
