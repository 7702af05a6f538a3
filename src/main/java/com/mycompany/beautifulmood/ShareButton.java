/*
 * Extends b.a.w.f and listens to its own events. On each event it renders mainPanel or
 * previewPanel into an image according to layoutMode and layoutSettings, writes the image to
 * screenshot.png and offers it for sharing. Each composite layout is shown through
 * app.navigator.showInHost, captured with R5 and closed again. mainPanel and layoutSettings must
 * be set before the first event, and previewPanel too when layoutMode is 1.
 */
package com.mycompany.beautifulmood;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class ShareButton extends b.a.w.f implements b.a.w.f1.b_2
{
 

    /**
     * Read on every capture: isOn adds the streak header in modes 0 and 2 and sets the mode-2
     * background to panelColor.
     */
    ToggleSwitch layoutSettings;

    /**
     * The constructor fills this with three targets; when shareText is non-null, only the targets
     * whose z() is true are listed.
     */
    private Vector shareTargets = new Vector();
    private String shareTitle;
    private String shareText;

    public b.a.w.q mainPanel;
   
    
    public b.a.w.q previewPanel;
    AppController app;
    
   /**
    * 0 gives an optional header only, 1 a centred previewPanel, and 2 padding toward a 1920:1080
    * height; any other value returns the plain mainPanel image.
    */
   public int layoutMode = 2;
  
   
    public ShareButton(AppController app)
    {
        this.app = app;
            
                         
                
        K0().a1(0, 0, 0, 0);
        K0().o1(0, 0, 0, 0);
        
        C1().j1(200); 

        D5("ShareButton");


        O6(this);
        
        shareTargets.addElement(new b.a.t.c_2());
        shareTargets.addElement(new b.a.t.a_2());
        shareTargets.addElement(new b.a.t.b_2());

    }

    private b.a.w.b0 buildScreenshot(){
            b.a.w.b0 screenShot = mainPanel.R5();
            b.a.w.q streakPanel = new b.a.w.q();
            // The streak panel is built only when the switch is on; otherwise it stays an empty
            // b.a.w.q.
            if(layoutSettings.isOn()){
                StreakManager sm = new StreakManager(app);
                streakPanel = sm.createStreakPanel();
            }
                if(layoutMode == 0 && layoutSettings.isOn()){
                    screenShot = wrapWithHeader(screenShot, streakPanel);
                }

                if(layoutMode == 1){
                    
                   // Mode 1 discards the mainPanel image and captures previewPanel inside a
                   // wrapper; no streak header is added.
                   b.a.w.b0 cleanPreview = previewPanel.R5().W(app.screenWidth);
                            
                        // wrap the preview in a panel that stretches across the screen
                        b.a.w.q blWrapper = new b.a.w.q(b.a.w.i1.b_2.q());
                        app.styleBackground(blWrapper);
                        blWrapper.f6(cleanPreview);
                        // Half of x() minus G(), clamped at 0: x 1200 and G 800 give 200, while x
                        // 800 and G 1200 give 0.
                        int cut = (cleanPreview.x() - cleanPreview.G())/2;
                        if(cut < 0){
                            cut = 0;
                        }
                        blWrapper.K0().o1(0, 0, cut, cut);
                        b.a.w.q largePanel = new b.a.w.q(b.a.w.i1.b_2.u());
                        largePanel.e6(blWrapper);

            // push a form onto the stack
            app.navigator.showInHost(largePanel);

            screenShot = blWrapper.R5();

            // pop the form off the stack
            app.navigator.closeCurrent();
                }


           
                if(layoutMode == 2){
                    
                    // padding for the desired overall screen height
                    int pad = (int)(app.screenWidth*1920.0/1080.0) - screenShot.x();

                    // With screenWidth 540 the target is 960, and a screenshot x() of 700 gives
                    // pad 260. A streak x1 of 100 gives offset 130-100 = 30 and a final
                    // streakOffset of 130. An x1 of 300 is capped to 260, and offset clamps to 0.
                    int streakOffset = streakPanel.x1();
                    if(layoutSettings.isOff()){
                        streakOffset = 0;
                    }
                    if(streakOffset > pad){
                        streakOffset = pad;
                    }

                    // With a negative pad, say -50, and x1 100: streakOffset becomes -50, offset
                    // 25, and streakOffset -25, which is raised to 0 before n1.
                    int offset = (pad/2) - streakOffset;
                    if(offset < 0){
                        offset = 0;
                    }

                    streakOffset += offset;

                    // wrap the screenshot in a preview panel
                    b.a.w.q preview = new b.a.w.q(b.a.w.i1.b_2.q());

                    preview.K0().F0(255);
                    int previewColor = app.themes.backgroundColor;
                    // panelColor is used when the header will be added, backgroundColor otherwise.
                    if(layoutSettings.isOn()){
                        previewColor = app.themes.panelColor;
                    }
                    preview.K0().z0(previewColor);

                    preview.f6(screenShot);

                    if(streakOffset < 0){
                        streakOffset = 0;
                    }

                    int verticalOffset = streakOffset;
                    preview.K0().n1(0, verticalOffset);
                    
                    // wrap the preview in a panel that stretches across the screen
                    b.a.w.q blWrapper = new b.a.w.q(b.a.w.i1.b_2.q());
                    app.styleBackground(blWrapper);
                    blWrapper.e6(preview);

                    if(offset < 0){
                        offset = 0;
                    }
                    blWrapper.K0().n1(2, offset);
                    
                        b.a.w.q largePanel = new b.a.w.q(b.a.w.i1.b_2.u());
                        largePanel.Y7(true);
                        largePanel.e6(blWrapper);
            // push a form onto the stack
            app.navigator.showInHost(largePanel);

            // Captured while largePanel is shown; wrapWithHeader later does its own show, capture
            // and close.
            screenShot = blWrapper.R5();
         // pop the form off the stack
            app.navigator.closeCurrent();
                    
                    if(layoutSettings.isOn()){
                    screenShot = wrapWithHeader(screenShot, streakPanel);
                    }

                }

                

                return screenShot; 

    }

    /**
     * Places streakPanel at North in a wrapper, adds it after the inner image in a b.a.w.i1.i
     * layout, then shows, captures and closes that panel.
     */
    private b.a.w.b0 wrapWithHeader(b.a.w.b0 inner, b.a.w.q streakPanel){

                
                // place the streak panel as a header on top of the screenshot
                b.a.w.q blWrapper2 = new b.a.w.q(new b.a.w.i1.a_2());
                blWrapper2.g6("North", streakPanel);

                b.a.w.q hr = new b.a.w.q(new b.a.w.i1.i());
                hr.f6(inner);
                hr.e6(blWrapper2);
                 b.a.w.q largePanel = new b.a.w.q(b.a.w.i1.b_2.s());
                 largePanel.Y7(true);
                 largePanel.e6(hr);

            // push a form onto the stack
            app.navigator.showInHost(largePanel);

            // grab a screenshot of the screen with the header
            b.a.w.b0 imgWithHeader = hr.R5();

            // pop the form off the stack
            app.navigator.closeCurrent();
                return imgWithHeader;
    }
    
    @Override
    public void p(b.a.w.f1.a_2 evt)
    {
        // Runs through b.a.w.t.e0().n, and closeCurrent comes before any capture.
        b.a.w.t.e0().n(new Runnable(){
            @Override
            public void run(){

            app.navigator.closeCurrent();
            b.a.w.b0 screenShot = buildScreenshot();
            
            String imageFile = b.a.l.l.e().c()+"screenshot.png";
        // An IOException is only logged, and sharing goes on with the same path.
        try(OutputStream os = b.a.l.l.e().m(imageFile)){
            b.a.w.p1.c_2.a().c(screenShot, os, "png", 1.0F);
        }catch(IOException err){
            b.a.l.q.b(err);
        }
            
            // When I0() is true, L1 receives the title, path, MIME type and a b.a.w.g1.h built
            // from this component's I0, J0, Y1 and Z0.
            if(b.a.w.t.e0().I0()){
                b.a.w.t.e0().L1(shareTitle, imageFile, "image/png", new b.a.w.g1.h(I0(), J0(), Y1(), Z0()));

            }else{

                Vector backends;
                // Without shareText, backends is the shareTargets Vector itself; the setters below
                // act on the stored target objects either way.
                if(shareText != null){
                    backends = new Vector();
                    for(int i = 0; i <shareTargets.size(); i++){
                        b.a.t.e_2 currTarget = (b.a.t.e_2)shareTargets.elementAt(i);
                        if(currTarget.z()){
                            backends.add(currTarget);
                        }
                    }
                }else{
                    backends  = (Vector)shareTargets;
                }

                 for(int i = 0; i < backends.size(); i++){
            b.a.t.e_2 checkMark = (b.a.t.e_2)backends.elementAt(i);
            checkMark.D(shareTitle);
            checkMark.C(imageFile, "image/png");
            checkMark.E(R0());
            
        }

        final b.a.w.i0 shareList = new b.a.w.i0(backends);
        shareList.J6(true);

        
        b.a.w.s shareDialog = new b.a.w.s("Share");
        shareDialog.S7(new b.a.w.i1.a_2());
        shareDialog.j6("Center", shareList);
                
                shareDialog.db(new b.a.w.m[]{
                    
                     new b.a.w.m("Cancel")
                });
                

        // Any list event calls A8 on the dialog, which also carries a Cancel command.
        shareList.X5(new b.a.w.f1.b_2(){
            @Override
            public void p(b.a.w.f1.a_2 ae)
            {
                // close the dialog once a target is chosen
                shareDialog.A8();
                
            }
         });

        shareDialog.Aa();
        }

            }
        });
    }

}
