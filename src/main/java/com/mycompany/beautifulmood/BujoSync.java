package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Downloads new bujo tracker templates from the web
 *
 */
public class BujoSync {

    /**
     * Set by sync() before any fetch. fetchTranslations and mergeTranslations read it, and a value
     * of 1 or less skips the translation download.
     */
    int languageId;

    SettingsDatabase db = new SettingsDatabase();

    TextUtils escaper = new TextUtils();

    /**
     * Stages the fetched templates so that new entries can be merged.
     *
     */
    private void stageRemoteData() {

        // Read before staging so that only definitions newer than the newest local LastUpdated get
        // staged. Both fetches finish before the staging tables are dropped and recreated.
        int lastUpdated = db.queryInt("SELECT MAX(LastUpdated) FROM ObjectDefinitions");
        ArrayList<BujoDefinition> fetchedItems = fetchNewBujos();
        ArrayList<BujoNameTranslation> fetchedTranslations = fetchTranslations();

        // The staging tables are dropped and recreated on every run, so they only ever hold this
        // run's data.
        createStagingTables();
        insertStagedDefinitions(lastUpdated, fetchedItems);
        insertStagedTranslations(fetchedTranslations);
    }

    /**
     * creates tables necessary for staging the new content
     */
    private void createStagingTables() {
        db.executeUpdate("DROP TABLE IF EXISTS ObjectDefinitionsStaged", false);

        db.executeUpdate("CREATE TABLE IF NOT EXISTS ObjectDefinitionsStaged (ObjectName VARCHAR (500) UNIQUE NOT NULL, MainBujoImageLocation VARCHAR (500) UNIQUE NOT NULL, IconLocation VARCHAR (500) UNIQUE NOT NULL, TopHowYouImageLocation VARCHAR (500), BottomHowYouImageLocation VARCHAR (500), DefaultColorSwatchID INTEGER, IsDisabled INTEGER, MainBujoURL VARCHAR (500) UNIQUE NOT NULL, IconURL VARCHAR (500) UNIQUE NOT NULL, TopImageURL VARCHAR (500), BottomImageURL VARCHAR (500), MainBujoURLdark VARCHAR (500), IconURLdark VARCHAR (500), TopImageURLdark VARCHAR (500), BottomImageURLdark VARCHAR (500), CreatedBy VARCHAR (500), IsFree INTEGER, BgColor INTEGER, RemoteID INTEGER, LastUpdated INTEGER, IsNew INTEGER, IsSuggested INTEGER )", false);

        db.executeUpdate("DROP TABLE IF EXISTS ObjectTranslationsStaged", false);

        db.executeUpdate("CREATE TABLE IF NOT EXISTS ObjectTranslationsStaged (bujoName VARCHAR (500) UNIQUE NOT NULL, languageID INTEGER, remoteBujoID INTEGER )", false);
    }

    /**
     * Enters the new bujo tracker template definitions into the staging table
     *
     * @param lastUpdated newest LastUpdated value already stored locally
     * @param fetchedItems List of fetched items from REST endpoint
     */
    private void insertStagedDefinitions(int lastUpdated, ArrayList<BujoDefinition> fetchedItems) {
        // The value order inside each tuple must match definitionColumns(), which is also the
        // column list used when merging from staging.
        String sql = "INSERT INTO ObjectDefinitionsStaged (" + definitionColumns() + ") VALUES ";
        String header = sql;
        ArrayList<String> sqlQuery = new ArrayList();
        int counter = 0;
        for (BujoDefinition fetchedItem : fetchedItems) {
            // Items that are not newer than the local maximum are skipped entirely, so they are
            // not staged for update either.
            if (fetchedItem.lastUpdated.l() > lastUpdated) {
                sql = sql + "(" + escapeSql(fetchedItem.objectName.b())
                        + escapeSql(fetchedItem.mainBujoImageLocation.b()) + escapeSql(fetchedItem.iconLocation.b())
                        + escapeSql(fetchedItem.topHowYouImageLocation.b()) + escapeSql(fetchedItem.bottomHowYouImageLocation.b())
                        + escapeSql(fetchedItem.mainBujoURL.b())
                        + escapeSql(fetchedItem.iconURL.b()) + escapeSql(fetchedItem.topImageURL.b()) + escapeSql(fetchedItem.bottomImageURL.b())
                        + escapeSql(fetchedItem.mainBujoURLdark.b())
                        + escapeSql(fetchedItem.iconURLdark.b()) + escapeSql(fetchedItem.topImageURLdark.b()) + escapeSql(fetchedItem.bottomImageURLdark.b())
                        + escapeSql(fetchedItem.createdBy.b())
                        + sqlNumber(fetchedItem.defaultColorSwatchID.b()) + ", " + sqlNumber(fetchedItem.bgColor.b()) + ", " + sqlNumber(fetchedItem.isDisabled.b()) + ", " + sqlNumber(fetchedItem.isFree.b()) + ", " + sqlNumber(fetchedItem.lastUpdated.b()) + ", " + sqlNumber(fetchedItem.isNew.b()) + ", " + sqlNumber(fetchedItem.objectID.b()) + ", " + sqlNumber(fetchedItem.isSuggested.b()) + "),";
                // Rows go in batches of 99 per INSERT. Each row ends with a comma, which substring
                // drops before the statement is stored. For 250 new items this gives statements of
                // 99, 99 and 52 rows.
                counter++;
                if (counter >= 99) {
                    sqlQuery.add(sql.substring(0, sql.length() - 1));
                    sql = header;
                    counter = 0;
                }
            }
        }
        // A final statement is added only if rows were appended since the last flush. Empty or
        // fully flushed input adds nothing, so a bare header is never executed.
        if (sql.length() != header.length()) {
            sqlQuery.add(sql.substring(0, sql.length() - 1));
        }

        for (String query : sqlQuery) {
            db.executeUpdate(query, false);
        }
    }

