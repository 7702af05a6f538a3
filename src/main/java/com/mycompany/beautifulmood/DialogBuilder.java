/*
 * Builds layered dialog panels from caller content, message text and buttons, and stacks them on
 * the panel that a host's d9() returns. The public show methods form overload chains that fill in
 * defaults and end in showInDialog, showPanelInHost, showWithTitleInHost or showAtPosition. The
 * create methods nest a title, a body and a button row in border layouts. Closing removes whatever
 * findLastPanel or findPreviousPanel picks from host.d9(); with disposable false, those lookups
 * refuse an entry whose p1() is Uncloseable, infiniteProgress or PinLock. The shared AppController
 * m supplies sizes, theme colors, fonts and button factories, and scheduleAutoClose adds timed
 * removal from a Timer thread.
 */
package com.mycompany.beautifulmood;

import java.util.Timer;
import java.util.TimerTask;

public class DialogBuilder {
    /**
     * Shared controller, set only by the constructor. It is read for screenWidth, the margins,
     * spacing, fontScale, the theme colors and the button and label factories.
     */
    AppController m;

    public DialogBuilder(AppController appController) {
        m = appController;
    }


    /**
     * Pads by a percentage of m.screenWidth on all four sides. For example, screenWidth 1080 and
     * padding 5 give (int)(10.8 * 5) = 54 px, and a negative padding is clamped to 0.
     * showPanelInHost passes its delaySeconds argument here as padding, so along that chain the
     * number is a width percentage, not a time.
     */
    private b.a.w.q padPanel(b.a.w.q panel, int padding, boolean wrapWithRoundRect) {
        int padHorizontalPx = (int) (m.screenWidth / 100.0 * padding);
        b.a.w.q contentPanel = panel;
        if (wrapWithRoundRect) {
            // The content is wrapped in the pale round-rect style before padding, so the padding
            // lies outside the rounded shape.
            contentPanel = PanelFactory.wrapWithRoundRectStyle(contentPanel, m.themes.paleColor, m.bottomMargin, true, false);
        }

        b.a.w.q innerPanel = new b.a.w.q(new b.a.w.i1.a_2());
        innerPanel.g6(4, contentPanel);
        int paddingPx = padHorizontalPx;
        if (paddingPx < 0) {
            paddingPx = 0;
        }
        innerPanel.K0().o1(paddingPx, paddingPx, paddingPx, paddingPx);

        b.a.w.q outerPanel = new b.a.w.q(new b.a.w.i1.a_2());
        ((b.a.w.i1.a_2) outerPanel.X6()).B(1);
        outerPanel.g6(4, innerPanel);

        return outerPanel;
    }


    /**
     * Chooses one of three layouts. Only a no button: a fresh button is built from noButton's h6()
     * text, so noButton must be non-null whenever yesButton is null. Only a yes button: that
     * button alone. Both buttons: a g(1, 2) grid with no first and yes second.
     */
    private b.a.w.q createButtonRow(b.a.w.f yesButton, b.a.w.f noButton) {

        b.a.w.q buttonPanel;
        b.a.w.f okButton;
        if (yesButton == null) {
            buttonPanel = new b.a.w.q(b.a.w.i1.b_2.q());
            // The caller's noButton is not added itself; only its text is reused, and the new
            // button gets BackupTapListener instead of noButton's own listeners.
            okButton = m.createButton(noButton.h6());
            okButton.O6(BackupTapListener.create(this));
            styleButton(okButton, m.themes.backgroundColor, m.themes.foregroundColor);
            buttonPanel.e6(okButton);
            return buttonPanel;
        }

        // The yes button gets inverted colors (foreground as background); the no button keeps the
        // theme background.
        styleButton(yesButton, m.themes.foregroundColor, m.themes.backgroundColor);
        if (noButton == null) {
            buttonPanel = new b.a.w.q(b.a.w.i1.b_2.s());
            buttonPanel.e6(yesButton);
            return buttonPanel;
        }
        buttonPanel = new b.a.w.q(new b.a.w.i1.g(1, 2));
        styleButton(noButton, m.themes.backgroundColor, m.themes.foregroundColor);
        buttonPanel.e6(noButton);
        buttonPanel.e6(yesButton);

        return buttonPanel;
    }

    /**
     * Labels of 15 characters or fewer get the caption font, and longer ones the small font. For
     * example, "Cancel" (6) gets greenCaption, while a 20-character label gets greenSmall. The
     * same button is returned so that calls can be chained.
     */
    private b.a.w.f styleButton(b.a.w.f button, int bgColor, int fgColor) {
        AppController mainForm = m;
        button.K0().y1((byte) 0);
        button.K0().i1((byte) 0);
        if (button.h6().length() <= 15) {
            button.K0().P0(ThemeStyles.greenCaption(mainForm.fontScale));
        } else {
            button.K0().P0(ThemeStyles.greenSmall(mainForm.fontScale));
        }
        button.C1().j1(200);
        button.K0().N0(fgColor);
        button.K0().o1(mainForm.spacing, mainForm.spacing, mainForm.unitSize, mainForm.unitSize);
        button.K0().a1(mainForm.bottomMargin, mainForm.bottomMargin, mainForm.spacing, mainForm.spacing);

        // applyButtonColor runs only when the requested background differs from the theme
        // background, so passing themes.backgroundColor leaves the button's own background as it
        // is.
        if (bgColor != mainForm.themes.backgroundColor) {
            mainForm.applyButtonColor(bgColor, button);
        }
        return button;
    }

