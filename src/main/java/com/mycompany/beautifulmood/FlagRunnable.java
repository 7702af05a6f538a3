package com.mycompany.beautifulmood;

/**
 * Runnable that calls ToDoEditor.backupAndReloadCalendar with the flag fixed at creation.
 */
final class FlagRunnable implements Runnable {
    private final ToDoEditor owner;
    private final boolean flag;

    private FlagRunnable(ToDoEditor owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    public static Runnable create(ToDoEditor owner, boolean flag) {
        return new FlagRunnable(owner, flag);
    }
    @Override
    public void run() {
        ToDoEditor.backupAndReloadCalendar(owner, flag);
    }
}