    /**
     * Enters the new name translations into the staging table
     *
     * @param fetchedItems list of name translations to insert
     */
    private void insertStagedTranslations(ArrayList<BujoNameTranslation> fetchedItems) {
        String sql = "INSERT INTO ObjectTranslationsStaged (" + translationColumns() + ") VALUES ";
        String header = sql;
        ArrayList<String> sqlQuery = new ArrayList();
        int counter = 0;
        for (BujoNameTranslation fetchedItem : fetchedItems) {
            // This uses the same batching as insertStagedDefinitions: 99 rows per statement,
            // trailing comma dropped. Every fetched translation is staged, with no LastUpdated
            // filter.
            sql = sql + "(" + escapeSql(fetchedItem.bujoName.b())
                    + sqlNumber(fetchedItem.languageId.b()) + ", " + sqlNumber(fetchedItem.remoteBujoId.b()) + "),";
            counter++;
            if (counter >= 99) {
                sqlQuery.add(sql.substring(0, sql.length() - 1));
                sql = header;
                counter = 0;
            }

        }
        if (sql.length() != header.length()) {
            sqlQuery.add(sql.substring(0, sql.length() - 1));
        }

        for (String query : sqlQuery) {
            db.executeUpdate(query, false);
        }
    }

    /**
     * Fetches the name translations for the current language
     *
     * @return new name translations
     */
    private ArrayList<BujoNameTranslation> fetchTranslations() {
        ArrayList<BujoNameTranslation> fetchedItems = new ArrayList();
        // Language ids of 1 or less return an empty list without a request, so mergeTranslations
        // then finds nothing to insert.
        if (languageId <= 1) {
            return fetchedItems;
        }
        
        String url = "https://bujo-server.example/bujoTranslations/" + languageId;

        b.a.l.a0.b_2 mapper = b.a.l.a0.d_2.b(url);

        mapper.q();

        for (b.a.r.h entity : (List<b.a.r.h>) (List) mapper.m(BujoNameTranslation.class).b()) {
            BujoNameTranslation translation = (BujoNameTranslation) entity;
            b.a.r.f<String, BujoDefinition> bujoName = translation.bujoName;
            // Names are unescaped here, before staging, so the stored text is the unescaped form.
            bujoName.k(SettingsDatabase.unescapeJava(bujoName.b()));
            fetchedItems.add(translation);
        }
        
        return fetchedItems;
    }

    /**
     * Fetches the bujo definitions changed since the last check.
     *
     */
    private ArrayList<BujoDefinition> fetchNewBujos() {
        // Defaults to 0 when the key has never been written. sync() writes it only after the
        // merges complete without an exception.
        int lastUpdate = b.a.l.w.c("lastCheckForNewBujos", 0);

        String url = "https://bujo-server.example/bujosNew/" + lastUpdate;

        ArrayList<BujoDefinition> fetchedItems = new ArrayList();
        b.a.l.a0.b_2 mapper = b.a.l.a0.d_2.b(url);

        mapper.q();

        for (b.a.r.h entity : (List<b.a.r.h>) (List) mapper.m(BujoDefinition.class).b()) {
            fetchedItems.add((BujoDefinition) entity);
        }
        return fetchedItems;
        

    }