    /**
     * Builds a one-button row whose action carries componentToRemove and panel. createSpacerRow
     * passes null for both, and showPanelInHost passes its dismissText and its bordered content.
     */
    private b.a.w.q createFooterButton(b.a.w.n componentToRemove, b.a.w.q panel) {
        b.a.w.q panel1 = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.f dismissButton = m.createButton(" ");
        dismissButton.o5(false);
        panel1.g6(4, dismissButton);
        dismissButton.O6(ViewCallback.create(this, componentToRemove, panel));
        return panel1;
    }

    /**
     * closeCurrent runs first, so the newest stacked entry is removed before componentToRemove is
     * taken out of panel. When componentToRemove is null, panel is never read, so a null panel is
     * allowed then.
     */
    void closeAndRemove(b.a.w.n componentToRemove, b.a.w.q panel) {
        closeCurrent();
        if (componentToRemove != null) {
            panel.z7(componentToRemove);
        }
    }


    private b.a.w.q createLabelPanel(String text) {
        return createStyledLabel(text, 0.45, ThemeStyles.greenLabel(m.fontScale));
    }


    /**
     * The label is centred inside a border panel, with m.bottomMargin on the first two sides of o1
     * and 0 on the other two.
     */
    private b.a.w.q createStyledLabel(String text, double alpha, b.a.w.w font) {
        b.a.f.k label = m.createSpanLabel(text);
        label.i8().i0(4);
        label.i8().P0(font);
        b.a.w.q labelPanel = new b.a.w.q(new b.a.w.i1.a_2());
        labelPanel.g6(4, label);
        labelPanel.K0().o1(m.bottomMargin, m.bottomMargin, 0, 0);
        return labelPanel;
    }


    /**
     * The header row exists only when a swipe button is given; otherwise an empty q sits below the
     * message. Both go into a b_2.s() panel, message first.
     */
    private b.a.w.q createMessagePanel(String text, b.a.w.f swipe, char fontIcon) {
        b.a.w.q headerPanel = new b.a.w.q();
        if (swipe != null) {
            headerPanel = PanelFactory.createHeaderPanel(swipe, m);
        }
        // Long text moves the icon to the top. A 120-character message puts the icon at North, and
        // a 40-character one at West beside the text.
        String align = (text.length() > 100) ? "North" : "West";

        b.a.w.g0 messageIcon = m.createBlankLabel();
        messageIcon.K0().i0(4);
        b.a.w.x.r0(messageIcon, fontIcon, m.scaleByIpad(6));
        b.a.f.k messageLabel = m.createTextArea(text, ThemeStyles.greenCaption(m.fontScale), 0, m.spacing);
        messageLabel.i8().i0(4);

        b.a.w.q messagePanel = new b.a.w.q(new b.a.w.i1.a_2());
        messagePanel.g6(4, messageLabel);
        messagePanel.g6(align, messageIcon);
        messagePanel.K0().o1(0, m.bottomMargin * 2, m.bottomMargin, m.bottomMargin);

        b.a.w.q panel = new b.a.w.q(b.a.w.i1.b_2.s());
        panel.e6(messagePanel);
        panel.e6(headerPanel);
        panel.Y7(true);

        return panel;
    }

