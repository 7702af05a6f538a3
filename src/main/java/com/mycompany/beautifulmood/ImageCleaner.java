/*
 * Deletes downloaded theme image files and outline rows for the ObjectDefinition entries returned
 * by the objects query, and builds the "Free Up Space" page that starts this work. Each entry has
 * plain file paths plus dark variants made by ObjectDefinition.toDarkFileName, and each private
 * helper deletes one group of them through deleteFile. deleteUnusedImages deletes records for the
 * entries from loadEntries(true), then deletes icon images for the entries from
 * loadEntries(false), but only while the deleteUnused flag set by onToggleChanged is on.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class ImageCleaner {

    AppController host;

    /**
     * Starts false to match the toggle, which buildRemoveIconsPanel switches off; only
     * onToggleChanged changes it, and deleteAllImages reads it.
     */
    boolean deleteUnused = false;

    public ImageCleaner(AppController host) {
        this.host = host;
    }

    /**
     * Empty paths are skipped before any call on b.a.l.x.g(), and the delete runs only when its e
     * check on the path passes. Any exception in the try block is dropped, so a loop over many
     * entries goes on to the next path.
     */
    static public void deleteFile(String filePath) {
        if (!filePath.equals("") && b.a.l.x.g().e(filePath)) {
            try {
                b.a.l.q.i("deleting: " + filePath);
                b.a.l.x.g().c(filePath);
            } catch (Exception err) {}
        }
    }

    /**
     * Covers mainImage, topHowUrl and bottomHowUrl in their plain form; deleteIconsByKey covers
     * the same three fields in their dark form.
     */
    private void deleteIcons(ObjectDefinition obj) {
        deleteFile(obj.mainImage);
        deleteFile(obj.topHowUrl);
        deleteFile(obj.bottomHowUrl);
    }

    private void deleteImage(ObjectDefinition obj) {
        deleteFile(obj.iconImage);
        // Each icon can have a second file, named by appending "ImageURLTMP" to its path.
        deleteFile(obj.iconImage+"ImageURLTMP");
    }

    private void deleteIconsByKey(ObjectDefinition obj) {
        deleteFile(ObjectDefinition.toDarkFileName(obj.mainImage));
        deleteFile(ObjectDefinition.toDarkFileName(obj.topHowUrl));
        deleteFile(ObjectDefinition.toDarkFileName(obj.bottomHowUrl));
    }

    /**
     * The suffix is appended after the dark conversion: for a path P the second file is
     * toDarkFileName(P)+"ImageURLTMP", not toDarkFileName(P+"ImageURLTMP").
     */
    private void deleteKeyedImage(ObjectDefinition obj) {

        //delete the main image
        deleteFile(ObjectDefinition.toDarkFileName(obj.iconImage));

        //delete tmp image
        deleteFile(ObjectDefinition.toDarkFileName(obj.iconImage)+"ImageURLTMP");
    }

    /**
     * Removes both forms of the three main files and the entry's rows in ObjectInnerOutlines and
     * BlankOutlines, keyed by objectId; iconImage files are left to deleteImage and
     * deleteKeyedImage.
     */
    private void deleteRecord(ObjectDefinition obj) {

        deleteIcons(obj);
        deleteIconsByKey(obj);
        host.settings.execute("DELETE FROM ObjectInnerOutlines WHERE ObjectID = "+obj.objectId);
        host.settings.execute("DELETE FROM BlankOutlines WHERE ObjectID = "+obj.objectId);

    }

    public void deleteKeyedImages() {
        ArrayList<ObjectDefinition> buffer = loadEntries(false);
        for (ObjectDefinition obj : buffer) {
            // Entries whose remoteId is 30 or 31 keep all their files; deleteRawImages and
            // deleteAllImages skip the same two values.
            if (obj.remoteId==30) {continue;}
            if (obj.remoteId==31) {continue;}
            else {
                deleteIconsByKey(obj);
                deleteKeyedImage(obj);
            }
        }
    }

    public void deleteRawImages() {
        ArrayList<ObjectDefinition> buffer = loadEntries(false);
        for (ObjectDefinition obj : buffer) {
            if (obj.remoteId==30) {continue;}
            if (obj.remoteId==31) {continue;}
            else {
                deleteIcons(obj);
                deleteImage(obj);
            }
        }
    }

    private void deleteAllImages() {
        // Repeats the check made in deleteUnusedImages, so a direct call also does nothing while
        // the toggle is off.
        if (!deleteUnused) {return;}

        ArrayList<ObjectDefinition> buffer = loadEntries(false);
        for (ObjectDefinition obj : buffer) {
            if (obj.remoteId==30) {continue;}
            if (obj.remoteId==31) {continue;}
            else {
                // Only the plain and dark iconImage files and their tmp files are deleted here;
                // the main, top and bottom files are not.
                deleteImage(obj);
                deleteKeyedImage(obj);
            }
        }
    }

    /**
     * Record deletion runs for every entry of loadEntries(true) whatever the toggle says; the
     * image pass and the closing message come after it, in that order.
     */
    final void deleteUnusedImages() {

        //get unused themes
        ArrayList<ObjectDefinition> buffer = loadEntries(true);
        for (ObjectDefinition obj : buffer) {
            deleteRecord(obj);
        }

        if (deleteUnused) {
            deleteAllImages();
        }

        host.navigator.closeCurrent();
        host.navigator.showGotItMessage(host.localizeText("Unused theme images deleted"));
    }

    private b.a.w.q buildRemoveIconsPanel() {
        // The title, toggle and description are passed to g6 with "West", "East" and "South"; the
        // toggle's HeaderActionHandler is created with this cleaner and the toggle.
        b.a.w.q p = new b.a.w.q(new b.a.w.i1.a_2());

        b.a.w.g0 titleLbl = host.createLabelStyled(host.localizeText("Remove Icons"), ThemeStyles.greenCaption(host.fontScale));

        String t3 = host.localizeText("You should only remove icons if you have any that were downloaded improperly. All icons will then be re-downloaded next time you open the theme chooser page.");
        b.a.f.k descLbl = host.createTextStyled(t3, ThemeStyles.blackMedium(host.fontScale));
        descLbl.i8().i0(4);

        ToggleSwitch toggle = new ToggleSwitch(host, false);
        toggle.switchOff();
        toggle.button.O6(HeaderActionHandler.create(this, toggle));

        p.g6("West", titleLbl);
        p.g6("East", toggle.getView());
        p.g6("South", descLbl);

        p.T7(toggle.button);

        p.K0().o1(host.bottomMargin,host.bottomMargin*2,0,0);

        return p;
    }

    /**
     * Passes includeAll straight to ObjectDefinition.buildObjectsQuery and builds one
     * ObjectDefinition per returned row, in row order; an empty result gives an empty list.
     */
    private ArrayList<ObjectDefinition> loadEntries(boolean includeAll) {
        String buff = ObjectDefinition.buildObjectsQuery(includeAll);
        Object[][] rows = host.settings.queryArray(buff);

        ArrayList<ObjectDefinition> list = new ArrayList<>();
        for (int i=0; i<rows.length; i++) {
            list.add(new ObjectDefinition(rows,i, false));
        }

        return list;
    }

    void onToggleChanged(ToggleSwitch toggle, b.a.w.f1.a_2 ev) {
        // Copies the toggle's state on each change, so the next deleteUnusedImages call sees the
        // latest choice.
        deleteUnused = toggle.isOn();
    }

    void onDeleteImages(b.a.w.f1.a_2 ev) {
        //reset the last theme check time
        b.a.l.w.h("lastCheckForNewBujos", 0);
        // The stored value is reset before any file is deleted.
        deleteUnusedImages();
    }

    /**
     * Stacks the explanation and the toggle panel, then hands them with a "Delete Images" button
     * to host.navigator.createCancelPanel; the button's DrawCallback is created with this cleaner.
     */
    public b.a.w.q buildPage() {
        b.a.w.q otherPanel2 = new b.a.w.q(b.a.w.i1.b_2.s());

        b.a.f.k label = host.createTextArea(host.localizeText("By clicking Delete Images, you will remove any theme images that you've downloaded but aren't currently being used. This can free up space if you've downloaded many themes that you aren't using - or if you had an image that didn't download properly."),  ThemeStyles.blackCaption(host.fontScale), 0, host.bottomMargin);
        label.i8().i0(4);

        b.a.w.q dummy2 = buildRemoveIconsPanel();

        otherPanel2.e6(label);
        otherPanel2.e6(dummy2);

        b.a.w.f okBtn = host.createButtonRaw(host.localizeText("Delete Images"));
        okBtn.O6(DrawCallback.create(this));

        return host.navigator.createCancelPanel(host.localizeText("Free Up Space"), otherPanel2, okBtn);
    }
}
