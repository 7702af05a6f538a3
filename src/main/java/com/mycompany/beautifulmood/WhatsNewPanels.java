/*
 * Assembles the content of a What's New dialog and the text panels inside it. showWhatsNew stacks
 * a text area, the tutorial panel and the follow panel, adds an OK button wired to
 * SelectionListener2.create(app), and shows the result through app.navigator's createIconRow and
 * showInDialog under the given parent. The two panel builders share one pattern: text passed
 * through localizeText is split into words, each word becomes a styled label, then a green styled
 * button and a label holding a period follow. The static open and close methods ignore their event
 * argument.
 */
package com.mycompany.beautifulmood;

import java.util.Iterator;

public class WhatsNewPanels {

    public static b.a.w.q createFollowPanel(AppController app) {
        return buildFollowText(
                app,
                app.localizeText(
                        "And one last thing... Are you following us on Instagram? We do polls on what themes we should do next, provide tips and tricks on using Beautiful Mood, and post lots of uplifting doodles. Check us out here"));
    }

    public static b.a.w.q buildFollowText(AppController app, String text) {
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.c_2(4));
        Iterator it = TextUtils.splitWords(text).iterator();
        while (it.hasNext()) {
            // splitWords trims and drops empty pieces, so each label gets its trailing space back
            // here and runs of spaces produce no empty labels.
            container.e6(app.createLabelStyled((String) it.next() + " ", ThemeStyles.blackLabel(app.fontScale)));
        }
        // Unlike the words, this button text is not passed through localizeText; its listener
        // comes from SharedListener2.getInstance().
        b.a.w.f linkButton = app.createButtonStyled("@examplehandle", ThemeStyles.greenLabel(app.fontScale));
        container.e6(linkButton);
        container.e6(app.createLabelStyled(".", ThemeStyles.blackLabel(app.fontScale)));
        linkButton.O6(SharedListener2.getInstance());
        container.K0().n1(2, app.bottomMargin * 3);
        return container;
    }

    public static b.a.w.q createTutorialPanel(AppController app) {
        return buildTutorialText(
                app,
                app.localizeText(
                        "If you're not sure how either of these things work, we've added some quick tutorials to our youtube channel. Check that out")
                                + " ");
    }

    public static b.a.w.q buildTutorialText(AppController app, String text) {
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.c_2(4));
        Iterator it = TextUtils.splitWords(text).iterator();
        while (it.hasNext()) {
            container.e6(app.createLabelStyled((String) it.next() + " ", ThemeStyles.blackLabel(app.fontScale)));
        }
        b.a.w.f youtubeLink = app.createButtonStyled(app.localizeText("here"), ThemeStyles.greenLabel(app.fontScale));
        container.e6(youtubeLink);
        container.e6(app.createLabelStyled(".", ThemeStyles.blackLabel(app.fontScale)));
        youtubeLink.O6(WelcomeListener.create());
        // The second n1 argument is bottomMargin times 2 here and times 3 in the follow panel.
        container.K0().n1(2, app.bottomMargin * 2);
        return container;
    }

    // opens the Instagram page
    static void openInstagram(b.a.w.f1.a_2 event) {
        // The address goes straight to b.a.w.t.e0().B without consulting the event.
        b.a.w.t.e0().B("https://www.instagram.com/examplehandle/");
    }

    // opens the tutorial playlist
    static void openTutorials(b.a.w.f1.a_2 event) {
        b.a.w.t.e0().B("https://www.youtube.com/playlist?list=EXAMPLE_PLAYLIST_ID");
    }

    // closes the dialog
    static void closeDialog(AppController app, b.a.w.f1.a_2 event) {
        // Closes whatever app.navigator currently shows, whichever dialog that is.
        app.navigator.closeCurrent();
    }

    public static void showWhatsNew(AppController app, b.a.w.y parent) {
        // The two paragraphs are localized separately and joined by a blank line; the text area
        // receives them with one more trailing newline.
        String bodyText = app.localizeText(
                "We've upgraded the Mood Wheel! Before this update you could only select one specific feeling, but now you can choose as many as you want. Feeling excited, nervous and inspired? You can track that all in one mood entry!")
                + "\n\n"
                + app.localizeText(
                        "We've also improved the new countdown feature. You can now create countdowns with activity to-dos, as well as the to-do list.");
        b.a.f.k infoText = app.createTextArea(bodyText + "\n", ThemeStyles.blackLabel(app.fontScale), 0, app.spacing);
        infoText.i8().i0(4);
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        content.Y7(true);
        content.e6(infoText);
        content.e6(createTutorialPanel(app));
        content.e6(createFollowPanel(app));
        b.a.w.f okButton = app.createButtonRaw(app.localizeText("Ok, Awesome!"));
        okButton.O6(SelectionListener2.create(app));
        DialogBuilder dialogs = app.navigator;
        // createIconRow receives the title, content, OK button, null and true, and showInDialog
        // places that row under parent.
        dialogs.showInDialog(dialogs.createIconRow(
                app.localizeText("What's New In Beautiful Mood?"),
                content,
                okButton,
                null,
                true), parent);
    }
}
