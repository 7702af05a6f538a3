package com.mycompany.beautifulmood;

/**
 * A Runnable that passes the flag fixed at creation to its chooser's showChooser.
 */
final class ThemeChooserTask implements Runnable {
    private final ThemeChooser chooser;
    private final boolean flag;

    private ThemeChooserTask(ThemeChooser chooser, boolean flag) {
        this.chooser = chooser;
        this.flag = flag;
    }

    public static Runnable create(ThemeChooser chooser, boolean flag) {
        return new ThemeChooserTask(chooser, flag);
    }

    @Override
    public void run() {
        this.chooser.showChooser(this.flag);
    }
}