    /**
     * Fetches the line coordinate for the provided Bujo id. Retrieves both the main
     lines as well as blank outer ring lines
     *
     * @param bujo the template id for the template in question
     * @return two lists holding the lines and blank lines
     */
    private ListPair fetchBujoOutlines(int bujo) {
        // Two separate requests. In loadOutlines the first list fills ObjectInnerOutlines and the
        // second fills BlankOutlines.
        ArrayList<LineDetails> lines = fetchLines("bujoLines", bujo);
        ArrayList<LineDetails> blanks = fetchLines("bujoBlankLines", bujo);
        return new ListPair(lines, blanks);
    }

    /**
     * fetches the coordinates based on the endpoint
     *
     * @param endpointName the rest endpoint name
     * @param bujo template id
     * @return a list of coordinates to drawn to build the template
     */
    private ArrayList<LineDetails> fetchLines(String endpointName, int bujo) {
        ArrayList<LineDetails> fetchedItems = new ArrayList<>();

        String url = "https://bujo-server.example/" + endpointName + "/" + bujo;
        b.a.l.a0.b_2 mapper = b.a.l.a0.d_2.b(url);

        mapper.q();
        
        for (b.a.r.h entity : (List<b.a.r.h>) (List) mapper.m(LineDetails.class).b()) {
            fetchedItems.add((LineDetails) entity);
        }
        return fetchedItems;

    }

    /**
     * Escapes special characters in SQL statements
     *
     * @param input the text value to quote
     * @return the quoted value for use in a VALUES list
     */
    private String escapeSql(String input) {
        return escaper.quoteValue(input, true);
    }

    /**
     * Formats a numeric value for use in a VALUES list
     *
     * @param value the numeric value
     * @return the numeric literal, or NULL for a missing value
     */
    private String sqlNumber(Object value) {
        // String.valueOf turns null into the text null, which becomes SQL NULL.
        String text = String.valueOf(value).trim();
        if (text.equals("null")) {
            return "NULL";
        }
        // The result is discarded. The call only rejects non-numeric text by throwing
        // NumberFormatException, so only numeric literals reach the SQL; a value printing as " 42
        // " yields 42.
        Double.parseDouble(text);
        return text;
    }

    /**
     * Inserts outline data into database. Invoked with outline type to be
     * inserted (blanks or visible outlines as well as parameter for the bujo id
     * to reference by).
     *
     * @param sql the INSERT statement header for the target table
     * @param fetchedItems the line coordinates to insert
     * @param objectId the object id in the local db
     */
    private void insertOutlineLines(String sql,
            ArrayList<LineDetails> fetchedItems, int objectId) {
        String header = sql;
        ArrayList<String> sqlQuery = new ArrayList();
        int counter = 0;
        for (LineDetails fetchedItem : fetchedItems) {
            // Each row is (objectId, day, x, y). Batching matches the staged inserts at 99 rows
            // per statement.
            sql = sql + "(" + objectId + ", " + sqlNumber(fetchedItem.dayNumberColumn.b()) + ", " + sqlNumber(fetchedItem.xColumn.b()) + ", " + sqlNumber(fetchedItem.yColumn.b()) + "),";
            counter++;
            if (counter >= 99) {
                sqlQuery.add(sql.substring(0, sql.length() - 1));
                sql = header;
                counter = 0;
            }

        }
        if (sql.length() != header.length()) {
            sqlQuery.add(sql.substring(0, sql.length() - 1));
        }

        for (String query : sqlQuery) {
            db.execute(query);
        }

    }

    /**
     * Inserts the new bujo definitions from the staging table
     */
    private void mergeNewDefinitions() {
        // Only RemoteIDs with no local row are inserted. Existing ones are handled by
        // updateChangedDefinitions.
        String sql = "INSERT INTO ObjectDefinitions ("
                + definitionColumns() + ") SELECT " + definitionColumns()
                + " FROM ObjectDefinitionsStaged WHERE RemoteID NOT IN (SELECT RemoteID FROM ObjectDefinitions)";
        db.executeUpdate(sql, false);

    }

    /**
     * Inserts the new translations from the staging table
     */
    private void mergeTranslations() {
        // Skips remoteBujoIDs that already have a translation in the current language.
        // Translations in other languages don't block an insert.
        String sql = "INSERT INTO BujoTranslations ("
                + translationColumns() + ") SELECT " + translationColumns()
                + " FROM ObjectTranslationsStaged WHERE remoteBujoID NOT IN (SELECT remoteBujoID FROM BujoTranslations WHERE languageID = " + languageId + ")";
        db.executeUpdate(sql, false);
    }
    