    /**
     * Polls once a second from time 0 on a java.util.Timer thread. The panel's removal is handed
     * to the UI thread on the first tick where delaySec - elapsed is -1 or less, so delaySec 5
     * closes on the tick where six whole seconds have passed.
     */
    private void scheduleAutoClose(b.a.w.q panelToRemove, int delaySec, b.a.w.q parent) {
        Timer timer = new Timer();
        long startTime = System.currentTimeMillis();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                long elapsed = (System.currentTimeMillis() - startTime) / 1000;
                if (delaySec - elapsed <= -1) {
                    timer.cancel();
                    // The removal runs on the UI thread, and only when parent.B6(panelToRemove)
                    // is true. A panel already closed some other way is left alone, but the timer
                    // is still cancelled.
                    b.a.w.t.e0().n(() -> {
                        if (parent.B6(panelToRemove)) {
                            parent.z7(panelToRemove);
                            parent.I7();
                        }
                    });
                }
            }};
        timer.schedule(task, 0, 1000);
    }

    /**
     * The button's action is closeCurrent. delaySec -1 means showAutoClosed starts no timer, so
     * the message stays until it is closed.
     */
    public void showGotIt(String text, b.a.w.y host) {
        AppController mainForm = m;
        b.a.w.f button = mainForm.createButton(mainForm.localize("Got it!"));
        button.O6(e -> closeCurrent());
        showWithFlag(text, button, host, '\ue7f7', -1, true);
    }

    /**
     * The row's colour is themes.dismissColor, and its single button is set through T7 on the row.
     */
    public b.a.w.q createDismissRow(AppController mainForm) {
        b.a.w.q dismissPanel = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.f dismissButton = mainForm.createButton("");
        dismissPanel.g6(4, dismissButton);
        dismissPanel.T7(dismissButton);
        dismissPanel.K0().z0(mainForm.themes.dismissColor);
        dismissPanel.K0().F0(0);
        dismissButton.O6(NoOpHandler.instance());
        return dismissPanel;
    }

    /**
     * Wraps the panel with key North and no close gesture, so buildWrappedPanel tags it
     * Uncloseable. Only the timer's direct z7 call, or a close with disposable true, can remove
     * it. parent is read before showing, because scheduleAutoClose holds on to it. delaySec 0 or
     * less means no timer.
     */
    public void showPanelTimed(b.a.w.q panel, b.a.w.y host, int delaySec, boolean showDismissButton, boolean wrap) {
        b.a.w.q dialog = wrapWithKey(panel, showDismissButton, false, wrap, "North");
        b.a.w.q parent = host.d9();
        if (delaySec > 0) {
            scheduleAutoClose(dialog, delaySec, parent);
        }
        showInDialog(dialog, host);
    }

    /**
     * Looks at the second-to-last child of host.d9(), so at least two children are needed;
     * otherwise it returns null. The child is cast to q, so a child of another type throws
     * ClassCastException. The name checks ignore case and are skipped entirely when disposable is
     * true.
     */
    public b.a.w.q findPreviousPanel(boolean disposable, b.a.w.y host) {
        b.a.w.q parent = host.d9();
        if (parent.U6() > 1) {
            b.a.w.q previousPanel = (b.a.w.q) parent.S6(parent.U6() - 2);
            if (!disposable && previousPanel.p1() != null && (previousPanel.p1().equalsIgnoreCase("Uncloseable") || previousPanel.p1().equalsIgnoreCase("infiniteProgress") ||
                    previousPanel.p1().equalsIgnoreCase("PinLock"))) {
                return null;
            }
            return previousPanel;
        }
        return null;
    }


    /**
     * Lays out the title at North, the message at the centre and the Got it! header row at South.
     * The 10 passed to showWithDelay ends up as padPanel's percentage, so on a 720 px wide screen
     * the alert is padded by 72 px on each side.
     */
    public void showAlertWithTitle(String title, String alert) {
        AppController mainForm = m;
        b.a.w.f gotItButton = mainForm.createButton(mainForm.localize("Got it!"));
        gotItButton.O6(AlertActionHandler.create(this));
        b.a.w.n buttonPanel = PanelFactory.createHeaderPanel(gotItButton, m);
        buttonPanel.K0().Z0(0, m.bottomMargin);

        b.a.w.w font = ThemeStyles.greenBody(mainForm.fontScale);
        b.a.f.k messageLabel = mainForm.createTextArea(alert, font, m.spacing, m.spacing);
        messageLabel.i8().i0(4);

        b.a.w.q panel = new b.a.w.q(new b.a.w.i1.a_2());
        panel.g6("North", createTitlePanel(title));
        panel.g6(4, messageLabel);
        panel.g6("South", buttonPanel);

        showWithDelay(panel, 10);
    }

    /**
     * Same rules as findPreviousPanel, but for the newest child (index U6() - 1). It needs at
     * least one child and returns null when the stack is empty or the newest entry is protected.
     */
    public b.a.w.q findLastPanel(boolean disposable, b.a.w.y host) {
        b.a.w.q parent = host.d9();
        if (parent.U6() > 0) {
            b.a.w.q lastPanel = (b.a.w.q) parent.S6(parent.U6() - 1);
            if (!disposable && lastPanel.p1() != null && (lastPanel.p1().equalsIgnoreCase("Uncloseable") || lastPanel.p1().equalsIgnoreCase("infiniteProgress") ||
                    lastPanel.p1().equalsIgnoreCase("PinLock"))) {
                return null;
            }
            return lastPanel;
        }
        return null;
    }

    /**
     * Passes 100 as heightPercent to the backdrop that showAtPosition builds with
     * createPaddingPanel.
     */
    public void showCentered(int xPx, int yPx, b.a.w.q dialogComponent) {
        showAtPosition(xPx, yPx, dialogComponent, 100);
    }

    public b.a.w.q createCancelableRow(b.a.w.q textLabel, b.a.w.q secondaryText, b.a.w.f okButton) {
        AppController mainForm = m;
        b.a.w.f cancelButton = mainForm.createButton(mainForm.localize("Cancel"));
        cancelButton.O6(DialogBuilderForwarder.create(this));
        return createButtonLayout(textLabel, secondaryText, okButton, cancelButton);
    }


    /**
     * The limits are b.a.w.i.h()'s Y1() and Z0(), each minus twice its K0() y() or X() inset.
     * Content wider than half the limit slides left so it ends at the edge: with a limit of 1000,
     * width 600 and x 700, x becomes 400. Narrower content flips to the left of x instead: with
     * width 300 and x 800, x becomes 500, but only if that is not negative. y flips upward by the
     * same rule: with a limit of 1200, height 400 and y 900, y becomes 500.
     */
    public void showAtPosition(int xPx, int yPx, b.a.w.q dialogContent, int heightPercent) {
        int screenWidthPx = b.a.w.i.h().Y1() - b.a.w.i.h().K0().y() * 2;
        int screenHeightPx = b.a.w.i.h().Z0() - b.a.w.i.h().K0().X() * 2;

        int width = dialogContent.B1();
        int height = dialogContent.x1();
        dialogContent.j5(new b.a.w.g1.b_2(width, height));
        b.a.w.q panel = new b.a.w.q(new b.a.w.i1.i());
        b.a.w.i1.i family = (b.a.w.i1.i) panel.X6();
        b.a.w.q panel1 = new b.a.w.q();
        if (width > (screenWidthPx / 2)) {
            if (xPx + width > screenWidthPx) {
                xPx = screenWidthPx - width;
            }
        } else {
            if (xPx + width > screenWidthPx) {
                int newX = xPx - width;
                if (newX >= 0) {
                    xPx = newX;
                }
            }
        }

        if (yPx + height > screenHeightPx) {
            int newY = yPx - height;
            if (newY >= 0) {
                yPx = newY;
            }
        }
        // Places the content through a constraint string in the order "y 0 0 x", built from the
        // adjusted coordinates.
        family.E(panel1, yPx + " 0 0 " + xPx);
        panel1.e6(dialogContent);
        panel.e6(panel1);

        // Stacks the backdrop, a spacer row and the positioned content in that order, so the
        // content is added last.
        b.a.w.q screenPanel = new b.a.w.q(new b.a.w.i1.i());
        screenPanel.e6(createPaddingPanel(heightPercent));
        screenPanel.e6(createSpacerRow(m));
        screenPanel.e6(panel);

        showInHost(screenPanel);
    }

    /**
     * Without a cancel button the layout is tagged Uncloseable, which stops closeAll(false) and
     * closeWith(false, host) from removing it. closeCurrent passes true and ignores the tag.
     */
    public b.a.w.q createButtonLayout(b.a.w.q titleLabel, b.a.w.q textComponent, b.a.w.f okButton, b.a.w.f cancelButton) {
        b.a.w.q borderPanel = new b.a.w.q(new b.a.w.i1.a_2());
        borderPanel.g6("North", titleLabel);
        borderPanel.g6(4, textComponent);
        borderPanel.g6("South", createButtonRow(okButton, cancelButton));

        if (cancelButton == null) {
            borderPanel.e5("Uncloseable");
        }

        return borderPanel;
    }

    /**
     * Anchors the panel at the horizontal middle and top of the source button: I0() 100 and Y1()
     * 80 give x 140.
     */
    public void showNearButton(b.a.w.f sourceButton, b.a.w.q panel) {
        int sourceXPx = sourceButton.I0() + sourceButton.Y1() / 2;
        int sourceYPx = sourceButton.J0();
        showCentered(sourceXPx, sourceYPx, panel);
    }

    public b.a.w.q createCancelPanel(String title, b.a.w.q text, b.a.w.f okButton) {
        return createNamedButtonRow(title, text, okButton, m.localize("Cancel"));
    }

    /**
     * Padding percentage 0, so padPanel adds no side padding.
     */
    public void showPanelNoDelay(b.a.w.q panel) {
        showWithDelay(panel, 0);
    }

    public b.a.w.q createLabeledRow(String title, b.a.w.q text, b.a.w.f okButton, b.a.w.f cancelButton) {
        return createButtonLayout(createTitlePanel(title), text, okButton, cancelButton);
    }

    /**
     * No timer is started on this path. delaySeconds only reaches padPanel as a screen-width
     * percentage.
     */
    public void showWithDelay(b.a.w.q panel, int delaySeconds) {
        showPanelWithDelay(panel, delaySeconds, true);
    }


    public b.a.w.q createNamedButtonRow(String title, b.a.w.q text, b.a.w.f okButton, String cancelText) {
        b.a.w.f cancelButton = m.createButton(cancelText);
        cancelButton.O6(DialogBuilderCallback.create(this));
        return createLabeledRow(title, text, okButton, cancelButton);
    }
    /**
     * Shows in the given host with round-rect wrapping, the dismiss row and the footer button all
     * enabled.
     */
    public void showPanelAt(b.a.w.q panel, int delaySeconds, b.a.w.y host) {
        showPanelFull(panel, delaySeconds, true, true, true, host);
    }

    public b.a.w.q createTextRow(String title, String text, b.a.w.f okButton) {
        return createNamedTextRow(title, text, okButton, m.localize("Cancel"));
    }


    public void showPanelWithDelay(b.a.w.q panel, int delaySeconds, boolean show) {
        showPanelWithOptions(panel, delaySeconds, show, true);
    }

    public b.a.w.q createTextButtonRow(String title, String text, b.a.w.f okButton, b.a.w.f cancelButton) {
        return createLabeledRow(title, createLabelPanel(text), okButton, cancelButton);
    }

    /**
     * show is passed twice, as show and as addDismissRow, and allowDuplicates becomes
     * spacerBefore, which turns on round-rect wrapping in padPanel. The host is always
     * b.a.w.i.h().
     */
    public void showPanelWithOptions(b.a.w.q panel, int delaySeconds, boolean show, boolean allowDuplicates) {
        showPanelFull(panel, delaySeconds, show, allowDuplicates, show, b.a.w.i.h());
    }


    public b.a.w.q createNamedTextRow(String title, String text, b.a.w.f okButton, String cancelText) {
        b.a.w.f cancelButton = m.createButton(cancelText);
        cancelButton.O6(e -> closeCurrent());
        return createTextButtonRow(title, text, okButton, cancelButton);
    }

    /**
     * A null dismissText means the footer button's closeAndRemove step has nothing extra to
     * remove.
     */
    public void showPanelFull(b.a.w.q panel, int delaySeconds, boolean show, boolean spacerBefore, boolean addDismissRow, b.a.w.y host) {
        showPanelWithListener(panel, delaySeconds, show, spacerBefore, addDismissRow, host, null);
    }

    /**
     * show true reaches buildWrappedPanel as showCloseGesture, so the row gets a spacer row and no
     * Uncloseable tag.
     */
    public b.a.w.q createSwitchableRow(b.a.w.q textLabel, b.a.w.q secondaryText, b.a.w.f okButton) {
        AppController mainForm = m;
        b.a.w.f cancelButton = mainForm.createButtonNamed(mainForm.localize("Cancel"));
        cancelButton.O6(e -> closeCurrent());
        return createWrappedRow(textLabel, secondaryText, okButton, cancelButton, true);
    }

    public void showPanelWithListener(b.a.w.q panel, int delaySeconds, boolean show, boolean spacerBefore, boolean addDismissRow, b.a.w.y host, b.a.w.n dismissText) {
        showPanelInHost(panel, delaySeconds, show, spacerBefore, addDismissRow, host, dismissText, true);
    }

    /**
     * With show false the result is tagged Uncloseable and puts the dismiss row in resultPanel
     * rather than in the container around the dialog.
     */
    public b.a.w.q createWrappedRow(b.a.w.q textLabel, b.a.w.q secondaryText, b.a.w.f okButton, b.a.w.f cancelButton, boolean show) {
        b.a.w.q borderPanel = new b.a.w.q(new b.a.w.i1.a_2());
        borderPanel.g6("North", textLabel);
        borderPanel.g6(4, secondaryText);
        borderPanel.g6("South", createButtonRow(okButton, cancelButton));

        return wrapSouth(borderPanel, true, show, true);
    }

    /**
     * Each call adds one southPanel to host.d9(). Its children, in order, are an optional gap
     * panel (dismissHint), an optional footer button (show), and outerPanel, which holds a dismiss
     * row above the padded and bordered content. S7 resets the parent's layout on every call. The
     * parent is then turned on with G5(true) and refreshed through host.I7().
     */
    public void showPanelInHost(b.a.w.q panel, int delaySeconds, boolean show, boolean spacerBefore, boolean addDismissRow, b.a.w.y host, b.a.w.n dismissText, boolean dismissHint) {
        b.a.w.q centerPanel = padPanel(panel, delaySeconds, spacerBefore);
        centerPanel.K0().a1(m.spacing, m.spacing, m.spacing, m.spacing);
        b.a.w.q borderPanel = new b.a.w.q(new b.a.w.i1.a_2());
        borderPanel.g6(4, centerPanel);
        borderPanel.K0().o1(m.adjustForBar(0), m.adjustForStatusBar(0), 0, 0);

        b.a.w.q parentPanel = host.d9();
        parentPanel.S7(new b.a.w.i1.i());
        // addDismissRow picks the a_2 argument: 1 when true and 4 when false.
        int gridCols = addDismissRow ? 1 : 4;
        b.a.w.q southPanel = new b.a.w.q(new b.a.w.i1.i());
        if (dismissHint) {
            southPanel.e6(createGapPanel(m));
        }
        b.a.w.q gridPanel = new b.a.w.q(new b.a.w.i1.i());
        gridPanel.e6(createDismissRow(m));
        gridPanel.e6(borderPanel);
        b.a.w.q outerPanel = new b.a.w.q(new b.a.w.i1.a_2(gridCols));
        outerPanel.g6(4, gridPanel);
        if (show) {
            southPanel.e6(createFooterButton(dismissText, borderPanel));
        }
        // The content's p1() is copied onto southPanel with e5, because findLastPanel checks the
        // name of the direct child of host.d9(), not of the content inside it.
        southPanel.e5(panel.p1());
        // When addDismissRow is false and the content has no name (null or ""), southPanel gets
        // Uncloseable after the copy.
        if (!addDismissRow && (panel.p1() == null || panel.p1().equals(""))) {
            southPanel.e5("Uncloseable");
        }
        southPanel.e6(outerPanel);
        parentPanel.e6(southPanel);
        parentPanel.G5(true);
        host.I7();
    }

    public b.a.w.q createRawPromptRow(String title, b.a.w.q text, b.a.w.f okButton, String cancelText) {
        b.a.w.f cancelButton = m.createButtonNamed(cancelText);
        cancelButton.O6(DialogBuilderListener.create(this));
        return createPromptRow(title, text, okButton, cancelButton);
    }

    public b.a.w.q createRetryRow(String title, b.a.w.q text, b.a.w.f okButton) {
        return createRawPromptRow(title, text, okButton, m.localize("Cancel"));
    }

    /**
     * hide ends up as spacerBefore, so it controls round-rect wrapping in padPanel, not
     * visibility. Padding is 0.
     */
    public void showPanelOptional(b.a.w.q panel, boolean hide) {
        showPanelWithOptions(panel, 0, true, hide);
    }


    public b.a.w.q createPromptRow(String title, b.a.w.q text, b.a.w.f okButton, b.a.w.f cancelButton) {
        return createIconRow(title, text, okButton, cancelButton, true);
    }

    /**
     * useWrap is passed as showDismissRow and showPointer as hideGap, with key North and no close
     * gesture, so the result is tagged Uncloseable. The timer runs only when delaySeconds is
     * greater than 0.
     */
    public void showPanelWithTimer(b.a.w.q panel, b.a.w.y host, int delaySeconds, boolean useWrap, boolean showPointer) {
        b.a.w.q dialog = wrapWithKey(panel, useWrap, false, showPointer, "North");
        b.a.w.q parent = host.d9();
        if (delaySeconds > 0) {
            scheduleAutoClose(dialog, delaySeconds, parent);
        }
        showInDialog(dialog, host);
    }


    /**
     * The title uses greenTitle inside a b_2.q() panel, and justify is passed on as
     * createWrappedRow's show flag.
     */
    public b.a.w.q createIconRow(String title, b.a.w.q text, b.a.w.f okButton, b.a.w.f cancelButton, boolean justify) {
        AppController mainForm = m;
        b.a.f.k label = mainForm.createTextStyled(title, ThemeStyles.greenTitle(mainForm.fontScale));
        label.i8().i0(4);
        b.a.w.q labelPanel = new b.a.w.q(b.a.w.i1.b_2.q());
        labelPanel.e6(label);
        return createWrappedRow(labelPanel, text, okButton, cancelButton, justify);
    }


    public void showMessageNoTimer(String text, b.a.w.f swipe, b.a.w.y host) {
        // Passes 5 seconds, so scheduleAutoClose does run and removes the message once six whole
        // seconds have passed. With both flags false there is no dismiss row and no gap panel.
        showPanelWithTimer(createMessagePanel(text, swipe, '\ue7f7'), host, 5, false, false);
    }

    public b.a.w.q createSecondaryRow(String title, String text, b.a.w.f okButton) {
        return createNamedSecondaryRow(title, text, okButton, m.localize("Cancel"));
    }

    /**
     * The body is built by createIconLabel, with caption font and a b_2.s() panel, not by
     * createLabelPanel.
     */
    public b.a.w.q createSecondaryButtonRow(String title, String text, b.a.w.f okButton, b.a.w.f cancelButton) {
        return createPromptRow(title, createIconLabel(text), okButton, cancelButton);
    }

    public b.a.w.q createSecondaryIconRow(String title, String text, b.a.w.f okButton, b.a.w.f cancelButton, boolean justify) {
        return createIconRow(title, createIconLabel(text), okButton, cancelButton, justify);
    }

    public b.a.w.q createNamedSecondaryRow(String title, String text, b.a.w.f okButton, String cancelText) {
        b.a.w.f cancelButton = m.createButton(cancelText);
        cancelButton.O6(SyncCallback2.create(this));
        return createSecondaryButtonRow(title, text, okButton, cancelButton);
    }

    public void showInHost(b.a.w.q panel) {
        showInDialog(panel, b.a.w.i.h());
    }

    /**
     * Every show path that goes through here adds the panel as the newest child of host.d9(), so
     * it becomes the entry findLastPanel sees next. Y7(false) is set on the parent after adding.
     */
    public void showInDialog(b.a.w.q panel, b.a.w.y host) {
        b.a.w.q parentPanel = host.d9();
        parentPanel.S7(new b.a.w.i1.i());
        parentPanel.e6(panel);
        parentPanel.G5(true);
        parentPanel.Y7(false);
        host.I7();
    }

    /**
     * Chain: showDismissable(false), then showWithTitle(false, true, ""), then showWithTitleInHost
     * on b.a.w.i.h().
     */
    public void showDefault(b.a.w.q panel) {
        showDismissable(panel, false);
    }


    public void showDismissable(b.a.w.q panel, boolean hide) {
        showWithTitle(panel, hide, true, "");
    }

    public void showWithTitle(b.a.w.q panel, boolean showDismissRow, boolean style, String arrow) {
        showWithTitleInHost(panel, showDismissRow, style, arrow, b.a.w.i.h());
    }

    /**
     * showDismissRow goes to createBorderPanel's disposable (Y7) and wrap to its showCloseGesture.
     * A non-null title is set with e5 on both the new panel and host.d9().
     */
    public void showWithTitleInHost(b.a.w.q panel, boolean showDismissRow, boolean wrap, String title, b.a.w.y host) {
        b.a.w.q borderPanel = createBorderPanel(panel, showDismissRow, wrap);
        b.a.w.q parentPanel = host.d9();
        parentPanel.S7(new b.a.w.i1.i());
        parentPanel.G5(true);
        parentPanel.e6(borderPanel);
        if (title != null) {
            borderPanel.e5(title);
            parentPanel.e5(title);
        }
        host.I7();
    }

    public void showCurrent() {
        hidePanel(b.a.w.i.h());
    }

    /**
     * Counterpart of the show methods: it calls y7() on host.d9(), sets G5(false) and F0(0) on it,
     * then refreshes the host.
     */
    public void hidePanel(b.a.w.y host) {
        b.a.w.q parentPanel = host.d9();
        parentPanel.K0().F0(0);
        parentPanel.y7();
        parentPanel.G5(false);
        host.I7();
    }


    /**
     * Bottom-anchored wrap with a dismiss row and a gap panel and no close gesture, so the result
     * is tagged Uncloseable.
     */
    public b.a.w.q wrapPanel(b.a.w.q panel) {
        return wrapSouth(panel, true, false, true);
    }


    public b.a.w.q wrapSouth(b.a.w.q panel, boolean showDismissRow, boolean hint, boolean hideGap) {
        return wrapWithKey(panel, showDismissRow, hint, hideGap, "South");
    }


    /**
     * Always passes true as androidNotch, so the top margin from adjustForBar(unitSize) is applied
     * on every wrap made here.
     */
    public b.a.w.q wrapWithKey(b.a.w.q panel, boolean showDismissRow, boolean showCloseGesture, boolean hideGap, Object key) {

        b.a.w.q dialogPanel = buildWrappedPanel(panel, showDismissRow, showCloseGesture, hideGap, key, true);

        return dialogPanel;
    }


    /**
     * Uses disposable true, so the second-to-last entry is removed whatever its name. Any
     * exception is swallowed, and host.I7() is then skipped.
     */
    public void closePrevious(b.a.w.y host) {
        b.a.w.q parentPanel = host.d9();
        try {
            parentPanel.z7(findPreviousPanel(true, host));
            host.I7();
        } catch (Exception e) {
        }
    }

    /**
     * The local int m shadows the field, so the controller has to be reached as this.m throughout.
     * The layers added to resultPanel, in order, are an optional spacer row (close gesture), an
     * optional dismiss row (dismiss without gesture), an optional gap panel (hideGap), and finally
     * the shadow and dialog pair.
     */
    public b.a.w.q buildWrappedPanel(b.a.w.q panel, boolean showDismissRow, boolean showCloseGesture, boolean hideGap, Object key, boolean androidNotch) {
        int m = this.m.themes.paleColor;
        panel.K0().o1(this.m.bottomMargin, this.m.bottomMargin, 0, 0);

        b.a.w.q innerPanel = new b.a.w.q(new b.a.w.i1.a_2());
        innerPanel.g6(4, panel);

        b.a.w.n dialogPanel = PanelFactory.wrapWithRoundRectOptions(innerPanel, m, this.m.bottomMargin, true);
        // The extra top margin applies only when isIos is set, the key is North and androidNotch
        // is true; otherwise it is 0.
        int topMarginPx = (this.m.isIos && key.equals("North") && androidNotch) ? this.m.adjustForBar(0) : 0;
        dialogPanel.K0().Z0(0, topMarginPx);

        b.a.w.q containerPanel = new b.a.w.q(new b.a.w.i1.i());
        // With both flags set, the dismiss row goes inside the container directly above the
        // dialog, not in resultPanel.
        if (showDismissRow && showCloseGesture) {
            containerPanel.e6(createDismissRow(this.m));
        }
        containerPanel.e6(dialogPanel);

        b.a.w.q wrapperPanel = new b.a.w.q(new b.a.w.i1.a_2());
        wrapperPanel.g6(key, containerPanel);

        b.a.w.n label = new b.a.w.q(new b.a.w.i1.a_2());
        label.K0().z0(m);
        label.K0().F0(0xff);
        // The shadow's first padding side grows by topMarginPx, so the shadow stays level with the
        // dialog when the top margin is added.
        label.K0().o1(this.m.bottomMargin * 4 + topMarginPx, this.m.bottomMargin * 4, this.m.bottomMargin * 2, this.m.bottomMargin * 2);

        b.a.w.q shadowPanel = new b.a.w.q(new b.a.w.i1.a_2());
        shadowPanel.g6(key, label);

        b.a.w.q resultPanel = new b.a.w.q(new b.a.w.i1.i());
        if (showCloseGesture) {
            resultPanel.e6(createSpacerRow(this.m));
        }
        if (showDismissRow && (!showCloseGesture)) {
            resultPanel.e6(createDismissRow(this.m));
        }
        if (hideGap) {
            resultPanel.e6(createGapPanel(this.m));
        }
        b.a.w.q parentPanel = new b.a.w.q(new b.a.w.i1.i());
        parentPanel.e6(shadowPanel);
        parentPanel.e6(wrapperPanel);

        // North-anchored dialogs get no bottom margin; South and other keys get m.bottomMargin on
        // the last two sides.
        int bottomMarginPx = !key.equals("North") ? this.m.bottomMargin : 0;
        int topMarginPxPx = androidNotch ? this.m.adjustForBar(this.m.unitSize) : 0;
        parentPanel.K0().a1(topMarginPxPx, 0, bottomMarginPx, bottomMarginPx);
        resultPanel.e6(parentPanel);


        // Dialogs without a close gesture are tagged, so only closes with disposable true or a
        // direct z7 call can remove them.
        if (!showCloseGesture) {
            resultPanel.e5("Uncloseable");
        }

        return resultPanel;
    }

    /**
     * Goes through closeAll(true) and then closeWith(true, b.a.w.i.h()), so the newest entry is
     * removed even when it is tagged Uncloseable.
     */
    public void closeCurrent() {
        closeAll(true);
    }

    public void closeDialog(b.a.w.y host) {
        closeWith(true, host);
    }

    public void closeDialog() {
        closeCurrent();
    }

    public b.a.w.q createSpacerRow(AppController mainForm) {
        return createFooterButton(null, null);
    }

    public void closeAll(boolean disposable) {
        closeWith(disposable, b.a.w.i.h());
    }


    /**
     * The filler is a " " button with R4(false), coloured with themes.shadowColor, and
     * heightPercent is passed to F0. createGapPanel uses 200 and showCentered uses 100.
     */
    public b.a.w.q createPaddingPanel(int heightPercent) {
        b.a.w.q panel = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.n padLabel = m.createButton(" ");
        padLabel.R4(false);
        padLabel.K0().z0(m.themes.shadowColor);
        padLabel.K0().F0(heightPercent);

        panel.g6(4, padLabel);

        return panel;
    }

    /**
     * When findLastPanel returns null (an empty stack, or a protected entry with disposable
     * false), null is passed to z7. Any exception from that call is swallowed and host.I7() is
     * skipped.
     */
    public void closeWith(boolean disposable, b.a.w.y host) {
        b.a.w.q parentPanel = host.d9();
        try {
            parentPanel.z7(findLastPanel(disposable, host));
            host.I7();
        } catch (Exception e) {
        }
    }

    public b.a.w.q createGapPanel(AppController mainForm) {
        return createPaddingPanel(200);
    }

    /**
     * Each pass looks up the newest entry again, so up to times entries are removed from the top.
     * Zero or a negative count does nothing, and extra passes on an empty stack are absorbed by
     * closeWith.
     */
    public void closeMultiple(int times) {
        for (int i = 0; i < times; i++) {
            closeCurrent();
        }
    }


    /**
     * The dismiss row sits above the content only when showCloseGesture is true. The disposable
     * flag goes to Y7 on the returned panel.
     */
    public b.a.w.q createBorderPanel(b.a.w.q contentPanel, boolean disposable, boolean showCloseGesture) {
        b.a.w.q borderPanel = new b.a.w.q(new b.a.w.i1.a_2());
        borderPanel.g6(4, createDismissRow(m));

        b.a.w.q parentPanel = new b.a.w.q(new b.a.w.i1.i());
        if (showCloseGesture) {
            parentPanel.e6(borderPanel);
        }
        parentPanel.e6(contentPanel);
        parentPanel.Y7(disposable);
        return parentPanel;
    }

    /**
     * gapSize is clamped to 0 or more on each of the four sides. scheduleAutoClose with 2 removes
     * the title once three whole seconds have passed, without any close call.
     */
    public void showTitledDialog(String title, b.a.w.y host) {
        int gapSize = m.bottomMargin;
        b.a.w.q wrapperPanel = new b.a.w.q(b.a.w.i1.b_2.u());
        b.a.f.k textLabel = m.createTextStyled(title, ThemeStyles.greenCaption(m.fontScale));
        textLabel.i8().i0(4);
        textLabel.i8().N0(m.themes.foregroundColor);
        Divider divider = new Divider(m.screenWidth);
        wrapperPanel.e6(textLabel);
        wrapperPanel.e6(divider.scaledSpacer(1.0));
        b.a.w.q titlePanel = PanelFactory.wrapWithRoundRectOptions(wrapperPanel, m.themes.backgroundColor, 0, true);
        b.a.w.q textRow = new b.a.w.q(b.a.w.i1.b_2.q());
        textRow.e6(titlePanel);
        textRow.K0().o1(m.adjustForBar(gapSize >= 0 ? gapSize : 0), gapSize >= 0 ? gapSize : 0, gapSize >= 0 ? gapSize : 0, gapSize >= 0 ? gapSize : 0);

        b.a.w.q dialogPanel = new b.a.w.q(new b.a.w.i1.a_2());
        dialogPanel.g6("North", textRow);
        scheduleAutoClose(dialogPanel, 2, host.d9());
        showInDialog(dialogPanel, host);
    }

    public b.a.w.q createTitlePanel(String title) {
        return createTextButton(title, m.spacing);
    }

    public void showMessage(String text) {
        showGotItTitle(text, b.a.w.i.h());
    }

    public void showError(String text) {
        showMessage(text);
    }

    /**
     * A negative borderPx is clamped to 0 before n1(2, px) is applied.
     */
    public b.a.w.q createTextButton(String text, int borderPx) {
        b.a.f.k label = m.createSpanLabel(text);
        label.i8().P0(ThemeStyles.greenTitle(m.fontScale));
        label.i8().i0(4);
        b.a.w.q panel = new b.a.w.q(b.a.w.i1.b_2.q());
        panel.e6(label);
        int maxBorderPx = borderPx;
        if (maxBorderPx < 0) {
            maxBorderPx = 0;
        }
        panel.K0().n1(2, maxBorderPx);
        return panel;
    }

    /**
     * Uses DialogBuilderActionForwarder as the action, then showWithFont sets the caption font and
     * shows the message with no timer (delay -1).
     */
    public void showGotItTitle(String text, b.a.w.y host) {
        AppController mainForm = m;
        b.a.w.f button = mainForm.createButton(mainForm.localize("Got it!"));
        button.O6(DialogBuilderActionForwarder.create(this));
        showWithFont(text, host, button);
    }

    public b.a.w.q createIconLabel(String text) {
        AppController mainForm = m;
        b.a.f.k textLabel = mainForm.createTextStyled(text, ThemeStyles.greenCaption(mainForm.fontScale));
        textLabel.i8().i0(4);
        b.a.w.q textPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        textPanel.Y7(true);
        textPanel.e6(textLabel);
        textPanel.K0().o1(m.bottomMargin, m.bottomMargin, 0, 0);

        return textPanel;
    }

    /**
     * wrap becomes showDismissRow and fireEvents becomes hideGap. There is no close gesture, so
     * the result is tagged Uncloseable, and the timer runs only for delaySec greater than 0.
     */
    public void showAutoClosed(b.a.w.q panel, b.a.w.y host, int delaySec, boolean wrap, boolean fireEvents) {
        b.a.w.q dialog = wrapSouth(panel, wrap, false, fireEvents);
        b.a.w.q parent = host.d9();
        if (delaySec > 0) {
            scheduleAutoClose(dialog, delaySec, parent);
        }
        showInDialog(dialog, host);
    }

    public void showWithFont(String text, b.a.w.y host, b.a.w.f button) {
        button.K0().P0(ThemeStyles.greenCaption(m.fontScale));
        showWithFlag(text, button, host, '\ue002', -1, true);
    }

    public void showGotItMessage(String text) {
        showGotIt(text, b.a.w.i.h());
    }

    public String getLastText() {
        return getTextOf(b.a.w.i.h());
    }

    /**
     * Five-second timer and wrap false, so no dismiss row; the message is removed after six whole
     * seconds.
     */
    public void showCancelable(String text, b.a.w.f button, b.a.w.y host) {
        showWithCharacter(text, button, host, '\ue7f7', 5);
    }

    /**
     * Returns "" for a null host or a host whose p1() is null. An empty stack makes findLastPanel
     * return null, and the NullPointerException that follows is caught, so key stays "". The
     * result is null when the newest entry's p1() is null.
     */
    public String getTextOf(b.a.w.y host) {
        String key = "";
        if (host == null) {
            return "";
        }
        try {
            if (host.p1() == null) {
                return "";
            }
            b.a.w.q dialogPanel = findLastPanel(true, host);
            key = dialogPanel.p1();
        } catch (Exception e) {
        }
        return key;
    }

    public void showWithCharacter(String text, b.a.w.f button, b.a.w.y host, char fontIcon, int delaySec) {
        showWithFlag(text, button, host, fontIcon, delaySec, false);
    }

    /**
     * Passes fireEvents true, so showAutoClosed adds a gap panel.
     */
    public void showWithFlag(String text, b.a.w.f button, b.a.w.y host, char fontIcon, int delaySec, boolean wrap) {
        showWithOptions(text, button, host, fontIcon, delaySec, wrap, true);
    }

    public void showWithOptions(String text, b.a.w.f button, b.a.w.y host, char fontIcon, int delaySec, boolean wrap, boolean fireEvents) {

        b.a.w.q messagePanel = createMessagePanel(text, button, fontIcon);
        showAutoClosed(messagePanel, host, delaySec, wrap, fireEvents);
    }
}
