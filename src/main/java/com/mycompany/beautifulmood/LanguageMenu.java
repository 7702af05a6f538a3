/*
 * Lets the user choose an app language from a fixed list of four and then applies that choice.
 * buildLanguageList makes one button per language, and each button gets a SettingsCallback bound
 * to its Language. confirmLanguageChange shows a Yes dialog, and before that it rebuilds the
 * translation tables for any language other than English. applyLanguage stores and syncs the new
 * id, closes dialogs and rebuilds the settings and home screens when those fields are set. The
 * static helpers read the saved language, rebuild the phrase tables, load prompts and send the new
 * id to a remote service.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class LanguageMenu {

    AppController controller;
    /**
     * Both screens are set from outside this class; applyLanguage rebuilds each one only when its
     * field is non-null.
     */
    SettingsScreen settingsForm;
    MainScreen homeScreen;
  

    public LanguageMenu(AppController controller){
        this.controller = controller;
    }

    private b.a.w.f buildLanguageButton(Language language){
        b.a.w.f b = controller.createButtonAt(language.name,ThemeStyles.greenCaption(controller.fontScale),controller.spacing);
        b.K0().i0(4);
        // Each button's callback holds its own Language, so a tap can tell which entry was chosen.
        b.O6(SettingsCallback.create(this, language));

        return b;
    }

    // Asks before switching; choosing the current language just closes the dialog
    void confirmLanguageChange(Language language){
        if(language.id == controller.languageId){
            controller.navigator.closeCurrent();
            return;
        }

        // For English (id 1) the tables are left as they are. For other ids they are rebuilt
        // before localizeWithId is called with that id for the dialog text.
        if(language.id != 1){
            prepareLanguageTables(language);
        }

        b.a.w.f yesButton = controller.createButton(controller.localizeWithId(language.id,"Yes"));
        yesButton.O6(DelegatingActionListener.create(this, language));
        DialogBuilder dialogs = controller.navigator;
        dialogs.showInHost(dialogs.createSecondaryRow(language.name,
                controller.localizeWithId(language.id,"Are you sure that you want to change your language?"),yesButton));
    }

    // Switches the language and rebuilds the screens that show translated text
    void applyLanguage(Language language){
        // Order matters: the id is stored and synced before dialogs close and screens are rebuilt,
        // so the rebuilt forms are created after controller.languageId has changed.
        controller.beforeLanguageChange();
        switchLanguage(language);
        controller.closeDialogs();
        if(settingsForm != null){
            controller.showForm(settingsForm.buildSettingsForm(),"SettingsForm");
        }
        if(homeScreen != null){
            controller.showFull(homeScreen.buildWelcomeScreen(),false,true,false,"");
        }
    }

    public static Language getCurrentLanguage(){
        SettingsDatabase db = new SettingsDatabase();
        int languageID = db.getInt("LanguageID");
        ArrayList<Language> languages = getLanguages();
        // An unset or unknown id falls back to English, for example id 7 gives English and id 3
        // gives Español.
        Language selectedLanguage = findLanguage(languages,languageID);

        return selectedLanguage;
    }

    /**
     * Linear scan that returns the first match; the fallback is a new object, not the English
     * instance from the list.
     */
    public static Language findLanguage(ArrayList<Language> languages, int languageID){
        for(Language language: languages){
            if(language.id == languageID){
                return language;
            }
        }

        //fall back to English when no language matches
        return new Language("English",1,"english.txt");
    }

    /**
     * Builds a new list on each call; these ids are what findLanguage and the LanguageID SQL
     * counts compare against.
     */
    public static ArrayList<Language> getLanguages() {
        ArrayList<Language> languages = new ArrayList<>();
        languages.add(new Language("English",1,"english.txt"));
        languages.add(new Language("Français",2,"french.txt"));
        languages.add(new Language("Español",3,"spanish.txt"));
        languages.add(new Language("Deutsch",4,"german.txt"));
        return languages;
    }

    public static void prepareLanguageTables(Language language){
        DbSeeder dbSeeder = new DbSeeder();
        dbSeeder.loadPhraseMap("english.txt",1);
        dbSeeder.loadPhraseMap(language.fileName,language.id);

        SettingsDatabase db = new SettingsDatabase();
        // Both tables are dropped and recreated, so each call starts from empty tables whatever
        // was loaded before.
        db.execute("DROP TABLE IF EXISTS EnglishTranslations" );
        db.execute("CREATE TABLE IF NOT EXISTS EnglishTranslations (\n" +
                "  EnglishTranslationID INTEGER,\n" +
                "  Phrase varchar \n" +
                ")" );
        db.execute("DROP TABLE IF EXISTS Translations" );
        db.execute("CREATE TABLE IF NOT EXISTS Translations (\n" +
                "  TranslationID INTEGER,\n" +
                "  LanguageID int, \n" +
                "  PhraseID int, \n" +
                "  Phrase varchar \n" +
                ")" );

        dbSeeder.loadTranslations("english.txt",1);
        // English (id 1) was just loaded above, into EnglishTranslations, so it is not loaded twice.
        int count = db.queryInt("SELECT COUNT(*) FROM Translations WHERE LanguageID = " + language.id);
        // The count guard skips loading the target file when rows for this id already exist.
        if (count == 0 && language.id != 1) {
            dbSeeder.loadTranslations(language.fileName,language.id);
        }

        // Indexes are created only after the rows are loaded.
        db.execute("CREATE INDEX IF NOT EXISTS englishPhrase_idx " +
                "ON EnglishTranslations (Phrase)");

        db.execute("CREATE INDEX IF NOT EXISTS phraseID_idx " +
                "ON Translations (PhraseID)");



        db.execute("CREATE INDEX IF NOT EXISTS englishID_idx " +
                "ON EnglishTranslations (EnglishTranslationID)");

        db.execute("CREATE INDEX IF NOT EXISTS translationID_idx " +
                "ON Translations (TranslationID)");
    }

    public static void loadPrompts(Language language){
        DbSeeder dbSeeder = new DbSeeder();
        // The file name is the language file with a prefix, for example "prompts_french.txt" for
        // Français.
        dbSeeder.loadDailyPrompts("prompts_"+language.fileName);
    }

    /**
     * Persists the id, reloads the daily prompts, then updates controller.languageId, which
     * confirmLanguageChange and getSelectedLanguage compare against.
     */
    private void storeLanguage(Language language){
        SettingsDatabase db = new SettingsDatabase();
        db.putDouble("LanguageID",language.id);
        loadPrompts(language);
        this.controller.languageId = language.id;
    }
    private void syncBujoTranslations(Language language){
        SettingsDatabase db = new SettingsDatabase();
        // The remote update is sent on every switch. A full BujoSync runs only when
        // BujoTranslations has no rows for this id, and controller.selectedIndex is reset to -1
        // before it starts.
        updateRemoteLanguage(language.id);
        //only download translations if this langauge hasnt been downloaded yet
        int bujoCount = db.queryInt("SELECT COUNT(*) FROM BujoTranslations WHERE " +
                "LanguageID = " +language.id);
        if(bujoCount == 0) {
            BujoSync sync = new BujoSync();
            controller.selectedIndex = -1;
            sync.sync(language.id, controller);
        }
    }

    public static void updateRemoteLanguage(int languageID){
        SettingsDatabase db = new SettingsDatabase();
        int remoteUserId = db.getInt("RemoteUserID");

        // If notifications are on but no remote id is stored, one is fetched. Without a positive
        // id nothing is sent.
        if(db.getInt("NotificationsEnabled")==1 && remoteUserId<=0){
            remoteUserId = NotificationManager.fetchRemoteUserId();
        }

        if(remoteUserId>0){
            // Any exception from the request is caught here, so a failed remote update does not
            // stop the language switch.
            try {
                String url = "https://mood-sync.example/updateLanguage/"+remoteUserId+"/"+languageID;
                b.a.l.a0.b_2 request = b.a.l.a0.d_2.c(url);
                request.p("X-API-KEY","YOUR_API_KEY");
                b.a.l.q.i("updateRemoteLanguageID:"+request.o().a());
            } catch (Exception e){
                //NOP
            }
        }
    }

    public void switchLanguage(Language language){
        // storeLanguage runs first, so the controller passed to BujoSync already holds the new
        // languageId.
        storeLanguage(language);
        syncBujoTranslations(language);
    }

    public b.a.w.q buildLanguageList(ArrayList<Language> languages){
        b.a.w.q list = new b.a.w.q(b.a.w.i1.b_2.s());
        list.Y7(true);
        // The spacer is 90% of the screen width, for example (int)(0.9*400) = 360 on a 400-wide
        // screen. The buttons follow in list order.
        list.e6(Divider.horizontalSpacer((int) (0.9*controller.screenWidth)));
        for(Language language: languages){
            b.a.w.f b = buildLanguageButton(language);
            list.e6(b);
        }

        return list;
    }

    public Language getSelectedLanguage(ArrayList<Language> languages){
        // Resolves the controller's current id against the given list, with the same English
        // fallback.
        return findLanguage(languages,this.controller.languageId);
    }

}
