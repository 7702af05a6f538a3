/*
 * Measures the run of consecutive days with mood entries in TrackingDetails and shows matching
 * streak screens. showStreak defers to showStreakIfNeeded, which acts only when app.currentDate is
 * today and the ShowStreak setting is 1, then picks an achievement dialog for a new milestone
 * length, a missed-day prompt, or a short timed streak view, and finally raises HighestStreak.
 * createStreakPanel builds the same streak view without those checks. app.currentDate is shared:
 * countEntriesOnDay reads it and handleEvent moves it back a day.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

public class StreakManager {
    AppController app;

    public StreakManager(AppController a) {
        app = a;
    }

    private int countEntriesOnDay(int numDaysAgo) {
        // Matches rows whose TrackingDate, rounded down to a multiple of 86400 (seconds in a day),
        // equals currentDate's timestamp minus numDaysAgo days; for numDaysAgo 2 that subtracts
        // 172800. It counts rows of any ColorID, unlike countStreak.
        int numEntries = app.settings.queryInt("SELECT COUNT(*) FROM TrackingDetails WHERE (TrackingDate/86400)*86400 = " + (DateUtils.computeTimestamp(app.currentDate,false) - (86400 * numDaysAgo)) );

        return numEntries;
    }

    private b.a.w.q createStreakCard() {
        // Fixed scale 0.85 for the plain streak view; the achievement dialog uses 0.75.
        return createStreakCardScaled(0.85);
    }

    private b.a.w.q createStreakCardScaled(double reduceBy) {
        b.a.w.q streakCard = new b.a.w.q(new b.a.w.i1.i());
        // unitSize sizes both the border image and the color strip; for example 0.85 on a
        // 1000-wide screen gives 850.
        int unitSize = (int)(reduceBy*app.screenWidth);
        String themeFileName = "FireStick_Border.png";
        if(app.darkMode) {
            themeFileName = "FireStick_Border_Dark.png";
        }
        b.a.f.g themeGrad = new b.a.f.g(app.themeRoot.o(themeFileName).Z(unitSize));

        MoodRepository mood = new MoodRepository(app);
        int colorID = mood.getCurrentSwatchId();
        // Colors come from the currently selected swatch, so the card follows the user's theme.
        ArrayList<Integer> vals = mood.getSwatchColorValues(colorID,false);

        b.a.w.n strip = GradientUtils.createSmoothStrip(vals, 0xff, unitSize);
        strip.K0().a1(2,2,2,2);

        // The strip is added before the border image within the card, which is then wrapped in an
        // outer panel.
        streakCard.e6(strip);
        streakCard.e6(themeGrad);

        b.a.w.q streakWrapper1 = new b.a.w.q(b.a.w.i1.b_2.q());
        streakWrapper1.e6(streakCard);

        return streakWrapper1;
    }

    private b.a.w.q createMissedDayDialog() {
        b.a.w.q result = null;
        String s = app.localizeText("Hey! We noticed that you missed entering a mood yesterday - would you like to add it now to keep your streak going?");
        b.a.w.f doButton = app.createButtonRaw(app.localizeText("Yes I Do!"));
        doButton.O6(OwnerActionListener.create(this));

        // No Thanks goes in as text only; just the Yes button carries a listener here.
        result = app.navigator.createNamedSecondaryRow(app.localizeText("Missing Mood"),s,doButton,app.localizeText("No Thanks"));

        return result;
    }

    /**
     * Stacks title, a 0.75-scale card, the day count, the share hint and two share options built
     * from the returnPage component named headerAndBujoInner.
     */
    private b.a.w.q createAchievementDialog(int days, b.a.w.y returnPage) {
        b.a.w.q totalPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        totalPanel.Y7(true);

        b.a.f.k title = app.createTextArea(achievementMessage(days),ThemeStyles.greenLabel(app.fontScale),app.unitSize,app.bottomMargin);
        b.a.f.k scrollTxt = app.createTextArea(app.localizeText("Use one of the options below to share your mood theme and streak. Be sure to tag us @beautifulmoodapp if you share to Insta or FB!") , ThemeStyles.blackMedium(app.fontScale),0, (app.bottomMargin*2) );
        title.i8().i0(4);
        scrollTxt.i8().i0(4);
        b.a.w.n streakValue = app.createLabelStyled(days + " " + app.localizeText("Days"), ThemeStyles.greenCaption(app.fontScale));
        streakValue.K0().i0(4);
        totalPanel.e6(title);
        totalPanel.e6(createStreakCardScaled(0.75));
        totalPanel.e6(streakValue);
        totalPanel.e6(scrollTxt);

        try {
            b.a.w.q h2 = (b.a.w.q) ResultSets.findByName(returnPage.U8(),"headerAndBujoInner");

            ShareOptionsPanel shareThemePanel = new ShareOptionsPanel(app,new b.a.w.q(),h2,new b.a.w.q());
            ToggleSwitch toggleTheme = new ToggleSwitch(app,false);
            toggleTheme.switchOn();
            b.a.w.q shareWithHeader = shareThemePanel.createLongOption(toggleTheme);
            b.a.w.q shareAsImage = shareThemePanel.createOriginalOption(toggleTheme);

            totalPanel.e6(shareWithHeader);
            totalPanel.e6(shareAsImage);
            return totalPanel;
        }
        catch(Exception ex) {
            // Any failure while locating that component or building the share options yields null;
            // showStreakIfNeeded then shows nothing but still raises HighestStreak, so that
            // milestone does not come back.
            return null;
        }
    }

    private String achievementMessage(int days) {
        // Only languageId 3 gets the inverted exclamation mark before the name.
        String bang = app.languageId == 3 ? "\u00a1" : "";
        String result = app.localizeText("Congrats on using Beautiful Mood for") + " " + days + " " + app.localizeText("days! That's a great achievement and you should be incredibly proud!");

        // The ten values here match the milestone list in showStreakIfNeeded; any other count
        // keeps the generic text. Days 3 and 14 insert the trimmed Name setting, uppercased for
        // 14.
        if(days == 3) {
            result = bang + app.settings.getSetting("Name").trim() + "! " + app.localizeText("You've been keeping track of your moods for 3 days straight. That's fantastic! You have taken the first steps toward building a healthy habit and we hope that you'll keep up the great work!");
        }
        else if(days == 7) {
            result = app.localizeText("One full week of mood tracking? HECK YES! You're just getting started and we can expect great things from you!");
        }
        else if(days == 14) {
            result = bang + app.settings.getSetting("Name").trim().toUpperCase() + "! " + app.localizeText("You've now been tracking your moods for two full weeks. Keep crushing it!");
        }
        else if(days == 30) {
            result = app.localizeText("HOLD UP. You've been here for a month? That's incredible. You're incredible. Keep rockin' it.");
        }
        else if(days == 50) {
            result = app.localizeText("You've been with us for 50 whole days? A-M-A-Z-I-N-G! We are so proud of you!");
        }
        else if(days == 66) {
            result = app.localizeText("This might seem like a strange milestone, but studies suggest that it takes 66 days for a habit to become automatic. Congrats on building this healthy habit for yourself!");
        }
        else if(days == 100) {
            result = app.localizeText("100 days in a row? You are UNSTOPPABLE! Keep crushing it, and do something today to celebrate this amazing achievement.");
        }
        else if(days == 175) {
            result = app.localizeText("OMG WHAT??? 175 days? You should be be incredibly proud that you've shown up for yourself every day, for nearly half a year!");
        }
        else if(days == 250) {
            result = app.localizeText("250 days!!! You're more than 2/3 of the way to a whole year of tracking your mood. THAT IS FREAKING WILD!");
        }
        else if(days == 365) {
            result = app.localizeText("1 YEAR? A WHOLE YEAR OF SHOWING UP FOR YOURSELF EVERY FREAKING DAY? Ah-mazing! For your one year Beautiful Mood achievement we suggest doing something nice for yourself today.");
        }

        return result;
    }

    private b.a.w.q createStreakView(int streakLength) {
        b.a.w.q dialog = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q streakCard = createStreakCard();
        b.a.w.g0 streakValue = app.createLabelStyled(streakLength + " " + app.localizeText("Day Streak"), ThemeStyles.greenCaption(app.fontScale));

        if(app.languageId == 2) {
            // For languageId 2 the label is replaced with a fixed phrase rather than localized
            // text.
            streakValue.G6("Série de " + streakLength + " jours");
        }

        streakValue.K0().i0(4);

        dialog.e6(streakCard);
        dialog.e6(streakValue);
        return dialog;
    }

    public static int countStreak() {
        Date d = new Date();
        d = DateUtils.addDays(d,-1);
        // Starts from yesterday's timestamp; the query cutoff adds a day back, so today's entries
        // count too.
        int lastTimestamp = DateUtils.computeTimestamp(d,false);

        int resultLen = 0;

        StringBuilder querySB = new StringBuilder();
        // Rows are distinct day values rounded down to multiples of 86400, newest first, skipping
        // ColorID -1.
        querySB.append("SELECT DISTINCT (TD.TrackingDate/86400)*86400 FROM TrackingDetails TD WHERE TD.ColorID <> -1 AND (TD.TrackingDate/86400)*86400 <= " + (lastTimestamp+86400) + " ORDER BY TD.TrackingDate DESC");

        // Static, so it opens its own SettingsDatabase instead of app.settings.
        SettingsDatabase db = new SettingsDatabase();
        Object[][] dates = db.queryArray(querySB.toString());

        for(int i=0;i<dates.length;i++) {
            // Example, with yesterday's timestamp T: row T+86400 passes since T+172800 is not
            // below T, row T passes against T+86400, and row T-259200 stops the loop because
            // T-172800 < T, so the result is 2.
            int curTimestamp = Integer.parseInt(dates[i][0].toString());

            // a gap of more than one day ends the streak
            if( (curTimestamp+86400) < lastTimestamp) {
                return resultLen;
            }

            resultLen++;
            lastTimestamp = curTimestamp;
        }

        ResultSets.releaseRows(dates);
        return resultLen;
    }

    private boolean shouldShowMissedDay() {
        int yesterday = countEntriesOnDay(1);
        int twoDays = countEntriesOnDay(2);

        // Example: 0 entries yesterday and 3 two days ago gives true; 0 and 0 gives false, so a
        // longer absence gets no prompt.
        return yesterday <= 0 && twoDays >= 1;
    }

    // steps back to yesterday and opens the mood entry screen for it
    static void handleEvent(StreakManager owner, b.a.w.f1.a_2 evt) {
        AppController app = owner.app;
        // currentDate is shared app state, so the one-day step back stays in place after this
        // returns and the new entry screen builds its past-day form for that date.
        app.currentDate = DateUtils.addDays(app.currentDate, -1);
        MoodEntryScreen entryScreen = new MoodEntryScreen(owner.app, true);
        entryScreen.useNowDate = true;
        owner.app.showWithLabel(entryScreen.buildPastDayForm(), "MoodSelectionForm");
    }

    private void showStreakIfNeeded(b.a.w.y returnPage) {
        int selDate = DateUtils.computeTimestamp(app.currentDate,false);
        int todayDate = DateUtils.computeTimestamp(new Date(),false);

        if(selDate != todayDate) {
            return; // only call this when we're loading today's date
        }

        int showStreak = app.settings.getInt("ShowStreak");

        if(showStreak != 1) {
            return; // the streak display is turned off
        }

        int streakLength = countStreak();
        int highestStreak = app.settings.getInt("HighestStreak");

        // A dialog appears only the first time a milestone exceeds HighestStreak: with
        // HighestStreak 7, a streak of 14 shows it, and a second check the same day finds 14 not
        // greater than 14 and falls through to the timed streak view.
        if(streakLength > highestStreak && (streakLength == 3 || streakLength == 7 || streakLength == 14 || streakLength == 30 ||  streakLength == 50 ||  streakLength == 66 || streakLength == 100 || streakLength == 175 || streakLength == 250 || streakLength == 365)) {
            b.a.w.q dialog = createAchievementDialog(streakLength,returnPage);
            if(dialog != null) {
                b.a.w.q innerResult = app.navigator.createNamedButtonRow(app.localizeText("New Streak Achievement!"),dialog,null,"Close");
                app.navigator.showPanelAt(innerResult,5,returnPage);
            }
        }
        else if(streakLength == 1 && shouldShowMissedDay()) {
            // Reached only for a one-day streak; shouldShowMissedDay runs only then because of the
            // && order.
            b.a.w.q dialog = createMissedDayDialog();

            app.navigator.showInDialog(dialog,returnPage);
        }
        else if(streakLength>=1) {
            // Any other positive length gets the timed streak view; a length of 0 reaches no
            // branch and shows nothing.
            b.a.w.q dialog = createStreakView(streakLength);
            app.navigator.showPanelTimed(dialog,returnPage,2,false,false);
        }

        // Runs after every branch, including a null achievement dialog.
        if(streakLength > highestStreak) {
            app.settings.putDouble("HighestStreak",streakLength);
        }
    }

    public b.a.w.q createStreakPanel() {
        // Counts the streak afresh and skips the ShowStreak and today checks.
        int streakLength = countStreak();
        b.a.w.q dialog = createStreakView(streakLength);
        return app.navigator.buildWrappedPanel(dialog, false, false, false, "North", false);
    }

    public void showStreak(b.a.w.y returnPage) {
        showStreakIfNeeded(returnPage);
    }
}
