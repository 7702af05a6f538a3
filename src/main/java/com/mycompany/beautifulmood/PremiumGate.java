/*
 * Runs the premium account screens for login, account creation, forgotten password and forced
 * password change, and offers static checks of whether premium is active. The screen builders
 * create panels through newFormPanel, which pushes each one onto formStack, and goBack pops them.
 * Listeners attached in buildFieldRow copy input text into the shared email and password fields,
 * and the action methods (login, createAccount, changePassword, sendReset) read those fields when
 * they run. Replies from the premium service go into SettingsDatabase through storeLogin, and
 * hasActiveLogin and checkPremium read them back later. After a successful login, sign-up or
 * password change, routeAfterLogin picks the next screen based on premium state.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

public class PremiumGate {
    AppController app;
    /**
     * Screen that goBack shows once formStack holds one entry or fewer; also passed to
     * proceedAfterLogin and routeAfterLogin.
     */
    b.a.w.y form;
    /**
     * Decides the screen that follows a premium login in routeAfterLogin: a non-null parent opens
     * the theme chooser, isDefault opens the month screen, and anything else opens settings.
     */
    SettingsHolder postLoginTarget;
    /**
     * Hold the latest trimmed text copied from the inputs. They start empty so the validators
     * never see null. temporaryPassword is only set by login when a reset is required, and
     * submitNewPassword sends it alongside the new password.
     */
    String email = "", password = "", temporaryPassword = "";
    /**
     * Localized once here and used as helper text on both the create-account and change-password
     * screens.
     */
    String passwordRules;
    b.a.w.b0 centerTitleStyle;
    /**
     * Every panel made by newFormPanel is appended here. goBack removes the top entry and shows
     * the new top. Nothing else clears the list, so it grows each time a screen is rebuilt.
     */
    ArrayList<b.a.w.y> formStack;
    /**
     * Copied onto PremiumScreen by routeAfterLogin when the user turns out not to be premium.
     */
    PremiumPlan premiumPlan = new PremiumPlan();

    public PremiumGate(AppController context, b.a.w.y currentForm, SettingsHolder holder, b.a.w.b0 style) {
        app = context;
        form = currentForm;
        postLoginTarget = holder;
        passwordRules = app.localizeText("Please ensure your password is at least 8 characters long including at least one digit, one lower case letter, one upper case letter, one valid special character - !@#$% - and no whitespaces.");
        centerTitleStyle = style;
        formStack = new ArrayList();
    }

    /**
     * Adds the new panel to formStack before returning it and gives it a Back_Premium command that
     * calls goBack, so every screen built here can be unwound in order.
     */
    private b.a.w.y newFormPanel(b.a.w.i1.j l) {
        b.a.w.y h = new b.a.w.y(l);
        h.K0().C0(centerTitleStyle, true);
        formStack.add(h);
        h.fa(new b.a.w.m("Back_Premium") {
            @Override
            public void p(b.a.w.f1.a_2 evt) {
                goBack();
            }
        });
        return h;
    }

    /**
     * Puts the title in the center and the helper text below it. The optional left button gets
     * themed, gets an icon and gets a LoadImageListener. The whole header is then wrapped with a
     * top margin from adjustForBar.
     */
    private b.a.w.q buildHeader(String title, b.a.w.f leftButton, String helper) {
        b.a.w.q header = new b.a.w.q(new b.a.w.i1.a_2(2));
        if (leftButton != null) {
            leftButton.K0().N0(app.themes.primaryColor);
            b.a.w.x.r0(leftButton, '\ue408', app.scaleByIpad(4));
            leftButton.O6(LoadImageListener.create(this));
            header.g6("West", leftButton);
        }
        b.a.f.k titleLabel = app.createTextStyled(title, ThemeStyles.altGreenCaption(app.fontScale));
        titleLabel.i8().N0(app.themes.primaryColor);
        titleLabel.i8().i0(4);
        b.a.f.k helperLabel = app.createTextArea(helper, ThemeStyles.greenMedium(app.fontScale), app.bottomMargin, app.bottomMargin);
        helperLabel.i8().N0(app.themes.primaryColor);
        helperLabel.i8().i0(4);
        // 4 is the center constraint
        header.g6(4, titleLabel);
        header.g6("South", helperLabel);
        b.a.w.q wrapped = new b.a.w.q(b.a.w.i1.b_2.s());
        wrapped.e6(header);
        wrapped.K0().o1(app.adjustForBar(app.bottomMargin), app.bottomMargin, app.bottomMargin, app.bottomMargin);
        return wrapped;
    }

    /**
     * closeOnSuccess is passed to the handler so a button press and the keyboard callbacks in
     * buildLoginPanel carry the same flag.
     */
    private b.a.w.q createLoginButtonRow(boolean closeOnSuccess) {
        b.a.w.f login = app.createButtonAt(app.localizeText("Login"), ThemeStyles.greenCaption(app.fontScale), app.bottomMargin);
        b.a.w.q row = wrapActionButton(login);
        login.O6(BoolToggleHandler.create(this, closeOnSuccess));
        return row;
    }

    private b.a.w.q createChangePasswordRow() {
        b.a.w.f action = app.createButtonAt(app.localizeText("Change Password"), ThemeStyles.greenCaption(app.fontScale), app.bottomMargin);
        b.a.w.q row = wrapActionButton(action);
        action.O6(PremiumAccountFormForwarder.create(this));
        return row;
    }

    final void changePasswordLater() {
        b.a.w.t.e0().n(PremiumAccountFormRunnable.create(this));
    }

    /**
     * Validation runs before the spinner is shown, so an invalid password returns without a
     * spinner to remove. Past that point resetPassword hides the spinner on both success and
     * failure.
     */
    final void changePassword() {
        String errors = passwordErrors();
        if (!errors.equals("")) {
            b.a.l.q.i(errors);
            app.navigator.showError(errors);
            return;
        }
        showSpinner();
        resetPassword();
    }

    private b.a.w.q createCreateAccountRow() {
        b.a.w.f action = app.createButtonAt(app.localizeText("Create Account"), ThemeStyles.greenCaption(app.fontScale), app.bottomMargin);
        b.a.w.q row = wrapActionButton(action);
        action.O6(PremiumAccountFormActionForwarder.create(this));
        return row;
    }

    private b.a.w.q wrapActionButton(b.a.w.f action) {
        action.K0().N0(app.themes.primaryColor);
        app.applyIconStyle(app.themes.accentColor, action);
        b.a.w.q wrapper = new b.a.w.q(b.a.w.i1.b_2.s());
        wrapper.e6(action);
        wrapper.K0().o1(app.bottomMargin, app.adjustForStatusBar(app.bottomMargin * 2), app.bottomMargin * 2, app.bottomMargin * 2);
        return wrapper;
    }

    private b.a.w.q createEmailRow() { return buildEmailRow(createEmailField()); }
    private b.a.w.q buildEmailRow(b.a.w.y0 field) { return createFieldRow(field, "Email"); }

    /**
     * Accepts a dot-separated local part of word characters and the listed symbols, then '@', then
     * one or more labels that each end in a dot, then a final label of 2 to 6 letters. An address
     * with no dot after the '@', or with a final label of 7 letters, fails.
     */
    final b.a.x.o.b_2 emailValidator() {
        return new b.a.x.o.b_2("^[\\w!#$%&’*+/=?`{|}~^-]+(?:\\.[\\w!#$%&’*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$");
    }

    private b.a.w.y0 createEmailField() {
        // Seeded from the current email, so a rebuilt screen shows what the user already typed.
        return app.createCellHeaderAt("you@email.com", email, 1, 1, -1, app.spacing, app.spacing);
    }

    private b.a.w.q createPasswordRow(String label) { return buildPasswordRow(label, createPasswordInput(), createPlainPasswordInput()); }
    private b.a.w.q buildPasswordRow(String label, b.a.w.y0 passwordField, b.a.w.y0 plainField) { return buildFieldRow(passwordField, label, plainField); }

    /**
     * Each rule is checked on its own and appends its own sentence, so all failures are reported
     * together. The returned empty string means valid, which changePassword and createAccount test
     * for. For example, "abc" fails the number, upper-case, special-character and length rules,
     * producing four sentences after the "Password is not valid." prefix.
     */
    final String passwordErrors() {
        String errorMessage = "";
        if (!new b.a.x.o.b_2("(?:.*[0-9])").h(password)) {
            errorMessage += app.localizeText("Password must contain at least one number.") + " ";
        }
        if (!new b.a.x.o.b_2("(?:.*[a-z])").h(password)) {
            errorMessage += app.localizeText("Password must contain at least one lower case letter.") + " ";
        }
        if (!new b.a.x.o.b_2("(?:.*[A-Z])").h(password)) {
            errorMessage += app.localizeText("Password must contain at least one upper case letter.") + " ";
        }
        if (!new b.a.x.o.b_2("(?:.*[!@#$%])").h(password)) {
            errorMessage += app.localizeText("Password must contain at least one valid special character - !@#$% .") + " ";
        }
        if (new b.a.x.o.b_2("(?:\\s)").h(password)) {
            errorMessage += app.localizeText("Password must not contain any whitespaces.") + " ";
        }
        if (!new b.a.x.o.b_2("(.{8,})").h(password)) {
            errorMessage += app.localizeText("Password must be at least 8 characters long.") + " ";
        }
        // Removing every allowed character and comparing shows whether anything outside letters,
        // digits and !@#$% is present. "Abcdefg1!?" loses the '?', so the message is added. A
        // space trips both this rule and the whitespace rule.
        String scrubbed = password.replaceAll("[^A-Za-z0-9!@#$%]", "");
        if (!scrubbed.equals(password)) {
            errorMessage += app.localizeText("Password cannot contain special characters other than !@#$% .") + " ";
        }
        // The prefix is added only when at least one rule failed, so a valid password still yields
        // exactly "".
        if (!errorMessage.equals("")) {
            errorMessage = app.localizeText("Password is not valid.") + " " + errorMessage;
        }
        return errorMessage;
    }

    private b.a.w.y0 createPasswordInput() {
        // Both password inputs are seeded from the current password and differ only in the third
        // argument. That lets login clear password before building the change form so the
        // new-password input starts empty.
        return app.createCellHeaderAt("********", password, 65536, 1, -1, app.spacing, app.spacing);
    }

    private b.a.w.y0 createPlainPasswordInput() {
        return app.createCellHeaderAt("********", password, 0, 1, -1, app.spacing, app.spacing);
    }

    /**
     * Returns 0 without any request when no premium email is stored. Otherwise it sends the stored
     * email as a header, parses the reply body as an int and adds DateUtils.getGmtOffset(). A
     * non-numeric body makes Integer.parseInt throw to the caller.
     */
    private static int fetchRemoteExpiry() {
        SettingsDatabase db = new SettingsDatabase();
        String email = db.getSetting("PremiumEmail");
        if (email.trim().equals("")) { return 0; }
        String PROD = "https://premium-api.example/";
        b.a.l.a0.b_2 req = b.a.l.a0.d_2.b(PROD + "expiryDate");
        req.q();
        req.p("X-API-KEY", "YOUR_API_KEY");
        req.p("EmailAddress", email);
        String rcStr = (String)req.o().b();
        int expiry = Integer.parseInt(rcStr);
        return expiry + DateUtils.getGmtOffset();
    }

    private b.a.w.q createFieldRow(b.a.w.y0 input, String labelText) { return buildFieldRow(input, labelText, null); }

    /**
     * With extra null this builds the email row: only input is placed, and the toggle button is
     * never added. With extra it builds a password row holding both inputs, with the toggle button
     * on the east. The listener argument pairs match syncFromPlainField(extra, input),
     * syncFromField(input, extra) and togglePasswordField(extra, input).
     */
    private b.a.w.q buildFieldRow(b.a.w.y0 input, String labelText, b.a.w.y0 extra) {
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.f fieldButton = app.createButtonFull("", ThemeStyles.greenBody(app.fontScale), app.spacing, 0);
        fieldButton.K0().N0(app.themes.accentColor);
        b.a.w.x.r0(fieldButton, '\ue417', app.scaleByIpad(4));
        input.K0().N0(app.themes.grayColor);
        input.t6().K0().N0(app.themes.silverColor);
        b.a.w.q inner = new b.a.w.q(new b.a.w.i1.i());
        inner.e6(input);
        container.g6(4, inner);
        container.g6("South", Divider.horizontalSpacer(app.screenWidth));
        if (extra != null) {
            extra.X4(true);
            extra.G5(false);
            container.g6("East", fieldButton);
            inner.e6(extra);
            // keeps the masked field in step while the plain one is shown
            extra.b6(PairIntCallback.create(this, extra, input));
        }
        input.b6(SizeChangeListener.create(this, input, extra));
        // switches between the masked and the plain password field
        fieldButton.O6(CalendarActionHandler.create(this, extra, input));

        b.a.w.q wrapped = PanelFactory.wrapWithRoundRectFull(container, app.themes.primaryColor, app.spacing, false, false, 125);
        b.a.w.n label = app.createLabel(app.localizeText(labelText), ThemeStyles.greenMedium(app.fontScale), 0, app.spacing);
        label.K0().N0(app.themes.primaryColor);
        b.a.w.q wrapper = new b.a.w.q(b.a.w.i1.b_2.s());
        wrapper.e6(label);
        wrapper.e6(wrapped);
        wrapper.K0().n1(2, app.bottomMargin);
        return wrapper;
    }

    /**
     * Copies only when extra.g3() is true, trimming first so outer spaces never reach password. "
     * Abc1!xyz " is stored as "Abc1!xyz", which means the whitespace rule in passwordErrors only
     * ever sees inner spaces.
     */
    final void syncFromPlainField(b.a.w.y0 extra, b.a.w.y0 input) {
        if (extra.g3()) {
            String text = extra.B6().trim();
            input.o7(text);
            password = text;
        }
    }

    /**
     * A null extra marks the email row, and the trimmed text always becomes email. For a password
     * row the text is mirrored into extra and stored as password only while input.g3() is true,
     * matching the guard in syncFromPlainField.
     */
    final void syncFromField(b.a.w.y0 input, b.a.w.y0 extra) {
        String text = input.B6().trim();
        if (extra == null) {
            email = text;
        }
        if (extra != null && input.g3()) {
            extra.o7(text);
            password = text;
        }
    }

    /**
     * The email row has no partner input, so nothing is toggled. Otherwise input.g3() picks which
     * of the pair gets X4(true)/G5(false) and which gets the opposite, so the two are always set
     * in opposite states.
     */
    final void togglePasswordField(b.a.w.y0 extra, b.a.w.y0 input) {
        if (extra == null) {
            return;
        }
        app.calendarView.r7();
        if (input.g3()) {
            input.X4(true);
            input.G5(false);
            extra.X4(false);
            extra.G5(true);
        } else {
            extra.X4(true);
            extra.G5(false);
            input.X4(false);
            input.G5(true);
        }
        b.a.w.i.h().I7();
    }

    private b.a.w.q wrapButton(b.a.f.j action) {
        action.K0().i0(4);
        action.i8().N0(app.themes.primaryColor);
        b.a.w.q wrapper = new b.a.w.q(b.a.w.i1.b_2.s());
        wrapper.e6(action);
        return wrapper;
    }

    private b.a.w.q createButtonRow(b.a.f.j action) { return createButtonPair(action, null); }

    /**
     * The secondary action is optional and sits below the primary one; createButtonRow passes
     * null. The container is always handed the primary action through T7.
     */
    private b.a.w.q createButtonPair(b.a.f.j primary, b.a.f.j secondary) {
        b.a.w.q primaryWrapper = wrapButton(primary);
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.a_2(2));
        container.g6(4, primaryWrapper);
        if (secondary != null) {
            b.a.w.q secondWrapper = new b.a.w.q(new b.a.w.i1.a_2(2));
            secondWrapper.g6(4, wrapButton(secondary));
            container.g6("South", secondWrapper);
        }
        container.T7(primary);
        container.K0().o1(app.bottomMargin, app.bottomMargin, 0, 0);
        return container;
    }
    
    /**
     * When b.a.w.i.h().d9().U6() is positive, the navigator closes the current item and formStack
     * is left untouched. Otherwise, with stack [login, create] the create panel is removed and
     * login is shown again. With one entry the original form is shown and that entry stays. Any
     * exception is swallowed.
     */
    final void goBack() {
        if (b.a.w.i.h().d9().U6() > 0) {
            app.navigator.closeCurrent();
            return;
        }
        try {
            if (formStack.size() > 1) {
                formStack.remove(formStack.size() - 1);
                app.showWithLabel(formStack.get(formStack.size() - 1), "");
            } else {
                app.showFull(form, true, false, false, "");
            }
        } catch (Exception x) {}
    }

    /**
     * Returns false without reading settings when the flag is false. Otherwise all three values
     * that storeLogin writes must be present: a positive LoginDate, a non-blank PremiumEmail and a
     * positive PremiumUserID. A stored id of -1 from a required reset therefore counts as logged
     * out.
     */
    public static boolean hasActiveLogin(boolean isPremiumValue) {
        if (!isPremiumValue) { return false; }
        SettingsDatabase d = new SettingsDatabase();
        int loginDate = d.getInt("LoginDate");
        String email = d.getSetting("PremiumEmail");
        int userId = d.getInt("PremiumUserID");
        return loginDate > 0 && !email.trim().equals("") && userId > 0;
    }

    public static boolean isPremium(AppController app) { return checkPremium(app, true); }

    /**
     * A master user is always premium. The remote refresh runs only when refresh is true, more
     * than 3600 s have passed since app.lastIndex, e.b.a.a_2.c() is true and expiry is within a
     * day. With stored expiry 1,000,000 and now at 950,000, 913,600 < 950,000, so a refresh runs;
     * at 900,000 it does not.
     */
    public static boolean checkPremium(AppController app, boolean refresh) {
        if (app.settings.getInt("IsMasterUser") == 1) { return true; }
        if (!hasActiveLogin(app.animate)) { return false; }

        SettingsDatabase graceCache = new SettingsDatabase();
        int currentTime = DateUtils.computeTimestamp(new Date(), true);
        int graceLimit = 86400;
        int storedExpiry = graceCache.getInt("SubscriptionExpiry");

        if (refresh && currentTime > app.lastIndex + 3600 && e.b.a.a_2.c() && storedExpiry - graceLimit < currentTime) {
            // The throttle timestamp is updated before the fetch, so a failing fetch is not
            // retried within the hour either.
            app.lastIndex = currentTime;
            int remoteExpiry = fetchRemoteExpiry();
            int newExpiry = remoteExpiry;

            // The stored expiry only ever moves forward here. A remote 0, returned when no email
            // is stored, never lowers it.
            if (newExpiry > storedExpiry) {
                graceCache.putString("SubscriptionExpiry", Integer.toString(newExpiry));
                storedExpiry = newExpiry;
            }
        }

        return currentTime < storedExpiry;
    }

    private void showSpinner() { new ProgressIndicator(app).showProgress(); }

    /**
     * On failure RequiresPWChange is left as it was and the spinner is hidden. On success the flag
     * is cleared before routing, with showNotice false.
     */
    final void resetPassword() {
        if (!submitNewPassword(password)) {
            app.navigator.showError(app.localizeText("Couldn't reset password. Please ensure you're connected to the internet and try again."));
            hideSpinner();
            return;
        }
        app.settings.putString("RequiresPWChange", "0");
        hideSpinner();
        proceedAfterLogin(app, form, postLoginTarget, premiumPlan);
    }

    /**
     * Skips when e.b.a.a_2.c() is false or RemoteDateGoodUntil is still ahead of now. With remote
     * expiry 1,000,000 the adjusted value is 1,432,000, because 432000 s is five days. A local
     * expiry of 1,500,000 is beyond that, so purchases are restored and an email is sent with the
     * local expiry. A local expiry of 1,400,000 instead stores 1,432,000, postponing the next
     * check until then. All exceptions are swallowed.
     */
    public static void refreshSubscription(AppController appCtx) {
        final int GRACE_PERIOD_SECONDS = 432000;
        if (!e.b.a.a_2.c()) { return; }
        int ignoreUntil = appCtx.settings.getIntOrDefault("RemoteDateGoodUntil", 0);
        int nowSeconds = DateUtils.getNowSeconds();
        if (ignoreUntil > nowSeconds) { return; }
        try {
            int latestExpiry = fetchRemoteExpiry();
            int currentExpiry = appCtx.settings.getInt("SubscriptionExpiry");
            int adjusted = latestExpiry + GRACE_PERIOD_SECONDS;
            if (adjusted < currentExpiry) {
                final SettingsHolder holder = new SettingsHolder(null);
                PremiumScreen screen = new PremiumScreen(appCtx, b.a.w.i.h(), holder);
                screen.restorePurchases();
                String email = appCtx.settings.getSetting("PremiumEmail");
                sendExpiryEmail(email, currentExpiry);
            } else {
                appCtx.settings.putDouble("RemoteDateGoodUntil", adjusted);
            }
        } catch (Exception x) {}
    }

    /**
     * Email is checked before password, so only the email error shows when both are bad. A failure
     * message of "Email address already used" (status 202 from registerAccount) gets its own error
     * text, and anything else gets the connectivity text. No error is shown when
     * b.a.w.i.h().d9().U6() is positive. Success routes on with showNotice false.
     */
    final void createAccount() {
        b.a.x.o.b_2 emailChecker = emailValidator();
        if (!emailChecker.h(email)) {
            b.a.l.q.i("Email not valid");
            app.navigator.showError(app.localizeText("Email is not in a valid format"));
            return;
        }
        String passwordIssues = passwordErrors();
        if (!passwordIssues.equals("")) {
            b.a.l.q.i(passwordIssues);
            app.navigator.showError(passwordIssues);
            return;
        }
        try {
            registerAccount();
        } catch (Exception signupError) {
            String statusMessage = signupError.getMessage();
            b.a.l.q.i(statusMessage);
            if (b.a.w.i.h().d9().U6() > 0) { return; }
            if (statusMessage.trim().equalsIgnoreCase("Email address already used")) {
                app.navigator.showError(app.localizeText("Couldn't create account, user already exists with that email address."));
            } else {
                app.navigator.showError(app.localizeText("Couldn't create account, please ensure you're connected to the internet and try again."));
            }
            return;
        }
        proceedAfterLogin(app, form, postLoginTarget, premiumPlan);
    }

    /**
     * Status 200 carries the new user id in the body, which is stored as a login with no password
     * change required. Status 202 becomes the "Email address already used" exception that
     * createAccount matches, and any other status throws "Error". The password is sent encrypted
     * with CipherUtil.encryptWithDefaultKey, along with this device's GUID.
     */
    private void registerAccount() throws Exception {
        String PROD = "https://premium-api.example/";
        PremiumUserPBO user = new PremiumUserPBO();
        user.emailAddress.k(email);
        user.encryptedPassword.k(CipherUtil.encryptWithDefaultKey(password));
        user.deviceGUID.k(getDeviceGuid());
        b.a.l.a0.b_2 registerRequest = b.a.l.a0.d_2.c(PROD + "premiumUsers");
        registerRequest.q();
        registerRequest.p("X-API-KEY", "YOUR_API_KEY");
        registerRequest.g(user);
        b.a.l.a0.c_2<String> response = registerRequest.o();
        int status = response.a();
        b.a.l.q.i("responseCode:" + status);
        String failureMessage = "";
        if (status == 200) {
            int issuedUserId = Integer.parseInt((String) response.b());
            storeLogin(issuedUserId, false);
        } else if (status == 202) {
            failureMessage = "Email address already used";
        } else {
            failureMessage = "Error";
            throw new Exception(failureMessage);
        }
        if (status != 200) { throw new Exception(failureMessage); }
    }

    /**
     * Sends only the email with an empty password field and reports success only for status 200.
     */
    private boolean sendForgotPassword() {
        String PROD = "https://premium-api.example/";
        PremiumUserPBO user = new PremiumUserPBO();
        user.emailAddress.k(email);
        user.encryptedPassword.k("");
        b.a.l.a0.b_2 req = b.a.l.a0.d_2.c(PROD + "forgotPW");
        req.q();
        req.p("X-API-KEY", "YOUR_API_KEY");
        req.g(user);
        b.a.l.a0.c_2 r = req.l(PremiumUserPBO.class);
        b.a.l.q.i("r:" + r.a());
        return r.a() == 200;
    }

    /**
     * The new password and the temporary password from login are both encrypted with the default
     * key, the temporary one in the deviceGUID slot. The body is parsed as the user id and written
     * to PremiumUserID before the status is checked.
     */
    private boolean submitNewPassword(String newPassword) {
        String PROD = "https://premium-api.example/";
        PremiumUserPBO user = new PremiumUserPBO();
        user.emailAddress.k(email);
        user.encryptedPassword.k(CipherUtil.encryptWithDefaultKey(newPassword));
        user.deviceGUID.k(CipherUtil.encryptWithDefaultKey(temporaryPassword));
        b.a.l.a0.b_2 req = b.a.l.a0.d_2.c(PROD + "resetPWNew");
        req.q();
        req.p("X-API-KEY", "YOUR_API_KEY");
        req.g(user);
        b.a.l.a0.c_2 r = req.o();
        b.a.l.q.i((String)r.b());
        int userId = Integer.parseInt((String)r.b());
        app.settings.putDouble("PremiumUserID", userId);
        b.a.l.q.i("r:" + r.a());
        return r.a() == 200;
    }

    /**
     * Any status other than 200 throws, and login reports that as bad credentials. On 200 the body
     * is the user id, and -1 means the password used was temporary. storeLogin runs in both cases,
     * and the return value tells login whether to force a password change.
     */
    private boolean authenticate() throws Exception {
        String PROD = "https://premium-api.example/";
        PremiumUserPBO user = new PremiumUserPBO();
        user.emailAddress.k(email);
        user.encryptedPassword.k(CipherUtil.encryptWithDefaultKey(password));
        user.deviceGUID.k(getDeviceGuid());
        b.a.l.a0.b_2 loginRequest = b.a.l.a0.d_2.c(PROD + "userLoginNew");
        loginRequest.q();
        loginRequest.p("X-API-KEY", "YOUR_API_KEY");
        loginRequest.g(user);
        b.a.l.a0.c_2<String> resp = loginRequest.o();
        int status = resp.a();
        b.a.l.q.i("responseCode:" + status);
        int userId = -1;
        if (status == 200) {
            userId = Integer.parseInt((String)resp.b());
        } else {
            throw new Exception("Error");
        }
        boolean requiresReset = userId == -1;
        storeLogin(userId, requiresReset);
        return requiresReset;
    }

    /**
     * Both paths close dialogs. The instructions for the emailed temporary password are shown only
     * after the service returned 200.
     */
    final void showResetConfirmation() {
        if (!sendForgotPassword()) {
            app.navigator.showError(app.localizeText("Couldn't reset password. Please ensure you're connected to the internet and try again."));
            app.closeDialogs();
            return;
        }
        String msg = app.localizeText("Check your inbox for a temporary password that you will use to login. Afterwards, you'll need to reset your password to a new value.") + "\n\n" + app.localizeText("The email can take a few minutes to arrive, but is usually pretty quick.");
        app.closeDialogs();
        app.navigator.showMessage(msg);
    }

    /**
     * Every failure inside authenticate is shown as wrong credentials. When a reset is required,
     * the typed password moves to temporaryPassword and password is cleared before the change form
     * is built, because createPasswordInput seeds from password and the new-password input must
     * start empty. isSubscribed becomes routeAfterLogin's showNotice flag.
     */
    final void login(boolean isSubscribed) {
        boolean passwordChangeRequired;
        try {
            passwordChangeRequired = authenticate();
        } catch (Exception x) {
            hideSpinner();
            app.navigator.showError(app.localizeText("The username/email or password you entered is incorrect. Please try again."));
            return;
        }
        b.a.l.q.i("requiresPWReset:" + passwordChangeRequired);
        if (passwordChangeRequired) {
            temporaryPassword = password;
            password = "";
            app.showWithLabel(buildChangePasswordForm(), "");
            hideSpinner();
            return;
        }
        hideSpinner();
        routeAfterLogin(app, form, postLoginTarget, isSubscribed, premiumPlan);
    }

    /**
     * The response is not read; the call only triggers the server-side email.
     */
    private static void sendExpiryEmail(String email, int expiry) {
        String PROD = "https://premium-api.example/";
        b.a.l.a0.b_2 req = b.a.l.a0.d_2.c(PROD + "emailAboutReceipt");
        req.q();
        req.p("X-API-KEY", "YOUR_API_KEY");
        req.p("EmailAddress", email);
        req.p("ExpiryDate", Integer.toString(expiry));
        req.o();
    }

    /**
     * Writes the id, email, RequiresPWChange as 1 or 0, and LoginDate as a timestamp string, which
     * are the values hasActiveLogin later requires. The device-count lookup runs afterwards: a
     * count above 1 sets HasMultipleDevices to 1, and otherwise it is set to 0. If the lookup
     * fails, the login data is still saved and HasMultipleDevices keeps its old value.
     */
    private void storeLogin(int userId, boolean requiresChange) {
        SettingsDatabase cache = new SettingsDatabase();
        cache.putDouble("PremiumUserID", userId);
        cache.putString("PremiumEmail", email);
        NumberUtils.boolToInt(requiresChange);
        cache.putDouble("RequiresPWChange", (double) (requiresChange ? 1 : 0));
        String timestampString = Integer.toString(DateUtils.getTimestamp(new Date()));
        cache.putString("LoginDate", timestampString);

        try {
            String PROD = "https://premium-api.example/";
            b.a.l.a0.b_2 lookupRequest = b.a.l.a0.d_2.b(PROD + "hasMultipleDevices/" + userId);
            lookupRequest.q();
            lookupRequest.p("X-API-KEY", "YOUR_API_KEY");
            String countStr = (String)lookupRequest.o().b();
            int total = Integer.parseInt(countStr);
            if (total > 1) {
                cache.putDouble("HasMultipleDevices", 1.0);
            } else {
                cache.putDouble("HasMultipleDevices", 0.0);
            }
        } catch (Exception ignored) {}
    }

    public static boolean requiresPasswordChange() {
        SettingsDatabase localDb = new SettingsDatabase();
        int stored = localDb.getInt("RequiresPWChange");
        return NumberUtils.isNonZero(stored);
    }

    public void showLoginForm() { openLoginForm(false); }

    /**
     * Hands the login to b.a.w.t.e0().n as a BooleanRunnable, keeping closeOnSuccess, instead of
     * running it in the calling handler.
     */
    final void runLoginLater(final boolean closeOnSuccess) {
        b.a.w.t.e0().n(BooleanRunnable.create(this, closeOnSuccess));
    }

    /**
     * The spinner must be shown before login, since login hides it on every return path.
     */
    final void loginWithSpinner(final boolean closeOnSuccess) {
        showSpinner();
        login(closeOnSuccess);
    }

    /**
     * Created once with SQLite's lower(hex(randomblob(16))), giving 32 lowercase hex characters.
     * It is then stored in Settings, so every later login and sign-up from this install sends the
     * same value.
     */
    private String getDeviceGuid() {
        SettingsDatabase d = new SettingsDatabase();
        if (!d.hasSetting("UserGUID")) {
            d.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('UserGUID', lower(hex(randomblob(16))))");
        }
        return d.getSetting("UserGUID");
    }

    /**
     * A second Back_Premium command is installed whose handler only logs. The header has no left
     * button, so the screen offers no way out except submitting a valid new password.
     */
    public b.a.w.y buildChangePasswordForm() {
        b.a.w.y pwChangeForm = newFormPanel(new b.a.w.i1.a_2());
        pwChangeForm.fa(new b.a.w.m("Back_Premium") {
            @Override
            public void p(b.a.w.f1.a_2 evt) {
                b.a.l.q.i("Can't go back");
            }
        });
        String message = app.localizeText("Password reset completed successfully. Before you can continue, you need to choose a new password.") + "\n\n" + passwordRules;
        b.a.w.q header = buildHeader(app.localizeText("Change Password"), null, message);
        b.a.w.q formPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        formPanel.Y7(true);
        formPanel.K0().o1(app.bottomMargin, app.bottomMargin, app.bottomMargin * 2, app.bottomMargin * 2);
        formPanel.e6(createPasswordRow("New Password"));
        b.a.w.q submitRow = createChangePasswordRow();
        pwChangeForm.g6("North", header);
        pwChangeForm.g6(4, formPanel);
        pwChangeForm.g6("South", submitRow);
        return pwChangeForm;
    }

    /**
     * removeAll with the list itself empties app.history, which is then reset to exactly the month
     * form and the theme chooser, both dated app.currentDate. The restore check runs on the
     * preview before it is shown.
     */
    private static void openHomeForms(AppController app, SettingsHolder holder) {
        ThemeChooser chooser = new ThemeChooser(app);
        chooser.themePanel = chooser.createChooser();
        app.history.removeAll(app.history);
        app.history.add(new NamedDate("BujoForm", app.currentDate));
        app.history.add(new NamedDate("ThemeChooserForm", app.currentDate));
        b.a.w.y target = chooser.createThemePreview(holder.parent);
        BackupManager.showRestoreIfNeeded(target, app, null);
        app.showWithLabel(target, "");
    }

    public static void proceedAfterLogin(AppController app, b.a.w.y f, SettingsHolder holder, PremiumPlan plan) {
        routeAfterLogin(app, f, holder, false, plan);
    }

    /**
     * isPremium may contact the service through checkPremium's refresh. A premium user gets a
     * welcome message in pendingTarget, and holder picks the screen; a null holder falls through
     * to settings. A non-premium user goes to settings with a notice when showNotice is true.
     * Otherwise the user goes to the plan chooser, with premiumPlan's choice and offer carried
     * over.
     */
    public static void routeAfterLogin(AppController app, b.a.w.y f, SettingsHolder holder, boolean showNotice, PremiumPlan plan) {
        if (isPremium(app)) {
            app.pendingTarget = app.localizeText("You're in! You can now use all of the premium features of Beautiful Mood!");
            if (holder != null && holder.parent != null) {
                openHomeForms(app, holder);
            } else if (holder != null && holder.isDefault) {
                new BujoMonthScreen(app).render(false, false);
            } else {
                SettingsScreen screen = new SettingsScreen(app);
                b.a.w.y target = screen.buildSettingsForm();
                BackupManager.showRestoreIfNeeded(target, app, null);
                app.showWithLabel(target, "");
            }
        } else {
            if (showNotice) {
                app.pendingTarget = app.localizeText("Login successful, however we noticed that you're not currently subscribed to premium.") + "\n\n" + app.localizeText("Click the premium button to view pricing details!");
                SettingsScreen screen = new SettingsScreen(app);
                b.a.w.y target = screen.buildSettingsForm();
                app.showWithLabel(target, "SettingsForm");
                return;
            }
            PremiumScreen premium = new PremiumScreen(app, f, holder);
            premium.isYearly = plan.chosenPlan;
            premium.couponCode = plan.offer;
            premium.couponApplied = plan.source;

            b.a.w.y target = premium.buildScreen();
            app.showWithLabel(target, "PlanChooser");
        }
    }

    private b.a.w.q createLoginLink() {
        b.a.f.j link = app.createTitle(app.localizeText("Already have an account? Log in here"), ThemeStyles.greenMedium(app.fontScale));
        link.e8(PremiumAccountEventForwarder.create(this));
        return createButtonRow(link);
    }

    /**
     * Besides returning the panel, this also shows a cancelable explanation through the navigator,
     * with a "Got it!" button attached to the same panel. The email and password inputs are
     * created here rather than inside the row helpers so that callbacks can be attached to both
     * password inputs.
     */
    public b.a.w.y buildCreateAccountForm() {
        b.a.w.y h = newFormPanel(new b.a.w.i1.a_2());
        b.a.w.f leftBtn = app.createButton();
        String yourString = passwordRules;
        b.a.w.q pnlHeader = buildHeader(app.localizeText("Create Account"), leftBtn, yourString);
        b.a.w.q pnlFields = new b.a.w.q(b.a.w.i1.b_2.s());
        pnlFields.Y7(true);
        pnlFields.K0().o1(app.bottomMargin, app.bottomMargin, app.bottomMargin * 2, app.bottomMargin * 2);
        b.a.w.y0 emailField = createEmailField();
        b.a.w.y0 passwordField = createPasswordInput();
        b.a.w.y0 plainPassword = createPlainPasswordInput();
        pnlFields.e6(buildEmailRow(emailField));
        pnlFields.e6(buildPasswordRow("Password", passwordField, plainPassword));
        pnlFields.e6(createLoginLink());
        b.a.w.q cmpRemember = createCreateAccountRow();
        h.g6("North", pnlHeader);
        h.g6(4, pnlFields);
        h.g6("South", cmpRemember);
        passwordField.g7(ShareListener.create(this));
        plainPassword.g7(SfActionListener.create(this));
        b.a.w.f gotIt = app.createButtonNamed(app.localizeText("Got it!"));
        gotIt.O6(LegacyEmailCheckActionForwarder.create(app));
        app.navigator.showCancelable(app.localizeText("To access premium, you'll need to create an account or login if you already have one. This ensures that you can always access your data safely from all of your mobile devices."),
                gotIt, h);
        return h;
    }

    /**
     * The reset button carries a ClearAction. Reset uses the email already typed in the row above,
     * so the row only works once that row holds a valid address.
     */
    private b.a.w.q createForgotPasswordRow() {
        b.a.f.k forgotLabel = app.createTextStyled("Forgot your password?", ThemeStyles.greenMedium(app.fontScale));
        b.a.f.k actionLabel = app.createTextStyled("Click here to send reset to address above", ThemeStyles.greenMedium(app.fontScale));
        forgotLabel.i8().N0(app.themes.primaryColor);
        actionLabel.i8().N0(app.themes.primaryColor);
        forgotLabel.i8().i0(4);
        actionLabel.i8().i0(4);
        b.a.w.f resetButton = app.createButton();
        resetButton.O6(ClearAction.create(this));

        b.a.w.q forgotPassword = new b.a.w.q(b.a.w.i1.b_2.s());
        forgotPassword.e6(forgotLabel);
        forgotPassword.e6(actionLabel);
        forgotPassword.e6(resetButton);
        forgotPassword.T7(resetButton);
        forgotPassword.K0().o1(app.bottomMargin, app.bottomMargin, 0, 0);

        return forgotPassword;
    }

    final void sendResetLater() {
        b.a.w.t.e0().n(DeferredRefresh.create(this));
    }

    /**
     * The address is validated with the same pattern as sign-up before the spinner appears, so an
     * invalid email never leaves a spinner showing.
     */
    final void sendReset() {
        if (!emailValidator().h(email)) {
            app.navigator.showError(app.localizeText("To reset your password you must enter a valid email address."));
            return;
        }
        showSpinner();
        showResetConfirmation();
    }

    public void openLoginForm(final boolean closeOnSuccess) {
        b.a.w.y h = buildLoginPanel(closeOnSuccess);
        app.showWithLabel(h, "");
    }

    /**
     * closeOnSuccess reaches both password-input callbacks and the login button, so each way of
     * submitting behaves the same. Unlike the create-account screen, the email input is built
     * inside createEmailRow because no callback needs it.
     */
    b.a.w.y buildLoginPanel(final boolean closeOnSuccess) {
        b.a.w.y h = newFormPanel(new b.a.w.i1.a_2());
        b.a.w.f leftBtn = app.createButton();
        b.a.w.q pnlHeader = buildHeader(app.localizeText("Login"), leftBtn, "");
        b.a.w.q pnlFields = new b.a.w.q(b.a.w.i1.b_2.s());

        pnlFields.Y7(true);
        pnlFields.K0().o1(app.bottomMargin, app.bottomMargin, app.bottomMargin * 2, app.bottomMargin * 2);

        b.a.w.y0 passwordField = createPasswordInput();
        b.a.w.y0 plainPassword = createPlainPasswordInput();

        pnlFields.e6(createEmailRow());
        pnlFields.e6(buildPasswordRow("Password", passwordField, plainPassword));
        pnlFields.e6(createForgotPasswordRow());

        passwordField.g7(FlagCallback2.create(this, closeOnSuccess));
        plainPassword.g7(FlaggedActionCallback.create(this, closeOnSuccess));

        b.a.w.q loginControls = createLoginButtonRow(closeOnSuccess);

        h.g6("North", pnlHeader);
        h.g6(4, pnlFields);
        h.g6("South", loginControls);
        return h;
    }

    /**
     * Creates a fresh ProgressIndicator for removal, as showSpinner does for display.
     */
    private void hideSpinner() {
        new ProgressIndicator(app).removeProgress();
    }

}
