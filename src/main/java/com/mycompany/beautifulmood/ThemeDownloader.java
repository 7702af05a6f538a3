/*
 * Fetches a theme file behind a progress form with a Cancel button. downloadTheme passes all its
 * arguments to a WriteTask scheduled through the platform object; runDownload prepares the
 * request, shows progress, makes sure outline rows exist for id, and only then hands the file name
 * and backup objects to the request. cancelDownload, given the same request, progress and
 * filename, removes the progress display and returns to page when one is given.
 */
package com.mycompany.beautifulmood;

public class ThemeDownloader {
    AppController app;
    public ThemeDownloader(AppController a) {
        app = a;
    }

    static void runDownload(ThemeDownloader downloader, String url, String filename, b.a.w.y page, int id, int defaultId, b.a.x.n backupData, b.a.x.i backupMeta) {
        b.a.l.g.L0("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:68.0) Gecko/20100101 Firefox/68.0");
        b.a.l.g request = new b.a.l.g();
        request.Y0(10000);
        request.U0((byte) 100);
        request.Z0(url);
        AppController app = downloader.app;
        ProgressIndicator progress = new ProgressIndicator(app);
        b.a.w.f cancelButton = app.createButtonNamed("Cancel");
        cancelButton.O6(SaveCallback.create(downloader, request, progress, filename, page));
        progress.showProgressInForm(cancelButton);
        // Outline rows for id are checked twice: when missing they are loaded from defaultId, and
        // if still missing the method reports the error, on page when there is one or as a plain
        // message otherwise, and returns before the request's final call.
        if (BujoMonthScreen.countOutlineRows(id) <= 0) {
            new BujoSync().loadOutlines(defaultId, id);
        }
        if (BujoMonthScreen.countOutlineRows(id) <= 0) {
            if (page != null) {
                downloader.app.showFull(page, true, false, false, "");
                AppController errorApp = downloader.app;
                errorApp.navigator.showGotItTitle(errorApp.localizeText("Error downloading theme."), page);
            } else {
                AppController errorApp = downloader.app;
                errorApp.navigator.showMessage(errorApp.localizeText("Error downloading theme."));
            }
            return;
        }
        request.G(filename, backupData, backupMeta, false);
    }

    static void cancelDownload(ThemeDownloader downloader, b.a.l.g request, ProgressIndicator progress, String filename, b.a.w.y page, b.a.w.f1.a_2 evt) {
        request.v0();
        progress.removeProgress();
        b.a.l.x.g().c(filename);
        if (page != null) {
            downloader.app.showFull(page, true, false, false, "");
        }
    }

    public void downloadTheme(String url, String filename, int id, int defaultId, b.a.x.n backupData, b.a.x.i backupMeta, b.a.w.y page) {
        b.a.w.t.e0().n(WriteTask.create(this,url,filename,page,id,defaultId,backupData,backupMeta));
    }
}
