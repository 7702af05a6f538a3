/*
 * Builds the PIN keypad dialogs and runs three flows over shared state: entering a new PIN,
 * confirming it in a second view, and unlocking with the stored PIN. The digit and backspace
 * handlers edit enteredPin, and refreshPinDisplay writes it into pinField and rebuilds the dot
 * row. The static handlers that take a change type and index act once pinField.B6() has length 4.
 * Each view builder replaces pinField and pinDotsView, so handlers and redraws work on the view
 * built most recently. A match updates AppController's pin fields and closes the dialog; a
 * mismatch empties the entry and shows a message.
 */
package com.mycompany.beautifulmood;

public class PinEntry {
        /**
         * These are the digits typed in the current view; finishing a step or failing a comparison
         * resets it to empty.
         */
        String enteredPin = "";
        /**
         * Holds the first entry of a new PIN while the confirmation view is open; a failed
         * confirmation keeps it, so only the confirmation is retried.
         */
        String newPin = "";

        b.a.w.y0 pinField;
        /**
         * Set by buildKeypad, so refreshPinDisplay works only after a view has been built.
         */
        b.a.w.q pinDotsView;

        /**
         * Must be assigned before a confirmation matches, because switchOn is called then.
         */
        ToggleSwitch pinCallback;

        AppController context;

        public PinEntry(AppController mainController)
        {
            context = mainController;
        }

        final b.a.w.q confirmPinView()
        {
            // The view is built before pinField is replaced, which works because the handlers read
            // pinField only when they fire.
            b.a.w.q container = buildPinView("Confirm New Pin", true);

            pinField = new b.a.w.y0();
            pinField.b6(PinEntryProgressForwarder.create(this));

            return container;
        }

        private b.a.w.q buildPinDots()
        {
            b.a.w.q dotsPanel = new b.a.w.q(b.a.w.i1.b_2.q());

            int dotScale = context.scaleByIpad(2);

            // Dot i gets the first glyph when at least i digits are entered and the second
            // otherwise; with "12" entered, dots 1 and 2 get the first.
            for(int i = 1; i <= 4; i++)
            {
                b.a.w.g0 dotIcon = context.createBlankLabel();
                char code;

                if(enteredPin.length() >= i)
                {
                    code = '\ue3fa';
                }else
                {
                    code = '\ue40c';
                }

                b.a.w.x.r0(dotIcon, code, dotScale);
                dotsPanel.e6(dotIcon);
            }
            return dotsPanel;
        }

        private b.a.w.q buildBackspaceButton()
        {
            b.a.w.q backspacePanel = new b.a.w.q(b.a.w.i1.b_2.q());

            b.a.w.f backspaceBtn = context.
                    createButtonAt("", ThemeStyles.greenBody(context.fontScale), context.bottomMargin);
            b.a.w.x.r0(backspaceBtn, '\ue408', context.scaleByIpad(4));

            backspacePanel.e6(backspaceBtn);

            backspaceBtn.O6(ShareActionListener.create(this));

            return backspacePanel;
        }

        private b.a.w.q buildDigitKey(int digit)
        {
            b.a.w.q digitPanel = new b.a.w.q(b.a.w.i1.b_2.q());

            b.a.w.f digitBtn = context.createButtonFull(NumberUtils.formatDouble(digit),
                    ThemeStyles.greenBody(context.fontScale),
                    context.labelWidth * 2, context.labelWidth * 2);

            digitPanel.e6(digitBtn);

            digitBtn.O6(PinEntryKeyListener.create(this, digit));
            return digitPanel;
        }

        private b.a.w.q buildKeypad()
        {
            b.a.w.q inputArea = new b.a.w.q(b.a.w.i1.b_2.s());

            pinDotsView = new b.a.w.q(b.a.w.i1.b_2.q());
            pinDotsView.K0().o1(context.spacing, context.spacing, 0, 0);

            b.a.w.q dotsRow = buildPinDots();

            pinDotsView.e6(dotsRow);

            b.a.w.q keyGrid = new b.a.w.q(
                    new b.a.w.i1.g(4, 3));

            for(int digit = 1; digit <= 9; digit++)
            {
                b.a.w.q keyPanel = buildDigitKey(digit);
                keyGrid.e6(keyPanel);
            }

            // The blank panel fills the cell before 0, so 0 and backspace take the last two of the
            // twelve cells that follow 1 to 9.
            keyGrid.e6(new b.a.w.q());
            keyGrid.e6(buildDigitKey(0));
            keyGrid.e6(buildBackspaceButton());

            inputArea.e6(pinDotsView);
            inputArea.e6(keyGrid);
            inputArea.e6(Divider.horizontalSpacer((int) (0.85 * context.screenWidth)));

            return inputArea;
        }

