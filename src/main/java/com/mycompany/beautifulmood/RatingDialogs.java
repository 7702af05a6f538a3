/*
 * Runs the in-app rating prompt: shouldShowRating gates it on platform, entry count, tracking span
 * and a seen flag, and showRatingScreen records that flag and shows the rate-us dialog.
 * submitRating takes the rating widget from that dialog, closes the dialog and opens either the
 * store dialog or the written-feedback dialog. The static methods take the instance and the event
 * explicitly, the shape the listener classes forward to. All persistent state lives in
 * app.settings under UserHasSeenRatingScreen, DateRatingDeclined and AppRated.
 */
package com.mycompany.beautifulmood;

import java.util.Date;

public class RatingDialogs {
    AppController app;

    public RatingDialogs(AppController a) {
        app = a;
    }

    private b.a.w.u0 createStarRating() {
        b.a.w.u0 rating = new b.a.w.u0();
        rating.Z6(true);
        rating.d7(0);
        rating.c7(10);
        b.a.w.w starStyle = b.a.w.w.F("native:MainLight", "native:MainLight").G(b.a.w.t.e0().v(5,true), 0);
        b.a.w.k1.g starIcon = new b.a.w.k1.g(app.themes.mainColor, 0, starStyle, (byte) 0);

        b.a.w.b0 fullStar = b.a.w.x.i0('\ue838',starIcon).u0();

        // starIcon is one mutable style object, changed in place here after fullStar was rendered
        // and before emptyStar is; that order is what makes the two images differ, and moving
        // these calls above the first render would give both the same look.
        starIcon.j1(75);
        starIcon.N0(0);

        b.a.w.b0 emptyStar = b.a.w.x.i0('\ue838',starIcon).u0();
        // The first two slots get emptyStar and the last two fullStar; setStarImage applies
        // identical settings to each, so only the image varies.
        setStarImage(rating.T6(),emptyStar);
        setStarImage(rating.U6(),emptyStar);
        setStarImage(rating.V6(),fullStar);
        setStarImage(rating.W6(),fullStar);

        // preferred size fits five stars side by side
        rating.j5(new b.a.w.g1.b_2(fullStar.G()*5,fullStar.x()));
        return rating;
    }

    /**
     * Returns null on any platform id other than "ios" or "and", and shouldShowRating treats that
     * null as a reason never to prompt.
     */
    final String getStoreUrl() {
        if(b.a.w.t.e0().h0().equals("ios")) {
            return "https://apps.apple.com/app/idYOUR_APPLE_APP_ID";
        }
        else if(b.a.w.t.e0().h0().equals("and")) {
            return "https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME";
        }

        return null;
    }

    final b.a.w.q createWriteReviewDialog() {
        b.a.w.f doButton = app.createButtonNamed(app.localizeText("Write"));
        b.a.w.f cancelButton = createCancelButton();

        doButton.O6(WhActionBinding.create(this));

        b.a.w.q center = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.f.k label = app.createTextArea(app.localizeText("Would you mind writing us a short message explaining how we can improve?"), ThemeStyles.blackCaption(app.fontScale), app.bottomMargin, app.bottomMargin);
        label.i8().i0(4);
        center.g6(4, label);

        // The dialog is returned unshown; submitRating passes it to showWithDelay.
        b.a.w.q innerResult = app.navigator.createLabeledRow(app.localizeText("Tell Us Why?"),center,doButton,cancelButton);

        return innerResult;
    }

    /**
     * Each dialog gets its own No Thanks button from here, each wired to a new ListCallback2 for
     * this instance.
     */
    private b.a.w.f createCancelButton() {
        b.a.w.f cancelButton = app.createButtonNamed(app.localizeText("No Thanks"));
        cancelButton.O6(ListCallback2.create(this));
        return cancelButton;
    }

    final b.a.w.q createStoreDialog() {
        b.a.w.f doButton = app.createButtonNamed(app.localizeText("Go To Store"));
        b.a.w.f cancelButton = createCancelButton();

        doButton.O6(WhActionListener.create(this));

        b.a.w.q center = new b.a.w.q(new b.a.w.i1.a_2(2));
        b.a.f.k label = app.createTextArea(app.localizeText("Would you mind rating us in the app store? We're a small, female-owned business and your support would mean so much to us!"), ThemeStyles.blackCaption(app.fontScale), app.spacing, app.spacing);
        label.i8().i0(4);
        Divider spacers = new Divider(app.screenWidth);
        center.g6("North", label);
        center.g6("South", spacers.scaledSpacer(0.9));

        b.a.w.q innerResult = app.navigator.createLabeledRow(app.localizeText("Rate On Store"),center,doButton,cancelButton);

        return innerResult;
    }

