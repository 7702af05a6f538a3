/*
 * Runs an image point-marking tool: the user picks an image, a PNG copy is written as QRcode.png,
 * and the editor shows the image in a layered panel where taps append OffsetTransform points to
 * the current page. Points live in pages, 32 lists of which only 1 to 31 are ever edited, chosen
 * by pageIndex, and blankLines picks which of two files saveLines writes. The static handlers are
 * called by the listener classes wired in buildEditor and share this state, so each handler must
 * get the label and panels built there. Next walks through the pages, restarts at page 29 in blank
 * mode, and finally reads both files back and calls AppController.sendLogs.
 */
package com.mycompany.beautifulmood;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class LineEditor {

    AppController screen;
    b.a.f.c_2 sourceImage;
    ArrayList<ArrayList<OffsetTransform>> pages;
    /**
     * Starts at 1 and is never set below 1, so page 0 stays empty and adds no rows to the saved
     * file.
     */
    int pageIndex = 1;
    /**
     * Stays false while the first set is saved to lines.txt; nextPage sets it once page 31 is
     * passed, which switches getLinesFileName to lines_blank.txt.
     */
    boolean blankLines = false;
    int stepSize;

    public LineEditor(AppController screen) {
        this.screen = screen;
        // This is integer division: a screen width of 800 gives 10, and any width under 80 gives
        // 0; drawLines passes this value to each PolylineView.
        stepSize = screen.screenWidth / 80;
        initPages();
    }

    final String getLinesFileName() {

        if (blankLines) {
            return "lines_blank.txt";
        }
        return "lines.txt";

    }

    private String getQrCodePath() {

        return b.a.l.l.e().c() + "QRcode.png";

    }

    final void chooseImage() {

        b.a.w.t.e0().f1(new b.a.w.f1.b_2() {
            @Override
            public void p(b.a.w.f1.a_2 evt) {

                // A null event, or one with no source, means no file path came back, so nothing
                // changes.
                if (evt != null && evt.e() != null) {

                    String filePath = (String) evt.e();

                    b.a.w.b0 image = null;

                    try {

                        image = b.a.w.b0.k(b.a.l.l.e().l(filePath));
                        // saveQrCode catches its own IOException, so only a failure to load the
                        // image stops buildEditor from running below.
                        saveQrCode(image);

                    } catch (IOException ex) {

                        ex.printStackTrace();

                        return;

                    }

                    buildEditor(image);

                }

            }

        });

    }

    private b.a.w.f buildOpenButton(boolean isFirst) {

        b.a.w.f openButton = new b.a.w.f("Open Image");
        // This method is private and only showHelp calls it, with true, so the Change Image
        // caption is set only for a false argument.
        if (!isFirst) {
            openButton.G6("Change Image");
        }
        openButton.K0().y1((byte) 0);
        openButton.K0().i1((byte) 0);

        // The margin is W() divided by 30, so a value of 900 gives 30 on every side.
        int margin = b.a.w.t.e0().W() / 30;
        openButton.K0().o1(margin, margin, margin, margin);

        openButton.O6(EntryActionListener.create(this));

        return openButton;

    }

    final void initPages() {

        // 32 lists, indices 0 to 31; nextPage treats 32 as past the last page.
        pages = new ArrayList<>();

        for (int i = 0; i <= 31; i++) {
            pages.add(new ArrayList<>());
        }

    }

    static void openImage(LineEditor editor, b.a.w.f1.a_2 evt) {
        editor.chooseImage();
    }

    static void returnToSettings(LineEditor editor, b.a.w.f1.a_2 evt) {
        SettingsScreen settingsScreen = new SettingsScreen(editor.screen);
        editor.screen.showForm(settingsScreen.buildSettingsForm(), true, false, false, "");
    }

    // Records a tapped point on the current page and redraws its lines.
    static void addPoint(LineEditor editor, b.a.w.q editorPanel, b.a.w.q imagePanel, b.a.w.f1.a_2 evt) {
        // The point takes the event's f and g values, the image view's q6, o6 and p6, the panel's
        // J0 and the screen width; toggleMoveZoom later passes the same image values to
        // updateOffsets.
        OffsetTransform line = new OffsetTransform(evt.f(), evt.g(), editor.sourceImage.q6(), editor.sourceImage.o6(),
                editor.sourceImage.p6(), editorPanel.J0(), editor.screen.screenWidth);
        editor.pages.get(editor.pageIndex).add(line);
        editor.drawLines(imagePanel);
        b.a.w.i.h().I7();
    }

    // Toggles between moving/zooming the image and placing points on it.
    static void toggleMoveZoom(LineEditor editor, b.a.w.f transformButton, b.a.w.q pageIndexPanel, b.a.w.f pageIndexButton,
            b.a.w.q imagePanel, b.a.w.f1.a_2 evt) {
        // The caption itself holds the mode and is compared ignoring case, so the two texts set
        // below must stay in step with this test.
        if (transformButton.h6().equalsIgnoreCase("Move/Zoom")) {
            pageIndexPanel.z7(pageIndexButton);
            imagePanel.y7();
            transformButton.G6("Click");
            b.a.w.i.h().I7();
        } else {
            pageIndexPanel.i6(pageIndexButton);
            transformButton.G6("Move/Zoom");
            // Only the current page's points are recomputed against the image's present values;
            // points on other pages keep the values they had when they were last updated.
            for (OffsetTransform line : editor.pages.get(editor.pageIndex)) {
                line.updateOffsets(editor.sourceImage.q6(), editor.sourceImage.o6(), editor.sourceImage.p6(), editor.screen.screenWidth);
            }
            b.a.w.i.h().I7();
        }
    }

    // Removes the last point of the page, or steps back a page when it is empty.
    static void undoPoint(LineEditor editor, b.a.w.g0 pageIndexLabel, b.a.w.q imagePanel, b.a.w.f1.a_2 evt) {
        // For example, on an empty page 3 the editor moves to page 2 without removing anything
        // there; on an empty page 1 it stays put, and the label is rewritten in both cases.
        if (editor.pages.get(editor.pageIndex).isEmpty()) {
            int current = editor.pageIndex;
            if (current > 1) {
                editor.pageIndex = current - 1;
            }
            pageIndexLabel.G6("" + editor.pageIndex);
            imagePanel.y7();
        } else {
            ArrayList<OffsetTransform> pageLines = editor.pages.get(editor.pageIndex);
            // Removes the newest point, since addPoint always appends to the end of the page.
            pageLines.remove(pageLines.size() - 1);
            editor.drawLines(imagePanel);
        }
        b.a.w.i.h().I7();
    }

    // Saves the lines and moves to the next page; after the last page the
    // blank set is started, and after that one the lines are sent.
    static void nextPage(LineEditor editor, b.a.w.g0 pageIndexLabel, b.a.w.q imagePanel, b.a.w.f1.a_2 evt) {
        // The index moves before saving, but saveLines writes every page whatever pageIndex is, so
        // the file content does not depend on this order.
        editor.pageIndex++;
        editor.saveLines(editor.getLinesFileName());
        // Trace: with blankLines false, Next on page 31 saves lines.txt, then restarts at page 29
        // with empty pages and blank mode on; Next on pages 29 and 30 saves lines_blank.txt, and
        // Next on 31 saves it once more, sends both files and stays on 31.
        if (editor.pageIndex == 32) {
            if (!editor.blankLines) {
                editor.pageIndex = 29;
                // initPages replaces the whole list, so from here the first set exists only in the
                // lines.txt written just above.
                editor.initPages();
                editor.blankLines = true;
            } else {
                editor.loadLines();
                editor.pageIndex = 31;
            }
        }
        pageIndexLabel.G6("" + editor.pageIndex);
        imagePanel.y7();
        b.a.w.i.h().I7();
    }

    static void confirmGoBack(LineEditor editor, b.a.w.f1.a_2 evt) {
        b.a.w.f yesButton = editor.screen.createButton("Yes");
        yesButton.O6(LineEditorCallback.create(editor));
        DialogBuilder dialogs = editor.screen.navigator;
        dialogs.showWithDelay(dialogs.createTextRow("Back to App?",
                "Are you sure that you want to go back to Beautiful Mood? If you haven't send logs they won't be saved.",
                yesButton), 5);
    }

    static void sendLogs(LineEditor editor, b.a.w.f1.a_2 evt) {
        // Sending reuses loadLines, which reads both saved files whatever the current mode is.
        editor.loadLines();
    }

    private String readAsset(String fileName) {

        String readAssetRet = "";

        try {

            // Reads through the same b.a.l.x.g() object that saveLines opens its output with,
            // using the same file name.
            InputStream is = b.a.l.x.g().a(fileName);

            try {

                readAssetRet = b.a.l.y.I(is, "UTF-8");

            } finally {

                if (is != null) {
                    is.close();
                }

            }

        } catch (IOException ex) {

            // On IOException the method returns the empty starting value instead of throwing, so
            // loadLines carries on even when a file was never written.
            b.a.l.q.b(ex);

        }

        return readAssetRet;

    }

    final void drawLines(b.a.w.q imagePanel) {

        imagePanel.y7();
        // Both views are built from the same page list with the same step size and differ only in
        // colour, 0xff0000 and then 0xffa500.
        PolylineView polysIn = new PolylineView(pages.get(pageIndex), stepSize, 0xff0000);
        imagePanel.e6(polysIn);
        PolylineView polysOut = new PolylineView(pages.get(pageIndex), stepSize, 0xffa500);
        imagePanel.e6(polysOut);

    }

    private void saveQrCode(b.a.w.b0 qrCodeImage) {

        String url = getQrCodePath();

        try {

            OutputStream stream = b.a.l.l.e().m(url);

            try {

                // Encodes the chosen image as png at quality 1.0 to the path from getQrCodePath.
                b.a.w.p1.c_2.a().c(qrCodeImage, stream, "png", 1.0f);

            } finally {

                if (stream != null) {
                    stream.close();
                }

            }

        } catch (IOException ex) {

            b.a.l.q.b(ex);

        }

    }

    final void saveLines(String fileName) {

        String lines = "";

        // Every page is visited, empty ones included, and each point becomes one CRLF-terminated
        // row: page index, then scaleX and scaleY, each rounded to zero decimals.
        for (int i = 0; i < pages.size(); i++) {

            ArrayList<OffsetTransform> pageLines = pages.get(i);

            for (OffsetTransform pageLine : pageLines) {
                OffsetTransform line = pageLine;
                lines += i + ", " + NumberUtils.formatDouble(NumberUtils.roundToDecimals(line.scaleX, 0)) + ", "
                        + NumberUtils.formatDouble(NumberUtils.roundToDecimals(line.scaleY, 0)) + "\r\n";
            }

        }


        try {

            OutputStream stream = b.a.l.x.g().b(fileName);

            try {

                stream.write(lines.getBytes("UTF-8"));

            } finally {

                if (stream != null) {
                    stream.close();
                }

            }

        } catch (IOException ex) {

            b.a.l.q.b(ex);

        }

    }

    /**
     * Reads both files into the log by switching blankLines, then sends the logs. blankLines is
     * restored afterwards.
     */
    final void loadLines() {

        // getLinesFileName depends on blankLines, so the flag is flipped to read lines.txt and
        // then lines_blank.txt; restoring wasBlank before sendLogs keeps later saves going to the
        // file of the current mode.
        boolean wasBlank = blankLines;
        blankLines = false;
        b.a.l.q.i((readAsset(getLinesFileName())));

        blankLines = true;
        b.a.l.q.i((readAsset(getLinesFileName())));
        blankLines = wasBlank;

        AppController.sendLogs();

    }

    private void buildEditor(b.a.w.b0 selectedImage) {

        b.a.w.q editorPanelImage = new b.a.w.q(new b.a.w.i1.i());

        // The chosen image goes through Z with the value of W() before it becomes sourceImage,
        // which addPoint and toggleMoveZoom read from.
        b.a.w.b0 background = selectedImage.Z(b.a.w.t.e0().W());

        sourceImage = new b.a.f.c_2(background);

        b.a.w.q imagePanel = new b.a.w.q(new b.a.w.i1.i());

        b.a.w.q pageIndexPanel = new b.a.w.q(new b.a.w.i1.i());

        b.a.w.f pageIndexButton = new b.a.w.f();

        pageIndexPanel.e6(pageIndexButton);

        // These are added to the same layered panel in this order: the image, then the drawing
        // panel, then the page panel, whose button is wired below to EbCallback2 with both panels.
        editorPanelImage.e6(sourceImage);
        editorPanelImage.e6(imagePanel);
        editorPanelImage.e6(pageIndexPanel);

        pageIndexButton.O6(EbCallback2.create(this, editorPanelImage, imagePanel));

        b.a.w.y newFrame = new b.a.w.y(b.a.w.i1.b_2.u());
        newFrame.Y7(false);
        newFrame.K0().z0(0xffffff);
        newFrame.K0().F0(0xff);

        b.a.w.q paintImage = new b.a.w.q(b.a.w.i1.b_2.q());
        paintImage.e6(editorPanelImage);

        b.a.w.q editorButtonImage = new b.a.w.q(new b.a.w.i1.a_2());

        // A new style is made for each button and for the label.
        b.a.w.w style = ThemeStyles.greenCaption(screen.fontScale);

        b.a.w.f transformButton = screen.createButtonFull("Move/Zoom", style, screen.bottomMargin, screen.spacing);

        style = ThemeStyles.greenCaption(screen.fontScale);

        b.a.w.f undoButton = screen.createButtonFull("Undo", style, screen.bottomMargin, screen.spacing);

        style = ThemeStyles.greenCaption(screen.fontScale);

        b.a.w.f nextButton = screen.createButtonFull("Next", style, screen.bottomMargin, screen.spacing);

        style = ThemeStyles.greenCaption(screen.fontScale);

        b.a.w.f sendLogsButton = screen.createButtonFull("Send Logs", style, screen.bottomMargin, screen.spacing);

        style = ThemeStyles.greenCaption(screen.fontScale);

        b.a.w.f doneButton = screen.createButtonFull("Go Back", style, screen.bottomMargin, screen.spacing);

        b.a.w.q bottomButtonPanel = new b.a.w.q(new b.a.w.i1.a_2());
        bottomButtonPanel.g6("West", doneButton);
        bottomButtonPanel.g6("East", sendLogsButton);

        // Shows pageIndex at build time; undoPoint and nextPage update it later.
        String pageText = "" + pageIndex;

        style = ThemeStyles.greenCaption(screen.fontScale);

        b.a.w.g0 pageIndexLabel = screen.createLabel(pageText, style, screen.bottomMargin, screen.spacing);

        b.a.w.q editorButtonllImage = new b.a.w.q(b.a.w.i1.b_2.p());
        editorButtonllImage.e6(pageIndexLabel);
        editorButtonllImage.e6(transformButton);

        editorButtonImage.g6("West", editorButtonllImage);
        editorButtonImage.g6(4, undoButton);
        editorButtonImage.g6("East", nextButton);
        editorButtonImage.g6("South", bottomButtonPanel);

        editorButtonImage.K0().n1(0, screen.bottomMargin);

        // Each listener gets this editor plus the exact label and panels built here, which are the
        // ones the static handlers update.
        transformButton.O6(TransferCompletionCallback.create(this, transformButton, pageIndexPanel, pageIndexButton, imagePanel));

        undoButton.O6(UndoListener.create(this, pageIndexLabel, imagePanel));

        nextButton.O6(ThemeButtonListener.create(this, pageIndexLabel, imagePanel));

        doneButton.O6(ScrollAction.create(this));

        sendLogsButton.O6(LineEditorAction.create(this));

        style = ThemeStyles.blackCaption(screen.fontScale);

        screen.createTextArea("Remember that if you scroll all the way to the right, scroll back a little to the left to prevent issues.", style, screen.bottomMargin, 0);

        newFrame.e6(paintImage);
        newFrame.e6(editorButtonImage);

        screen.showWithLabel(newFrame, "");

    }

    public void showHelp() {

        b.a.w.y h = new b.a.w.y(b.a.w.i1.b_2.u());
        h.K0().z0(0xffffff);
        h.K0().F0(0xff);
        h.Y7(false);

        // The help frame holds only the button from buildOpenButton(true).
        b.a.w.f openButton = buildOpenButton(true);

        h.e6(openButton);

        screen.showWithLabel(h, "");

    }

}
