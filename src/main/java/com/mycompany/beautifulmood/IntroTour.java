/*
 * Shows the tour as a chain of dialogs. start resets step and shows the first card. Each card's
 * button closes the current dialog, advances the shared step and shows the next card, until the
 * last card.
 */
package com.mycompany.beautifulmood;

/**
 * The first-run walkthrough: a few explanation cards over the month screen, one after another.
 * Each card's button closes it and opens the next; the last one leaves the month screen showing.
 */
public class IntroTour {
    AppController host;
    boolean fromOnboarding;
    int step = 0;

    /**
     * Each row is a title and then a body, and both are passed through localizeText when the card
     * is built.
     */
    static final String[][] STEPS = {
        {"Your Month", "This page shows your month in the theme you picked. Every day you record a mood is coloured in with that mood."},
        {"Track Your Day", "Record how you feel each day, together with your activities, to-dos and journal prompts."},
        {"See Your Patterns", "The calendar and the reports show your moods over weeks, months and the whole year, and which activities go with them."}
    };

    /** fromOnboarding: the theme chooser is still showing, so the month screen is shown first. */
    public IntroTour(AppController host, boolean fromOnboarding) {
        this.host = host;
        this.fromOnboarding = fromOnboarding;
    }

    public void start() {
        if (fromOnboarding) {
            new BujoMonthScreen(host).show();
        }
        step = 0;
        showStep();
    }

    private void showStep() {
        // With three rows, steps 0 and 1 get a Next button and step 2 gets Got it!.
        boolean last = step == STEPS.length - 1;
        b.a.w.f next = host.createButtonNamed(host.localizeText(last ? "Got it!" : "Next"));
        next.O6(evt -> {
            host.navigator.closeCurrent();
            // step is read when the button is clicked, so on the last card the click only closes
            // the dialog.
            if (step < STEPS.length - 1) {
                step++;
                showStep();
            }
        });
        DialogBuilder navigator = host.navigator;
        navigator.showInHost(navigator.createSecondaryIconRow(host.localizeText(STEPS[step][0]), host.localizeText(STEPS[step][1]), next, null, true));
    }
}
