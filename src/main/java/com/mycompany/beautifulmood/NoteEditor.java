/*
 * Builds a preview image from mapInfo's title and lines (in mode 1 inside a swatch-gradient
 * frame), writes it as a PNG file and offers it for sharing when the button's p handler runs. The
 * constructor passes the instance to O6 and seeds shareTargets with three b.a.t targets. p does
 * its work in a Runnable given to b.a.w.t.e0().n: it dismisses overlay or the navigator's current
 * view, builds a preview through buildPreview unless layoutMode is 0, writes it to screenshot.png,
 * then either hands everything to b.a.w.t.e0().L1 or shows its own Share dialog over the targets.
 * Each preview builder briefly shows a form, so every R5 capture sits between a showInHost and a
 * closeCurrent call. screenshotPath and message are fields shared by those steps, and building an
 * image resets message to null.
 */
package com.mycompany.beautifulmood;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Share button that renders a preview image of the mood entry and offers it
 * to the available share services.
 */
public class NoteEditor extends b.a.w.f implements b.a.w.f1.b_2 {
    /**
     * Holds the three targets added in the constructor; p reads it but never changes it, and
     * builds a filtered copy when an image path is set.
     */
    private Vector shareTargets = new Vector();
    // 1: gradient frame preview, 0: share without an image, otherwise vertical preview
    public int layoutMode = 1;
    /**
     * When non-null, p calls w8 on it instead of app.navigator.closeCurrent().
     */
    b.a.w.w0 overlay = null;
    AppController app;
    /**
     * Supplies the text (title) and lines (one row each) that buildTitledRow lays out for both
     * preview styles.
     */
    Callback mapInfo;
 
    public NoteEditor(AppController app, Callback mapInfo) {
        this.app = app;
        this.mapInfo = mapInfo;
        K0().a1(0, 0, 0, 0);
        K0().o1(0, 0, 0, 0);
        this.C1().j1(200);
        D5("ShareButton");
        O6(this);
        // The order added here is the order the targets are configured and handed to the b.a.w.i0
        // in the Share dialog; filtering keeps it.
        shareTargets.addElement(new b.a.t.c_2());
        shareTargets.addElement(new b.a.t.a_2());
        shareTargets.addElement(new b.a.t.b_2());
    }

    /**
     * Mode 1 selects the gradient frame; every other value gets the vertical layout. p skips this
     * call entirely for mode 0.
     */
    private b.a.w.b0 buildPreview() {
        if (this.layoutMode == 1) {
            return buildWheelLayout();
        }
        return buildVerticalLayout();
    }

    private b.a.w.b0 buildVerticalLayout() {
        MoodEntryScreen moodEntryScreen = new MoodEntryScreen(this.app, true);
        b.a.w.q mapRow = buildMapRow(mapInfo, this.app.bottomMargin);
        // The caption row is padded by bottomMargin inside buildTitledRow, then wrapped by
        // MoodEntryScreen with bottomMargin plus a 1/25 screen-width margin; screenWidth 1000 and
        // bottomMargin 10 give 50 for that second value.
        b.a.w.q selfContent = moodEntryScreen.wrapInForm(mapRow, this.app.bottomMargin + (this.app.screenWidth / 25));
       // The form is shown through the navigator before R5 is read and closed right after, so each
       // capture is paired with one closeCurrent.
       app.navigator.showInHost(selfContent);
        b.a.w.b0 overlayResult = selfContent.R5();
       app.navigator.closeCurrent();
        // fall back to the larger styles when the caption row is taller than the screen
        if (mapRow.Z0() > this.app.screenHeight) {
            // The retry rebuilds the row with the medium styles and overlayResult is replaced by a
            // capture of that form; the first capture is dropped.
            b.a.w.q selfContent2 = moodEntryScreen.wrapInForm(buildTitledRow(mapInfo, this.app.bottomMargin, ThemeStyles.altGreenMedium(this.app.fontScale), ThemeStyles.blackMedium(this.app.fontScale)), this.app.bottomMargin + (this.app.screenWidth / 25));
           app.navigator.showInHost(selfContent2);
            overlayResult = selfContent2.R5();
           app.navigator.closeCurrent();
        }
        return overlayResult;
    }

    //builds the title and lines of the prompt in the caption styles
    private b.a.w.q buildMapRow(Callback mapInfo, int spacing) {
        return buildTitledRow(mapInfo, spacing, ThemeStyles.altGreenCaption(this.app.fontScale), ThemeStyles.blackCaption(this.app.fontScale));
    }

