package com.mycompany.beautifulmood;

/**
 * Listener that sends the message object captured at creation through ThemeChooser.editThemeColors
 * whenever the event fires.
 */
final class ChatSendAction implements b.a.w.f1.b_2 {
    private final ThemeChooser owner;
    private final ObjectDefinition message;

    private ChatSendAction(ThemeChooser owner, ObjectDefinition message) {
        this.owner = owner;
        this.message = message;
    }

    public static b.a.w.f1.b_2 create(ThemeChooser owner, ObjectDefinition message) {
        return new ChatSendAction(owner, message);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.editThemeColors(message);
    }
}
