/*
 * Builds the subscription offer screen, loads the prices and referral codes it shows, and starts
 * purchase, restore and coupon flows from it. buildScreen drives the work: it calls
 * refreshPricing, which fills the price fields and eligibility flags over HTTP, and only then
 * builds the header, plan, referral, note, billing and trial sections, which all read those
 * fields. The builders store priceButton, termsLabel, pricePanel and yearlyPanel in fields, so
 * refreshPrices and selectPlan can only rebuild parts of the screen after buildScreen has run.
 * Coupon state lives in couponCode, couponApplied and saleEligible, and every change to it is
 * followed by a refresh of the price text and the yearly card.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.List;

public class PremiumScreen {
    /**
     * Static, and reassigned by every constructor, so all instances share whichever object the
     * most recently built screen obtained.
     */
    static b.a.p.c_2 analytics;
    b.a.w.b0 layout;
    b.a.w.y host;
    b.a.w.q pricePanel;
    b.a.w.q yearlyPanel;
    b.a.f.k termsLabel;
    b.a.w.f priceButton;
    /**
     * Display strings for each plan as returned by the pricing server; the matching double fields
     * below hold the same prices without currency, for arithmetic.
     */
    String introYearlyPrice = "", yearlyPrice = "", monthlyPrice = "", saleYearlyPrice = "";
    /**
     * A value of 0.0 means that plan was not found in the last pricing load; getPrice,
     * buildPlanCard and buildScreen all treat 0.0 this way.
     */
    double introYearlyValue = 0.0, yearlyValue = 0.0, monthlyValue = 0.0, saleYearlyValue = 0.0;
    /**
     * These flags are only ever set to true by loadPricing; removeCoupon is the only place that
     * clears saleEligible.
     */
    boolean introEligible = false, saleEligible = false, showUsd = false;
    boolean isYearly = true;
    /**
     * Compared with DateUtils.getNowSeconds; loadPricing treats -1 as no regular sale.
     */
    int saleEndTime = 0;
    String couponCode = "";
    boolean couponApplied = false;
    String countryCode = "";
    boolean useShortTerms = false;
    /**
     * Filled by loadPricing from a comma-separated server reply; isReferralValid compares against
     * it with a lowercased code, so only lowercase entries can ever match.
     */
    ArrayList<String> validCodes = new ArrayList();
    SettingsHolder settings;
    AppController app;

    public PremiumScreen(AppController c, b.a.w.y h, SettingsHolder s) {
        app = c;
        host = h;
        settings = s;
        // Each construction replaces the shared static analytics and hands it a callback from
        // PremiumReceiptService.
        analytics = b.a.p.c_2.j();
        analytics.s(PremiumReceiptService.createCallback());
    }

    /**
     * Matching is exact after lowercasing couponCode, so leading or trailing spaces in the stored
     * code cause a miss.
     */
    private boolean isReferralValid() {
        if (validCodes.contains(couponCode.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * Exits early when no PremiumEmail is stored, so the request is only made for a known user.
     */
    final void validateReceipts() {
        // Send all elligible receipts to server for validation
        String email = app.settings.getSetting("PremiumEmail");
        if (email.trim().equals("")) {
            return;
        }

        b.a.l.a0.b_2 req3 = b.a.l.a0.d_2.b("https://pricing-server.example/validateReceiptsForUser");
        req3.q();
        req3.p("X-API-KEY", "YOUR_API_KEY");

        req3.p("username", email);
        // Get expiry time from server
        String serverExpiry = (String) req3.o().b();
        // The server value is shifted by the local GMT offset, and the stored expiry only ever
        // moves forward: for a server value of 1000 and an offset of 3600 the result is 4600,
        // which is skipped if SubscriptionExpiry is already 5000.
        int expiryTime = Integer.parseInt(serverExpiry) + DateUtils.getGmtOffset();
        // Don't update the local expiry time if server has same value
        if (expiryTime > app.settings.getInt("SubscriptionExpiry")) {
            app.settings.putString("SubscriptionExpiry", Integer.toString(expiryTime));
        }
    }

    /**
     * Needs buildFreeTrialSection, buildBillingInfo and buildPlanPicker to have run first, because
     * it writes into priceButton, termsLabel and yearlyPanel; the yearly card is rebuilt so its
     * price and savings follow the new eligibility.
     */
    final void refreshPrices() {
        priceButton.G6(buildPriceText());
        termsLabel.l8(buildTermsText());
        yearlyPanel.y7();
        yearlyPanel.e6(buildYearlyRow());
    }

    /**
     * Sends the coupon only when it has been applied and is non-empty; a failed request is logged
     * and swallowed, so startFreeTrial still goes on to the purchase.
     */
    final void applyCouponToReceipt() {
        if (couponApplied && !couponCode.equals("")) {
            try {
                b.a.l.a0.b_2 req3 = b.a.l.a0.d_2.b("https://pricing-server.example/addCCtoReceipt");
                req3.q();
                req3.p("X-API-KEY", "YOUR_API_KEY");
                req3.q();
                req3.p("couponCode", couponCode);
                req3.q();
                req3.p("username", app.settings.getSetting("PremiumEmail"));
                b.a.l.q.i("rc:" + req3.o().a());
            } catch (Exception e) {
                b.a.l.q.i(e.toString());
            }
        }
    }

    final void setCouponState(boolean couponEnabled, b.a.w.f referralButton, b.a.w.y0 referralField, b.a.w.q rightButtons, b.a.w.f cancelButton, b.a.w.q inputPanel, b.a.w.q extraPanel, b.a.w.g0 spacer) {
        // Switches between the referral button and the code entry, and between entry and the applied code
        referralButton.X4(couponEnabled);
        // couponEnabled gives referralButton the opposite flag of the field, the right-hand
        // buttons and the cancel button, while couponApplied gives inputPanel the opposite flag of
        // extraPanel, so callers must update couponApplied before calling this.
        referralField.X4(!couponEnabled);
        rightButtons.X4(!couponEnabled);
        cancelButton.X4(!couponEnabled);
        inputPanel.X4(couponApplied);
        extraPanel.X4(!couponApplied);
        spacer.G6(app.localizeText("Coupon Code") + ": " + couponCode);
        b.a.w.i.h().I7();
    }

    /**
     * The OK button's listener is built around this screen so that closing the message can reach
     * closeLoadError.
     */
    private void showLoadError(b.a.w.y host) {
        String message = app.localizeText("Couldn't load page. Please ensure you're connected to the internet and try again.");
        b.a.w.f okButton = app.createButtonNamed(app.localizeText("Ok"));

        okButton.O6(PeActionListener.create(this));

        app.navigator.showWithFont(message, host, okButton);
    }

    /**
     * Closes the error first, then goBack decides between closing another layer and showing host
     * again.
     */
    final void closeLoadError() {
        app.navigator.closeCurrent();
        goBack();
    }

    /**
     * The Yes button leads to loginForRestore through PremiumScreenAction.
     */
    private void promptLoginForRestore() {
        b.a.w.f yes = app.createButtonNamed(app.localizeText("Yes"));
        yes.O6(PremiumScreenAction.create(this));

        DialogBuilder builder = app.navigator;
        builder.showWithDelay(builder.createTextRow(app.localizeText("Login"), app.localizeText("Before we can restore your purchases, you'll need to login with your Beautiful Mood account. Log in now?"), yes), 5);
    }

    final void loginForRestore() {
        app.navigator.closeCurrent();
        PremiumGate accountForm = new PremiumGate(app, b.a.w.i.h(), settings, layout);
        // The chosen period and coupon travel with the login form, so they are kept across the
        // login.
        accountForm.premiumPlan = new PremiumPlan(isYearly, couponCode, couponApplied);
        accountForm.showLoginForm();
    }

    final void applyCouponCode(b.a.w.f referralButton, b.a.w.y0 referralField, b.a.w.q rightButtons, b.a.w.f cancelButton, b.a.w.q inputPanel, b.a.w.q extraPanel, b.a.w.g0 spacer) {
        // Only trimmed here; isReferralValid does the lowercasing when it compares.
        couponCode = referralField.B6().trim();
        referralField.r7();
        // couponApplied and saleEligible are set before refreshPrices and setCouponState, because
        // both read them; on an invalid code nothing but couponCode changes.
        if (isReferralValid()) {
            couponApplied = true;
            saleEligible = true;
            refreshPrices();
            setCouponState(true, referralButton, referralField, rightButtons, cancelButton, inputPanel, extraPanel, spacer);
            app.navigator.showTitledDialog(app.localizeText("Coupon applied"), b.a.w.i.h());
        } else {
            app.navigator.showMessage(app.localizeText("Referral code is not valid"));
        }
    }

    /**
     * Builds platform-specific renewal text, then swaps the literal placeholder prices for the
     * loaded store prices.
     */
    private String buildTermsText() {
        String recurringInfo;
        // On iOS with useShortTerms the yearly sentence is left out, matching buildPlanPicker,
        // which shows only the monthly card in that case.
        if (app.isIos) {
            recurringInfo = "";
            recurringInfo += app.localizeText("After the free trial period, payment will be charged through the Apple App Store. The monthly subscription is 2.99 and renews each month.");
            recurringInfo += " ";
            if (useShortTerms) {
                recurringInfo += app.localizeText("The subscription automatically renews unless it is cancelled at least 24 hours before the end of the current period.");
                recurringInfo += "\n\n";
            } else {
                recurringInfo += app.localizeText("The yearly subscription is 30.99 and renews each year. For either option, the subscription automatically renews unless it is cancelled at least 24 hours before the end of the current period.");
                recurringInfo += "\n\n";
            }
            recurringInfo += app.localizeText("Subscriptions are managed by the user and may be turned off by going to your Apple ID Account Settings.");
            recurringInfo += "\n\n";
        } else {
            recurringInfo = app.localizeText("After the free trial period, payment will be charged through the Google Play Store. The monthly subscription is 2.99 and renews each month. The yearly subscription is 30.99 and renews each year. For either option, the subscription automatically renews unless it is cancelled at least 24 hours before the end of the current period.");
            recurringInfo += "\n\n";
            recurringInfo += app.localizeText("Subscriptions are managed by the user and may be turned off by going to your Google Play Account Settings.");
            recurringInfo += "\n\n";
        }
        String termsInfo = recurringInfo + app.localizeText("By continuing you agree to our Terms of Use & Privacy Policy.");
        // With showUsd set, each inserted price gets a USD suffix, since the prices are then not
        // in local currency.
        String currency = showUsd ? " USD" : "";
        // Replace the placeholder prices in the translated text with the store prices
        int monthlyInsertionSpot = termsInfo.indexOf("2.99") != -1 ? termsInfo.indexOf("2.99") : termsInfo.indexOf("2,99");
        // The cut after the match skips the four characters of the placeholder: with monthlyPrice
        // "$3.49" and showUsd set, "is 2.99 and" becomes "is $3.49 USD and".
        termsInfo = termsInfo.substring(0, monthlyInsertionSpot) + monthlyPrice + currency + termsInfo.substring(monthlyInsertionSpot + 4);
        int yearlyInsertionSpot = termsInfo.indexOf("30.99") != -1 ? termsInfo.indexOf("30.99") : termsInfo.indexOf("30,99");
        // The yearly sentence is absent in the iOS short-terms text, so this replacement happens
        // only when a placeholder was found; its cut skips five characters.
        if (yearlyInsertionSpot != -1) {
            termsInfo = termsInfo.substring(0, yearlyInsertionSpot) + getPriceText() + currency + termsInfo.substring(yearlyInsertionSpot + 5);
        }
        return termsInfo;
    }

    /**
     * Uses the same intro, sale, regular precedence as getPriceText for the yearly price, and the
     * monthly price when the monthly plan is chosen.
     */
    final String buildPriceText() {
        String price = getPriceText();
        String timeRange = app.localizeText("per year");
        if (!isYearly) {
            price = monthlyPrice;
            timeRange = app.localizeText("per month");
        }
        return app.localizeText("7 days free, then") + " " + price + " " + timeRange;
    }

    /**
     * Builds the bottom trial area; the whole panel reacts to a press through the trial button,
     * whose listener calls back into this screen.
     */
    private b.a.w.q buildFreeTrialSection() {
        b.a.w.q inputPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.f trialButton = app.createButtonFull(app.localizeText("Start Free Trial"), ThemeStyles.greenCaption(app.fontScale), 0, app.unitSize);
        // Stored in a field so that selectPlan and refreshPrices can later replace its text.
        priceButton = app.createButtonStyled(buildPriceText(), ThemeStyles.blackCaption(app.fontScale));
        trialButton.K0().i0(4);
        trialButton.K0().N0(app.themes.accentColor);
        priceButton.K0().i0(4);
        priceButton.K0().N0(app.themes.accentColor);
        inputPanel.e6(trialButton);
        inputPanel.e6(priceButton);

        inputPanel.T7(trialButton);
        trialButton.O6(StartActionHandler.create(this));
        b.a.w.q inputWrapper = PanelFactory.wrapWithRoundRectOptions(inputPanel, app.themes.backgroundColor, app.spacing, true);
        b.a.w.q southWrap = new b.a.w.q(new b.a.w.i1.a_2());
        southWrap.g6(4, inputWrapper);
        southWrap.K0().o1(app.bottomMargin, app.adjustForStatusBar(app.bottomMargin), app.bottomMargin, app.bottomMargin);
        return southWrap;
    }

    /**
     * Routes by account state: no login leads to account creation, a login that requires a
     * password change leads to that form, a login without premium leads to a store purchase, and a
     * premium login moves straight on through PremiumGate.proceedAfterLogin.
     */
    final void startFreeTrial() {
        PremiumGate accountForm = new PremiumGate(app, b.a.w.i.h(), settings, layout);
        accountForm.premiumPlan = new PremiumPlan(isYearly, couponCode, couponApplied);
        if (PremiumGate.hasActiveLogin(app.animate)) {
            b.a.l.q.i("is logged in");
            if (PremiumGate.requiresPasswordChange()) {
                b.a.l.q.i("needs pw reset");
                app.showWithLabel(accountForm.buildChangePasswordForm(), "");
                return;
            }
            if (!PremiumGate.checkPremium(app, true)) {
                app.showHome();
                String sku;
                // The sku choice checks only the eligibility flags, with intro taking priority
                // over sale, whereas getPrice and getPriceText also require the matching value to
                // be non-zero.
                if (isYearly) {
                    if (introEligible) {
                        sku = "bm_yearly_subscription";
                    } else if (saleEligible) {
                        sku = "sku_world_1_year_sale_sub";
                    } else {
                        sku = "sku_world_1_year_sub";
                    }
                } else {
                    sku = "bm_monthly_subscription";
                }
                // Runs before the store purchase starts, so the coupon is sent whether or not the
                // purchase later completes.
                applyCouponToReceipt();
                app.purchaseSubscription(sku, new b.a.x.c_2() {
                    @Override
                    public void a(Object sender, Throwable error, int code, String message) {
                        app.closeDialogs();
                    }

                    @Override
                    public void b(Object result) {
                        System.out.println("Thanks for subscribing");
                        analytics.y(0L);
                    }
                });
                analytics.v(sku);
                b.a.l.q.i("purchase");
                return;
            }
            // Already premium: pendingTarget is set before the plan is passed on to PremiumGate.
            app.pendingTarget = app.localizeText("You're in! You can now use all of the premium features of Beautiful Mood!");
            PremiumGate.proceedAfterLogin(app, host, settings, new PremiumPlan(isYearly, couponCode, couponApplied));
            return;
        }
        // Reached only when hasActiveLogin is false.
        app.showWithLabel(accountForm.buildCreateAccountForm(), "");
    }

    /**
     * Order of the calls fixes the vertical order: features, plan picker, referral entry, sale
     * note, billing and terms.
     */
    private b.a.w.q buildPlanSection() {
        b.a.w.q demoContent = new b.a.w.q(b.a.w.i1.b_2.s());
        demoContent.Y7(true);
        demoContent.e6(buildFeaturesSection());
        demoContent.e6(buildPriceSection());
        demoContent.e6(buildReferralSection());
        demoContent.e6(buildPricingNote());
        demoContent.e6(buildBillingInfo());
        return demoContent;
    }

    /**
     * Header and body are localized here, so callers pass untranslated keys.
     */
    private b.a.w.q buildFeatureRow(String header, String body) {
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q nwPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.f.k titleLabel = app.createTextArea(app.localizeText(header), ThemeStyles.greenLabel(app.fontScale), 0, app.halfUnit);
        b.a.f.k textArea = app.createTextStyled(app.localizeText(body), ThemeStyles.blackMedium(app.fontScale));
        nwPanel.e6(titleLabel);
        nwPanel.e6(textArea);
        nwPanel.K0().n1(1, app.spacing);
        titleLabel.i8().N0(app.themes.textColor);
        textArea.i8().N0(app.themes.textColor);
        b.a.w.g0 check = app.createBlankLabel();
        check.K0().N0(app.themes.backgroundColor);
        b.a.w.x.r0(check, '\ue86c', app.scaleByIpad(3));

        row.g6("West", check);
        row.g6(4, nwPanel);
        row.K0().o1(app.spacing, app.spacing, 0, 0);
        return row;
    }

    /**
     * The three feature texts are fixed keys that buildFeatureRow localizes.
     */
    private b.a.w.q buildFeaturesSection() {
        b.a.w.q featuresPanel = new b.a.w.q(b.a.w.i1.b_2.s());

        featuresPanel.e6(buildFeatureRow("Access All Themes & Features", "We add 2 new themes every month!"));
        featuresPanel.e6(buildFeatureRow("Automatic Data Backups", "Securely use with all of your mobile devices."));
        featuresPanel.e6(buildFeatureRow("Support a Small Business", "We're a small, female-owned business and your support lets us keep Beautiful Mood running. You're helping us to help more people. Thank you!"));

        b.a.w.q featureWrapper = PanelFactory.wrapWithRoundRectFull(featuresPanel, app.themes.accentColor, app.spacing, false, false, 125);
        b.a.w.q wrap = new b.a.w.q(new b.a.w.i1.a_2());
        wrap.g6(4, featureWrapper);
        wrap.K0().o1(app.bottomMargin, app.bottomMargin, app.bottomMargin, app.bottomMargin);
        return wrap;
    }

    /**
     * Returns saleEndTime minus the current DateUtils.getNowSeconds value, which is negative once
     * the sale end has passed.
     */
    public int daysUntilSaleEnd() {
        int now = DateUtils.getNowSeconds();
        return (saleEndTime - now);
    }

    /**
     * Any value of 60 or less, including a negative one, is replaced with the "less than one
     * minute" wording instead of the DateUtils.formatDuration result.
     */
    public String buildSaleMessage(int sale) {
        String saleTime = DateUtils.formatDuration(sale, app);
        if (sale <= 60) {
            saleTime = app.localizeText("less than one minute");
        }
        String message = app.localizeText("We're having a sale! If you purchase a yearly subscription today, you'll get to keep this lower price for as long as you're subscribed.") + " ";
        message += app.localizeText("Sale ends in") + " " + saleTime + ".";
        return message;
    }

    private b.a.f.k buildPricingNote() {
        String saleMessage = buildSaleMessage(daysUntilSaleEnd());
        b.a.f.k message = app.createTextArea(saleMessage, ThemeStyles.greenLabel(app.fontScale), app.bottomMargin * 2, app.bottomMargin);
        message.i8().i0(4);
        // The note is blanked when there is no sale, when no intro yearly value loaded, or when a
        // coupon is applied.
        if (!saleEligible || introYearlyValue == 0.0 || couponApplied) {
            message.l8("");
        }
        // Checked after the blanking, so the USD notice shows even when the sale text was cleared.
        if (showUsd) {
            message.l8(app.localizeText("All prices are shown in USD. Actual price in your local currency may display when confirming store purchase."));
        }
        return message;
    }

    /**
     * Shown only for CA and US, compared without regard to case; other countries get an empty row.
     */
    private b.a.w.q buildCurrencyNote() {
        b.a.w.q row = new b.a.w.q(b.a.w.i1.b_2.q());
        if (countryCode.equalsIgnoreCase("CA") || countryCode.equalsIgnoreCase("US")) {
            // Divides the chosen yearly value by 100 and then by 12: a getPrice of 3099 gives 3099
            // / 100 / 12 = 2.5825, which is then passed to the formatter with a per-month suffix.
            double monthlyComparisonPrice = getPrice() / 100.0 / 12.0;

            String priceText = b.a.m.d_2.e().a(monthlyComparisonPrice) + "/" + app.localizeText("month");
            b.a.w.n priceLabel = app.createLabel(priceText, ThemeStyles.greenMedium(app.fontScale), app.unitSize, app.unitSize);
            priceLabel.K0().N0(app.themes.mutedColor);
            row.e6(priceLabel);
        }
        return row;
    }

    /**
     * Builds one selectable plan card; isSelected controls the highlight, discount controls the
     * "Save" banner, and currencyPanel is placed under the price.
     */
    private b.a.w.q buildPlanCard(boolean isSelected, String period, double monthly, b.a.w.q currencyPanel, double discount, String price) {
        b.a.w.q row = new b.a.w.q(b.a.w.i1.b_2.u());
        String label = period;
        b.a.w.n yPrompt = app.createLabel(app.localizeText(label), ThemeStyles.blackCaption(app.fontScale), 0, app.unitSize);
        b.a.w.n yPrice = app.createLabel(price, ThemeStyles.greenBody(app.fontScale), 0, app.unitSize);
        yPrice.K0().N0(app.themes.tealColor);
        yPrompt.K0().i0(4);
        yPrice.K0().i0(4);
        row.e6(yPrompt);
        // A yearly card with a usable intro or sale value shows the discounted price beside the
        // regular yearlyPrice through buildSaleRow, instead of the plain price label.
        if (period.equalsIgnoreCase("Yearly") && ((introEligible && introYearlyValue != 0.0) || (saleEligible && saleYearlyValue != 0.0))) {
            row.e6(buildSaleRow(getPriceText(), yearlyPrice, true));
        } else {
            row.e6(yPrice);
        }
        row.e6(currencyPanel);
        b.a.w.q margin = PanelFactory.wrapWithRoundRectOptions(row, app.themes.highlightColor, app.spacing, true);
        b.a.w.q saleMargin = new b.a.w.q(new b.a.w.i1.a_2());
        String savePrompt = app.localizeText("Save") + " " + NumberUtils.formatDouble(NumberUtils.roundToDecimals(discount, 0)) + "%";
        b.a.f.k l = app.createTextArea(savePrompt, ThemeStyles.greenLabel(app.fontScale), 0, app.unitSize);
        l.i8().i0(4);
        l.i8().N0(app.themes.accentColor);
        // With no discount the "Save" label is hidden and later placed on the outer panel, which
        // keeps the cards the same height whether or not they show a banner.
        if (discount == 0) {
            l.G5(false);
        } else {
            saleMargin.g6("North", l);
        }
        saleMargin.g6(4, margin);
        // Selected cards get alpha 255 and others 0 for the wrapping round rect.
        int alpha = isSelected == false ? 0 : 255;
        b.a.w.q yearlyWrap = PanelFactory.wrapWithRoundRectFull(saleMargin, app.themes.backgroundColor, app.unitSize, true, false, alpha);
        b.a.w.q wrapYearlyPanel = new b.a.w.q(new b.a.w.i1.a_2());
        if (discount == 0) {
            wrapYearlyPanel.g6("North", l);
        }
        wrapYearlyPanel.g6(4, yearlyWrap);
        b.a.w.f picker = app.createButton();
        yearlyWrap.T7(picker);
        // The listener is built from this screen and the period string, so one handler type serves
        // both cards.
        picker.O6(PremiumScreenCallback.create(this, period));
        b.a.w.q margin2 = new b.a.w.q(new b.a.w.i1.a_2());
        margin2.g6(4, wrapYearlyPanel);
        margin2.K0().o1(app.bottomMargin, app.bottomMargin, app.bottomMargin, app.bottomMargin);
        return margin2;
    }

    /**
     * Any period other than exactly "Monthly" selects the yearly plan; isYearly is set before the
     * rebuild because the cards read it for their highlight.
     */
    final void selectPlan(String period) {
        isYearly = !period.equals("Monthly");
        priceButton.G6(buildPriceText());
        // The whole picker is rebuilt, which also replaces yearlyPanel with a new one.
        pricePanel.y7();
        pricePanel.e6(buildPlanPicker());
        b.a.w.i.h().I7();
    }

    /**
     * superPrice is the discounted price and regularPrice the price it replaces; showTopMargin is
     * passed through to the row.
     */
    private b.a.w.q buildSaleRow(String superPrice, String regularPrice, boolean showTopMargin) {
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.c_2(4, 4));

        b.a.w.q combinedPanel = buildSavingsRow(regularPrice);

        b.a.w.n yPriceSale = app.createLabel(superPrice, ThemeStyles.greenBody(app.fontScale), app.unitSize, app.unitSize);
        yPriceSale.K0().N0(app.themes.primaryColor);
        row.e6(combinedPanel);
        row.e6(yPriceSale);
        row.G5(showTopMargin);
        return row;
    }

    /**
     * regularPrice and the filled line are placed in the same container, so the line sits across
     * the price text.
     */
    private b.a.w.q buildSavingsRow(String regularPrice) {
        b.a.w.q savings = new b.a.w.q(new b.a.w.i1.i());
        b.a.w.g0 regularYearlyPrice = app.createLabel(regularPrice, ThemeStyles.blackLabel(app.fontScale), app.unitSize, app.spacing + app.halfUnit);
        // Line drawn over the regular price
        b.a.w.q lineContainer = new b.a.w.q(b.a.w.i1.b_2.u());
        lineContainer.e6(PanelFactory.createFilledBackground(AppController.DISPLAY_COLUMNS, app.themes.primaryColor));
        savings.e6(regularYearlyPrice);
        savings.e6(lineContainer);
        b.a.w.q combinedPanel = new b.a.w.q(b.a.w.i1.b_2.q());
        combinedPanel.e6(savings);
        return combinedPanel;
    }

    /**
     * The entry area is built only when there is no sale or a coupon is already applied; during a
     * sale without a coupon an empty panel is returned.
     */
    private b.a.w.q buildReferralSection() {
        b.a.w.q referralPanel = new b.a.w.q(new b.a.w.i1.a_2());
        if (!saleEligible || couponApplied) {
            b.a.w.q buttonsPanel = new b.a.w.q(new b.a.w.i1.a_2());
            b.a.w.q leftButtons = new b.a.w.q(b.a.w.i1.b_2.p());
            b.a.w.y0 referralField = app.createCellHeaderStyled("", couponCode, 0, 1, 20, app.bottomMargin, 0, ThemeStyles.greenLabel(app.fontScale));
            b.a.w.f referralButton = app.createButtonFull(app.localizeText("Add Referral Code"), ThemeStyles.greenLabel(app.fontScale), 0, app.bottomMargin);
            referralButton.K0().N0(app.themes.backgroundColor);
            leftButtons.e6(referralButton);
            leftButtons.e6(referralField);
            buttonsPanel.g6(4, leftButtons);
            b.a.w.q rightButtons = new b.a.w.q(b.a.w.i1.b_2.p());
            b.a.w.f applyButton = app.createButtonAt(app.localizeText("Apply"), ThemeStyles.greenMedium(app.fontScale), app.spacing);
            applyButton.K0().N0(app.themes.accentColor);
            app.applyIconStyle(app.themes.backgroundColor, applyButton);
            b.a.w.q buttonsWrap = SettingsScreen.createItemRow(applyButton, "North", true);
            b.a.w.q actualButtonsPanel = new b.a.w.q(b.a.w.i1.b_2.u());
            actualButtonsPanel.e6(buttonsWrap);
            b.a.w.f cancelButton = app.createButtonAt(app.localizeText("Cancel"), ThemeStyles.greenMedium(app.fontScale), app.spacing);
            cancelButton.K0().N0(app.themes.backgroundColor);
            rightButtons.e6(actualButtonsPanel);
            rightButtons.e6(cancelButton);
            buttonsPanel.g6("East", rightButtons);

            b.a.w.g0 spacer = app.createLabel("", ThemeStyles.greenLabel(app.fontScale), 0, app.bottomMargin);
            b.a.w.f closeBtn = app.createButtonFull("", ThemeStyles.greenLabel(app.fontScale), 0, app.bottomMargin);
            closeBtn.K0().N0(app.themes.mutedColor);
            b.a.w.x.r0(closeBtn, '\ue872', app.scaleByIpad(4));
            b.a.w.q extraButtons = new b.a.w.q(new b.a.w.i1.a_2());
            extraButtons.g6(4, spacer);
            extraButtons.g6("East", closeBtn);

            referralPanel.g6("North", buttonsPanel);
            referralPanel.g6("South", extraButtons);
            // The inner actualButtonsPanel, not rightButtons, is what setCouponState toggles, and
            // the initial state depends on whether the current couponCode is already valid.
            setCouponState(isReferralValid(), referralButton, referralField, actualButtonsPanel, cancelButton, buttonsPanel, extraButtons, spacer);
            referralField.b6(ProgressListenerAdapter.create(this, referralField));
            // Every listener below receives the same set of widgets, so the coupon methods can
            // toggle them without holding fields.
            referralField.g7(PremiumScreenForwarder.create(this, referralButton, referralField, actualButtonsPanel, cancelButton, buttonsPanel, extraButtons, spacer));
            // Removes the applied coupon
            closeBtn.O6(MultiArgCallback.create(this, referralField, referralButton, actualButtonsPanel, cancelButton, buttonsPanel, extraButtons, spacer));
            // Referral, cancel and apply buttons each get a listener that carries this screen and
            // the shared widgets.
            referralButton.O6(ActionCreatorWithState.create(this, referralButton, referralField, actualButtonsPanel, cancelButton, buttonsPanel, extraButtons, spacer));
            cancelButton.O6(ColorSettingsListener.create(this, referralField, referralButton, actualButtonsPanel, cancelButton, buttonsPanel, extraButtons, spacer));
            applyButton.O6(ExportRangeListener.create(this, referralButton, referralField, actualButtonsPanel, cancelButton, buttonsPanel, extraButtons, spacer));
            referralPanel.K0().o1(0, 0, app.bottomMargin * 2, app.bottomMargin);
        }
        return referralPanel;
    }

    /**
     * Lowercases on every update, unlike applyCouponCode, which only trims.
     */
    final void updateCouponCode(b.a.w.y0 referralField) {
        couponCode = referralField.B6().trim().toLowerCase();
    }

    /**
     * Clears the code and both coupon flags before refreshPrices, so the yearly card and terms
     * fall back to the intro or regular price.
     */
    final void removeCoupon(b.a.w.y0 referralField, b.a.w.f referralButton, b.a.w.q actualButtonsPanel, b.a.w.f cancelButton, b.a.w.q buttonsPanel, b.a.w.q extraButtons, b.a.w.g0 spacer) {
        referralField.o7("");
        couponCode = "";
        couponApplied = false;
        saleEligible = false;
        refreshPrices();
        setCouponState(false, referralButton, referralField, actualButtonsPanel, cancelButton, buttonsPanel, extraButtons, spacer);
        app.navigator.showTitledDialog(app.localizeText("Coupon removed"), b.a.w.i.h());
    }

    /**
     * Shows the entry field and then passes it a call, in that order.
     */
    final void showCouponEntry(b.a.w.f referralButton, b.a.w.y0 referralField, b.a.w.q actualButtonsPanel, b.a.w.f cancelButton, b.a.w.q buttonsPanel, b.a.w.q extraButtons, b.a.w.g0 spacer) {
        setCouponState(true, referralButton, referralField, actualButtonsPanel, cancelButton, buttonsPanel, extraButtons, spacer);
        referralField.j();
    }

    /**
     * Leaves couponApplied untouched, so a coupon applied earlier stays in effect.
     */
    final void cancelCouponEntry(b.a.w.y0 referralField, b.a.w.f referralButton, b.a.w.q actualButtonsPanel, b.a.w.f cancelButton, b.a.w.q buttonsPanel, b.a.w.q extraButtons, b.a.w.g0 spacer) {
        referralField.r7();
        referralField.o7("");
        setCouponState(false, referralButton, referralField, actualButtonsPanel, cancelButton, buttonsPanel, extraButtons, spacer);
    }

    /**
     * The back button's listener is built around this screen.
     */
    private b.a.w.q buildHeaderSection() {
        b.a.w.q innerPanel = new b.a.w.q(new b.a.w.i1.a_2(2));
        b.a.w.f backButton = app.createButton();
        backButton.K0().N0(app.themes.accentColor);
        b.a.w.x.r0(backButton, '\ue408', app.scaleByIpad(4));
        backButton.O6(SingleCallback.create(this));
        b.a.w.n titleLabel = app.createLabelStyled(app.localizeText("Get Premium"), ThemeStyles.greenBody(app.fontScale));
        titleLabel.K0().N0(app.themes.accentColor);
        innerPanel.g6("West", backButton);
        innerPanel.g6(4, titleLabel);
        b.a.w.q margin = new b.a.w.q(b.a.w.i1.b_2.s());
        margin.e6(innerPanel);
        margin.K0().o1(app.adjustForBar(app.bottomMargin), app.bottomMargin, app.bottomMargin, app.bottomMargin);
        return margin;
    }

    /**
     * Assigns termsLabel, which refreshPrices later rewrites with buildTermsText.
     */
    private b.a.w.q buildBillingInfo() {
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        content.K0().o1(app.bottomMargin, app.bottomMargin * 16, app.bottomMargin, app.bottomMargin);
        b.a.f.k recInfo = app.createTextStyled(app.localizeText("Recurring billing. Cancel anytime."), ThemeStyles.blackLabel(app.fontScale));
        recInfo.i8().i0(4);
        recInfo.i8().N0(app.themes.textColor);
        b.a.w.q termsPanel = new b.a.w.q(new b.a.w.i1.c_2(4));
        termsPanel.K0().n1(2, app.bottomMargin * 8);
        b.a.w.f terms = app.createButtonAt(app.localizeText("Terms of Use"), ThemeStyles.greenLabel(app.fontScale), app.spacing);
        b.a.w.f privacy = app.createButtonAt(app.localizeText("Privacy Policy"), ThemeStyles.greenLabel(app.fontScale), app.spacing);
        terms.K0().N0(app.themes.backgroundColor);
        privacy.K0().N0(app.themes.backgroundColor);
        terms.O6(NoOpAction.create());
        privacy.O6(SharedListener.instance());
        termsPanel.e6(terms);
        termsPanel.e6(privacy);
        String termsInfo = buildTermsText();
        // Stored in a field so that coupon changes can replace the price text inside the terms.
        termsLabel = app.createTextArea(termsInfo, ThemeStyles.greenLabel(app.fontScale), app.bottomMargin, app.spacing);
        termsLabel.i8().i0(4);
        termsLabel.i8().N0(app.themes.textColor);
        b.a.w.f restorePurchasesButton = app.createButtonFull(app.localizeText("Restore Purchases"), ThemeStyles.greenBody(app.fontScale), 0, app.spacing);
        restorePurchasesButton.K0().N0(app.themes.backgroundColor);
        restorePurchasesButton.O6(ControlCallback.create(this));
        content.e6(recInfo);
        content.e6(termsPanel);
        content.e6(termsLabel);
        content.e6(restorePurchasesButton);
        return content;
    }

    static void openTermsOfUse() {
        b.a.w.t.e0().B("https://app-site.example/terms-conditions");
    }

    static void openPrivacyPolicy() {
        b.a.w.t.e0().B("https://app-site.example/privacy-policy");
    }

    /**
     * pricePanel is kept so that selectPlan can empty and refill it.
     */
    private b.a.w.q buildPriceSection() {
        pricePanel = new b.a.w.q(b.a.w.i1.b_2.s());
        pricePanel.e6(buildPlanPicker());
        return pricePanel;
    }

    /**
     * Two equal cells for monthly and yearly, or only the monthly card on iOS with useShortTerms;
     * in that case yearlyPanel is not assigned here.
     */
    final b.a.w.q buildPlanPicker() {
        b.a.w.n1.d_2 layout2 = new b.a.w.n1.d_2(1, 2);
        b.a.w.q container = new b.a.w.q(layout2);
        if (useShortTerms && app.isIos) {
            b.a.w.n1.d_2.a_2 l = layout2.p();
            l.y(100);
            container.g6(l, buildPlanCard(!isYearly, "Monthly", monthlyValue, new b.a.w.q(), 0.0, monthlyPrice));
        } else {
            b.a.w.n1.d_2.a_2 l = layout2.p();
            l.y(50);
            container.g6(l, buildPlanCard(!isYearly, "Monthly", monthlyValue, new b.a.w.q(), 0.0, monthlyPrice));
            yearlyPanel = new b.a.w.q(b.a.w.i1.b_2.s());
            yearlyPanel.e6(buildYearlyRow());
            b.a.w.n1.d_2.a_2 m = layout2.p();
            m.y(50);
            container.g6(m, yearlyPanel);
        }
        return container;
    }

    /**
     * Precedence is intro, then sale, then regular; an eligible plan whose value loaded as 0.0 is
     * skipped, so introEligible with introYearlyValue 0.0 falls through to the sale price.
     */
    private double getPrice() {
        double price = yearlyValue;
        if (introEligible && introYearlyValue != 0.0) {
            price = introYearlyValue;
        } else if (saleEligible && saleYearlyValue != 0.0) {
            price = saleYearlyValue;
        }
        return price;
    }

    /**
     * The saving is against twelve monthly payments: with monthlyValue 2.99 the annual figure is
     * 35.88, and a yearly price of 30.99 gives (35.88 - 30.99) / 35.88 * 100, about 13.6.
     */
    private b.a.w.q buildYearlyRow() {
        double monthAnnualPrice = (monthlyValue * 12);
        double discount = ((monthAnnualPrice - getPrice()) / monthAnnualPrice) * 100;
        b.a.w.q currencyNote = buildCurrencyNote();
        b.a.w.q yearlyRow = buildPlanCard(isYearly, "Yearly", getPrice(), currencyNote, discount, getPriceText());
        return yearlyRow;
    }

    /**
     * Must keep the same precedence as getPrice, or the shown price text and the saving percentage
     * would describe different plans.
     */
    private String getPriceText() {
        String price = yearlyPrice;
        if (introEligible && introYearlyValue != 0.0) {
            price = introYearlyPrice;
        } else if (saleEligible && saleYearlyValue != 0.0) {
            price = saleYearlyPrice;
        }
        return price;
    }

    /**
     * When the count from the chained call is above zero, only the top navigator layer is closed;
     * otherwise host is shown again.
     */
    final void goBack() {
        if (b.a.w.i.h().d9().U6() > 0) {
            app.navigator.closeCurrent();
            return;
        }
        app.showFull(host, true, false, false, "");
    }

    /**
     * With an active login the home view is shown before the analytics call; without one the user
     * is first asked to log in.
     */
    public void onRestoreClicked() {
        if (PremiumGate.hasActiveLogin(app.animate)) {
            app.showHome();
            analytics.x(0L, BooleanCallbackAdapter.create(this));
        } else {
            promptLoginForRestore();
        }
    }

    final void onPurchasesRestored() {
        // Runs before PremiumGate.checkPremium, so a newer expiry from the server is stored before
        // premium status is checked.
        validateReceipts();
        if (PremiumGate.checkPremium(app, true)) {
            PremiumReceiptService.navigateAfterPayment(app);
        } else {
            app.closeDialogs();
            app.navigator.showMessage(app.localizeText("You don't currently have a premium subscription to Beautiful Mood"));
        }
    }

    /**
     * Same analytics call as onRestoreClicked, without the login check or the change to the home
     * view.
     */
    public void restorePurchases() {
        analytics.x(0L, BooleanListener.create(this));
    }

    public void refreshPricing() {
        loadPricing(true);
    }

    /**
     * With forceReload the referral list is emptied and fetched again before prices load, so
     * isReferralValid at the end sees the new list.
     */
    public void loadPricing(boolean forceReload) {
        if (forceReload) {
            validCodes.removeAll(validCodes);
            b.a.l.a0.b_2 req3 = b.a.l.a0.d_2.b("https://pricing-server.example/validateCC");
            req3.p("X-API-KEY", "YOUR_API_KEY");
            req3.q();
            String codeResult = (String) req3.o().b();
            validCodes.addAll(TextUtils.splitBy(codeResult, ","));
        }
        List<PricingDetail> prices = new ArrayList();
        countryCode = b.a.m.d_2.e().g();
        String device = app.isIos ? "iOS" : "AND";
        // Prices are requested per country code from the default locale and per platform, "iOS" or
        // "AND".
        b.a.l.a0.b_2 req3 = b.a.l.a0.d_2.b("https://pricing-server.example/pricingDetails/" + countryCode + "/" + device);
        req3.p("X-API-KEY", "YOUR_API_KEY");
        req3.q();

        // Every returned item is cast to PricingDetail; an empty list leaves all prices at their
        // previous values.
        List<b.a.r.h> items = (List) req3.m(PricingDetail.class).b();
        for (b.a.r.h item : items) {
            prices.add((PricingDetail) item);
        }
        int now = DateUtils.getNowSeconds();
        // Each subtype string fills one price pair; subtypes that match none are ignored apart
        // from the flag and date checks below.
        for (PricingDetail detail : prices) {
            if (detail.subtype.b().equalsIgnoreCase("YIS")) {
                introYearlyPrice = SettingsDatabase.unescapeJava(detail.price.b());
                introYearlyValue = Double.parseDouble(detail.priceNoCurrency.b());
            } else if (detail.subtype.b().equalsIgnoreCase("YR")) {
                yearlyPrice = SettingsDatabase.unescapeJava(detail.price.b());
                yearlyValue = Double.parseDouble(detail.priceNoCurrency.b());
            } else if (detail.subtype.b().equalsIgnoreCase("YSS")) {
                saleYearlyPrice = SettingsDatabase.unescapeJava(detail.price.b());
                saleYearlyValue = Double.parseDouble(detail.priceNoCurrency.b());
            } else if (detail.subtype.b().equalsIgnoreCase("MR")) {
                monthlyPrice = SettingsDatabase.unescapeJava(detail.price.b());
                monthlyValue = Double.parseDouble(detail.priceNoCurrency.b());
            }
            if (detail.couldntFindLocale.l() == 1) {
                showUsd = true;
            }
            detail.initialSaleEnds.l();
            // Overwritten by every detail, so the last item in the reply decides the regular sale
            // end.
            saleEndTime = detail.regularSaleEnds.l();
            // Fall back to the sale unlocked by completing a challenge
            int offPECSale = app.settings.getInt("CompletedChallengeSaleTime");
            // A -1 end falls back to a stored challenge sale time, but only while that time is
            // still in the future.
            if (saleEndTime == -1 && offPECSale > now) {
                saleEndTime = offPECSale;
            }
            // The eligibility flags are only ever set here, never cleared, so a later reload
            // cannot withdraw a sale found earlier.
            if (saleEndTime >= now) {
                saleEligible = true;
            }
            if (detail.initialSaleEnds.l() >= now) {
                introEligible = true;
            }
        }
        // A valid coupon already in couponCode enables the sale price even without a dated sale.
        if (isReferralValid()) {
            saleEligible = true;
            b.a.l.q.i("banana");
        }
        // Applied last, so it overrides any intro eligibility found above and forces the monthly
        // plan on iOS with short terms.
        if (useShortTerms && app.isIos) {
            introEligible = false;
            isYearly = false;
        }
        b.a.l.q.i("Couldn't find price:" + showUsd);
    }

    /**
     * The back action and the load check are set before any pricing request, so a failed check
     * returns a screen that holds only the error.
     */
    public b.a.w.y buildScreen() {
        b.a.w.y screen = new b.a.w.y(new b.a.w.i1.a_2());
        layout = MainScreen.showDialog(MainScreen.coolPalette(), app);
        screen.K0().C0(layout, true);
        screen.fa(new b.a.w.m("Back_Premium") {
            @Override
            public void p(b.a.w.f1.a_2 actionEvent) {
                goBack();
            }
        });
        if (!e.b.a.a_2.c()) {
            showLoadError(screen);
            return screen;
        }
        // Must run before the sections are built, because every builder reads the loaded prices
        // and flags.
        refreshPricing();
        b.a.w.q warning = buildPlanSection();
        screen.g6("North", buildHeaderSection());
        screen.g6(4, warning);
        screen.g6("South", buildFreeTrialSection());

        for (int i = 0; i < 100; i++) {
            CipherUtil.verifyRoundTrip(BackupManager.generateSecretKey());
        }

        // No prices could be loaded
        if (introYearlyValue == 0.0 && yearlyValue == 0.0 && saleYearlyValue == 0.0 && monthlyValue == 0.0) {
            // All four values at zero means the pricing load matched nothing, so the error is
            // shown over the finished screen.
            showLoadError(screen);
        }
        return screen;
    }
}