    /**
     * Stacks the title, recoloured with themes.accentColor, and one text area per entry of
     * mapInfo.lines in a b_2.s() panel, then wraps it in a b_2.u() panel padded equally on all
     * four sides.
     */
    private b.a.w.q buildTitledRow(Callback mapInfo, int spacing, b.a.w.w titleStyle, b.a.w.w itemStyle) {
        b.a.w.q rowContent = new b.a.w.q(b.a.w.i1.b_2.s());
        this.app.styleBackground(rowContent);
        b.a.f.k titleLabel = this.app.createTextArea(mapInfo.text, titleStyle, 0, this.app.halfUnit);
        titleLabel.i8().N0(this.app.themes.accentColor);
        rowContent.e6(titleLabel);
        // Each entry is cast to String, so a non-String element throws ClassCastException here.
        Iterator it = mapInfo.lines.iterator();
        while (it.hasNext()) {
            rowContent.e6(this.app.createTextArea((String) it.next(), itemStyle, 0, this.app.halfUnit));
        }
        b.a.w.q selfContent3 = new b.a.w.q(b.a.w.i1.b_2.u());
        selfContent3.e6(rowContent);
        // Padding is spacing plus bottomMargin, floored at 0: spacing 40 and bottomMargin 10 give
        // 50 per side, while spacing -30 with bottomMargin 10 gives 0.
        int allSidePadding = spacing + this.app.bottomMargin;
        if (allSidePadding < 0) {
            allSidePadding = 0;
        }
        selfContent3.K0().o1(allSidePadding, allSidePadding, allSidePadding, allSidePadding);
        return selfContent3;
    }
    
