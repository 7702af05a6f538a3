package com.mycompany.beautifulmood;

/**
 * A Runnable that passes its chooser and the flag fixed at creation to ThemeChooser.handleEvent.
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
        ThemeChooser.handleEvent(this.chooser, this.flag);
    }
}
