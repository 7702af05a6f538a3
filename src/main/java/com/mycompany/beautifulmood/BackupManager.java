/*
 * Backs up mood data to a remote server one month at a time, encrypted with a per-device secret
 * key, restores it again, and drives the dialogs that enable backups or ask for a key. For
 * backups, queryRowsNeedingBackup finds months in BackupTracking that changed since they were last
 * sent, and runAutoBackup exports, encrypts, uploads and stamps each one. For restores,
 * refreshBackupTrackingTemp copies the server's list into BackupTrackingTemp, queryTempBackupRows
 * compares it with BackupTracking, and restoreBackupsFull downloads, decrypts and imports the
 * newer months. The settings exportInProgress, exportType and exportSession are set before either
 * loop and cleared after it, so an interrupted run can be detected and resumed. The key lives in
 * the EncryptionPassword setting and is created on first use by getEncryptionKey.
 */
package com.mycompany.beautifulmood;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BackupManager {
   /**
    * Reports restore progress as a whole percentage: the rows still returned by
    * queryTempBackupRows are the months not yet restored, counted against every row in
    * BackupTrackingTemp.
    */
   public static int getTempBackupProgress(AppController controller) {
      Object[][] rows = queryTempBackupRows(controller);
      double total = (double)controller.settings.queryInt("SELECT COUNT(*) FROM BackupTrackingTemp");
      // For example, 10 server months with 3 still pending gives done = 7 and percent = round(0.7
      // * 100) = 70. With an empty temp table, 0.0 / 0.0 is NaN and Math.round(NaN) returns 0.
      double done = total - (double)rows.length;
      int percent = (int)Math.round(done / total * 100.0);
      ResultSets.releaseRows(rows);
      return percent;
   }

   /**
    * Columns come back in the order Year, Month, DateTaken, ExistsInSource, and restoreBackupsFull
    * reads them by that position.
    */
   private static Object[][] queryTempBackupRows(AppController controller) {
      StringBuilder builder = new StringBuilder();
      builder.append("SELECT BTT.Year, BTT.Month, BTT.DateTaken, ");
      // ExistsInSource is 0 when the month has no local BackupTracking row, so the restore must
      // INSERT it, and 1 when the row exists and only its DateTaken needs an UPDATE.
      builder.append("CASE WHEN BT.Year IS NULL THEN 0 ELSE 1 END AS ExistsInSource ");
      builder.append("FROM BackupTrackingTemp BTT ");
      builder.append("LEFT JOIN BackupTracking BT ON BTT.Year = BT.YEAR AND BTT.Month = BT.Month ");
      // Keeps server months that are missing locally or whose server DateTaken is newer than the
      // local one. Months already restored at the same time drop out, which is what lets an
      // interrupted restore continue where it stopped.
      builder.append("WHERE BT.Year IS NULL OR BTT.DateTaken > BT.DateTaken ");
      return controller.settings.queryArray(builder.toString());
   }

   /**
    * True only when an export is flagged as running and the session that started it, written by
    * markExportStarted, is not this device's id. A run flagged by this same device returns false.
    */
   public static boolean isExportRunningElsewhere(AppController controller) {
      if(controller.settings.getInt("exportInProgress") == 0) {
         return false;
      } else {
         String session = controller.settings.getSetting("exportSession");
         return !session.equalsIgnoreCase(controller.deviceId);
      }
   }

   /**
    * Returns true when an interrupted automatic backup still has months to send. When nothing is
    * left, it clears the stale in-progress flag so that the prompt does not come back.
    */
   public static boolean resumeAutoBackupIfPending(AppController controller) {
      String exportType = controller.settings.getSetting("exportType");
      if(!exportType.equalsIgnoreCase("autoBackup")) {
         return false;
      } else {
         Object[][] rows = queryRowsNeedingBackup(controller);
         if(rows.length == 0) {
            controller.settings.putDouble("exportInProgress", 0.0D);
            return false;
         } else {
            ResultSets.releaseRows(rows);
            return true;
         }
      }
   }

   /**
    * The restore counterpart of resumeAutoBackupIfPending. It checks the pending temp rows without
    * rebuilding BackupTrackingTemp, so it relies on the table left by the interrupted run.
    */
   public static boolean resumeAutoRestoreIfPending(AppController controller) {
      String exportType = controller.settings.getSetting("exportType");
      if(!exportType.equalsIgnoreCase("autoRestore")) {
         return false;
      } else {
         Object[][] rows = queryTempBackupRows(controller);
         if(rows.length == 0) {
            controller.settings.putDouble("exportInProgress", 0.0D);
            return false;
         } else {
            ResultSets.releaseRows(rows);
            return true;
         }
      }
   }

   // Offers the restore prompt when an existing backup cannot be read with the local key.
   private static void enableAutomaticBackups(AppController controller) {
      // The current panel is closed and home shown first, so the dialogs opened below appear over
      // the home screen.
      controller.navigator.closeCurrent();
      controller.showHome();
      ArrayList<FullBackupPBO> backups = fetchBackupList();
      b.a.l.q.i("b:" + backups.size());
      if(hasBackups(backups)) {
         String decrypted = "";
         try {
            // Only the first entry of the server list is tried, as a sample to check whether the
            // locally stored key can read the existing backup.
            decrypted = downloadBackup(backups.get(0).backupYear.l(), backups.get(0).backupMonth.l(), controller.settings.getInt("PremiumUserID"));
            // Any exception from the download or the decryption is swallowed, leaving decrypted
            // empty.
            decrypted = decryptWithKey(decrypted, getEncryptionKey());
         } catch(Exception e) {
            // an unreadable backup leads to the restore prompt below
         }

         // When a backup exists but does not come back as importable data with this device's key,
         // backups are not enabled here. The user is offered the restore dialog to enter the key
         // that made it.
         if(MoodRestorer.hasImportTables(decrypted) != 1) {
            controller.closeDialogs();
            showRestorePrompt(controller, controller.backAction, backups);
            return;
         }
      }

      // The flag is stored before the first backup runs. refreshBackupState then shows the key on
      // the settings panel, if one is open, before the upload starts.
      controller.settings.putDouble("AutomaticBackupsEnabled", 1.0D);
      refreshBackupState(controller.backAction);
      runAutoBackup(controller);
      controller.closeDialogs();
      // Passing false shows the key dialog without a close button, so the first way out is
      // emailing the key (see emailKeyFromEnabledDialog).
      showBackupEnabledDialog(controller, false);
   }

   /**
    * Used after a successful import. The key entered for the import is already stored, so
    * runAutoBackup encrypts with it, and the enabled message is shown as plain text rather than
    * the key dialog.
    */
   static void enableBackupsAfterImport(AppController controller) {
      controller.navigator.closeCurrent();
      controller.showHome();
      runAutoBackup(controller);
      controller.closeDialogs();
      controller.settings.putDouble("AutomaticBackupsEnabled", 1.0D);
      controller.navigator.showMessage(controller.localizeText("Automatic backups are enabled! We'll take a new backup after each mood entry. If you ever want to change this, you can do so from the Settings screen."));
   }

   static void importBackupWithKey(AppController controller, ArrayList<FullBackupPBO> backups, String key) {
      controller.showHome();
      // The key is checked against the first backup in the list before anything is imported. A
      // wrong key leaves local data and the stored key unchanged.
      if(!isSecretKeyValid(controller, backups, key)) {
         controller.closeDialogs();
         controller.navigator.showError(controller.localizeText("Secret key is not correct. Please check the value that you've entered."));
         return;
      }

      // The temp tracking table is rebuilt and every newer month is restored with the entered key
      // before that key is saved.
      restoreBackupsWithKey(controller, key);
      // Saving the entered key as EncryptionPassword replaces any generated key, so later backups
      // use the same key as the restored data and the devices stay compatible.
      controller.settings.putString("EncryptionPassword", key);
      refreshBackupState(controller.backAction);
      controller.closeDialogs();
      controller.navigator.closeCurrent();
      showImportCompleteDialog(controller);
   }

   /**
    * Closes two stacked panels, then enables backups. refreshBackupState and runAutoBackup both
    * call getEncryptionKey, which keeps the local key or creates one if none is stored, so the new
    * backups are encrypted with the local key and not the unknown one.
    */
   static void startBackupsWithNewKey(AppController controller) {
      controller.navigator.closeCurrent();
      controller.navigator.closeCurrent();
      controller.showHome();
      controller.settings.putDouble("AutomaticBackupsEnabled", 1.0D);
      refreshBackupState(controller.backAction);
      runAutoBackup(controller);
      controller.closeDialogs();
      showBackupEnabledDialog(controller, false);
   }

   public static void emailBackupKey(AppController controller) {
      // The message body is the key followed by a blank line. The subject matches the title that
      // showUnknownKeyDialog tells users to search their email for.
      b.a.n.a_2 message = new b.a.n.a_2(getEncryptionKey() + "\n\n");
      b.a.w.t.e0().y1(new String[]{controller.settings.getSetting("PremiumEmail")}, controller.localizeText("Beautiful Mood Backup Key"), message);
   }

   /**
    * Sets the three settings that isExportRunningElsewhere, the resume checks and getCrashMessage
    * read. They are written before any work starts, so a crash part way leaves them in place.
    */
   public static void markExportStarted(AppController controller, String exportType) {
      controller.settings.putDouble("exportInProgress", 1.0D);
      controller.settings.putString("exportType", exportType);
      controller.settings.putString("exportSession", controller.deviceId);
   }

   static void showRestorePrompt(AppController controller, PanelHolder holder, ArrayList<FullBackupPBO> backups) {
      // The restore dialog is built fresh from the given server list each time it is shown.
      controller.navigator.showPanelAt(buildRestoreDialog(controller, holder, backups), 5, b.a.w.i.h());
   }

   public static void showAutoBackupPrompt(b.a.w.y form, AppController controller) {
      showEnableBackupDialog(form, controller, false);
   }

   /**
    * askedAgain selects the reminder form: a different opening sentence, a record of when the user
    * was last asked (in seconds), and a "Don't show me this again" row.
    */
   public static void showEnableBackupDialog(b.a.w.y form, AppController controller, boolean askedAgain) {
      // Marks the prompt as seen each time it is shown, whichever form is used.
      controller.settings.putDouble("HasSeenAutoUpdatePopUp", 1.0D);
      if(askedAgain) {
         controller.settings.putString("LastAskedAboutAutoBackups", Integer.toString(DateUtils.getNowSeconds()));
      }

      b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
      content.Y7(true);
      String title = controller.localizeText("Automatic Backups");
      String question = controller.localizeText("Would you like to enable automatic backups of your data?");
      String intro;
      if(askedAgain) {
         intro = controller.localizeText("Hey! We've noticed that you haven't enabled automatic backups of your data.");
      } else {
         // On a first prompt the opening sentence is the question itself. On a reminder the
         // question string is not used.
         intro = question;
      }

      StringBuilder builder = new StringBuilder();
      String benefits = controller.localizeText("By enabling backups, you'll be able to recover your data if you ever switch, misplace or damage your device. Additionally, you'll be able to use Beautiful Mood across multiple devices.");
      builder.append(intro);
      builder.append(" ");
      builder.append(benefits);
      String message = builder.toString();
      String privacy = controller.localizeText("We will store your data in a way that makes it IMPOSSIBLE for us to see what you've written. We'll give you a digital 'key', so that only you can 'unlock' your data.");
      b.a.f.k messageLabel = controller.createTextArea(message, ThemeStyles.blackLabel(controller.fontScale), 0, controller.spacing);
      b.a.f.k privacyLabel = controller.createTextArea(privacy, ThemeStyles.blackLabel(controller.fontScale), 0, controller.spacing);
      String learnMoreText = controller.localizeText("Learn more here");
      b.a.f.j learnMore = controller.createTitleAt(learnMoreText, ThemeStyles.greenBody(controller.fontScale), controller.bottomMargin, controller.bottomMargin);
      messageLabel.i8().i0(4);
      privacyLabel.i8().i0(4);
      learnMore.i8().i0(4);
      content.e6(messageLabel);
      content.e6(privacyLabel);
      content.e6(learnMore);
      // The toggle is always created because the decline listener is given it, but it is only
      // attached and placed in the layout for a reminder. declineAutomaticBackups reads it only in
      // that case.
      ToggleSwitch dontAskToggle = new ToggleSwitch(controller, true);
      if(askedAgain) {
         b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
         dontAskToggle.attach();
         b.a.f.k dontAskLabel = controller.createTextStyled(controller.localizeText("Don't show me this again"), ThemeStyles.blackLabel(controller.fontScale));
         dontAskLabel.i8().i0(1);
         row.g6(4, dontAskLabel);
         row.g6("East", dontAskToggle.getView());
         row.K0().o1(controller.bottomMargin, controller.bottomMargin, controller.spacing, controller.spacing);
         content.e6(row);
      }

      content.K0().o1(controller.spacing, controller.bottomMargin, 0, 0);
      b.a.w.f enableButton = controller.createButtonNamed(controller.localizeText("Enable"));
      b.a.w.f declineButton = controller.createButtonNamed(controller.localizeText("No Thanks"));
      enableButton.O6(PromptCallback.create(controller));
      declineButton.O6(BackupToggleListener.create(controller, askedAgain, dontAskToggle));
      learnMore.e8(MainFormListener.create(controller));
      // Whether a back action exists is passed as three of the panel flags, so the dialog's
      // dismiss options depend on where it was opened from.
      boolean hasBackAction = false;
      if(controller.backAction != null) {
         hasBackAction = true;
      }

      DialogBuilder navigator = controller.navigator;
      navigator.showPanelFull(navigator.createLabeledRow(title, content, enableButton, declineButton), 5, hasBackAction, true, hasBackAction, form);
   }

   static void requestAutomaticBackups(AppController controller) {
      // enableAutomaticBackups is not called directly. It is passed as a lambda to b.a.w.t.e0().n.
      b.a.w.t.e0().n(() -> enableAutomaticBackups(controller));
   }

   static void declineAutomaticBackups(AppController controller, boolean askedAgain, ToggleSwitch dontAskToggle) {
      controller.navigator.closeCurrent();
      // On a reminder, declining with the toggle on stores NeverAskAboutAutoBackups as "1". On a
      // first prompt with no back action, the user is told where to enable backups later instead.
      if(askedAgain) {
         if(dontAskToggle.isOn()) {
            controller.settings.putString("NeverAskAboutAutoBackups", "1");
         }
      } else if(controller.backAction == null) {
         controller.navigator.showMessage(controller.localizeText("If you change your mind and want to enable automatic backups, you can do this at anytime from the Settings page"));
      }
   }

   /**
    * withCloseButton is false the first time the key is shown. The email button's listener is
    * given the same flag, so emailKeyFromEnabledDialog can tell which form of the dialog it came
    * from.
    */
   static void showBackupEnabledDialog(AppController controller, boolean withCloseButton) {
      String key = getEncryptionKey();
      b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
      content.Y7(true);
      String title = controller.localizeText("Backups Enabled");
      String enabledText = controller.localizeText("Automatic backups are enabled! We'll take a new backup after each mood entry. If you ever want to change this, you can do so from the Settings screen.");
      StringBuilder builder = new StringBuilder();
      String keyText = controller.localizeText("The code below is your secret key that lets you access your backups. This code will only be stored on this device (we don't have access to it remotely), but we strongly suggest that you save it somewhere else. Without this code, your backup data won't be able to be restored if something happens to this device! Click the Email Me button to send it to yourself.");
      builder.append(enabledText);
      builder.append("\n\n");
      builder.append(keyText);
      String message = builder.toString();
      b.a.f.k messageLabel = controller.createTextArea(message, ThemeStyles.blackLabel(controller.fontScale), 0, controller.spacing);
      messageLabel.i8().i0(4);
      // The actual key is shown in its own green label, so the user can copy it from the screen as
      // well as by email.
      b.a.f.k keyLabel = controller.createTextArea(key, ThemeStyles.greenTitle(controller.fontScale), controller.bottomMargin, controller.bottomMargin);
      keyLabel.i8().i0(4);
      String emailText = controller.localizeText("Email Me");
      b.a.w.f emailButton = controller.createButtonFull(emailText, ThemeStyles.greenCaption(controller.fontScale), controller.bottomMargin, controller.bottomMargin);
      emailButton.O6(FlagBinding.create(controller, withCloseButton));
      content.e6(messageLabel);
      content.e6(keyLabel);
      // closeButton stays null when no close button is wanted, and createLabeledRow is given null
      // for that slot.
      b.a.w.f closeButton = null;
      if(withCloseButton) {
         closeButton = controller.createButtonNamed(controller.localizeText("Close"));
         closeButton.O6(BackClickListener.create(controller));
      }

      DialogBuilder navigator = controller.navigator;
      navigator.showPanelWithDelay(navigator.createLabeledRow(title, content, emailButton, closeButton), 5, false);
   }

   /**
    * Sends the key and, if the dialog had no close button, replaces it with the same dialog
    * showing one. The user can close it only after emailing the key at least once.
    */
   static void emailKeyFromEnabledDialog(AppController controller, boolean withCloseButton) {
      emailBackupKey(controller);
      if(!withCloseButton) {
         controller.navigator.closeCurrent();
         showBackupEnabledDialog(controller, true);
      }
   }

   static void showImportCompleteDialog(AppController controller) {
      // A completed import counts as the user having set the key by hand, and also suppresses the
      // automatic-backup prompt.
      controller.settings.putDouble("HasManuallySetEncryptionKey", 1.0D);
      controller.settings.putDouble("HasSeenAutoUpdatePopUp", 1.0D);
      String title = controller.localizeText("Import Complete");
      String message = controller.localizeText("The data from your previous backup has been imported. Would you like to enable automatic backups from this device?");
      b.a.w.f yesButton = controller.createButtonNamed(controller.localizeText("Yes Please!"));
      yesButton.O6(BackupManagerListener.create(controller));
      DialogBuilder navigator = controller.navigator;
      String closeText = controller.localizeText("Close");
      navigator.showWithDelay(navigator.createNamedTextRow(title, message, yesButton, closeText), 5);
   }

   static void requestBackupsAfterImport(AppController controller) {
      b.a.w.t.e0().n(BackupTask.create(controller));
   }

   public static void showRestoreIfNeeded(b.a.w.y form, AppController controller, PanelHolder holder) {
      // The restore offer appears only when this device has no positive LastBackupTime and the
      // server lists at least one backup.
      if(controller.settings.getInt("LastBackupTime") <= 0) {
         ArrayList<FullBackupPBO> backups = fetchBackupList();
         if(hasBackups(backups)) {
            controller.navigator.showPanelAt(buildRestoreDialog(controller, holder, backups), 5, form);
         }
      }
   }

   /**
    * The example phrases and paragraphs are fixed display text. Each one goes through
    * createStyledLabel, which localizes it, and none of them is computed from the user's key.
    */
   static void showDataSafetyDialog(AppController controller) {
      String title = controller.localizeText("Data Safety");
      b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
      content.Y7(true);
      String introText = "At Beautiful Mood, keeping your data safe and secure is our highest priority. Before saving your moods to our remote server, we scramble your data using your secret key (which is only stored on your device). Here's an example of what a phrase might look like before scrambling it:";
      b.a.f.k introLabel = createBodyLabel(controller, introText);
      b.a.f.k plainLabel = createStyledLabel(controller, "Today was hard.", ThemeStyles.greenCaption(controller.fontScale));
      String afterText = "And this is what it looks like after:";
      b.a.f.k afterLabel = createBodyLabel(controller, afterText);
      b.a.f.k scrambledLabel = createStyledLabel(controller, "b/MaJe3qLs8hWxOKEXFZwl0LAqh+4GMOIqpvnkbLDvY=", ThemeStyles.greenCaption(controller.fontScale));
      String keyText = "The only way to convert the second line back to the first, is with your secret key. And because there's 5 trillion quadrillion possible key combinations (more than the number of grains of sand on Earth) it's not possible for us or anyone else to guess your key. This means that absolutely no one, except you, can see your data.";
      b.a.f.k keyLabel = createBodyLabel(controller, keyText);
      String warningText = "The most important thing to remember is to keep your key somewhere safe! If something happens to your device and you don't have your key, your data cannot be recovered.";
      b.a.f.k warningLabel = createBodyLabel(controller, warningText);
      content.e6(introLabel);
      content.e6(plainLabel);
      content.e6(afterLabel);
      content.e6(scrambledLabel);
      content.e6(keyLabel);
      content.e6(warningLabel);
      b.a.w.f okButton = controller.createButtonNamed(controller.localizeText("Got it!"));
      okButton.O6(evt -> controller.navigator.closeCurrent());
      DialogBuilder navigator = controller.navigator;
      navigator.showWithDelay(navigator.createLabeledRow(title, content, okButton, null), 5);
   }

   public static boolean hasBackups(ArrayList<FullBackupPBO> backups) {
      // The list from fetchBackupList is never null, since that method always returns the list it
      // creates, so emptiness is the only test.
      return !backups.isEmpty();
   }

   /**
    * Explains where the key was emailed and offers to start again with a new key. The Yes button
    * leads toward startBackupsWithNewKey, which leaves the old backup unreadable with the new key.
    */
   public static void showUnknownKeyDialog(AppController controller, PanelHolder holder, ArrayList<FullBackupPBO> backups) {
      String title = controller.localizeText("Unknown Key");
      String lostKeyText = controller.localizeText("If you can't find your secret key, you won't be able to restore your previous backup.");
      StringBuilder builder = new StringBuilder();
      String emailText = controller.localizeText("When you turned on backups, you would have emailed your key to yourself with the title");
      builder.append(lostKeyText);
      builder.append(" ");
      builder.append(emailText);
      builder.append(" '");
      String subject = controller.localizeText("Beautiful Mood Backup Key");
      builder.append(subject);
      builder.append("'. ");
      String firstPart = builder.toString();
      StringBuilder messageBuilder = new StringBuilder();
      String newKeyText = controller.localizeText("If you can't find the key in your email, we can generate you a new key to start taking new backups. Please note by doing that, your previous backup will be removed and you won't be able to recover that data. Would you like to enable automatic backups of your data with a new key?");
      messageBuilder.append(firstPart);
      messageBuilder.append("\n\n");
      messageBuilder.append(newKeyText);
      String message = messageBuilder.toString();
      b.a.w.f yesButton = controller.createButtonNamed(controller.localizeText("Yes Please!"));
      yesButton.O6(BackupManagerCallback.create(controller));
      DialogBuilder navigator = controller.navigator;
      String declineText = controller.localizeText("No Thanks");
      navigator.showWithDelay(navigator.createNamedTextRow(title, message, yesButton, declineText), 5);
   }

   static void requestBackupsWithNewKey(AppController controller) {
      b.a.w.t.e0().n(HelpRunnable.create(controller));
   }

   public static boolean isSecretKeyValid(AppController controller, ArrayList<FullBackupPBO> backups, String key) {
      String decrypted;
      try {
         // Downloads the first listed backup and decrypts it with the candidate key. Any exception
         // along the way, such as a network or decryption failure, counts as a wrong key.
         decrypted = decryptWithKey(downloadBackup(backups.get(0).backupYear.l(), backups.get(0).backupMonth.l(), controller.settings.getInt("PremiumUserID")), key);
      } catch(Exception e) {
         return false;
      }

      // Any nonzero result from hasImportTables is accepted here.
      return MoodRestorer.hasImportTables(decrypted) != 0;
   }

   public static void checkForNewBackup(AppController controller) {
      // Checks for newer server backups only for premium users and only when e.b.a.a_2.c() returns
      // true. The restore itself is further gated by AutoRefreshOnOpen in runRestoreCheck.
      if(PremiumGate.isPremium(controller)) {
         if(e.b.a.a_2.c()) {
            b.a.l.q.i("Checking for new backup");
            runRestoreCheck(controller);
         }
      }
   }

   /**
    * Builds the shared schema for BackupTracking and BackupTrackingTemp. Because of IF NOT EXISTS
    * it is safe to call before every use, and it never alters an existing table.
    */
   private static void createBackupTrackingTable(SettingsDatabase db, String tableName) {
      StringBuilder builder = new StringBuilder();
      builder.append("CREATE TABLE IF NOT EXISTS ");
      builder.append(tableName);
      builder.append(" (");
      builder.append("\n");
      builder.append("  BackupTrackingID INTEGER PRIMARY KEY ASC,");
      builder.append("\n");
      builder.append("  Year int, ");
      builder.append("\n");
      builder.append("  Month int, ");
      builder.append("\n");
      builder.append("  DateTaken int ");
      builder.append("\n");
      builder.append(")");
      db.executeUpdate(builder.toString(), false);
   }

   static void refreshBackupState(PanelHolder holder) {
      // holder is null when no settings panel is open. Otherwise the panel is updated to show
      // backups as on, with the current key in its layout.
      if(holder != null) {
         b.a.l.q.i("not null");
         holder.view.X4(false);
         holder.popup.switchOn();
         String key = getEncryptionKey();
         holder.layout.G6(key);
      }
   }

   public static void runAutoBackup(AppController controller) {
      // Loads the changed months first. An empty result means nothing is written and the export
      // flag is not touched.
      Object[][] rows = queryRowsNeedingBackup(controller);
      if(rows.length == 0) {
         b.a.l.q.i("No backup required");
      } else if(e.b.a.a_2.c()) {
         // The flag and the autoBackup type are set before the loop, so a crash mid-upload is
         // later picked up by resumeAutoBackupIfPending.
         markExportStarted(controller, "autoBackup");
         MoodDataExporter exporter = new MoodDataExporter(controller, new ProgressIndicator(controller), new TextUtils());
         String key = getEncryptionKey();
         // Two clocks are used: backupTime from DateUtils.computeTimestamp becomes the local
         // DateTaken, and now becomes LastBackupTime and the record's backupTaken.
         int backupTime = DateUtils.computeTimestamp(new Date(), true);
         int now = DateUtils.getNowSeconds();

         for(int i = 0; i < rows.length; i++) {
            int year = Integer.parseInt(rows[i][0].toString());
            int month = Integer.parseInt(rows[i][1].toString());
            // Each month is exported on its own date range and sent as a separate record, so one
            // upload only covers one month.
            DateRange range = getMonthRange(year, month);
            String data = encryptBackupData(exporter, range, key);
            FullBackupPBO record = createBackupRecord(controller, data, year, month, now);
            b.a.l.a0.b_2 request = b.a.l.a0.d_2.c("https://backup-server.example/backupDataNew");
            request.q();
            request.p("X-API-KEY", "YOUR_API_KEY");
            request.g(record);
            // Anything other than HTTP 200 stops the loop before that month's DateTaken is
            // updated, so it still qualifies on the next run.
            if(request.o().a() != 200) {
               // a failed upload leaves the export marked as in progress
               return;
            }

            // Stamping each month right after its upload means months that already succeeded are
            // not sent again if a later one fails.
            StringBuilder builder = new StringBuilder();
            builder.append("UPDATE BackupTracking SET DateTaken = ");
            builder.append(backupTime);
            builder.append(" WHERE Year = ");
            builder.append(year);
            builder.append(" AND Month = ");
            builder.append(month);
            controller.settings.execute(builder.toString());
         }

         ResultSets.releaseRows(rows);
         controller.settings.putString("LastBackupTime", Integer.toString(now));
         controller.settings.putDouble("exportInProgress", 0.0D);
         b.a.l.q.i("Backup complete");
      }
   }

   private static void runRestoreCheck(AppController controller) {
      // Does nothing unless AutoRefreshOnOpen is exactly 1.
      if(controller.settings.getInt("AutoRefreshOnOpen") == 1) {
         b.a.l.q.i("Doing backup/restore check");
         // restoreBackupsWithKey rebuilds the temp list from the server and returns true only if
         // at least one month was pending.
         boolean restored = restoreBackupsWithKey(controller, getEncryptionKey());
         controller.closeDialogs();
         if(restored) {
            try {
               ArrayList<NamedDate> history = controller.history;
               // The last history entry is the screen currently shown, and only the calendar and
               // bujo screens are redrawn. An empty history throws here and is caught below.
               NamedDate current = history.get(history.size() - 1);
               Date date = current.date;
               if(current.name.equalsIgnoreCase("CalendarForm")) {
                  controller.showFull(new CalendarForm(controller, DateUtils.getDayOfMonth(date)).buildView(), false, true, false, "");
               } else if(current.name.equalsIgnoreCase("BujoForm")) {
                  (new BujoMonthScreen(controller)).render(false, true);
               }
            } catch(Exception e) {
               // refreshing the current screen is best effort
            }
         }
      }
   }

   static boolean restoreBackupsWithKey(AppController controller, String key) {
      // This path always refreshes the server list first.
      return restoreBackups(controller, key, true);
   }

   public static boolean restoreBackups(AppController controller, String key, boolean refreshList) {
      return restoreBackupsFull(controller, key, refreshList, false);
   }

   public static boolean restoreBackupsFull(AppController controller, String key, boolean refreshList, boolean showResult) {
      // With refreshList false, the existing BackupTrackingTemp is reused as it is, which is how
      // an interrupted restore resumes without fetching the list again.
      if(refreshList) {
         refreshBackupTrackingTemp(controller);
      }

      Object[][] rows = queryTempBackupRows(controller);
      if(rows.length == 0) {
         b.a.l.q.i("No new backups");
         controller.closeDialogs();
         if(showResult) {
            controller.navigator.showMessage(controller.localizeText("No new backups to restore"));
         }

         return false;
      }

      // The user id is read once and used for every month's download URL.
      int userId = controller.settings.getInt("PremiumUserID");
      // The flag is set only once there is something to restore, so an empty check never leaves it
      // on.
      markExportStarted(controller, "autoRestore");

      for(int i = 0; i < rows.length; i++) {
         int year = Integer.parseInt(rows[i][0].toString());
         int month = Integer.parseInt(rows[i][1].toString());
         int dateTaken = Integer.parseInt(rows[i][2].toString());
         int existsInSource = Integer.parseInt(rows[i][3].toString());
         String data = decryptWithKey(downloadBackup(year, month, userId), key);
         StringBuilder logBuilder = new StringBuilder();
         logBuilder.append("year:");
         logBuilder.append(year);
         logBuilder.append(" month:");
         logBuilder.append(month);
         logBuilder.append(" bit:");
         logBuilder.append(existsInSource);
         b.a.l.q.i(logBuilder.toString());
         // A month is imported only when its decrypted text is non-blank and hasImportTables
         // returns 1. Otherwise BackupTracking is not updated, and the month stays pending on the
         // next check.
         if(!data.trim().equals("") && MoodRestorer.hasImportTables(data) == 1) {
            (new MoodRestorer(controller)).restoreFromText(data);
            StringBuilder builder = new StringBuilder();
            // Recording the server's DateTaken makes the month drop out of queryTempBackupRows.
            // Storing the server time rather than the local one also keeps queryRowsNeedingBackup
            // from sending the month straight back unless an entry was edited later.
            if(existsInSource == 0) {
               builder.append("INSERT INTO BackupTracking(Year, Month, DateTaken) VALUES (");
               builder.append(year);
               builder.append(", ");
               builder.append(month);
               builder.append(", ");
               builder.append(dateTaken);
               builder.append(")");
               controller.settings.execute(builder.toString());
            } else {
               builder.append("UPDATE BackupTracking SET DateTaken = ");
               builder.append(dateTaken);
               builder.append(" WHERE Year = ");
               builder.append(year);
               builder.append(" AND Month = ");
               builder.append(month);
               controller.settings.execute(builder.toString());
            }
         }
      }

      // The flag is cleared only after every row has been handled. An exception partway leaves it
      // set for resumeAutoRestoreIfPending.
      controller.settings.putDouble("exportInProgress", 0.0D);
      controller.closeDialogs();
      if(showResult) {
         controller.navigator.showMessage(controller.localizeText("Restore complete"));
      }

      ResultSets.releaseRows(rows);
      return true;
   }

   public static void refreshBackupTrackingTemp(AppController controller) {
      // BackupTracking is created too, because the restore query joins against it even on a device
      // that has never backed up.
      createBackupTrackingTable(controller.settings, "BackupTracking");
      // The temp table is dropped and rebuilt on each refresh, so it always mirrors the latest
      // server list and never keeps stale entries.
      controller.settings.executeUpdate("DROP TABLE IF EXISTS BackupTrackingTemp", false);
      createBackupTrackingTable(controller.settings, "BackupTrackingTemp");
      ArrayList<FullBackupPBO> backups = fetchBackupList();
      b.a.l.q.i("backupList:" + backups.size());

      for(FullBackupPBO backup : backups) {
         StringBuilder builder = new StringBuilder();
         builder.append("INSERT INTO BackupTrackingTemp (Year, Month, DateTaken) VALUES (");
         builder.append(backup.backupYear.toString());
         builder.append(", ");
         builder.append(backup.backupMonth.toString());
         builder.append(", ");
         // backupTaken has already been shifted by the GMT offset in fetchBackupList, and that
         // shifted value is what gets compared with local DateTaken.
         builder.append(backup.backupTaken.toString());
         builder.append(")");
         controller.settings.executeUpdate(builder.toString(), false);
      }
   }

   public static b.a.w.q buildRestoreDialog(AppController controller, PanelHolder holder, ArrayList<FullBackupPBO> backups) {
      String title = controller.localizeText("Restore Backup");
      StringBuilder builder = new StringBuilder();
      String intro = controller.localizeText("We've found an existing backup of your data. If you'd like to restore it, enter your secret key below and click Import. If you have Beautiful Mood installed on another device, you can find your secret key on the Settings page in the Data Management section, or you should have emailed it to yourself when you first turned automatic backups on.");
      builder.append(intro);
      // The note about existing moods not being overwritten is added only when this device already
      // has entries in TrackingDetails.
      if(controller.settings.queryInt("Select COUNT(*) FROM TrackingDetails") > 0) {
         String noOverwrite = controller.localizeText("This will not overwrite any of the moods you've already entered.");
         builder.append("\n\n");
         builder.append(noOverwrite);
      }

      String crashNote = controller.localizeText("If you're importing a lot of moods, this can take a minute or two and may crash the app. If that happens, don't worry! When you re-open the app it will ask you to continue the restore from where it left off.");
      builder.append("\n\n");
      builder.append(crashNote);
      String message = builder.toString();
      b.a.f.k messageLabel = controller.createTextArea(message, ThemeStyles.blackLabel(controller.fontScale), controller.spacing, controller.spacing);
      messageLabel.i8().i0(4);
      String keyLabel = controller.localizeText("Your Secret Key");
      b.a.w.y0 keyField = controller.createCellHeaderStyled(keyLabel, "", 0, 4, -1, controller.bottomMargin, controller.bottomMargin, ThemeStyles.greenBody(controller.fontScale));
      String unknownKeyText = controller.localizeText("I don't know my key");
      b.a.f.j unknownKeyButton = controller.createTitleAt(unknownKeyText, ThemeStyles.greenCaption(controller.fontScale), controller.bottomMargin, controller.bottomMargin);
      b.a.w.f importButton = controller.createButtonNamed(controller.localizeText("Import"));
      b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
      content.e6(messageLabel);
      content.e6(keyField);
      content.e6(unknownKeyButton);
      // The Import button is given the key field and the backup list, so the key is read only when
      // the button is clicked.
      importButton.O6(BackupManagerListener2.create(keyField, controller, backups));
      unknownKeyButton.e8(BackupCallback.create(controller, holder, backups));
      return controller.navigator.createNamedButtonRow(title, content, importButton, controller.localizeText("Close"));
   }

   static void importEnteredKey(b.a.w.y0 keyField, AppController controller, ArrayList<FullBackupPBO> backups) {
      // The key is trimmed first, so surrounding spaces from pasting do not fail the length check.
      String key = keyField.B6().trim();
      if(key.length() == 0) {
         controller.navigator.showError(controller.localizeText("Secret key must be entered to complete import."));
      } else if(key.length() != 16) {
         controller.navigator.showError(controller.localizeText("Secret key is not correct. Please check the value that you've entered."));
      } else {
         b.a.w.t.e0().n(ListRunnable.create(controller, backups, key));
      }
   }

   /**
    * Backup progress: changed months still pending against all tracked months. For example, 12
    * tracked with 4 pending gives round(8 / 12 * 100) = 67. Note that queryRowsNeedingBackup also
    * adds any new months to BackupTracking before the count runs.
    */
   public static int getBackupPercent(AppController controller) {
      Object[][] rows = queryRowsNeedingBackup(controller);
      double total = (double)controller.settings.queryInt("SELECT COUNT(*) FROM BackupTracking");
      double done = total - (double)rows.length;
      int percent = (int)Math.round(done / total * 100.0);
      ResultSets.releaseRows(rows);
      return percent;
   }

   public static String decryptWithKey(String data, String key) {
      return CipherUtil.decryptString(data, key);
   }

   /**
    * Fetches a single month's record from a path built as userId/year/month. Its backupData field
    * is hex text, which fromHex turns back into the ciphertext that decryptWithKey expects.
    */
   public static String downloadBackup(int year, int month, int userId) {
      StringBuilder builder = new StringBuilder();
      builder.append("https://backup-server.example/backupData/");
      builder.append(userId);
      builder.append("/");
      builder.append(year);
      builder.append("/");
      builder.append(month);
      b.a.l.a0.b_2 request = b.a.l.a0.d_2.b(builder.toString());
      request.q();
      request.p("X-API-KEY", "YOUR_API_KEY");
      return CipherUtil.fromHex(((FullBackupPBO)request.l(FullBackupPBO.class).b()).backupData.b());
   }

   /**
    * Picks the sentence that matches the export type left behind by the crashed run, with a
    * generic sentence for any other value, including the automatic types.
    */
   public static String getCrashMessage(AppController controller) {
      String exportType = controller.settings.getSetting("exportType");
      String reason;
      if(exportType.equalsIgnoreCase("manualExportType1")) {
         reason = controller.localizeText("It looks like the app crashed while trying to a backup.");
      } else if(exportType.equalsIgnoreCase("manualExportType2")) {
         reason = controller.localizeText("It looks like the app crashed while trying to export to CSV.");
      } else if(exportType.equalsIgnoreCase("manualExportType3")) {
         reason = controller.localizeText("It looks like the app crashed while trying to do an export by date.");
      } else if(exportType.equalsIgnoreCase("manualExportType4")) {
         reason = controller.localizeText("It looks like the app crashed while trying to do a journal prompt export.");
      } else {
         reason = controller.localizeText("It looks like the app crashed while trying to do an export.");
      }

      StringBuilder builder = new StringBuilder();
      String advice = controller.localizeText("This can happen when trying to export a large amount of data. If you try again, use a smaller time frame.");
      builder.append(reason);
      builder.append(" ");
      builder.append(advice);
      String message = builder.toString();
      // Only the first manual type gets the extra note about restoring several smaller backups.
      if(exportType.equalsIgnoreCase("manualExportType1")) {
         message = message + " " + controller.localizeText("The backup will just include those dates, and you can restore multiple backups if needed.");
      }

      return message;
   }

   public static ArrayList<FullBackupPBO> fetchBackupList() {
      // Reads PremiumUserID through a new SettingsDatabase rather than a controller, so this
      // method can be called without one.
      SettingsDatabase db = new SettingsDatabase();
      ArrayList<FullBackupPBO> backups = new ArrayList<>();
      int gmtOffset = DateUtils.getGmtOffset();
      StringBuilder builder = new StringBuilder();
      builder.append("https://backup-server.example/backupList/");
      builder.append(db.getInt("PremiumUserID"));
      b.a.l.a0.b_2 request = b.a.l.a0.d_2.b(builder.toString());
      request.p("X-API-KEY", "YOUR_API_KEY");
      request.q();

      // Every item in the response is cast to FullBackupPBO and has its backupTaken replaced in
      // place.
      for(b.a.r.h item : (List<b.a.r.h>)request.m(FullBackupPBO.class).b()) {
         FullBackupPBO backup = (FullBackupPBO)item;
         // shift the server timestamp into local time
         int taken = backup.backupTaken.l();
         // For example, a server value of 1000 with an offset of 3600 is stored as 4600. Every
         // later comparison with local DateTaken uses this shifted value.
         backup.backupTaken.k(taken + gmtOffset);
         backups.add(backup);
      }

      return backups;
   }

   private static String encryptBackupData(MoodDataExporter exporter, DateRange range, String key) {
      // The exact reverse of downloadBackup: the month's export is encrypted with the key and then
      // hex-encoded for the upload record.
      return CipherUtil.toHex(CipherUtil.encryptString(exporter.exportAll(range), key));
   }

   // Creates and stores a new key on first use.
   public static String getEncryptionKey() {
      SettingsDatabase db = new SettingsDatabase();
      String key = db.getSetting("EncryptionPassword");
      // A blank or whitespace-only setting counts as no key. The generated key is saved at once,
      // so later calls return the same value.
      if(key.trim().equals("")) {
         key = generateSecretKey();
         db.putString("EncryptionPassword", key);
      }

      return key;
   }

   private static Object[][] queryRowsNeedingBackup(AppController controller) {
      // Makes sure the table exists, because this can run before any restore has created it.
      createBackupTrackingTable(controller.settings, "BackupTracking");
      StringBuilder insertBuilder = new StringBuilder();
      insertBuilder.append("INSERT INTO BackupTracking(Year, Month, DateTaken) ");
      // Adds every year and month that has entries but no tracking row, with DateTaken -1. Any
      // entry timestamp that is not negative is then greater than it, so new months are always
      // selected.
      insertBuilder.append(
            "SELECT TD.Year, TD.Month, -1 FROM "
          + "(SELECT DISTINCT strftime('%Y', date(TrackingDate, 'unixepoch')) as Year, "
          + "strftime('%m', date(TrackingDate, 'unixepoch')) as Month FROM TrackingDetails) TD "
          + "LEFT JOIN BackupTracking BT ON BT.Year = TD.Year AND BT.Month = TD.Month "
          + "WHERE BT.Year IS NULL ");
      controller.settings.executeUpdate(insertBuilder.toString(), false);
      StringBuilder selectBuilder = new StringBuilder();
      selectBuilder.append("SELECT DISTINCT BT.Year, BT.Month ");
      selectBuilder.append("FROM BackupTracking BT ");
      // A month is selected when any of its entries was edited, or created without an edit, after
      // the month's DateTaken. It is also selected when it has no entries left but was never
      // backed up (DateTaken -1).
      selectBuilder.append(
            "LEFT JOIN TrackingDetails TD "
          + "ON BT.Year = strftime('%Y', date(TrackingDate, 'unixepoch')) "
          + "AND BT.Month = strftime('%m', date(TrackingDate, 'unixepoch')) "
          + "WHERE COALESCE(TD.DateEdited, TD.TrackingDate) > BT.DateTaken "
          + "OR (TD.TrackingDetailsID IS NULL AND BT.DateTaken = -1) "
          + "ORDER BY BT.Year, BT.Month ");
      // Results are ordered by year then month, so uploads and the progress count go from oldest
      // to newest.
      return controller.settings.queryArray(selectBuilder.toString());
   }

   private static DateRange getMonthRange(int year, int month) {
      // Starts at the first day of the given month with the time cleared. Adding 1 to field 2,
      // which is Calendar.MONTH, gives the start of the next month as the end of the range.
      Calendar calendar = DateUtils.createCalendar(year, month, 1);
      DateUtils.clearTime(calendar);
      int start = DateUtils.getCalendarTimestamp(calendar);
      calendar.add(2, 1);
      int end = DateUtils.getCalendarTimestamp(calendar);
      return new DateRange(start, end);
   }

   /**
    * Builds the upload record for one month: the user id, the hex ciphertext, the month and year,
    * and the time the backup was taken.
    */
   private static FullBackupPBO createBackupRecord(AppController controller, String data, int year, int month, int takenAt) {
      FullBackupPBO record = new FullBackupPBO();
      record.premiumUserID.k(controller.settings.getInt("PremiumUserID"));
      record.backupData.k(data);
      record.backupMonth.k(month);
      record.backupYear.k(year);
      record.backupTaken.k(takenAt);
      return record;
   }

   private static b.a.f.k createBodyLabel(AppController controller, String text) {
      // Body text uses the black caption style, while the sample phrases in the data safety dialog
      // pass a green style straight to createStyledLabel.
      return createStyledLabel(controller, text, ThemeStyles.blackCaption(controller.fontScale));
   }

   private static b.a.f.k createStyledLabel(AppController controller, String text, b.a.w.w font) {
      // Localization happens here, so callers pass the untranslated text.
      String localized = controller.localizeText(text);
      b.a.f.k label = controller.createTextArea(localized, font, controller.spacing, controller.spacing);
      label.i8().i0(4);
      return label;
   }

   /**
    * Produces a 16-character key, which is the length importEnteredKey checks for.
    */
   public static String generateSecretKey() {
      StringBuilder builder = new StringBuilder();
      SecureRandom random = new SecureRandom();

      while(builder.length() < 16) {
         // nextFloat is in [0, 1), so the index runs from 0 to 62 and always falls inside the
         // 63-character alphabet below.
         int index = (int)(random.nextFloat() * 63);
         builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890qwertyuiopasdfghjklzxcvbnm!".charAt(index));
      }

      return builder.toString();
   }
}
