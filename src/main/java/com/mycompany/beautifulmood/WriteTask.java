package com.mycompany.beautifulmood;

/**
 * Runnable that captures every argument for ThemeDownloader.runDownload at creation, so the
 * download can run later, for example on another thread. The values are fixed and passed on in
 * constructor order.
 */
final class WriteTask implements Runnable {
    private final ThemeDownloader owner;
    private final String name;
    private final String tag;
    private final b.a.w.y settings;
    private final int index;
    private final int limit;
    private final b.a.x.n options;
    private final b.a.x.i spec;

    private WriteTask(ThemeDownloader owner, String name, String tag, b.a.w.y settings, int index, int limit, b.a.x.n options, b.a.x.i spec) {
        this.owner = owner;
        this.name = name;
        this.tag = tag;
        this.settings = settings;
        this.index = index;
        this.limit = limit;
        this.options = options;
        this.spec = spec;
    }

    public static Runnable create(ThemeDownloader owner, String name, String tag, b.a.w.y settings, int index, int limit, b.a.x.n options, b.a.x.i spec) {
        return new WriteTask(owner, name, tag, settings, index, limit, options, spec);
    }

    @Override
    public void run() {
        ThemeDownloader.runDownload(this.owner, this.name, this.tag, this.settings, this.index, this.limit, this.options, this.spec);
    }
}
