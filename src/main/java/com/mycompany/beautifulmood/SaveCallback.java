package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Passes each event to ThemeDownloader.cancelDownload together with the downloader, context, progress
 * indicator, key and dialog host. The fields store and range hold the progress indicator and the
 * dialog host.
 */
final class SaveCallback implements b_2 {
    private final ThemeDownloader owner;
    private final b.a.l.g context;
    private final ProgressIndicator store;
    private final String key;
    private final b.a.w.y range;

    private SaveCallback(ThemeDownloader owner, b.a.l.g context, ProgressIndicator progressIndicator, String str, b.a.w.y dialogHost) {
        this.owner = owner;
        this.context = context;
        this.store = progressIndicator;
        this.key = str;
        this.range = dialogHost;
    }

    public static b_2 create(ThemeDownloader owner, b.a.l.g context, ProgressIndicator progressIndicator, String str, b.a.w.y dialogHost) {
        return new SaveCallback(owner, context, progressIndicator, str, dialogHost);
    }

    @Override
    public void p(a_2 event) {
        ThemeDownloader.cancelDownload(this.owner, this.context, this.store, this.key, this.range, event);
    }
}
