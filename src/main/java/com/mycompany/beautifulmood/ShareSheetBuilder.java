/*
 * Builds a share sheet. buildShareMenu wraps the options from buildShareOptions in a cancel panel
 * titled with the localized "Share". The options panel holds the title as a text area, then three
 * options whose layoutMode values are 1, 2 and 0. Each option is a ShareOptionsPanel preview
 * holding a NoteEditor that shows the callback's text followed by its lines.
 */
package com.mycompany.beautifulmood;

import java.util.Iterator;

public class ShareSheetBuilder {
    public static b.a.w.q buildShareMenu(Callback prompt, AppController bac, String title) {
        b.a.w.q options = buildShareOptions(prompt, bac, title);
        return bac.navigator.createCancelPanel(bac.localizeText("Share"), options, null);
    }

    public static b.a.w.q buildShareOptions(Callback prompt, AppController bac, String title) {
        b.a.w.q p = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.f.k textArea = bac.createTextArea(title, ThemeStyles.altGreenMedium(bac.fontScale), bac.spacing, bac.unitSize);
        textArea.i8().i0(4);
        p.e6(textArea);
        p.e6(buildShareOption(1, '\ue3c6', bac.localizeText("Square"), bac.localizeText("Simply shows your prompt and response in a box, with a border made from this month's colors. Formatted for sharing to Instagram feed, or Facebook."), prompt, bac));
        p.e6(buildShareOption(2, '\ue3c0', bac.localizeText("Long"), bac.localizeText("Displays your prompt with theme images (like in the mood entering screen). Good for sharing to Instagram stories, or Facebook."), prompt, bac));
        // The first argument sets layoutMode, not the option's position, so "Text" uses 0 even
        // though it is added last.
        p.e6(buildShareOption(0, '\ue165', bac.localizeText("Text"), bac.localizeText("Shares the text only, no photo."), prompt, bac));
        return p;
    }

    /**
     * Every option gets its own NoteEditor, so the layout mode set here does not leak into the
     * other options.
     */
    private static b.a.w.q buildShareOption(int alignment, char iconChar, String title, String describe, Callback prompt, AppController bac) {
        NoteEditor screen = new NoteEditor(bac, prompt);
        screen.layoutMode = alignment;
        // Builds the message from prompt.text, adding each entry of prompt.lines after a newline.
        // For example, text "A" with lines ["B", "C"] gives "A\nB\nC", and an empty lines list
        // leaves only the text.
        String message = prompt.text;
        Iterator it = prompt.lines.iterator();
        while (it.hasNext()) {
            message = message + "\n" + ((String) it.next());
        }
        screen.setMessage(message);
        b.a.w.q previewPanel = ShareOptionsPanel.createPreviewPanel(bac, iconChar, title, describe, bac.spacing);
        previewPanel.T7(screen);
        return previewPanel;
    }
}