    /**
     * Updates the definitions that have been changed
     */
    private void updateChangedDefinitions() {
        // Only strictly newer staged rows are picked, so rows just copied by mergeNewDefinitions,
        // whose LastUpdated equals the staged value, are not rewritten.
        String stagedSQL = "SELECT OD.ObjectID, ODS.RemoteID FROM ObjectDefinitions OD INNER JOIN ObjectDefinitionsStaged ODS ON OD.RemoteID = ODS.RemoteID AND ODS.LastUpdated > OD.LastUpdated ";
        Object[][] updates = db.queryArray(stagedSQL);
        for (int x = 0; x < updates.length; x++) {
            int objectID = Integer.parseInt(updates[x][0].toString());
            int remoteID = Integer.parseInt(updates[x][1].toString());
            // Delete, then reinsert with the same ObjectID, so rows keyed by ObjectID, such as
            // ObjectInnerOutlines, still point at this definition.
            db.execute("DELETE FROM ObjectDefinitions WHERE ObjectID = " + objectID);
            String insertSQL = "INSERT INTO ObjectDefinitions (ObjectID, " + definitionColumns() + ") SELECT " + objectID + ", "
                    + definitionColumns() + " FROM ObjectDefinitionsStaged WHERE RemoteID = " + remoteID;
            db.execute(insertSQL);
        }
        ResultSets.releaseRows(updates);
    }

    /**
     * Creates the outlines for the subject provided, if none are stored yet.
     * It also inserts the blanks
     *
     * @param bujo remote id to load
     * @param objectId the object id in the local db
     */
    public void loadOutlines(int bujo, int objectId) {

        try {
            // Outlines are fetched only when this object has no inner outlines. BlankOutlines is
            // not counted, so both inserts depend on this count alone.
            int count = db.queryInt("SELECT COUNT(*) FROM ObjectInnerOutlines WHERE ObjectID = " + objectId);
            String header = "INSERT INTO ObjectInnerOutlines (ObjectID, DayNumber, X, Y) VALUES ";
            if (count == 0) {
                b.a.l.q.i("inserting lines from remote");
                ListPair outlines = fetchBujoOutlines(bujo);
                insertOutlineLines(
                        header,
                        outlines.firstItems, objectId);
                insertOutlineLines(
                        "INSERT INTO BlankOutlines (ObjectID, DayNumber, X, Y) VALUES ",
                        outlines.secondItems, objectId);
            }

        } catch (Exception e) {
            // Failures are logged and swallowed. Rows already inserted stay, and the next call
            // skips fetching if any inner outline rows exist.
            b.a.l.q.i(e.toString());
        }
    }

    /**
     * Performs the local sync method. Should be invoked from a background
     * thread.
     *
     * @param language User language id
     * @param application application wrapper
     * @return true if sync was attempted (hasn't been run within the last hour)
     */
    public boolean sync(int language, AppController application) {

        if (!e.b.a.a_2.c()) {
            return false;
        }
        // application.selectedIndex holds the time of the last attempt, in the same units as
        // nowTime.
        int nowTime = DateUtils.computeTimestamp(new Date(), true);
        // Availability check is executed at most once an hour
        if (application != null && nowTime < application.selectedIndex + 3600) {
            return false;
        }

        this.languageId = language;

        try {
            // Order matters: new definitions are merged before changed ones are updated, and
            // translations come last.
            stageRemoteData();

            mergeNewDefinitions();

            updateChangedDefinitions();

            mergeTranslations();

            // Written only when every earlier step succeeded, so a failed run refetches from the
            // same point next time.
            b.a.l.w.h("lastCheckForNewBujos", DateUtils.getNowSeconds());

            // For master users, all definitions are enabled after every sync, including ones just
            // merged.
            if (db.getInt("IsMasterUser") == 1) {
                db.execute("UPDATE ObjectDefinitions SET IsDisabled = 0");
            }

        } catch (Exception ex) {
            // Errors are only logged. The method still records the attempt time and returns true.
            b.a.l.q.i(ex.toString());
        }

        if (application != null) {
            // Recorded even after a failure, so a failed sync also waits an hour before retrying.
            application.selectedIndex = nowTime;
        }
        return true;

    }

    public boolean syncForCurrentLanguage(AppController application) {
        int language = db.getInt("LanguageID");
        return sync(language, application);
    }

    /**
     * @return a list of all template definition columns
     */
    private String definitionColumns() {
        // This order must match the value order built in insertStagedDefinitions. The same list
        // names the columns for staging, merging and updating.
        return "ObjectName, MainBujoImageLocation, IconLocation, TopHowYouImageLocation, BottomHowYouImageLocation, MainBujoURL, IconURL, TopImageURL, BottomImageURL, MainBujoURLdark, IconURLdark, TopImageURLdark, BottomImageURLdark, CreatedBy , DefaultColorSwatchID, BgColor, IsDisabled, IsFree, LastUpdated, IsNew, RemoteID, IsSuggested";
    }

    /**
     * @return a list of all database fields within the translation table
     */
    private String translationColumns() {
        return "bujoName, languageID, remoteBujoID";
    }

}
