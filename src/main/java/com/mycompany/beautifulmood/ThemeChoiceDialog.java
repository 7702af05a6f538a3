/*
 * Chooses between two dialogs for a month that has no theme yet. One is a yes/no prompt whose
 * accept button is wired to DateActionCallback with the chosen date. The other is a notice that
 * the month is too far ahead. createDialog makes this choice from DateUtils checks on the target
 * date.
 */
package com.mycompany.beautifulmood;

import java.util.Date;

/**
 * Builds a dialog that will be used to ask a user for their theme preference
 *
 */
public class ThemeChoiceDialog {
    
    AppController model;
    
    public ThemeChoiceDialog(AppController sharedModel) {
        model = sharedModel;
    }
    
    private b.a.w.q buildThemePrompt(Date chosenDate) {
        b.a.w.f button = model.createButtonNamed(model.localizeText("Yes Please!"));
        b.a.w.q prompt = model.navigator.createNamedTextRow(model.localizeText("Choose Theme?"), model.localizeText("You are trying to access a month that you haven't set a theme for yet. Would you like to choose the theme now? This can be changed at any time."),  button, model.localizeText("No Thanks"));
        button.O6(DateActionCallback.create(this, chosenDate));
        return prompt;
    }
    
    private b.a.w.q buildCannotChooseDialog() {
        return model.navigator.createTextRow(model.localizeText("Cannot Choose Theme"), model.localizeText("You are trying to access a month that you haven't set a theme for yet, that is more than one month away. You cannot set the theme for this month, as it's too far into the future."), null );
    }

    // Opens the theme chooser once the user accepts the prompt
    static void openThemeChooser(ThemeChoiceDialog dialog, Date date, b.a.w.f1.a_2 event) {
        ThemeChooser chooser = new ThemeChooser(dialog.model);
        chooser.fromPrompt = true;
        chooser.forMonth = true;
        chooser.open();
        dialog.model.currentDate = date;
    }
    
    public b.a.w.q createDialog(Date targetDate) {
        b.a.w.q result = buildThemePrompt(targetDate);
        // A date that is not in the past and is two or more months ahead gets the notice. A past
        // date, or one less than two months ahead, gets the prompt. The prompt is built first in
        // both cases, so its button and callback are created even when the notice is returned.
        if (!DateUtils.isPast(targetDate) && DateUtils.isTwoOrMoreMonthsAhead(targetDate)) {
            return buildCannotChooseDialog();
        } else {
            return result;
        }
    }
}
