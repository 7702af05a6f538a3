/*
 * Builds one help text and shows it in a dialog through the app's navigator, and keeps no state
 * besides the app.
 */
package com.mycompany.beautifulmood;

/**
 * Help for ShareOptionsPanel: what each way of sharing the mood theme includes.
 */
public class ShareHelpScreen {
    AppController app;

    public ShareHelpScreen(AppController app) {
        this.app = app;
    }

    // One paragraph per option, with the same descriptions the share dialog shows.
    public void show() {
        // Each label and description is localized on its own and joined as "label: description"
        // with blank lines between paragraphs, so the translations never include the separators.
        String text = app.localizeText("Click one of the options below to share your mood theme. Be sure to tag us @beautifulmoodapp if you share to Insta or FB!")
                + "\n\n" + app.localizeText("Original") + ": " + app.localizeText("Includes month name, theme picture and color legend. Good for sharing to Facebook, or saving to your device.")
                + "\n\n" + app.localizeText("Long") + ": " + app.localizeText("Includes month name, theme picture and color legend. Formatted for sharing to Instagram stories.")
                + "\n\n" + app.localizeText("Square") + ": " + app.localizeText("Only includes the theme picture and can't include streak. Formatted for sharing to Instagram feed.");
        DialogBuilder dialogs = app.navigator;
        // The dialog is titled Share and has a single Ok button.
        dialogs.showWithDelay(dialogs.createNamedTextRow(app.localizeText("Share"), text, null, app.localizeText("Ok")), 5);
    }
}
