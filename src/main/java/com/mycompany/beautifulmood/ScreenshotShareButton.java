/*
 * A share button that renders the year-in-pixels image from imageSource into a PNG file and offers
 * the file for sharing. A press runs p, which queues a task through b.a.w.t.e0().n. That task
 * builds the image and writes screenshot.png under b.a.l.l.e().c(). It then hands the file to L1
 * when I0() is true, or otherwise shows a dialog of the targets that accept it. imageSource and
 * imageSize must be set before a press.
 */
package com.mycompany.beautifulmood;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public	class ScreenshotShareButton
	extends b.a.w.f
	implements b.a.w.f1.b_2 {

	CalendarBuilder imageSource;
	
	private String shareTarget;
	private String screenshotPath;
	
	AppController appContext;
	
	private Vector shareTargets = new Vector();
	
	int imageSize;
	
	public ScreenshotShareButton(AppController app) {
		
		appContext = app;
		
		K0().P0( ThemeStyles.greenCaption(app.fontScale) );
		K0().N0( app.themes.accentColor );
	    K0().a1(0, 0, 0, 0);
	    K0().o1(0, 0, 0, 0);
	    C1().j1(200);
	    
    	b.a.w.x.r0( this, '\ue80d', app.scaleByIpad(3) );
	  
	    G6( app.localizeText( "Share" ) + " " );
	    
	    // The button is its own listener, so each press ends in p below.
	    O6( this );
	    
	    shareTargets.addElement( new b.a.t.c_2() );
	    shareTargets.addElement( new b.a.t.a_2() );
	    shareTargets.addElement( new b.a.t.b_2() );
	}
	
	private b.a.w.b0 buildScreenshotPanel() {
		
		b.a.w.n pageTitle = null;
		
		// If imageSource is null, pageTitle stays null and the R5 call below throws.
		if (imageSource != null) pageTitle = ReportPage.buildYearInPixelsShareImage(imageSource, appContext, imageSize);
		
		b.a.w.q popUpOnly = new b.a.w.q(new b.a.w.i1.a_2());
		popUpOnly.g6("North", pageTitle);
		
		appContext.navigator.showInHost( popUpOnly );
		b.a.w.i.h().I7();
		
		// The image is taken while the panel is shown, between the two I7 calls. The panel is then
		// removed and the shown screen closed.
		b.a.w.b0 ret = pageTitle.R5();
		
		popUpOnly.z7(pageTitle);
		appContext.navigator.closeCurrent();
		b.a.w.i.h().I7();
		
		return ret;
	}
	
	
	@Override
	public void p(b.a.w.f1.a_2 ev) {
		b.a.w.t.e0().n(new Runnable() {
			@Override public void run() {
				
				String screenshotPath = b.a.l.l.e().c()+"screenshot.png";
				
				b.a.w.b0 image = buildScreenshotPanel();
				
				ScreenshotShareButton.this.screenshotPath = screenshotPath;
				
				ScreenshotShareButton.this.shareTarget = null;
				
				try (OutputStream out = b.a.l.l.e().m(screenshotPath)) {
					b.a.w.p1.c_2.a().c(image, out, "png", 1.0f);
				} catch (IOException ex) {
					b.a.l.q.b(ex);
				}
				
				
				if (b.a.w.t.e0().I0()) {
					b.a.w.t.e0().L1(shareTarget, screenshotPath, "image/png", new b.a.w.g1.h(I0(), J0(), Y1(), Z0()));
				}
				else {
					
					Vector available;
					
					if (ScreenshotShareButton.this.screenshotPath != null) {
						available = new Vector();
						for (int i = 0; i < shareTargets.size(); i++) {
							b.a.t.e_2 h = (b.a.t.e_2)shareTargets.elementAt(i);
							
							// Only targets whose z() returns true are offered. Each one then gets
							// the target, the file path, the PNG type and R0().
							if (h.z()) available.add( h );
						}
						
						
					}
					else {
						available = shareTargets;
					}
					
					for (int i = 0; i < available.size(); i++) {
						b.a.t.e_2 h = (b.a.t.e_2)available.elementAt(i);
						h.D(shareTarget);
		    			h.C(ScreenshotShareButton.this.screenshotPath, "image/png");
						h.E(R0());
					}
				
					b.a.w.i0 sharingSelection = new b.a.w.i0(available);
	    			
	    			sharingSelection.J6( true );
	    			
	    			final b.a.w.s dialog = new b.a.w.s("Share");
					dialog.S7( new b.a.w.i1.a_2() );
	    			dialog.j6("Center", sharingSelection);
	    			dialog.db( new b.a.w.m[]{ new b.a.w.m("Cancel") } );
	    			
					// Choosing any entry in the list closes the dialog.
					sharingSelection.X5(new b.a.w.f1.b_2() {
						@Override
						public void p(b.a.w.f1.a_2 ev) {
							dialog.A8();
						}
					});
					
	    			
	    			dialog.Aa();
				}
			}
		});
		
	}
	
}