    private b.a.w.q createRateUsDialog() {
        b.a.w.q center = new b.a.w.q(new b.a.w.i1.a_2(2));
        b.a.f.k label = app.createTextArea(app.localizeText("Are you enjoying the app? Please rate to let us know how we're doing."), ThemeStyles.blackCaption(app.fontScale), app.spacing, app.spacing);
        label.i8().i0(4);
        b.a.w.u0 ratings = createStarRating();
        Divider spacers = new Divider(app.screenWidth);
        center.g6(4,ratings);
        center.g6("North", label);
        center.g6("South", spacers.scaledSpacer(0.9));

        b.a.w.f doButton = app.createButtonNamed(app.localizeText("Ok"));
        b.a.w.f cancelButton = createCancelButton();

        // The same ratings widget sits in the layout and goes to the Ok listener, so submitRating
        // reads whatever value the user left on it.
        doButton.O6(RatingDialogsListener.create(this,ratings));

        b.a.w.q innerResult = app.navigator.createLabeledRow(app.localizeText("Rate Us"),center,doButton,cancelButton);

        return innerResult;
    }

    /**
     * Whole days between the earliest TrackingDate and now, truncated: a gap of 1,209,600 seconds
     * gives 14 and passes, 1,209,599 gives 13 and fails. shouldShowRating only reaches this after
     * hasTenEntries succeeds, so the table is not empty here.
     */
    private boolean hasTrackedTwoWeeks() {
        int firstTimestamp = app.settings.queryInt("SELECT MIN(TrackingDate) FROM TrackingDetails");
        int currentTimestamp = DateUtils.getTimestamp(new Date());

        int timeTracked = currentTimestamp - firstTimestamp;
        int daysTracked = timeTracked / 86400;

        return daysTracked >= 14;
    }

    private boolean hasTenEntries() {
        int numEntries = app.settings.queryInt("SELECT COUNT(*) FROM TrackingDetails");
        return numEntries >= 10;
    }

    private void setStarImage(b.a.w.k1.g star, b.a.w.b0 image) {
        star.x0((byte) 2);
        star.H0(b.a.w.k1.a_2.p());
        star.B0(image);
        star.F0(0);
    }

    static void writeSuggestion(RatingDialogs dialogs, b.a.w.f1.a_2 evt) {
        dialogs.app.navigator.closeDialog();
        b.a.n.a_2 message = new b.a.n.a_2("");
        b.a.w.t.e0().y1(new String[]{"info@journal-app.example"}, dialogs.app.localizeText("Suggestions for Beautiful Mood"), message);
    }

    static void declineRating(RatingDialogs dialogs, b.a.w.f1.a_2 evt) {
        String declinedDate = DateUtils.formatNow(false);
        // Records when the prompt was declined, using formatNow(false), before closing the dialog.
        dialogs.app.settings.putString("DateRatingDeclined", declinedDate);
        dialogs.app.navigator.closeDialog();
    }

    static void openStore(RatingDialogs dialogs, b.a.w.f1.a_2 evt) {
        // Marks the app as rated before leaving for the address from getStoreUrl.
        dialogs.app.settings.putDouble("AppRated", 1.0);
        dialogs.app.navigator.closeDialog();
        b.a.w.t.e0().B(dialogs.getStoreUrl());
    }

    // high ratings lead to the store, lower ones ask for written feedback
    static void submitRating(RatingDialogs dialogs, b.a.w.u0 ratings, b.a.w.f1.a_2 evt) {
        dialogs.app.navigator.closeDialog();
        // An S6() value of 8 or more leads to the store dialog and 7 or less to the feedback
        // dialog; the next dialog is scheduled only after the current one is closed.
        if (ratings.S6() >= 8) {
            dialogs.app.navigator.showWithDelay(dialogs.createStoreDialog(), 5);
        } else {
            dialogs.app.navigator.showWithDelay(dialogs.createWriteReviewDialog(), 5);
        }
    }

    public void showRatingScreen(b.a.w.y returnPage) {
        // The flag is set before the dialog appears, so shouldShowRating stays false afterwards
        // whichever button the user picks.
        app.settings.putDouble("UserHasSeenRatingScreen",1);
        b.a.w.q ratingScreen = createRateUsDialog();
        app.navigator.showPanelAt(ratingScreen,5,returnPage);
    }

    public boolean shouldShowRating() {
        // Checks run in order and stop at the first failure, so the database queries only run on a
        // platform with a store address.
        boolean result = getStoreUrl() != null;

        if(result) {
            result = result && hasTenEntries();
            result = result && hasTrackedTwoWeeks();
            result = result && app.settings.getInt("UserHasSeenRatingScreen") == 0;
        }

        return result;
    }
}