        // Saves the new pin once the confirmation matches it
        static void onConfirmPinChanged(PinEntry entry, int changeType, int index)
        {
            // Acts only at exactly four characters and clears the field before comparing.
            if(entry.pinField.B6().length() == 4)
            {
                entry.pinField.o7("");

                if(entry.enteredPin.equals(entry.newPin))
                {
                    // On a match the PIN is saved under PinCode and copied into the AppController
                    // fields, so the in-memory state agrees with the stored value.
                    entry.context.settings.putString("PinCode", entry.enteredPin);
                    entry.pinCallback.switchOn();

                    AppController app = entry.context;
                    app.pinUnlocked = true;
                    app.pinEnabled = true;
                    app.pinCode = entry.enteredPin;
                    app.navigator.closeCurrent();
                }else
                {
                    // newPin is kept here, so the next four digits are compared with the same
                    // first entry.
                    entry.enteredPin = "";
                    entry.refreshPinDisplay();

                    AppController app = entry.context;
                    app.navigator.showMessage(app.localizeText("Pin does not match. Please try again."));
                }
            }
        }

        // Keeps the new pin and moves on to its confirmation
        static void onNewPinChanged(PinEntry entry, int changeType, int index)
        {
            if(entry.pinField.B6().length() == 4)
            {
                entry.newPin = entry.enteredPin;
                // enteredPin is emptied before confirmPinView builds its dots, so the confirmation
                // view opens with no dot filled.
                entry.enteredPin = "";
                entry.context.navigator.closeCurrent();
                entry.context.navigator.showDismissable(entry.confirmPinView(), false);
            }
        }

        static void onBackspace(PinEntry entry, b.a.w.f1.a_2 ev)
        {
            // Backspace on an empty entry changes nothing but still redraws.
            if(entry.enteredPin.length() > 0)
            {
                String pin = entry.enteredPin;
                entry.enteredPin = pin.substring(0, pin.length() - 1);
            }

            entry.refreshPinDisplay();
        }

        static void onCancel(PinEntry entry, b.a.w.f1.a_2 ev)
        {
            // Neither enteredPin nor newPin is reset, so a cancelled attempt leaves its state on
            // this object.
            entry.context.navigator.closeCurrent();
        }

        static void onDigit(PinEntry entry, int digit, b.a.w.f1.a_2 ev)
        {
            entry.enteredPin = entry.enteredPin + NumberUtils.formatDouble(digit);
            entry.refreshPinDisplay();
        }

        // Unlocks when the entered pin matches the stored one
        static void onEnterPinChanged(PinEntry entry, int changeType, int index)
        {
            if(entry.pinField.B6().length() == 4)
            {
                entry.pinField.o7("");

                // The comparison uses AppController.pinCode, not the value in settings.
                if(entry.enteredPin.equals(entry.context.pinCode))
                {
                    AppController app = entry.context;
                    app.pinUnlocked = true;
                    app.navigator.closeCurrent();
                }else
                {
                    entry.enteredPin = "";
                    entry.refreshPinDisplay();

                    AppController app = entry.context;
                    app.navigator.showMessage(app.localizeText("Pin incorrect. Please try again."));
                }
            }
        }

        final void refreshPinDisplay() {
            // enteredPin goes into pinField first; then y7 is called on pinDotsView and a freshly
            // built dot row is added.
            pinField.o7(enteredPin);
            pinDotsView.y7();

            b.a.w.q newDots = buildPinDots();
            pinDotsView.e6(newDots);

            b.a.w.i.h().I7();
        }

        public b.a.w.q newPinView()
        {
            b.a.w.q container = buildPinView("Enter New Pin", true);

            pinField = new b.a.w.y0();

            pinField.b6(PinEntryChangeListener.create(this));

            return container;
        }

        public b.a.w.q buildPinView(String heading, boolean includeCancel)
        {
            b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.s());

            b.a.f.k header = context.createTextArea(context.localizeText(heading),
                    ThemeStyles.greenCaption(context.fontScale),
                    context.bottomMargin, context.bottomMargin);

            header.i8().i0(4);

            b.a.w.q keypad = buildKeypad();

            container.e6(header);
            container.e6(keypad);

            b.a.w.f cancelBtn = context.createButtonAt(context.localizeText("Cancel"),
                    ThemeStyles.greenCaption(context.fontScale),
                    context.bottomMargin);

            // The cancel button is always created and wired but added only when includeCancel is
            // true; enterPinView passes false, so the unlock view offers no cancel.
            if(includeCancel)
            {
                container.e6(cancelBtn);
            }

            cancelBtn.O6(PinEntryListener.create(this));

            return PanelFactory.wrapWithRoundRectOptions(container,
                    context.themes.backgroundColor, context.bottomMargin, true);
        }

        public b.a.w.q enterPinView()
        {
            b.a.w.q container = buildPinView("Enter Pin", false);

            pinField = new b.a.w.y0();

            pinField.b6(IntPairCallback2.create(this));

            return container;

        }

    }
