/*
 * Builds progress panels that carry the component name "infiniteProgress" and shows them through
 * app.navigator, either full-panel on a host, in a host beneath a styled form, as a titled panel,
 * or in a given layer. Removal walks the children of a layer's d9() panel and drops every
 * component with a matching name, so a removal call is meant to follow a show call on the same
 * layer.
 */
package com.mycompany.beautifulmood;

public class ProgressIndicator{

    /**
     * An empty caption means no caption label is shown, so it must be set before showProgressOn
     * runs.
     */
    String caption = "";
    
    AppController app;
    
    public ProgressIndicator(AppController app) {
        this.app = app;
    }
    
    public static void unblockInput() {
        if ( b.a.w.t.e0().O0() ) {
            b.a.w.t.e0().I1(false);
        }
    }

    
    public static void blockInput() {
        if ( b.a.w.t.e0().O0() ) {
            b.a.w.t.e0().I1(true);
        }
    }
    
    public void showProgress() {
        this.showProgressOn( b.a.w.i.h() );
    }
    
    public void showProgressOn(b.a.w.y host) {
        
        b.a.w.q container = createProgressPanel();
        
        b.a.w.q wrapper = new b.a.w.q( b.a.w.i1.b_2.u() );
        b.a.f.k captionLabel = app.createTextArea(caption, ThemeStyles.greenCaption(app.fontScale), app.bottomMargin * 2, app.bottomMargin * 2);
        captionLabel.i8().i0(4);
        
        // The caption label is always built, but it is added above the progress panel only when
        // the caption is non-empty.
        if ( ! caption.equals("") )
        {
            wrapper.e6( captionLabel );
        }
        
        wrapper.e6(container);
        // The name tag is what removeNamedComponentsFrom matches, so a wrapper without it would
        // never be taken down by removeProgress.
        wrapper.e5("infiniteProgress");
        
        app.navigator.showPanelFull(wrapper, 0, false, true, false, host );
    }

    public void showProgressInForm(b.a.w.f form) {
        b.a.w.q container = createProgressPanel();
        
        b.a.w.q wrapper = new b.a.w.q( new b.a.w.i1.a_2() );
        
        b.a.w.q topWrap = new b.a.w.q( b.a.w.i1.b_2.u());
        topWrap.e6( container );
        
        b.a.w.q bottomWrap = new b.a.w.q( b.a.w.i1.b_2.q());
        // These calls restyle the caller's form itself before it is placed in the bottom wrapper.
        form.K0().o1(app.spacing, app.spacing, app.spacing, app.spacing);
        form.K0().a1(app.bottomMargin, app.bottomMargin, app.spacing, app.spacing);
        form.K0().N0( app.themes.primaryColor );
        app.applyIconStyle(app.themes.accentColor, form);
        
        bottomWrap.e6( form );
        bottomWrap.K0().n1(2, app.bottomMargin * 4);

        wrapper.g6( 4, topWrap);
        wrapper.g6("South", bottomWrap);
        
        
        b.a.w.q overallPanel = new b.a.w.q(new b.a.w.i1.i() );
        // The gap panel is added before the wrapper, so it comes first in overallPanel.
        overallPanel.e6( app.navigator.createGapPanel( app ) );
        overallPanel.e6(wrapper);
        
        overallPanel.e5("infiniteProgress");
        
        app.navigator.showInHost( overallPanel );
    }
    
    
    public void showProgressDialog() {
        b.a.w.q p = new b.a.w.q(new b.a.w.i1.a_2());
        
        app.navigator.showWithTitleInHost(p, false, true, "infiniteProgress", b.a.w.i.h() );
    }
    
    public void showProgressInLayer(b.a.w.y layer) {
        b.a.w.q container = createProgressPanel();
        
        app.navigator.showPanelInHost(container, 0, false, true, false, layer, null, false);
    }

    public b.a.w.q createProgressPanel() {
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.a_2(2));
        container.g6(4, new b.a.f.d_2());
        container.e5("infiniteProgress");
        
        // Each new progress panel calls unblockInput, which passes false to I1 when O0 returns
        // true.
        unblockInput();
        return container;
    }
    
    public void removeNamedComponents(String cName) {
        removeNamedComponentsFrom(cName, b.a.w.i.h());
    }
    
    public void removeNamedComponentsFrom(String cName, b.a.w.y layer) {
        blockInput();
        
        b.a.w.q c = layer.d9();
        
        // The loop runs backward so each removal leaves the lower indices still to visit
        // unchanged; with three children, removing index 2 leaves 0 and 1 in place.
        for(int i = c.U6() - 1; i >= 0; i--) {
            // Unnamed children are skipped, and the match ignores case, so "INFINITEPROGRESS" is
            // removed as well.
            if ( c.S6(i).p1() != null && c.S6(i).p1().equalsIgnoreCase(cName) ) {
                c.z7( c.S6(i) );
            }
        }
        
        c.K0().F0(0);
        c.I7();
    }
    
    public void removeProgress() {
        // This uses the same default host as showProgress, so it removes every tagged component
        // there, not just the newest.
        removeNamedComponents("infiniteProgress");
    }
}