    /**
     * A vertical gradient strip (westPanel) and a horizontal one (northPanelInner) are captured
     * twice, the second capture passed through R(180); both are layered under the caption row
     * before the whole layered panel is captured.
     */
    private b.a.w.b0 buildWheelLayout() {
        b.a.w.q selfContent = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q westPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        int spacingSize = this.app.screenWidth / 25;
        MoodRepository moodRepo = new MoodRepository(this.app);
        ArrayList<Integer> colors = moodRepo.getCurrentSwatchColors();
        // Each colour pair gets gradientLength steps; with screenWidth 1000, spacingSize is 40 and
        // gradientLength is (1000 - 80) / 4 = 230.
        int gradientLength = (this.app.screenWidth - (spacingSize * 2)) / 4;
        ArrayList<Integer> longgradient = new ArrayList();
        int x = 1;
        // Pairs run from (0,1) to (n-2,n-1), so fewer than two colours leaves longgradient empty.
        while (x < colors.size()) {
            int y = x - 1;

            try {
                // After each pair's steps are appended, the element just before the last one of
                // the whole list is removed; a failure in either call is swallowed and the loop
                // moves to the next pair.
                longgradient.addAll(GradientUtils.gradientBetween(((Integer) colors.get(y)).intValue(), ((Integer) colors.get(x)).intValue(), gradientLength));
                longgradient.remove(longgradient.size() - 2);
            } catch (Exception ex) {
            }

            x++;
        }
        b.a.w.q northPanel = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q northPanelInner = new b.a.w.q(b.a.w.i1.b_2.p());
        TileFactory tileFactory = new TileFactory(this.app);

        // With an empty longgradient the first get below throws, and the catch skips the West
        // placement and all remaining tiles; North is still placed after the block.
        try {
            for (Integer iii : longgradient) {
                westPanel.e6(tileFactory.createTile(iii, spacingSize, 1, iii));
            }
            // Runs spacingSize + 2 times (0 through spacingSize + 1), extending the strip with the
            // last gradient colour; x is reused from the pair loop.
            for (x = 0; x <= spacingSize + 1; x++) {
                westPanel.e6(tileFactory.createTile(longgradient.get(longgradient.size() - 1), spacingSize, 1, longgradient.get(longgradient.size() - 1)));
            }
            northPanel.g6("West", westPanel);
            // The horizontal strip gets spacingSize tiles of the first colour before the gradient
            // and spacingSize of the last colour after it; tiles here use 1, spacingSize where the
            // west strip used spacingSize, 1.
            for (x = 0; x < spacingSize; x++) {
                northPanelInner.e6(tileFactory.createTile(longgradient.get(0), 1, spacingSize, longgradient.get(0)));
            }

            for (Integer iii : longgradient) {
                northPanelInner.e6(tileFactory.createTile(iii, 1, spacingSize, iii));
            }
            for (x = 0; x < spacingSize; x++) {
                northPanelInner.e6(tileFactory.createTile(longgradient.get(longgradient.size() - 1), 1, spacingSize, longgradient.get(longgradient.size() - 1)));
            }
        } catch (Exception ex) {
        }
        northPanel.g6("North", northPanelInner);
        selfContent.g6("North", northPanel);
       app.navigator.showInHost(selfContent);
        b.a.w.i.h().I7();
        b.a.w.q layeredPanel = new b.a.w.q(new b.a.w.i1.i());
        this.app.styleBackground(layeredPanel);
        // Both captures are taken while selfContent is still shown, before closeCurrent; the
        // second is a fresh R5 result passed through R(180).
        b.a.w.b0 firstLayer = northPanel.R5();
        b.a.w.b0 secondLayer = northPanel.R5().R(180);
       app.navigator.closeCurrent();
        layeredPanel.f6(firstLayer);
        layeredPanel.f6(secondLayer);
        b.a.w.q selfContent2 = new b.a.w.q(new b.a.w.i1.a_2());
        selfContent2.g6("North", layeredPanel);
        b.a.w.q secondRowPanel = new b.a.w.q(b.a.w.i1.b_2.q());
        // Padding here is spacingSize plus bottomMargin, whereas the vertical layout passes
        // bottomMargin and so gets twice bottomMargin.
        b.a.w.n mapRowFocused = this.buildMapRow(this.mapInfo, spacingSize);
        secondRowPanel.e6(mapRowFocused);
        layeredPanel.e6(secondRowPanel);

       app.navigator.showInHost(selfContent2);
        // x1() is read after selfContent2 is shown; a row wider than screenWidth triggers y7 on
        // secondRowPanel before the medium-style row is added to it.
        int metric = mapRowFocused.x1();
        if (metric > this.app.screenWidth) {
            b.a.w.q secondRowPanelAlternate = this.buildTitledRow(this.mapInfo, spacingSize, ThemeStyles.altGreenMedium(this.app.fontScale), ThemeStyles.blackMedium(this.app.fontScale));
            secondRowPanel.y7();
            secondRowPanel.e6(secondRowPanelAlternate);
        }
        b.a.w.i.h().I7();
        //get image from Panel
        b.a.w.b0 mutableImage = layeredPanel.R5();
       app.navigator.closeCurrent();
        return mutableImage;
    }
    private String screenshotPath;
    private String message;
    /**
     * Reads layoutMode, message and overlay when the Runnable runs, not when the event arrives.
     */
    @Override
    public void p(b.a.w.f1.a_2 event) {
        b.a.w.t.e0().n(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    overlay.w8();
                } else {
                    app.navigator.closeCurrent();
                }
                // The file name is the same on every call, under the folder returned by
                // b.a.l.l.e().c().
                String path = b.a.l.l.e().c()+"screenshot.png";
                if(layoutMode != 0) {
                    b.a.w.b0 screenshot = buildPreview();
                    // screenshotPath is set before the write, so it stays set even if the write
                    // throws; message is cleared, so targets and L1 get null text whenever an
                    // image is made.
                    screenshotPath = path;
                    message = null;
                    // try-with-resources closes the stream from m(path) even when c throws; an
                    // IOException goes to b.a.l.q.b and sharing continues with the path.
                    try (OutputStream screenshotOutputStream = b.a.l.l.e().m(path)) {
                        b.a.w.p1.c_2.a().c(screenshot, screenshotOutputStream, "png", 1.0f);
                    } catch (IOException ex) {
                        b.a.l.q.b(ex);
                    }
                } else {
                    // Mode 0 writes no file and passes a null path to L1.
                    path = null;
                }
                // When b.a.w.t.e0().I0() is true, the share goes through L1 with the button's own
                // I0(), J0(), Y1() and Z0() packed into a b.a.w.g1.h, and the dialog below is
                // skipped.
                if(b.a.w.t.e0().I0()) {
                    b.a.w.t.e0().L1(message,path,"image/png",new b.a.w.g1.h(I0(), J0(), Y1(), Z0()));
                    return;
                }
                Vector activeTargets = shareTargets;

                // With an image path, only targets whose z() is true are kept, in their original
                // order; otherwise all three are offered.
                if (screenshotPath != null) {
                    activeTargets = new Vector();
                    for (int index = 0; index < shareTargets.size(); index++) {
                        b.a.t.e_2 target = (b.a.t.e_2) shareTargets.elementAt(index);
                        if (target.z()) {
                            activeTargets.add(target);
                        }
                    }
                }
                // Every kept target gets the same message, path, the fixed type image/png and this
                // button's R0().
                for (int index = 0; index < activeTargets.size(); index++) {
                    b.a.t.e_2 target = (b.a.t.e_2) activeTargets.elementAt(index);
                    target.D(message);
                    target.C(screenshotPath, "image/png");
                    target.E(R0());
                }

                b.a.w.i0 shareImageButton = new b.a.w.i0(activeTargets);
                shareImageButton.J6(true);
                // shareDialog is final because the anonymous listener below calls A8 on it; Aa
                // runs last, after the Cancel command and that listener are attached.
                final b.a.w.s shareDialog = new b.a.w.s("Share");
                shareDialog.S7(new b.a.w.i1.a_2());
                shareDialog.j6("Center", shareImageButton);
                shareDialog.db(new b.a.w.m[]{new b.a.w.m("Cancel")});
                shareImageButton.X5(new b.a.w.f1.b_2() {
                    @Override
                    public void p(b.a.w.f1.a_2 ev) {
                        shareDialog.A8();
                    }

                });
                shareDialog.Aa();
            }
        });
    }
    /**
     * Only reaches targets or L1 when layoutMode is 0, because p sets message to null whenever it
     * builds an image.
     */
    public void setMessage(String text){
    this.message=text;
    }
}
