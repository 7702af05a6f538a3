/*
 * Brings the app's SQLite settings database from whatever schema version it records up to the
 * newest one, creating tables, adding columns and seeding rows as it goes. upgradeDatabase is the
 * single entry point: it first makes sure a Settings table exists, reads the stored "Version",
 * then walks an ordered chain of guarded steps, each of which runs only while the version is still
 * below its number, applies its SQL and calls saveVersion so that a later run resumes after the
 * last finished step. Helper methods hold the bulky seed data (color swatches, outline points,
 * file sizes) and are called from the steps that need them. All SQL in this class goes through the
 * database field chosen in the constructor, except updateObjectFileSizes and the version 62 sync,
 * which go through appState. After the chain, updateTranslations runs on every call.
 */
package com.mycompany.beautifulmood;

import java.io.InputStream;
import java.util.List;

/**
 * Instances keep only the controller and the database handle; all version logic lives in
 * upgradeDatabase and the helpers it calls.
 */
public class DatabaseUpgrader {
    
    /**
     * Read by updateObjectFileSizes, which sends its statements to appState.settings, and by the
     * version 62 step, which sets appState.selectedIndex to -1 and passes the controller to
     * BujoSync.syncForCurrentLanguage; the constructor also takes the database from its settings
     * field when it is not null.
     */
    AppController appState;
    
     /**
      * With a controller, upgrades go to its settings database; with null, a new SettingsDatabase is used
      * instead. Only the field database is redirected. updateObjectFileSizes and the version 62
      * step reach through appState directly, so they need a non-null controller.
      */
     public DatabaseUpgrader(AppController appStateInput){
         appState = appStateInput;
         if (appState != null)
         {
         // Sharing the controller's settings object means every change made by the upgrade is
         // visible through appState.settings at once, with no reload step.
         database = appState.settings;
         }
         else {
             // The upgrade then runs against this new object alone; the class offers no getter, so
             // callers never receive it back.
             database = new SettingsDatabase();
         }
     }
     
     /**
      * Declared after the constructor but assigned there exactly once; upgradeDatabase and nearly
      * every helper run their SQL through it.
      */
     private SettingsDatabase database;
     
     
     /**
      * Seeds the first object definition, named Gems, with empty image and icon paths and default
      * swatch 1, and loads its inner outline points from the Gems_new.txt resource. Only the
      * version 3 step calls it; the version 4 step later finds this row by the name Gems, and
      * version 8 renames it, so the order of those steps matters.
      */
     private void addGemsObject(){
         
        insertObjectDefinition("Gems", "Gems_new.txt", "", "", 1);
     }
     
     /**
      * Adds 25 five-color swatches with ColorSwatchID 22 through 46, each stored as five rows
      * whose ColorID 1 to 5 gives the position of the color inside the swatch. Only the version 20
      * step calls it, right before setupColorGroups, whose UPDATEs for these IDs would match no
      * rows if this had not run first. Each statement inserts exactly one swatch.
      */
     private void insertDefaultColorSwatches(){
        database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                + "(22, 12920692, 1), (22, 14054064, 2), (22, 14793433, 3), (22, 11722714, 4), (22, 5419962, 5)");
        
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(23, 12167821, 1), (23, 15457730, 2), (23, 15788503, 3), (23, 500129, 4), (23, 37270, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(24, 16769015, 1), (24, 16771767, 2), (24, 16383951, 3), (24, 13565927, 4), (24, 13107198, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(25, 9231016, 1), (25, 12576377, 2), (25, 14998997, 3), (25, 12432295, 4), (25, 15497920, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(26, 7895982, 1), (26, 11190739, 2), (26, 14672852, 3), (26, 14401232, 4), (26, 9855373, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(27, 9605778, 1), (27, 9929345, 2), (27, 11892855, 3), (27, 11954280, 4), (27, 12080212, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(28, 10936268, 1), (28, 15592428, 2), (28, 16771767, 3), (28, 15644341, 4), (28, 11184810, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(29, 16652438, 1), (29, 16746390, 2), (29, 16767893, 3), (29, 12639126, 4), (29, 6937494, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(30, 7012528, 1), (30, 14745738, 2), (30, 16722792, 3), (30, 16755583, 4), (30, 16774033, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(31, 4198578, 1), (31, 297394, 2), (31, 3523727, 3), (31, 12254829, 4), (31, 16186996, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(32, 13696255, 1), (32, 8650723, 2), (32, 11599717, 3), (32, 13866495, 4), (32, 16744409, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(33, 10288083, 1), (33, 9561557, 2), (33, 7327709, 3), (33, 7187420, 4), (33, 7960772, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(34, 8592986, 1), (34, 7757206, 2), (34, 4817080, 3), (34, 2408914, 4), (34, 6946279, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(35, 15819358, 1), (35, 16746338, 2), (35, 16761972, 3), (35, 15858118, 4), (35, 7988963, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(36, 12806245, 1), (36, 16745602, 2), (36, 11912034, 3), (36, 13624395, 4), (36, 15859616, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(37, 15736198, 1), (37, 10488992, 2), (37, 7733671, 3), (37, 7481292, 4), (37, 6903799, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(38, 16776927, 1), (38, 16704430, 2), (38, 15502480, 3), (38, 14576817, 4), (38, 9529023, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(39, 13456330, 1), (39, 15491490, 2), (39, 16740987, 3), (39, 16745046, 4), (39, 16426789, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(40, 16506737, 1), (40, 16752957, 2), (40, 15034115, 3), (40, 7168305, 4), (40, 3683342, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(41, 24417, 1), (41, 123103, 2), (41, 28342, 3), (41, 7861250, 4), (41, 9919638, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(42, 16769636, 1), (42, 16746245, 2), (42, 14891056, 3), (42, 10490172, 4), (42, 7675428, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(43, 16372198, 1), (43, 11239093, 2), (43, 10505119, 3), (43, 7559836, 4), (43, 4201790, 5)"); 
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(44, 16767963, 1), (44, 16753829, 2), (44, 15881335, 3), (44, 15476575, 4), (44, 10485848, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(45, 12905711, 1), (45, 6676714, 2), (45, 10202078, 3), (45, 6126041, 4), (45, 1917643, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(46, 8898264, 1), (46, 13752028, 2), (46, 15906228, 3), (46, 16677761, 4), (46, 8078695, 5)");
    }
     
     /**
      * Inserts one ObjectDefinitions row and then its inner outline points. The new row's ObjectID
      * is not passed along; the outline step recovers it afterwards with MAX(ObjectID), so the
      * insert must come first and no other definition may be added in between. Example: version 14
      * passes "Quiet Forest", trees.txt, trees.png, Tub_icon.png and swatch 11, and the points
      * from trees.txt are then attached to the ID this insert produced.
      */
     private void insertObjectDefinition(String objectName, String outlineFileName, String startingImagePath, String iconPath, int defaultColorSwatchID)
     {
         
         // Only four columns are named, so the others on this row, such as TopHowYouImageLocation,
         // start as NULL and are filled by later steps that match the row by name.
         database.execute("INSERT INTO ObjectDefinitions " +
                                                "(ObjectName"
                                                      + ", MainBujoImageLocation"
                                                      + ", IconLocation"
                                                      + ", DefaultColorSwatchID) "
                                                      + "VALUES ('" + objectName + "', '" + startingImagePath + "', '" + iconPath + "', " + defaultColorSwatchID + ")");
         
         insertObjectOutlines(outlineFileName); 
     }
     
     /**
      * Picks the object to attach outlines to by taking the largest ObjectID. Because ObjectID is
      * an INTEGER PRIMARY KEY, SQLite gives a row inserted without a key one more than the current
      * largest, so right after insertObjectDefinition this is the row just added; on a table
      * holding IDs 1 and 2 the new row gets 3 and the query returns 3.
      */
     private void insertObjectOutlines(String outlineFileName){
         int objectID = database.queryInt("Select MAX(ObjectID) FROM ObjectDefinitions");
                
          insertInnerOutlinesFromFile(outlineFileName, objectID);
     }
     
     /**
      * Reads a text resource of outline points and inserts each non-blank line as one
      * ObjectInnerOutlines row for inputObjectID. Each line must hold the DayNumber, X and Y
      * values separated by commas, since it is pasted verbatim after the object ID into a VALUES
      * tuple: "3, 120, 455" becomes "(7, 3, 120, 455)" for object 7. Rows go out in INSERTs of at
      * most 99; a file with 250 usable lines produces statements of 99, 99 and 52 rows.
      */
     private void insertInnerOutlinesFromFile(String fileName, int inputObjectID){
        String path = fileName;
        // A leading slash is added when missing, so "trees.txt" and "/trees.txt" both resolve to
        // "/trees.txt". This check runs before the try, so an empty file name makes substring
        // throw StringIndexOutOfBoundsException out to the caller instead of reaching the catch
        // below.
        if (!(fileName.substring(0,1).equals("/")))
        {
            path = "/" + fileName;
        }
        
        try{
         // The slash-prefixed path and this class are passed to b.a.w.t.e0().k0, and the
         // InputStream it returns is the only source of the rows.
         InputStream theFile = b.a.w.t.e0().k0(getClass(), path);
            
         // The stream is handed to b.a.l.y.I together with the charset name "UTF-8"; its String
         // result is what gets cut into candidate rows next.
         String rawContents = b.a.l.y.I(theFile, "UTF-8");
         // Each element of the list that b.a.x.m.c returns for the newline character is handled as
         // one candidate row; blank elements are dropped by the check in the loop.
         List<String> pieces = b.a.x.m.c(rawContents, '\n');
         
         // Counts the rows in the statement under construction; it returns to 0 after every sent
         // batch, so it never passes 99.
         int currentStatementRow = 0;
         // The fixed prefix is exactly 67 characters long, which the final length test relies on;
         // changing the table name or the column list means changing that number too.
         String insertQuery = "INSERT INTO ObjectInnerOutlines" + " (ObjectID, DayNumber, X, Y) VALUES ";
         for (String piece: pieces)
         {
             // Lines that are empty or only whitespace are skipped without being counted, so blank
             // lines between points produce no rows and no empty tuples.
             if (!(piece.trim().equals("")))
             {
                 // Trimming removes leading and trailing characters up to the space character,
                 // which includes a carriage return left at the end of a line from a file saved
                 // with CRLF endings.
                 piece=piece.trim();
                 
                 if (piece.substring(piece.length()-1).trim().equals("")){  //This should handle cases where the last piece of the file is empty
                
                     piece = piece.substring(0, piece.length() - 1); //chop the last character off
                 }
                 // Every row is appended with a trailing ", ", so the statement always ends in a
                 // separator that has to be cut off before it is executed.
                 insertQuery = insertQuery + "(" + inputObjectID + ", " + piece + "), ";
                 currentStatementRow++;
                 
                 if (currentStatementRow >= 99)   //split the rows into statements of at most 99 rows each
                 {
                     // Removing the last two characters strips the ", " left by the final row; the
                     // newline put in its place is only trailing whitespace in the SQL.
                     insertQuery = insertQuery.substring(0, insertQuery.length()-2) + "\n";
                     database.execute(insertQuery);  //execute the partial query
                     
                     //start building up a new query
                     currentStatementRow = 0;
                     // Resetting to the bare prefix brings the length back to 67, so when the file
                     // ends exactly on a batch boundary, say after 198 rows, the length test below
                     // sees nothing pending and sends no further statement.
                     insertQuery = "INSERT INTO ObjectInnerOutlines" + " (ObjectID, DayNumber, X, Y) VALUES ";
                 }
             }
         }
         
         // Any pending row adds at least "(id, x), " to the prefix, so a length above 67 reliably
         // means at least one row is waiting.
         if (insertQuery.length() > 67) //the query without any rows is 67 characters long
         {
         // Same two-character trim as inside the loop, dropping the last ", " before the final
         // batch is sent.
         insertQuery = insertQuery.substring(0, insertQuery.length()-2);
         database.execute(insertQuery);  //run the query; we're done
         }
         
        }
        catch (Exception ex)
        {
         // Any failure while reading or inserting, including a statement rejected by the database,
         // ends here: the exception's text is passed to b.a.l.q.i and nothing is rethrown, so the
         // calling upgrade step carries on and still saves its version, and batches already
         // executed stay in the table.
         b.a.l.q.i(ex.toString());
        }
     }
     
     /**
      * Builds the grouping used for swatch lists: recreates ColorGroups with IDs 1 to 5, adds
      * OrderNumber and ColorGroupID columns to ColorSwatchDetails, then places swatches into
      * groups with positions from 1 upwards. Groups 2 to 5 receive nine swatches each and group 1
      * seven, 43 in total; swatches 6, 7 and 8 are never named, so their new columns stay NULL.
      * Runs only from version 20, after swatches 21 to 46 exist; running the ALTERs a second time
      * would fail because the columns would already be present.
      */
     private void setupColorGroups()
     {
         // Dropping first means any earlier ColorGroups content is replaced by exactly these five
         // rows, and the IF NOT EXISTS that follows then always creates the table.
         database.execute("DROP TABLE IF EXISTS ColorGroups");
         database.execute("CREATE TABLE IF NOT EXISTS ColorGroups (\n"
              + "  ColorGroupID INTEGER PRIMARY KEY ASC,\n"
              + "  GroupName Varchar\n"
           + ")");
         database.execute("INSERT INTO ColorGroups (ColorGroupID, GroupName) VALUES (1, 'Gradients'), (2, 'Light'), (3, 'Bright'), (4, 'Warm'), (5, 'Cool') ");
         
         // The new columns start as NULL on every existing row; only the UPDATEs below fill them,
         // one swatch ID at a time, and each UPDATE touches all five color rows of that swatch.
         database.execute("ALTER TABLE ColorSwatchDetails ADD OrderNumber Int");
         database.execute("ALTER TABLE ColorSwatchDetails ADD ColorGroupID Int");
         
         // Group 2 in OrderNumber order: swatch 21, added at version 13, becomes position 1 and
         // swatch 26 position 9.
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 1, ColorGroupID = 2 WHERE ColorSwatchID = 21");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 2, ColorGroupID = 2 WHERE ColorSwatchID = 38");    
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 3, ColorGroupID = 2 WHERE ColorSwatchID = 14");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 4, ColorGroupID = 2 WHERE ColorSwatchID = 16");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 5, ColorGroupID = 2 WHERE ColorSwatchID = 24"); 
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 6, ColorGroupID = 2 WHERE ColorSwatchID = 28"); 
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 7, ColorGroupID = 2 WHERE ColorSwatchID = 25"); 
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 8, ColorGroupID = 2 WHERE ColorSwatchID = 46");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 9, ColorGroupID = 2 WHERE ColorSwatchID = 26");
         
         // Group 3, nine swatches; swatch 29 here is deleted and re-created at version 53, which
         // writes this same OrderNumber 1 and ColorGroupID 3 again.
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 1, ColorGroupID = 3 WHERE ColorSwatchID = 29");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 2, ColorGroupID = 3 WHERE ColorSwatchID = 37");    
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 3, ColorGroupID = 3 WHERE ColorSwatchID = 22");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 4, ColorGroupID = 3 WHERE ColorSwatchID = 39");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 5, ColorGroupID = 3 WHERE ColorSwatchID = 30"); 
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 6, ColorGroupID = 3 WHERE ColorSwatchID = 31"); 
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 7, ColorGroupID = 3 WHERE ColorSwatchID = 41"); 
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 8, ColorGroupID = 3 WHERE ColorSwatchID = 12");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 9, ColorGroupID = 3 WHERE ColorSwatchID = 32");
         
         // Group 4; swatch 40 at position 3 is likewise re-created at version 66, which restores
         // the same position and group.
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 1, ColorGroupID = 4 WHERE ColorSwatchID = 19");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 2, ColorGroupID = 4 WHERE ColorSwatchID = 42");    
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 3, ColorGroupID = 4 WHERE ColorSwatchID = 40");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 4, ColorGroupID = 4 WHERE ColorSwatchID = 1");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 5, ColorGroupID = 4 WHERE ColorSwatchID = 36"); 
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 6, ColorGroupID = 4 WHERE ColorSwatchID = 13"); 
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 7, ColorGroupID = 4 WHERE ColorSwatchID = 35"); 
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 8, ColorGroupID = 4 WHERE ColorSwatchID = 17");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 9, ColorGroupID = 4 WHERE ColorSwatchID = 27");
         
         // Group 5, nine swatches, mixing IDs from the first twenty with ones added at version 20.
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 1, ColorGroupID = 5 WHERE ColorSwatchID = 15");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 2, ColorGroupID = 5 WHERE ColorSwatchID = 33");    
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 3, ColorGroupID = 5 WHERE ColorSwatchID = 20");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 4, ColorGroupID = 5 WHERE ColorSwatchID = 11");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 5, ColorGroupID = 5 WHERE ColorSwatchID = 2"); 
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 6, ColorGroupID = 5 WHERE ColorSwatchID = 34"); 
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 7, ColorGroupID = 5 WHERE ColorSwatchID = 10"); 
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 8, ColorGroupID = 5 WHERE ColorSwatchID = 9");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 9, ColorGroupID = 5 WHERE ColorSwatchID = 23");
         
         // Group 1, the only group with seven entries, ending with swatch 44 at position 7.
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 1, ColorGroupID = 1 WHERE ColorSwatchID = 3");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 2, ColorGroupID = 1 WHERE ColorSwatchID = 4");    
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 3, ColorGroupID = 1 WHERE ColorSwatchID = 5");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 4, ColorGroupID = 1 WHERE ColorSwatchID = 18");
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 5, ColorGroupID = 1 WHERE ColorSwatchID = 45"); 
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 6, ColorGroupID = 1 WHERE ColorSwatchID = 43"); 
         database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 7, ColorGroupID = 1 WHERE ColorSwatchID = 44"); 
     }
     
     private void createToDoTables()
     {
         database.execute("CREATE TABLE IF NOT EXISTS ActivitiesToDo (\n"
              + "  ActivityToDoID INTEGER PRIMARY KEY ASC,\n"
              + "  ActivityTypeID int, \n"
              + "  StartDate int, \n"
              + "  EndDate int, \n"
              + "  TimeToDo int, \n"
              + "  SendReminder int, \n"
              + "  CompletedTrackingID int, \n"
              + "  ToDoGUID varchar \n"
           + ")");
         
        database.execute("CREATE TABLE IF NOT EXISTS ToDoList (\n"
              + "  ToDoListID INTEGER PRIMARY KEY ASC,\n"
              + "  ToDoString varchar, \n"
              + "  StartDate int, \n"
              + "  EndDate int, \n"
              + "  TimeToDo int, \n"
              + "  SendReminder int, \n"
              + "  PromptID int, \n"
              + "  CompletedTrackingID int, \n"
              + "  ToDoGUID varchar \n"
           + ")");
         
     }
     
     /**
      * Detects a brand-new database by looking for a table named Settings in sqlite_master; only
      * when none is found does it create Settings, record version 1 and rebuild the object tables.
      * On any database that already has Settings it changes nothing, which is why upgradeDatabase
      * can call it on every run before reading the version.
      */
     private void createSettingsTableIfMissing(){
         
         StringBuilder sqlCheckVSettings = new StringBuilder();       
         sqlCheckVSettings.append("SELECT name FROM sqlite_master WHERE type='table' ");
         sqlCheckVSettings.append("and name = 'Settings'");
         // The lookup result counts as missing when it is null or blank, covering both ways
         // queryString could report that no table row matched.
         String checkReturn = database.queryString(sqlCheckVSettings.toString());
         if (checkReturn == null || checkReturn.trim().equalsIgnoreCase(""))
         {
         database.execute("CREATE TABLE IF NOT EXISTS Settings (\n"
              + "  SettingID INTEGER PRIMARY KEY ASC,\n"
              + "  SettingName Varchar,\n"
              + "  SettingValue Varchar \n"
           + ")");
         // Seeds a Settings row named Version with the value '1', and b.a.l.w.h is then called
         // with the same key and 1; starting from 1 is what lets the chain begin at its first
         // guarded step on a new database.
         database.execute("INSERT INTO SETTINGS (SettingName, SettingValue) VALUES ('Version', '1')");
         
          b.a.l.w.h("Version", 1);
         
         // Dropping before creating means the object tables always start empty on a new database,
         // so the Gems object inserted at version 3 receives ObjectID 1, which version 8 relies on
         // when it deletes every definition above 1.
         database.execute("DROP TABLE IF EXISTS ObjectDefinitions");
         // This definition already includes the dark-image URL columns and CreatedBy, which
         // version 120 adds again inside try blocks whose empty catches absorb any error from
         // those ALTERs.
         database.execute("CREATE TABLE IF NOT EXISTS ObjectDefinitions (\n"
              + "  ObjectID INTEGER PRIMARY KEY ASC,\n"
              + "  ObjectName Varchar,\n"
              + "  MainBujoImageLocation Varchar,\n"
              + "  IconLocation Varchar,\n"
              + "  TopHowYouImageLocation Varchar,\n"
              + "  BottomHowYouImageLocation Varchar,\n"
              + "  MainBujoURLdark Varchar,\n"
              + "  IconURLdark Varchar,\n"
              + "  TopImageURLdark Varchar,\n"
              + "  BottomImageURLdark Varchar,\n"
              + "  CreatedBy Varchar,\n"
              + "   DefaultColorSwatchID int\n"
           + ")");
         
         database.execute("DROP TABLE IF EXISTS ObjectInnerOutlines");
         // Created without a DayNumber column; the version 2 step adds it and sets 1 on existing
         // rows before insertInnerOutlinesFromFile, whose INSERT names DayNumber, is first used at
         // version 3.
         database.execute("CREATE TABLE IF NOT EXISTS ObjectInnerOutlines (\n"
              + "  InnerOutlineID INTEGER PRIMARY KEY ASC,\n"
              + "  ObjectID int,\n"
              + "  X int,\n"
              + "  Y int\n"
           + ")");
         
         database.execute("DROP TABLE IF EXISTS BackupTracking");
         
         }
     }
     
     /**
      * Replaces every swatch row with swatches 1 to 20, five rows each with ColorID 1 to 5. Only
      * the version 7 step calls it, right after version 6 has recreated ColorSwatchDetails empty,
      * so the DELETE only matters if rows appeared in between. Swatch 21 arrives at version 13 and
      * 22 to 46 at version 20, so calling this any later would erase them.
      */
     private void resetColorSwatches(){
         //  MAIN COLOR SWATCHES
         
         database.execute("DELETE FROM ColorSwatchDetails");
         
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(1, 12531212, 1), (1, 16748288, 2), (1, 16772696, 3), (1, 9159498, 4), (1, 4431943, 5)");         
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(2, 2906994, 1), (2, 5278120, 2), (2, 9741504, 3), (2, 14204888, 4), (2, 15194343, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(3, 15505817, 1), (3, 14701909, 2), (3, 13898001, 3), (3, 10944512, 4), (3, 7274496, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(4, 16761254, 1), (4, 16750955, 2), (4, 16740400, 3), (4, 13390107, 4), (4, 8926738, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(5, 15388340, 1), (5, 16773286, 2), (5, 16770667, 3), (5, 13413914, 4), (5, 8942609, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(6, 11399577, 1), (6, 7858261, 2), (6, 4251409, 3), (6, 2666496, 4), (6, 1799424, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(7, 10464746, 1), (7, 6322141, 2), (7, 2113743, 3), (7, 862371, 4), (7, 596844, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(8, 11377076, 1), (8, 7820674, 2), (8, 4198736, 3), (8, 2621494, 4), (8, 1769508, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(9, 13421772, 1), (9, 11184810, 2), (9, 8947848, 3), (9, 6710886, 4), (9, 4473924, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(10, 8680599, 1), (10, 3283026, 2), (10, 2442091, 3), (10, 1601413, 4), (10, 939362, 5)"); 
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(11, 7781755, 1), (11, 1872163, 2), (11, 1607249, 3), (11, 1408128, 4), (11, 939362, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(12, 10677744, 1), (12, 6676966, 2), (12, 10201569, 3), (12, 13791709, 4), (12, 10241434, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(13, 14119029, 1), (13, 12390682, 2), (13, 7477091, 3), (13, 2563756, 4), (13, 923269, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(14, 16184501, 1), (14, 15789700, 2), (14, 15388340, 3), (14, 14987236, 4), (14, 10384808, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(15, 11201759, 1), (15, 7528650, 2), (15, 6717343, 3), (15, 5971573, 4), (15, 4064330, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(16, 16760748, 1), (16, 16749941, 2), (16, 12629658, 3), (16, 8509376, 4), (16, 5217421, 5)"); 
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(17, 16568527, 1), (17, 16495023, 2), (17, 16355983, 3), (17, 13070188, 4), (17, 8669768, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(18, 15658168, 1), (18, 14934154, 2), (18, 11065462, 3), (18, 7196771, 4), (18, 4362306, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(19, 16039548, 1), (19, 15569958, 2), (19, 15624226, 3), (19, 15678495, 4), (19, 11018773, 5)");
         database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES "
                 + "(20, 11726514, 1), (20, 8381311, 2), (20, 6405766, 3), (20, 4496014, 4), (20, 2778468, 5)");
     
     }
     
     /**
      * Multiplies X and Y of every existing BlankOutlines row by the same factor and rounds to
      * whole numbers. It runs once, at version 5, when only the Gems points from version 4 exist;
      * the Forest points added at version 15 are never scaled. Example: X 1565 becomes
      * ROUND(1686.905..., 0) = 1687 and Y 1650 becomes ROUND(1778.526..., 0) = 1779.
      */
     private void scaleBlankOutlines(){
         // The factor is concatenated into the SQL through Java's double-to-string conversion, so
         // all of its digits reach SQLite as a numeric literal.
         double factor = 1.0778947368421052;
         database.execute("UPDATE BlankOutlines SET X = ROUND(X*" + factor + ", 0) "
                 + ", Y = ROUND(Y*" + factor + ", 0)");
     }
     
     /**
      * Inserts twelve BlankOutlines points for the given object, four for each of day numbers 29,
      * 30 and 31. Each group of four lists the corners of an axis-aligned rectangle in turn, e.g.
      * day 29 spans X 30 to 95 and Y 935 to 987. Called only from version 15 with the Quiet Forest
      * ObjectID, after the version 5 scaling, so these coordinates stay as written.
      */
     private void insertForestBlankOutlines(int objectID){
         database.execute("INSERT INTO BlankOutlines (ObjectID, DayNumber, X, Y) VALUES "
                 + "(" + objectID + ", 29, 30, 935), "
                 + "(" + objectID + ", 29, 95, 935), "
                 + "(" + objectID + ", 29, 95, 987), "
                 + "(" + objectID + ", 29, 30, 987), "
                 + "(" + objectID + ", 30, 281, 632), "
                 + "(" + objectID + ", 30, 351, 632), "
                 + "(" + objectID + ", 30, 351, 688), "
                 + "(" + objectID + ", 30, 281, 688), "
                 + "(" + objectID + ", 31, 141, 539), "
                 + "(" + objectID + ", 31, 195, 539), "
                 + "(" + objectID + ", 31, 195, 586), "
                 + "(" + objectID + ", 31, 141, 586) "
         );
     }
     
     /**
      * Stores the new version through putDouble under the key "Version" and returns the same int,
      * so a step can write "version = saveVersion(n)" in one expression. The value is written with
      * putDouble while getVersion reads it with getInt; the third argument false is passed through
      * to SettingsDatabase unchanged.
      */
     private int saveVersion(int newVersion) {
        database.putDouble("Version",
                newVersion, false);
         return newVersion;
     }
     
     /**
      * Adds four file-size columns to ObjectDefinitions and fills them for known objects, matched
      * by the RemoteID values the version 62 step assigned by object name. Runs only from version
      * 118, against appState.settings rather than the database field.
      */
     private void updateObjectFileSizes(){
         // The four ALTERs share one try, so if one throws, for example because its column already
         // exists, the ones after it are skipped, the exception is dropped, and the UPDATEs below
         // still run.
         try{
             appState.settings.execute("ALTER TABLE ObjectDefinitions ADD MainFileSize int");
             appState.settings.execute("ALTER TABLE ObjectDefinitions ADD IconFileSize int");
             appState.settings.execute("ALTER TABLE ObjectDefinitions ADD TopFileSize int");
             appState.settings.execute("ALTER TABLE ObjectDefinitions ADD BottomFileSize int");
         }
         catch (Exception ex){}

         // Values of -1 appear for some top or bottom sizes and are written as they stand. Rows
         // whose RemoteID is not listed here, including the ones version 62 set to -1, keep NULL
         // in all four columns.
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1312990, IconFileSize = 29555, TopFileSize = -1, BottomFileSize = 1467268 WHERE RemoteID = 1;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1842471, IconFileSize = 39922, TopFileSize = 399382, BottomFileSize = 814068 WHERE RemoteID = 2;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1131354, IconFileSize = 52083, TopFileSize = 88239, BottomFileSize = 186053 WHERE RemoteID = 9;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 683974, IconFileSize = 35656, TopFileSize = -1, BottomFileSize = 105757 WHERE RemoteID = 14;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1028048, IconFileSize = 34526, TopFileSize = 114067, BottomFileSize = 162800 WHERE RemoteID = 16;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1249252, IconFileSize = 33937, TopFileSize = 68480, BottomFileSize = 46186 WHERE RemoteID = 17;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 612794, IconFileSize = 22577, TopFileSize = -1, BottomFileSize = 91649 WHERE RemoteID = 18;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1612356, IconFileSize = 27073, TopFileSize = 225180, BottomFileSize = 102630 WHERE RemoteID = 19;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 845983, IconFileSize = 28168, TopFileSize = 162729, BottomFileSize = -1 WHERE RemoteID = 20;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 733666, IconFileSize = 24351, TopFileSize = 295125, BottomFileSize = 251234 WHERE RemoteID = 21;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 327969, IconFileSize = 11553, TopFileSize = 77969, BottomFileSize = 58014 WHERE RemoteID = 22;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1304054, IconFileSize = 39182, TopFileSize = 342149, BottomFileSize = 263574 WHERE RemoteID = 23;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1351551, IconFileSize = 28637, TopFileSize = 77350, BottomFileSize = 66244 WHERE RemoteID = 24;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 2131389, IconFileSize = 46830, TopFileSize = -1, BottomFileSize = 360803 WHERE RemoteID = 25;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1830568, IconFileSize = 40738, TopFileSize = 273120, BottomFileSize = 143721 WHERE RemoteID = 26;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 751535, IconFileSize = 35639, TopFileSize = 164441, BottomFileSize = 348872 WHERE RemoteID = 27;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1047718, IconFileSize = 24830, TopFileSize = 116621, BottomFileSize = 209461 WHERE RemoteID = 28;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1644915, IconFileSize = 42088, TopFileSize = 217112, BottomFileSize = -1 WHERE RemoteID = 29;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 436154, IconFileSize = 15689, TopFileSize = -1, BottomFileSize = 170730 WHERE RemoteID = 32;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 672901, IconFileSize = 23522, TopFileSize = 150849, BottomFileSize = -1 WHERE RemoteID = 33;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 630472, IconFileSize = 20725, TopFileSize = 143002, BottomFileSize = 82118 WHERE RemoteID = 36;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 977413, IconFileSize = 31623, TopFileSize = 123889, BottomFileSize = 170020 WHERE RemoteID = 38;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1225982, IconFileSize = 31265, TopFileSize = 93119, BottomFileSize = 136345 WHERE RemoteID = 39;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 348814, IconFileSize = 15468, TopFileSize = -1, BottomFileSize = 173787 WHERE RemoteID = 41;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 478961, IconFileSize = 8997, TopFileSize = 17392, BottomFileSize = 19229 WHERE RemoteID = 42;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 536685, IconFileSize = 12396, TopFileSize = 81406, BottomFileSize = 89152 WHERE RemoteID = 43;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 923606, IconFileSize = 27026, TopFileSize = 136955, BottomFileSize = 217338 WHERE RemoteID = 44;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 349624, IconFileSize = 17024, TopFileSize = 31237, BottomFileSize = 182231 WHERE RemoteID = 45;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1462933, IconFileSize = 42278, TopFileSize = 145296, BottomFileSize = 135797 WHERE RemoteID = 47;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 737791, IconFileSize = 22958, TopFileSize = 158404, BottomFileSize = 164296 WHERE RemoteID = 49;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 2892741, IconFileSize = 75830, TopFileSize = 35812, BottomFileSize = 101455 WHERE RemoteID = 50;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 612206, IconFileSize = 19777, TopFileSize = 124268, BottomFileSize = 105449 WHERE RemoteID = 51;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 644259, IconFileSize = 26096, TopFileSize = 115526, BottomFileSize = 54652 WHERE RemoteID = 52;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 375555, IconFileSize = 8526, TopFileSize = 58734, BottomFileSize = 74222 WHERE RemoteID = 53;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 907989, IconFileSize = 30562, TopFileSize = 94713, BottomFileSize = 46426 WHERE RemoteID = 85;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 782429, IconFileSize = 24269, TopFileSize = 95875, BottomFileSize = 69279 WHERE RemoteID = 86;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1377680, IconFileSize = 36114, TopFileSize = 123887, BottomFileSize = 186080 WHERE RemoteID = 87;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 842915, IconFileSize = 24570, TopFileSize = 179950, BottomFileSize = 78929 WHERE RemoteID = 88;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 253569, IconFileSize = 10513, TopFileSize = 55554, BottomFileSize = 48321 WHERE RemoteID = 89;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 336495, IconFileSize = 14105, TopFileSize = 93668, BottomFileSize = 79093 WHERE RemoteID = 90;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1249620, IconFileSize = 21372, TopFileSize = 106950, BottomFileSize = 107747 WHERE RemoteID = 91;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 734338, IconFileSize = 23605, TopFileSize = 66145, BottomFileSize = 52648 WHERE RemoteID = 92;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 790369, IconFileSize = 28015, TopFileSize = 89613, BottomFileSize = 82166 WHERE RemoteID = 93;");
         appState.settings.execute("UPDATE ObjectDefinitions SET MainFileSize = 1039680, IconFileSize = 30080, TopFileSize = 217025, BottomFileSize = 104351 WHERE RemoteID = 94;");

     }
     
     /**
      * Public reader for the stored version that takes the database explicitly, so it can be
      * pointed at a SettingsDatabase other than the field; upgradeDatabase passes the field.
      */
     public int getVersion(SettingsDatabase db){
        return db.getInt("Version");  
     }
     
     /**
      * Steps must stay in ascending order and each must leave version equal to its own number,
      * because the next guard compares against it. Example: a database at version 8 skips every
      * guard up to "below 8", runs the "below 10" step, saves 10, and then continues through every
      * later step up to 126. Numbers with no step of their own, such as 9, 11, 12, 24 and 25, are
      * passed over. A new step goes after the last one, with a guard above the current highest
      * number.
      */
     public void upgradeDatabase(){
         // Must come first: on a new database it creates Settings and seeds version 1, so the read
         // that follows has a row to find.
         createSettingsTableIfMissing();
         int version = getVersion(database);
         
        // Version 2 gives existing inner outline points a DayNumber of 1; the column must exist
        // before version 3, because insertInnerOutlinesFromFile names it in its INSERT.
        if (version < 2){
            database.execute("ALTER TABLE ObjectInnerOutlines ADD DayNumber Int");
            database.execute("UPDATE ObjectInnerOutlines SET DayNumber = 1");
            version = saveVersion(2);
        }
        
        if (version < 3){
            // Version 3 seeds the Gems object and its inner outlines; the row must exist before
            // version 4 looks it up by name.
            addGemsObject();
            version = saveVersion(3);
        }
        
        // Version 4 recreates BlankOutlines empty and fills it with the Gems points;
        // insertGemsBlankOutlines finds the object by the name Gems, which still holds here
        // because the rename to Crystallized only happens at version 8.
        if (version < 4){
            database.execute("DROP TABLE IF EXISTS BlankOutlines");
            
            StringBuilder createTableQuery = new StringBuilder();
         
            createTableQuery.append("CREATE TABLE IF NOT EXISTS BlankOutlines (");
            createTableQuery.append("\n  BlankOutlineID INTEGER PRIMARY KEY ASC,");
            createTableQuery.append("\n  ObjectID int,");
            createTableQuery.append("\n  X int,");
            createTableQuery.append("\n  Y int,");
            createTableQuery.append("\n  DayNumber int");
            createTableQuery.append("\n)");
            database.execute(createTableQuery.toString());
            
            insertGemsBlankOutlines();
            version = saveVersion(4);
         }
        
        
        // Version 5 scales the Gems points added just before; moving this after any later
        // BlankOutlines insert would scale those points too.
        if (version < 5){
            scaleBlankOutlines();
            version = saveVersion(5);
         }
        
        // Version 6 rebuilds the tracking and color tables from scratch: TrackingTypes with the
        // single type 1, its five detail names numbered 1 to 5, an empty ColorHistory, an empty
        // ColorSwatchDetails and an empty TrackingDetails. Every DROP runs before its CREATE, so
        // rows in these tables from before version 6 are discarded, and ColorDetails is dropped
        // with no replacement.
        if (version < 6){
           
            database.execute("DROP TABLE IF EXISTS TrackingTypes");
            
            StringBuilder createTableQuery = new StringBuilder();
         
            createTableQuery.append("CREATE TABLE IF NOT EXISTS TrackingTypes (");
            createTableQuery.append("\n  TrackingTypeID INTEGER PRIMARY KEY ASC,");
            createTableQuery.append("\n  TrackingType varchar");
            createTableQuery.append("\n)");
            database.execute(createTableQuery.toString());
            
            database.execute("INSERT INTO TrackingTypes (TrackingTypeID"
                    + ", TrackingType) "
                    + "VALUES (1, 'Mood')"); //Mood is the first tracking type
            
            database.execute("DROP TABLE IF EXISTS TrackingTypeDetails");
            
            // setLength(0) empties the shared builder so each CREATE statement starts clean
            // instead of being appended to the previous one.
            createTableQuery.setLength(0);
            createTableQuery.append("CREATE TABLE IF NOT EXISTS TrackingTypeDetails (");
            createTableQuery.append("\n  TrackingTypeDetailsID INTEGER PRIMARY KEY ASC,");
            createTableQuery.append("\n  TrackingTypeID int, ");
            createTableQuery.append(" TypeID int, ");
            createTableQuery.append(" DetailName varchar");
            createTableQuery.append("\n)");
            database.execute(createTableQuery.toString());
            
            // TypeID runs 1 to 5 under tracking type 1, matching the five level names in the order
            // they are listed.
            database.execute("INSERT INTO TrackingTypeDetails (TrackingTypeID, TypeID, DetailName) VALUES (1, 1, 'Terrible'), "
                    + "(1, 2, 'Bad'), (1, 3, 'Neutral'), (1, 4, 'Good'), (1, 5, 'Amazing')");
            
            database.execute("DROP TABLE IF EXISTS ColorHistory");
            createTableQuery.setLength(0);
            createTableQuery.append("CREATE TABLE IF NOT EXISTS ColorHistory (");
            createTableQuery.append("\n  ColorHistoryID INTEGER PRIMARY KEY ASC,");
            createTableQuery.append("\n  TrackingTypeID int,");
            createTableQuery.append("\n  ColorSwatchID int, ");
            createTableQuery.append("\n  StartEpoch int,");
            createTableQuery.append("\n  EndEpoch int");
            createTableQuery.append("\n)");
            database.execute(createTableQuery.toString());
            
            // Recreating ColorSwatchDetails leaves it empty until version 7 fills swatches 1 to
            // 20.
            database.execute("DROP TABLE IF EXISTS ColorSwatchDetails");
            createTableQuery.setLength(0);
            createTableQuery.append("CREATE TABLE IF NOT EXISTS ColorSwatchDetails (");
            createTableQuery.append("\n  ColorSwatchDetailsID INTEGER PRIMARY KEY ASC,");
            createTableQuery.append("\n  ColorSwatchID int,");
            createTableQuery.append("\n  Color int,");
            createTableQuery.append("\n  ColorID int"); 
            createTableQuery.append("\n)");
            database.execute(createTableQuery.toString());
            
            database.execute("DROP TABLE IF EXISTS ColorDetails");
            
            database.execute("DROP TABLE IF EXISTS TrackingDetails");
            createTableQuery.setLength(0);
            createTableQuery.append("CREATE TABLE IF NOT EXISTS TrackingDetails (");
            createTableQuery.append("\n  TrackingDetailsID INTEGER PRIMARY KEY ASC,");
            createTableQuery.append("\n  TrackingTypeID int,");
            createTableQuery.append("\n  TrackingDate int,"); 
            createTableQuery.append("\n  ColorID int");
            createTableQuery.append("\n)");
            database.execute(createTableQuery.toString());
            
            version = saveVersion(6);
         }
        
        // Version 7 fills swatches 1 to 20 into the table version 6 just emptied.
        if (version < 7){
           
            resetColorSwatches();
            
            version = saveVersion(7);
         }
        
        // Version 8 ties all color history to object 1 and reduces ObjectDefinitions to that
        // single row; the UPDATEs that follow have no WHERE clause, so they rename and re-point
        // whatever row is left, giving it the Crystallized name, its image files and default
        // swatch 2.
        if (version < 8){
            
            //Link ColorHistory to objects
            database.execute("ALTER TABLE ColorHistory ADD ObjectID Int");
            // Every existing history row gets ObjectID 1, the only definition left after the
            // delete below on a database seeded by this class.
            database.execute("UPDATE ColorHistory SET ObjectID = 1");
            
            database.execute("DELETE FROM ObjectDefinitions WHERE ObjectID > 1");
            database.execute("UPDATE ObjectDefinitions SET MainBujoImageLocation = 'GemWhiteBackground_2048.png', IconLocation = 'themeIcon_Gem.png', " 
                    + "TopHowYouImageLocation = 'HowAreYou_gems_0.png', BottomHowYouImageLocation = 'HowAreYou_gems_100.png', ObjectName = 'Crystallized'");
            database.execute("UPDATE ObjectDefinitions SET DefaultColorSwatchID = 2");

            version = saveVersion(8);
         }
        
        // Version 10 creates the feelings list: 22 names, the first 11 with IsPositive 1 and the
        // last 11 with 0. IDs come from the INTEGER PRIMARY KEY, so on the freshly created table
        // they run 1 to 22 in listing order, and FeelingsHistory starts empty.
        if (version < 10){ //update to version 10
            database.execute("DROP TABLE IF EXISTS Feelings");
            database.execute("CREATE TABLE IF NOT EXISTS Feelings (\n"
                + "  FeelingsID INTEGER PRIMARY KEY ASC,\n"
                + "  FeelingName varchar,\n"
                + "  IsPositive int\n"
            + ")");
            database.execute("DROP TABLE IF EXISTS FeelingsHistory");
            database.execute("CREATE TABLE IF NOT EXISTS FeelingsHistory (\n"
                + "  FeelingsHistoryID INTEGER PRIMARY KEY ASC,\n"
                + "  FeelingsID int,\n"
                + "  TrackingDetailsID int\n"
            + ")");
            database.execute("INSERT INTO Feelings (FeelingName, IsPositive) VALUES "
                + "('Happy', 1), "
                + "('Content', 1), "
                + "('Calm', 1), "
                + "('Relaxed', 1), "
                + "('Productive', 1), "
                + "('Loved', 1), "
                + "('Excited', 1), "
                + "('Grateful', 1), "
                + "('Hopeful', 1), "
                + "('Inspired', 1), "
                + "('Energetic', 1),"
                + "('Sad', 0), "
                + "('Angry', 0), "
                + "('Nervous', 0), "
                + "('Stressed', 0), "
                + "('Sick', 0), "
                + "('Frusterated', 0), "
                + "('Tired', 0), "
                + "('Bored', 0), "
                + "('Depressed', 0), "
                + "('Unproductive', 0), "
                + "('Scared', 0) ");
            
            version = saveVersion(10);
        }
        
         if (version < 13){ //update to version 13
            // The new swatch has no group or order yet, since those columns only appear at version
            // 20.
            database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) VALUES " + 
                    "(21, 15981519, 1), (21, 15057357, 2), (21, 13220808, 3), (21, 11973826, 4), (21, 11192782, 5)");
            
            version = saveVersion(13);
         }
         
         // Version 14 adds the Quiet Forest object with default swatch 11 and loads its inner
         // outline points from trees.txt.
         if (version < 14){ //update to version 14
            insertObjectDefinition("Quiet Forest", "trees.txt", "trees.png", "Tub_icon.png", 11);
            
            version = saveVersion(14);
         }
         
         // Version 15 finds that object by the name given at version 14, before the renames at
         // versions 22 and 35, points its icon and top and bottom images at the trees files, and
         // gives it twelve blank outline points.
         if (version < 15){ //update to version 15
             
            // The single ID read here is used both in the UPDATE and for the blank outline rows,
            // so all of them refer to the same object.
            int objectID = database.queryInt("SELECT ObjectID FROM ObjectDefinitions " + 
                        "WHERE ObjectName = 'Quiet Forest'");
             
            database.execute("UPDATE ObjectDefinitions SET IconLocation = 'trees_icon.png', " +
                "TopHowYouImageLocation = 'trees_0.png', BottomHowYouImageLocation = " +
                "'trees_100.png' WHERE ObjectID = " + objectID);
            
            insertForestBlankOutlines(objectID);
            
            version = saveVersion(15);
         }
         
         // Steps made only of b.a.l.w.j calls pass a fixed key and a string value and run no
         // statement through database; they still save their version so they run once.
         if (version < 16){ //update to version 16
             
            b.a.l.w.j("Name", "");
            
            version = saveVersion(16);
         }
        
        // Version 17 adds ColorHistoryYearly, starting empty.
        if (version < 17){ //update to version 17
            database.execute("DROP TABLE IF EXISTS ColorHistoryYearly");
            database.execute("CREATE TABLE IF NOT EXISTS ColorHistoryYearly (\n"
                + "  ColorHistoryYearlyID INTEGER PRIMARY KEY ASC,\n"
                + "  Year int,\n"
                + "  ColorSwatchID int\n"
            + ")");
         
            version = saveVersion(17);
        }
        
        // Version 18 adds Notes to TrackingDetails and sets it to an empty string on existing rows
        // rather than leaving NULL; version 46 later copies only non-empty notes.
        if (version < 18){ //update to version 18
            database.execute("ALTER TABLE TrackingDetails ADD Notes Varchar");
            database.execute("UPDATE TrackingDetails SET Notes = ''");
         
            version = saveVersion(18);
        }
        if (version < 19){ //update to version 19
            b.a.l.w.j("CalendarListView", "0");
            
            version = saveVersion(19);
        }
       // Version 20 must insert swatches 22 to 46 before setupColorGroups assigns their group and
       // position.
       if (version < 20){ //update to version 20
            insertDefaultColorSwatches();
            
            setupColorGroups();
            
            version = saveVersion(20);
         }
        
        // Version 21 changes only the fifth color of swatch 2; no reverse swatch exists yet, and
        // when version 29 creates 10002 it copies the changed color.
        if (version < 21){ //update to version 21
            database.execute("UPDATE ColorSwatchDetails SET Color = 9860758 WHERE ColorSwatchID = 2 AND ColorID = 5");
            
            version = saveVersion(21);
            
         }
        
       // Versions 22 and 23 set version directly and call saveVersion separately, which has the
       // same result as the one-expression form used elsewhere.
       if (version < 22){ //update to version 22
            database.execute("UPDATE ObjectDefinitions SET ObjectName = 'Calm Forest' WHERE ObjectName = 'Quiet Forest'");
            
            version = 22;
            saveVersion(22);
        }
       
        if (version < 23){ //update to version 23
            // Restores the name Gems, which later steps match on, for example the IsFree update at
            // version 38 and the RemoteID updates at versions 56 and 62.
            database.execute("UPDATE ObjectDefinitions SET ObjectName = 'Gems' WHERE ObjectName = 'Crystallized'");
            
            version = 23;
            saveVersion(23);
        }
        
        // Version 26 creates ColorPicker and fills only its Color column, over two INSERTs; ColNum
        // and RowNum stay NULL, and ColorPickerID follows insertion order on the new table.
        if (version < 26){ //update to version 26
            database.execute("DROP TABLE IF EXISTS ColorPicker");
            database.execute("CREATE TABLE IF NOT EXISTS ColorPicker (\n"
                + "  ColorPickerID INTEGER PRIMARY KEY ASC,\n"
                + "  Color int,\n"
                + "  ColNum int,\n"
                + "  RowNum int\n"
            + ")");
            database.execute("INSERT INTO ColorPicker (Color) VALUES (13107), (1723725), (3368550), (5079168), (6723993), "
                    + "(8434611), (10079436), (11790054), (13434879), (6784), "
                    + "(1717145), (3362227), (5072588), (6717670), (8428031), "
                    + "(10073087), (11783423), (13428479), (1704040), (3349120), "
                    + "(5059481), (6704563), (8414924), (10060006), (11770367), "
                    + "(13415423), (15125759), (3342387), (5053005), (6697830), "
                    + "(8408448), (10053273), (11763891), (13408716), (15119334), "
                    + "(16764159), (5046298), (6691379), (8401741), (10046822), "
                    + "(11822719), (13402265), (15112627), (15119308), (16764134), "
                    + "(10027008), (11737626), (13382451), (15093069), (16737894), "
                    + "(16744576), (16751001), (16757683), (16764108), (10040064), "
                    + "(11750682), (13395507), (15106125), (16750950), (16750976), "
                    + "(16757632), (16757657), (16764083), (10046720), (11757082), "
                    + "(13402163)")
            ;
            
            database.execute("INSERT INTO ColorPicker (Color) VALUES (15112525), "
                    + "(16757606), (16764032), (16764057), (16770739), (16770764), "
                    + "(10053120), (11763738), (13408563), (15119181), (16764006), "
                    + "(16770662), (16770688), (16770713), (16777139), (10066176), "
                    + "(11776794), (13421618), (15132237), (16777037), (16777062), "
                    + "(16777088), (16777113), (16777164), "
                    + "(6710784), (8421402), "
                    + "(10066227), (11776845), (13421670), (15132288), (15132313), "
                    + "(15132339), (15132364), (13056), (1723674), (3368499), "
                    + "(5079117), (6723942), (8434560), (10079385), (11790003), "
                    + "(13434828), (0), (3355443), (6710886), (8421504), "
                    + "(10066329), (11776947), (13421772), (15132390), (16777215)");
            
            version = 26;
            saveVersion(26);
        }
        
        // Version 29 creates a reversed copy of every swatch. Each row first gets ReverseID =
        // ColorSwatchID + 10000; the INSERT ... SELECT then writes a row under that ID with
        // ColorID mirrored (1 and 5 swapped, 2 and 4 swapped, 3 kept) and ReverseID pointing back.
        // Example: swatch 2, ColorID 1 yields swatch 10002, ColorID 5, ReverseID 2. The copies
        // leave OrderNumber and ColorGroupID NULL, since the SELECT does not list them.
        if (version < 29){ //update to version 29
            database.execute("ALTER TABLE ColorSwatchDetails ADD ReverseID int");
            database.execute("UPDATE ColorSwatchDetails SET ReverseID = ColorSwatchID + 10000");
            database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID, ReverseID) "
                    + "SELECT ReverseID, Color, CASE WHEN ColorID = 1 THEN 5 "
                    + " WHEN ColorID = 2 THEN 4 "
                    + " WHEN ColorID = 3 THEN 3 "
                    + " WHEN ColorID = 4 THEN 2 "
                    + " WHEN ColorID = 5 THEN 1 END, ColorSwatchID "
                    + "FROM ColorSwatchDetails");
            
            version = 29;
            saveVersion(29);
         }
        
        // Version 30 creates ActivityTypes with 17 names, numbered 1 to 17 in listing order on the
        // new table, and an empty ActivitiesTracked that links a TrackingDetails row to an
        // ActivityTypeID.
        if (version < 30){ //update to version 30
            database.execute("DROP TABLE IF EXISTS ActivityTypes");
            database.execute("CREATE TABLE IF NOT EXISTS ActivityTypes (\n"
                + "  ActivityTypeID INTEGER PRIMARY KEY ASC,\n"
                + "  ActivityType varchar\n"
            + ")");
            database.execute("DROP TABLE IF EXISTS ActivitiesTracked");
            database.execute("CREATE TABLE IF NOT EXISTS ActivitiesTracked (\n"
                + "  ActivitiesTrackedID INTEGER PRIMARY KEY ASC,\n"
                + "  TrackingDetailsID int,\n"
                + "  ActivityTypeID int,\n"
                + "  ColorID int\n"
            + ")");
            database.execute("INSERT INTO ActivityTypes (ActivityType) VALUES "
                + "('Relax'), "
                + "('Work'), "
                + "('Family'), "
                + "('Exercise'), "
                + "('Read'), "
                + "('Movies/TV'), "
                + "('Video Games'), "
                + "('Sports'), "
                + "('Date'), "
                + "('Food'), "
                + "('Travel'), "
                + "('Learn'), "
                + "('Friends'), "
                + "('Relationship'), "
                + "('Personal Care'), "
                + "('Party'), "
                + "('Shop')");
            
            version = 30;
            saveVersion(30);
        }
        
        if (version < 31){ //Version 31 adds an IsEnabled field to the activities list
            // All existing types, the 17 from version 30, start enabled.
            database.execute("ALTER TABLE ActivityTypes ADD IsEnabled int");
            database.execute("UPDATE ActivityTypes SET IsEnabled = 1");
            
            version = 31;
            saveVersion(31);
        }
        
        if (version < 32){ //Version 32
            b.a.l.w.j("HasSeenActivityLongPressPopUp", "0");
            
            version = 32;
            saveVersion(32);
        }
        
        // The match is by name only; a database with no Whales row is left unchanged.
        if (version < 33){ //Update image names for whales 
            database.execute("UPDATE ObjectDefinitions SET TopHowYouImageLocation = 'whales_0.png', BottomHowYouImageLocation = 'whales_100.png' WHERE ObjectName = 'Whales'");
            
            version = 33;
            saveVersion(33);
        }
        
        if (version < 34){ //Version 34 adds an IsDisabled field to ObjectDefinitions
            database.execute("ALTER TABLE ObjectDefinitions ADD IsDisabled int");
            //values are left null here
            
            version = 34;
            saveVersion(34);
        }
        
        if (version < 35){ //update calm forest to forest
            database.execute("UPDATE ObjectDefinitions SET ObjectName = 'Forest' WHERE ObjectName = 'Calm Forest'");
            
            version = 35;
            saveVersion(35);
        }
        
        // The new URL columns start as NULL; version 71 fills them only for the rows with RemoteID
        // 30 and 31.
        if (version < 36){ //New fields for image URLs
            database.execute("ALTER TABLE ObjectDefinitions ADD MainBujoURL varchar");
            database.execute("ALTER TABLE ObjectDefinitions ADD IconURL varchar");
            database.execute("ALTER TABLE ObjectDefinitions ADD TopImageURL varchar");
            database.execute("ALTER TABLE ObjectDefinitions ADD BottomImageURL varchar");
            
            version = 36;
            saveVersion(36);
        }
        
         if (version < 37){ //empty update
            
            version = 37;
            saveVersion(37);
        }
         
        // Version 38 sets IsFree to 0 everywhere and then to 1 for the rows named Forest and Gems,
        // names that come from the renames at versions 23 and 35; the same step fills the
        // IsDisabled left NULL at version 34 with 0 while keeping any value already set.
        if (version < 38){ //New fields for free and new objects
            database.execute("ALTER TABLE ObjectDefinitions ADD IsFree int");
            database.execute("ALTER TABLE ObjectDefinitions ADD IsNew int");

            database.execute("UPDATE ObjectDefinitions SET IsFree = 0");
            database.execute("UPDATE ObjectDefinitions SET IsFree = 1 WHERE ObjectName IN ('Forest', 'Gems')");
            database.execute("UPDATE ObjectDefinitions SET IsNew = 0");
            database.execute("UPDATE ObjectDefinitions SET IsDisabled = 0 WHERE IsDisabled IS NULL");
            
            version = 38;
            saveVersion(38);
        }
        
        // The GMTOffset call uses whatever NotificationManager.currentOffset() returns when the
        // upgrade runs, not a fixed default like the two calls before it.
        if (version < 39){ //New preferences fields for notifications
            b.a.l.w.j("NotificationsEnabled", "-1");
            b.a.l.w.j("NotificationsTime", "1200");
            b.a.l.w.h("GMTOffset", NotificationManager.currentOffset());
            
            version = 39;
            saveVersion(39);
        }
        
        // BgColor gets the same literal on every existing object; objects inserted later get NULL
        // unless their own inserts supply it.
        if (version < 40){ //Added a background color field to ObjectDefinitions
            database.execute("ALTER TABLE ObjectDefinitions ADD BgColor int");

            database.execute("UPDATE ObjectDefinitions SET BgColor = " + 16777215);
            
            version = 40;
            saveVersion(40);
        }
        
        // Version 41 seeds seven ReportSettings rows, one per report type name, each with its
        // default string.
        if (version < 41){ //Default setting per report type
            database.execute("DROP TABLE IF EXISTS ReportSettings");
            database.execute("CREATE TABLE IF NOT EXISTS ReportSettings (\n"
                + "  ReportSettingsID INTEGER PRIMARY KEY ASC,\n"
                + "  ReportType varchar, \n"
                + "  ReportDefault varchar\n"
            + ")");
            
            database.execute("INSERT INTO ReportSettings (ReportType, ReportDefault) VALUES ('By Month', 'Nothing')");
            database.execute("INSERT INTO ReportSettings (ReportType, ReportDefault) VALUES ('Year In Pixels', 'By Month')");
            database.execute("INSERT INTO ReportSettings (ReportType, ReportDefault) VALUES ('By Day Number', 'Nothing')");
            database.execute("INSERT INTO ReportSettings (ReportType, ReportDefault) VALUES ('By Weekday', 'Nothing')");
            database.execute("INSERT INTO ReportSettings (ReportType, ReportDefault) VALUES ('Mood Count', 'Nothing')");
            database.execute("INSERT INTO ReportSettings (ReportType, ReportDefault) VALUES ('Activities - Mood Effect', 'Previous')");
            database.execute("INSERT INTO ReportSettings (ReportType, ReportDefault) VALUES ('Activities - Mood Count', 'Direct')");
            
            version = 41;
            saveVersion(41);
        }
        
        
        // Version 43 changes colors 1, 2 and 5 of swatch 28 and writes the same colors into its
        // reverse 10028 at the mirrored positions 5, 4 and 1, keeping the pair consistent.
        if (version < 43){ //Update swatch 28 and its reverse
            
            b.a.l.w.j("AnimatedMoodScreen", "1");
            
            database.execute("UPDATE ColorSwatchDetails SET Color = 15592428 WHERE ColorSwatchID = 28 AND ColorID = 1");
            database.execute("UPDATE ColorSwatchDetails SET Color = 10936268 WHERE ColorSwatchID = 28 AND ColorID = 2");
            database.execute("UPDATE ColorSwatchDetails SET Color = 12360069 WHERE ColorSwatchID = 28 AND ColorID = 5");
            
            database.execute("UPDATE ColorSwatchDetails SET Color = 15592428 WHERE ColorSwatchID = 10028 AND ColorID = 5");
            database.execute("UPDATE ColorSwatchDetails SET Color = 10936268 WHERE ColorSwatchID = 10028 AND ColorID = 4");
            database.execute("UPDATE ColorSwatchDetails SET Color = 12360069 WHERE ColorSwatchID = 10028 AND ColorID = 1");
            
            version = 43;
            saveVersion(43);
        }
        
        // Version 44 creates one visible group with ID 1 named Default, then moves every existing
        // activity type into it.
        if (version < 44){ //New tables for activities groups
            database.execute("DROP TABLE IF EXISTS ActivityGroups");
            database.execute("CREATE TABLE IF NOT EXISTS ActivityGroups (\n"
                + "  ActivityGroupID INTEGER PRIMARY KEY ASC,\n"
                + "  GroupName varchar, \n"
                + "  IsHidden int \n"
            + ")");
            
            database.execute("INSERT INTO ActivityGroups (ActivityGroupID, GroupName, IsHidden) VALUES (1, 'Default', 0)");
            
            database.execute("ALTER TABLE ActivityTypes ADD ActivityGroupID int");
            database.execute("UPDATE ActivityTypes SET ActivityGroupID = 1");
            
            version = 44;
            saveVersion(44);
        }
        
        // Version 45 seeds eleven prompts, all disabled except General Notes; the first eight have
        // IsList 1 and the last three 0, and DefaultNumberOfItems is 3 for the first five and 1
        // for the rest. IsUserDefined is not part of the INSERT, so the UPDATE that follows sets
        // it to 0 on all of them.
        if (version < 45){ //New tables for prompts
            database.execute("DROP TABLE IF EXISTS Prompts");
            database.execute("CREATE TABLE IF NOT EXISTS Prompts (\n"
                + "  PromptID INTEGER PRIMARY KEY ASC,\n"
                + "  PromptName varchar, \n"
                + "  IsEnabled int, \n"
                + "  IsList int, \n"
                + "  DefaultNumberOfItems int, \n"
                + "  IsUserDefined int \n"
            + ")");
            
            database.execute("DROP TABLE IF EXISTS PromptsTracked");
            database.execute("CREATE TABLE IF NOT EXISTS PromptsTracked (\n"
                + "  PromptsTrackedID INTEGER PRIMARY KEY ASC,\n"
                + "  TrackingDetailsID int, \n"
                + "  PromptID int, \n"
                + "  PromptNotes varchar \n"
            + ")");
            
            database.execute("INSERT INTO Prompts (PromptName, IsEnabled, IsList, DefaultNumberOfItems) VALUES "
                + "('What are you grateful for?', 0, 1, 3), "
                + "('What would make today great?', 0, 1, 3), "
                + "('What made today great?', 0, 1, 3), "
                + "('How could you have made today better?', 0, 1, 3), "
                + "('To remember/do tomorrow...', 0, 1, 3), "
                + "('What did you eat?', 0, 1, 1), "
                + "('Who did you see?', 0, 1, 1), "
                + "('What are you looking forward to?', 0, 1, 1), "
                + "('Describe today in one word', 0, 0, 1), "
                + "('Affirmation - I am...', 0, 0, 1), "
                + "('General Notes', 1, 0, 1)");
            
            database.execute("UPDATE Prompts SET IsUserDefined = 0");
            
            b.a.l.w.j("HasSeenPromptPopUp", "0");
            b.a.l.w.j("HasSeenQuestionPointPopUp", "0");
            
            version = 45;
            saveVersion(45);
        }
        
        if (version < 46){ //Copies TrackingDetails.Notes into the General Notes prompt
            // The General Notes ID is read first and embedded as a literal in the INSERT ...
            // SELECT; one PromptsTracked row is created per TrackingDetails row whose Notes is
            // neither NULL nor empty, so 40 entries with notes give 40 rows.
            int generalNotesPromptID = database.queryInt("SELECT PromptID FROM Prompts WHERE PromptName = 'General Notes'");
            database.execute("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) "
                    + "SELECT TrackingDetailsID, " + generalNotesPromptID + ", Notes FROM TrackingDetails WHERE Notes IS NOT NULL AND Notes <> ''");
            
            version = 46;
            saveVersion(46);
        }
        if (version < 47){ //Add an OrderNum field to the ActivityGroups table so they can be ordered
            database.execute("ALTER TABLE ActivityGroups ADD OrderNum int");
            // OrderNum starts equal to the group ID, so the single Default group holds position 1.
            database.execute("UPDATE ActivityGroups SET OrderNum = ActivityGroupID");
            
            version = 47;
            saveVersion(47);
        }
        if (version < 48){  //Add an OrderNum field to the Prompts table so they can be ordered
            database.execute("ALTER TABLE Prompts ADD OrderNum int");
            database.execute("UPDATE Prompts SET OrderNum = 1");
            
            version = 48;
            saveVersion(48);
        }
        
        // From here on, steps pass the variable to saveVersion instead of a literal; the stored
        // value is the same.
        if (version < 50){ //New preferences fields for activity colors in bujo
            b.a.l.w.j("UseActivityColorsInBujoScreen", "0");
            
            version = 50;
            saveVersion(version);
        }
        
        if (version < 51){ //New preferences fields for activity colors in bujo
            b.a.l.w.j("HasSeenUseActivityColorsInBujoScreenPopUp", "0");
            
            version = 51;
            saveVersion(version);
        }
        
        if (version < 52){ //New preferences see if users has seen the popup about saving without selecting a mood
            b.a.l.w.j("HasSeenSaveWithoutMoodPopUp", "0");
            
            b.a.l.w.j("ShowMoodEnteringScreenWhenAppOpens", "0");  //New preferences to show the mood entering screen on start
            b.a.l.w.j("ShowMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered", "0");  //New preferences to show the mood entering screen on start even when a mood was entered
            
            version = 52;
            saveVersion(version);
        }
        
        // Version 53 deletes both halves of the swatch 29 pair and reinserts all ten rows with
        // ReverseID given explicitly, since the version 29 copy step does not run again.
        if (version < 53){ //Replace swatch 29 and its reverse
            
            database.execute("DELETE FROM ColorSwatchDetails WHERE ColorSwatchID IN (29, 10029)");
            
            database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID, ReverseID) VALUES (29, 16612608, 1, 10029), (29, 16755730, 2, 10029), (29, 16703002, 3, 10029), (29, 16186994, 4, 10029), (29, 13035328, 5, 10029), "
                    + "(10029, 16612608, 5, 29), (10029, 16755730, 4, 29), (10029, 16703002, 3, 29), (10029, 16186994, 2, 29), (10029, 13035328, 1, 29)");
            // The delete also removed the group settings, so OrderNumber 1 and ColorGroupID 3 are
            // written back for swatch 29; its reverse 10029 gets none, as after version 29.
            database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 1, ColorGroupID = 3 WHERE ColorSwatchID = 29");
                    
            version = 53;
            saveVersion(53);
        }
        
        if (version < 54){ //New field to allow for pushing and pulling moods
            database.execute("ALTER TABLE TrackingDetails ADD GUID varchar");
            
            // randomblob is evaluated once per row, so each existing TrackingDetails row gets its
            // own 32-character lowercase hex GUID; rows added later are not covered by this
            // statement.
            database.execute("UPDATE TrackingDetails SET GUID = lower(hex(randomblob(16)))");
            
            version = 54;
            saveVersion(version);
        }
        // Version 56 fills RemoteID and LastUpdated only for Gems (30) and Forest (31); every
        // other object keeps NULL in both.
        if (version < 56){ //Fields for supporting pushing and pulling bujos
            database.execute("ALTER TABLE ObjectDefinitions ADD RemoteID int");
            database.execute("ALTER TABLE ObjectDefinitions ADD LastUpdated int");
            
            database.execute("UPDATE ObjectDefinitions SET RemoteID = 30, LastUpdated = 1 WHERE ObjectName = 'Gems'");
            database.execute("UPDATE ObjectDefinitions SET RemoteID = 31, LastUpdated = 1 WHERE ObjectName = 'Forest'");
            
            version = 56;
            saveVersion(version);
        }
        
        if (version < 58){ //New preferences to support master user
            b.a.l.w.j("IsMasterUser", "0");
            
            version = 58;
            saveVersion(version);
        }
        
        // Version 62 resets object bookkeeping: it re-sets the Gems and Forest IDs, deletes
        // definitions whose LastUpdated is above 1, marks rows with other RemoteIDs disabled with
        // RemoteID -1, and, when more than two rows remain, assigns fixed RemoteIDs by object
        // name. It then adds IsSuggested and runs a BujoSync for the current language after
        // clearing appState.selectedIndex to -1.
        if (version < 62){ //New automatic bujos + suggested
            database.execute("DELETE FROM ObjectDefinitions WHERE ObjectName = 'T-Rex'");
            database.execute("UPDATE ObjectDefinitions SET RemoteID = 30, LastUpdated = 1 WHERE ObjectName = 'Gems'");
            database.execute("UPDATE ObjectDefinitions SET RemoteID = 31, LastUpdated = 1 WHERE ObjectName = 'Forest'");
            // Runs after Gems and Forest have been set to LastUpdated 1, so this delete never
            // removes those two; rows whose LastUpdated is NULL do not satisfy the comparison and
            // stay.
            database.execute("DELETE FROM ObjectDefinitions WHERE LastUpdated > 1");
            // Only rows with a RemoteID other than 30 or 31 match; a NULL RemoteID does not
            // satisfy NOT IN in SQL, so such rows are not changed by this statement.
            database.execute("UPDATE ObjectDefinitions SET RemoteID = -1, LastUpdated = 1, IsDisabled = 1 WHERE RemoteID NOT IN(30, 31)");
            
            //Only when there are more objects than Gems and Forest
            int count = database.queryInt("SELECT COUNT(*) FROM ObjectDefinitions");
            
            if (count > 2) {
                // Each UPDATE matches one exact ObjectName; a name that is absent affects nothing,
                // and a matched row keeps whatever IsDisabled value the statement above left on
                // it.
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 1, LastUpdated = 1 WHERE ObjectName = 'Pineapple'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 2, LastUpdated = 1 WHERE ObjectName = 'Plants'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 9, LastUpdated = 1 WHERE ObjectName = 'Cherry Blossoms'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 14, LastUpdated = 1 WHERE ObjectName = 'Flying Saucer'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 16, LastUpdated = 1 WHERE ObjectName = 'Fall Leaves'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 17, LastUpdated = 1 WHERE ObjectName = 'Heart Balloons'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 18, LastUpdated = 1 WHERE ObjectName = 'Ice Cream'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 19, LastUpdated = 1 WHERE ObjectName = 'Butterflies'");
                
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 20, LastUpdated = 1 WHERE ObjectName = 'Cherries'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 21, LastUpdated = 1 WHERE ObjectName = 'Citrus'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 22, LastUpdated = 1 WHERE ObjectName = 'Ghosts'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 23, LastUpdated = 1 WHERE ObjectName = 'Jellies'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 24, LastUpdated = 1 WHERE ObjectName = 'Whales'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 25, LastUpdated = 1 WHERE ObjectName = 'Woodland Chefs'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 26, LastUpdated = 1 WHERE ObjectName = 'Winter Animals'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 27, LastUpdated = 1 WHERE ObjectName = 'Tub Bubbles'");
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 28, LastUpdated = 1 WHERE ObjectName = 'Birds'");
                
                database.execute("UPDATE ObjectDefinitions SET RemoteID = 29, LastUpdated = 1 WHERE ObjectName = 'Photos'");
            }
            
            // This ALTER is wrapped so a failure cannot stop the step before the sync and the
            // version save.
            try{
                database.execute("ALTER TABLE ObjectDefinitions ADD IsSuggested INT");
            }
            catch (Exception ex){}
            


            BujoSync bujoSync = new BujoSync();
            
            // selectedIndex is set to -1 before the sync receives the controller; this is the only
            // place the upgrade writes controller state.
            appState.selectedIndex = -1;
            bujoSync.syncForCurrentLanguage(appState);
            
            version = 62;
            saveVersion(version);
        }
        if (version < 63){ //add support to prompts for activity tracking
            database.execute("ALTER TABLE Prompts ADD ActivityTypeID int");
            database.execute("UPDATE Prompts SET ActivityTypeID = -1");
            
            version = 63;
            saveVersion(version);
        }
        
        if (version < 64){ //add support to save moodInts as floats for more precision
            
            database.execute("ALTER TABLE TrackingDetails ADD MoodIntDetailed real");
            // The detailed value is twice the old integer, e.g. ColorID 3 becomes 6.0, so it uses
            // double the scale of ColorID.
            database.execute("UPDATE TrackingDetails SET MoodIntDetailed = ColorID*2");
            
            version = 64;
            saveVersion(version);
        }
        
        if (version < 65){ //add support for showing the mood slider user option
            b.a.l.w.j("ShowMoodSlider", "1");
            
            version = 65;
            saveVersion(version);
        }
        
        // Version 66 replaces swatch 40 and its reverse the same way version 53 handled swatch 29,
        // restoring position 3 in group 4 for swatch 40 only.
        if (version < 66){ //Replace swatch 40 and its reverse
            database.execute("DELETE FROM ColorSwatchDetails WHERE ColorSwatchID IN (40, 10040)");
            
            database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID, ReverseID) VALUES (40, 16752444, 1, 10040), (40, 15100160, 2, 10040), (40, 10953491, 3, 10040), (40, 7168052, 4, 10040), (40, 3683087, 5, 10040), "
                    + "(10040, 16752444, 5, 40), (10040, 15100160, 4, 40), (10040, 10953491, 3, 40), (10040, 7168052, 2, 40), (10040, 3683087, 1, 40)");
            database.execute("UPDATE ColorSwatchDetails SET OrderNumber = 3, ColorGroupID = 4 WHERE ColorSwatchID = 40");
                    
            version = 66;
            saveVersion(version);
        }
        
        if (version < 67){
            //Tracked activities can now have a value
            database.execute("ALTER TABLE ActivitiesTracked ADD ActivityValue real");
            
            version = 67;
            saveVersion(version);
        }
        
        if (version < 68){
            //Setup rate the app options
            b.a.l.w.j("AppRated", "0");
            b.a.l.w.j("UserHasSeenRatingScreen", "0");
            b.a.l.w.j("DateRatingDeclined", "-1");
            
            version = 68;
            saveVersion(version);
        }
        
         if (version < 69){
            // Every existing activity type gets AllowsValue 0.
            database.execute("ALTER TABLE ActivityTypes ADD AllowsValue INT");
            database.execute("UPDATE ActivityTypes SET AllowsValue = 0");
            
            version = 69;
            saveVersion(version);
        }
         
         if (version < 70){
            // ValueType and ValueDefault start as NULL on all existing rows; no UPDATE follows.
            database.execute("ALTER TABLE ActivityTypes ADD ValueType INT"); 
            database.execute("ALTER TABLE ActivityTypes ADD ValueDefault real"); 
            
            version = 70;
            saveVersion(version);
        }
         
         if (version < 71){
            // Version 71 fills the four image URL columns only for RemoteID 30 and 31, the IDs set
            // for Gems and Forest.
            database.execute("UPDATE ObjectDefinitions SET MainBujoURL = 'https://i.ibb.co/129G76S/iwZJe05.png', IconURL = 'https://i.ibb.co/G5Wvw7S/e0sSdaE.png', TopImageURL = 'https://i.ibb.co/mcB19D3/How-Are-You-gems-0.png', BottomImageURL = 'https://i.ibb.co/kM2FXbv/How-Are-You-gems-100.png' WHERE RemoteID = 30");
            database.execute("UPDATE ObjectDefinitions SET MainBujoURL = 'https://i.ibb.co/4KwG8Jw/f32GEmU.png', IconURL = 'https://i.ibb.co/Y257jBv/Wb5tFhD.png', TopImageURL = 'https://i.ibb.co/3NxBGRv/trees-0.png', BottomImageURL = 'https://i.ibb.co/j3qnWbY/trees-100.png' WHERE RemoteID = 31");
             
            version = 71;
            saveVersion(version);
        }
         
         if (version < 72){
             // Version 72 recreates Habits and its two schedule tables empty; each DROP precedes
             // its CREATE, so earlier content is discarded.
             database.execute("DROP TABLE IF EXISTS Habits");
             database.execute("CREATE TABLE IF NOT EXISTS Habits (\n"
                + "  HabitID INTEGER PRIMARY KEY ASC,\n"
                + "  HabitName varchar, \n"
                + "  ActivityTypeID int, \n"
                + "  PromptID int, \n"
                + "  StartDate int, \n"
                + "  EndDate int, \n"
                + "  RemindTime int, \n"
                + "  IsEnabled int, \n"
                + "  RemoteID int \n"
            + ")");
             
             database.execute("DROP TABLE IF EXISTS HabitsWeekday");
             database.execute("CREATE TABLE IF NOT EXISTS HabitsWeekday (\n"
                + "  WeekdayHabitID INTEGER PRIMARY KEY ASC,\n"
                + "  HabitID int, \n"
                + "  Day int, \n"
                + "  EveryXWeeks int \n"
            + ")");
             
             database.execute("DROP TABLE IF EXISTS HabitsDayNumber");
             database.execute("CREATE TABLE IF NOT EXISTS HabitsDayNumber (\n"
                + "  DayNumberHabitID INTEGER PRIMARY KEY ASC,\n"
                + "  HabitID int, \n"
                + "  EveryX int, \n"
                + "  TimeType int \n"
            + ")");
             
             version = 72;
             saveVersion(version);
         }
         
         if (version < 73){ //new font options
            b.a.l.w.j("MonthFontType", "0");
             
            b.a.l.w.j("RemoteUserID", "-1");
            
            version = 73;
            saveVersion(version);
        }
         
         if (version < 74){ //Whats new id
            b.a.l.w.j("WhatsNewID", "11");
            
            version = 74;
            saveVersion(version);
        }
         
         if (version < 75){ //empty update
            
            version = 75;
            saveVersion(version);
        }
         
         if (version < 76){ //Adding support for prompt packs
             // Version 76 creates four prompt pack tables, all empty, each dropped first.
             database.execute("DROP TABLE IF EXISTS PromptPacks");
             database.execute("CREATE TABLE IF NOT EXISTS PromptPacks (\n"
                + "  PromptPackID INTEGER PRIMARY KEY ASC,\n"
                + "  PromptPackName varchar, \n"
                + "  PromptPackDescription varchar, \n"
                + "  StartDate int, \n"
                + "  UnansweredRollsToNextDate int, \n"
                + "  LastUpdated int, \n"
                + "  RemoteID int \n"
            + ")");
             
             database.execute("DROP TABLE IF EXISTS PromptPacksStarted");
             database.execute("CREATE TABLE IF NOT EXISTS PromptPacksStarted (\n"
                + "  PromptPacksStartedID INTEGER PRIMARY KEY ASC,\n"
                + "  PromptPackID int, \n"
                + "  StartDate int, \n"
                + "  UnansweredRollsToNextDate int, \n"
                + "  RemindTime int, \n"
                + "  IsEnabled int \n"
            + ")");
             
             database.execute("DROP TABLE IF EXISTS PromptsSingle");
             database.execute("CREATE TABLE IF NOT EXISTS PromptsSingle (\n"
                + "  PromptsSingleID INTEGER PRIMARY KEY ASC,\n"
                + "  PromptPacksStartedID int, \n"
                + "  PromptHeader varchar, \n"
                + "  TrackingDetailsID int, \n"
                + "  IsList int, \n"
                + "  DefaultNumberOfItems int, \n"
                + "  DateOrder int \n"
            + ")");
             
             database.execute("DROP TABLE IF EXISTS PromptsSingleResponses");
             database.execute("CREATE TABLE IF NOT EXISTS PromptsSingleResponses (\n"
                + "  PromptsSingleResponseID INTEGER PRIMARY KEY ASC,\n"
                + "  PromptsSingleID int, \n"
                + "  PromptResponse varchar \n" 
            + ")");
             
             version = 76;
             saveVersion(version);
         }
         
         if (version < 77){ //adding in color palettes
             
             // Version 77 adds group 6 named New, then three swatch pairs, 47, 48 and 49 with
             // reverses 10047 to 10049, at positions 1 to 3; the group ID is given explicitly
             // because insertColorSwatchPair always writes group 6.
             database.execute("INSERT INTO ColorGroups (ColorGroupID, GroupName) VALUES (6, 'New')");
			 
             //47-49
            insertColorSwatchPair(7275534, 11801368, 16310686, 10205275, 745501, 1, 47);
             insertColorSwatchPair(16576256, 15762709, 740243, 38465, 14492693, 2, 48);
             insertColorSwatchPair(1908302, 3092864, 11055544, 16769385, 16568084, 3, 49);
             
             
             version = 77;
             saveVersion(version);
         }
         
         if (version < 78){ //Add a RemoteHabitID field to PromptPacksStarted
             database.execute("ALTER TABLE PromptPacksStarted ADD RemoteHabitID INT");
             
             version = 78;
             saveVersion(version);
        }
         
         
        if (version < 79){ //User settings for showing future prompts in the calendar
            b.a.l.w.j("ShowFuturePrompts", "0");
             
            version = 79;
            saveVersion(version);
        }
        
        if (version < 82){ //option to show or hide next arrow
            b.a.l.w.j("ShowNextArrow", "1");
             
            version = 82;
            saveVersion(version);
        }
         
        if (version < 84){ //Add a support for a slow toggle
            b.a.l.w.j("IsSlow", "-1");
            version = 84;
            saveVersion(version);
        }
        
        if (version < 85){ //Add support for a user highest streak indicator
            b.a.l.w.j("HighestStreak", "0");
            
            version = 85;
            saveVersion(version);
        }		
         
         if (version < 86){
            //correct colors of swatch 49 and its reverse
            database.execute("UPDATE ColorSwatchDetails SET Color = " + 5856416 + " WHERE ColorSwatchID = 49 AND ColorID = 2");		
            // A color at ColorID 2 in swatch 49 sits at ColorID 4 in 10049 and the other way
            // round, so each corrected value is written at both mirrored positions.
            database.execute("UPDATE ColorSwatchDetails SET Color = " + 5856416 + " WHERE ColorSwatchID = 10049 AND ColorID = 4");		
            database.execute("UPDATE ColorSwatchDetails SET Color = " + 16774089 + " WHERE ColorSwatchID = 49 AND ColorID = 4");		
            database.execute("UPDATE ColorSwatchDetails SET Color = " + 16774089 + " WHERE ColorSwatchID = 10049 AND ColorID = 2");		
            
            version = 86;
            saveVersion(version);
        }
        
        if (version < 87){
            // Both to-do tables are dropped before createToDoTables runs, so any rows stored
            // earlier are lost.
            database.execute("DROP TABLE IF EXISTS ActivitiesToDo");
            database.execute("DROP TABLE IF EXISTS ToDoList");
            
            createToDoTables();
            
            version = 87;
            saveVersion(version);
        }
        
        if (version < 88){
            b.a.l.w.j("RollToDos", "1");
             
            version = 88;
            saveVersion(version);
        }
        
        if (version < 89)
        {
            // Version 89 creates empty EnglishTranslations and Translations tables and calls
            // b.a.l.w.j with LanguageID "1"; updateTranslations reads LanguageID through
            // database.getInt at the end of every run.
            database.execute("DROP TABLE IF EXISTS EnglishTranslations");
            
            database.execute("CREATE TABLE IF NOT EXISTS EnglishTranslations (\n"
              + "  EnglishTranslationID INTEGER PRIMARY KEY,\n"
              + "  Phrase varchar \n"
           + ")");
            
            database.execute("DROP TABLE IF EXISTS Translations");
            database.execute("CREATE TABLE IF NOT EXISTS Translations (\n"
              + "  TranslationID INTEGER PRIMARY KEY ASC,\n"
              + "  LanguageID int, \n"
              + "  PhraseID int, \n"
              + "  Phrase varchar \n"
           + ")");
            
            b.a.l.w.j("LanguageID", "1");
            
            version = 89;
            saveVersion(version);
        }
        
        if (version < 90)
        {
            // BujoTranslations is dropped and recreated, so it starts empty.
            database.execute("DROP TABLE IF EXISTS BujoTranslations");
            
            database.execute("CREATE TABLE IF NOT EXISTS BujoTranslations (\n"
              + "  BujoTranslationID INTEGER PRIMARY KEY ASC,\n"
              + "  LanguageID int, \n"
              + "  RemoteBujoID int, \n"
              + "  BujoName varchar \n"
           + ")");
            
            version = 90;
            saveVersion(version);
        }
        
        if (version < 91)
        {
            b.a.l.w.j("HasUserSetTimeZone", "0");
            
            version = 91;
            saveVersion(version);
        }
        
        if (version < 92){
            // With IF NOT EXISTS this call changes nothing where both to-do tables already exist.
            createToDoTables();
            
            b.a.l.w.j("ShowTimeOnMoodScreenInsteadOfYourName", "0");
             
            version = 92;
            saveVersion(version);
        }
        
        if (version < 93){
            // Version 93 builds a three-level mood list. A row with SecondaryID and ThirdID both
            // -1 is one of 7 base moods; SecondaryID set with ThirdID -1 is a second-level mood
            // under that base; all three set is a third-level mood. ThirdID numbers run across the
            // whole base rather than restarting per secondary, e.g. base 1, secondary 9 holds
            // ThirdID 17 and 18. Every row under a base repeats that base's Color, and the rows
            // are split over two INSERTs.
            database.execute("DROP TABLE IF EXISTS SpecificMoods");
            
            database.execute("CREATE TABLE IF NOT EXISTS SpecificMoods (\n"
              + "  SpecificMoodID INTEGER PRIMARY KEY ASC,\n"
              + "  BaseID int, \n"
              + "  SecondaryID int, \n"
              + "  ThirdID int, \n"
              + "  Color int, \n"
              + "  MoodType varchar \n"
           + ")");
            
            database.execute("INSERT INTO SpecificMoods (BaseID, SecondaryID, ThirdID, Color, MoodType) VALUES (1, -1, -1, 11980436, 'Happy')"
                    + ",(2, -1, -1, 16114072, 'Surprised')"
                    + ",(3, -1, -1, 10931910, 'Bad')"
                    + ",(4, -1, -1, 14922342, 'Fearful')"
                    + ",(5, -1, -1, 16690861, 'Angry')"
                    + ",(6, -1, -1, 12099776, 'Disgusted')"
                    + ",(7, -1, -1, 9546432, 'Sad')"
                    + ",(1, 1, -1, 11980436, 'Playful')"
                    + ",(1, 2, -1, 11980436, 'Content')"
                    + ",(1, 3, -1, 11980436, 'Interested')"
                    + ",(1, 4, -1, 11980436, 'Proud')"
                    + ",(1, 5, -1, 11980436, 'Accepted')"
                    + ",(1, 6, -1, 11980436, 'Powerful')"
                    + ",(1, 7, -1, 11980436, 'Peaceful')"
                    + ",(1, 8, -1, 11980436, 'Trusting')"
                    + ",(1, 9, -1, 11980436, 'Optimistic')"
                    + ",(1, 1, 1, 11980436, 'Aroused')"
                    + ",(1, 1, 2, 11980436, 'Cheeky')"
                    + ",(1, 2, 3, 11980436, 'Free')"
                    + ",(1, 2, 4, 11980436, 'Joyful')"
                    + ",(1, 3, 5, 11980436, 'Curious')"
                    + ",(1, 3, 6, 11980436, 'Inquisitive')"
                    + ",(1, 4, 7, 11980436, 'Successful')"
                    + ",(1, 4, 8, 11980436, 'Confident')"
                    + ",(1, 5, 9, 11980436, 'Respected')"
                    + ",(1, 5, 10, 11980436, 'Valued')"
                    + ",(1, 6, 11, 11980436, 'Courageous')"
                    + ",(1, 6, 12, 11980436, 'Creative')"
                    + ",(1, 7, 13, 11980436, 'Loving')"
                    + ",(1, 7, 14, 11980436, 'Thankful')"
                    + ",(1, 8, 15, 11980436, 'Sensitive')"
                    + ",(1, 8, 16, 11980436, 'Intimate')"
                    + ",(1, 9, 17, 11980436, 'Hopeful')"
                    + ",(1, 9, 18, 11980436, 'Inspired')"
                    + ",(2, 1, -1, 16114072, 'Startled')"
                    + ",(2, 2, -1, 16114072, 'Confused')"
                    + ",(2, 3, -1, 16114072, 'Amazed')"
                    + ",(2, 4, -1, 16114072, 'Excited')"
                    + ",(2, 1, 1, 16114072, 'Shocked')"
                    + ",(2, 1, 2, 16114072, 'Dismayed')"
                    + ",(2, 2, 3, 16114072, 'Disillusioned')"
                    + ",(2, 2, 4, 16114072, 'Perplexed')"
                    + ",(2, 3, 5, 16114072, 'Astonished')"
                    + ",(2, 3, 6, 16114072, 'Awed')"
                    + ",(2, 4, 7, 16114072, 'Eager')"
                    + ",(2, 4, 8, 16114072, 'Energetic')"
                    + ",(3, 1, -1, 10931910, 'Bored')"
                    + ",(3, 2, -1, 10931910, 'Busy')"
                    + ",(3, 3, -1, 10931910, 'Stressed')"
                    + ",(3, 4, -1, 10931910, 'Tired')"
                    + ",(3, 1, 1, 10931910, 'Indifferent')"
                    + ",(3, 1, 2, 10931910, 'Apathetic')"
                    + ",(3, 2, 3, 10931910, 'Pressured')"
                    + ",(3, 2, 4, 10931910, 'Rushed')"
                    + ",(3, 3, 5, 10931910, 'Overwhelmed')"
                    + ",(3, 3, 6, 10931910, 'Out of control')"
                    + ",(3, 4, 7, 10931910, 'Sleepy')"
                    + ",(3, 4, 8, 10931910, 'Unfocused')"
                    + ",(4, 1, -1, 14922342, 'Scared')"
                    + ",(4, 2, -1, 14922342, 'Anxious')"
                    + ",(4, 3, -1, 14922342, 'Insecure')"
                    + ",(4, 4, -1, 14922342, 'Weak')"
                    + ",(4, 5, -1, 14922342, 'Rejected')"
                    + ",(4, 6, -1, 14922342, 'Threatened')"
                    + ",(4, 1, 1, 14922342, 'Helpless')"
                    + ",(4, 1, 2, 14922342, 'Frightened')"
                    + ",(4, 2, 3, 14922342, 'Overwhelmed')"
                    + ",(4, 2, 4, 14922342, 'Worried')"
                    + ",(4, 3, 5, 14922342, 'Inadequate')");
            
            database.execute("INSERT INTO SpecificMoods (BaseID, SecondaryID, ThirdID, Color, MoodType) VALUES (4, 3, 6, 14922342, 'Inferior')"
                    + ",(4, 4, 7, 14922342, 'Worthless')"
                    + ",(4, 4, 8, 14922342, 'Insignificant')"
                    + ",(4, 5, 9, 14922342, 'Excluded')"
                    + ",(4, 5, 10, 14922342, 'Persecuted')"
                    + ",(4, 6, 11, 14922342, 'Nervous')"
                    + ",(4, 6, 12, 14922342, 'Exposed')"
                    + ",(5, 1, -1, 16690861, 'Let down')"
                    + ",(5, 2, -1, 16690861, 'Humiliated')"
                    + ",(5, 3, -1, 16690861, 'Bitter')"
                    + ",(5, 4, -1, 16690861, 'Mad')"
                    + ",(5, 5, -1, 16690861, 'Aggressive')"
                    + ",(5, 6, -1, 16690861, 'Frustrated')"
                    + ",(5, 7, -1, 16690861, 'Distant')"
                    + ",(5, 8, -1, 16690861, 'Critical')"
                    + ",(5, 1, 1, 16690861, 'Betrayed')"
                    + ",(5, 1, 2, 16690861, 'Disrespected')"
                    + ",(5, 2, 3, 16690861, 'Disrespected')"
                    + ",(5, 2, 4, 16690861, 'Ridiculed')"
                    + ",(5, 3, 5, 16690861, 'Indignant')"
                    + ",(5, 3, 6, 16690861, 'Violated')"
                    + ",(5, 4, 7, 16690861, 'Furious')"
                    + ",(5, 4, 8, 16690861, 'Jealous')"
                    + ",(5, 5, 9, 16690861, 'Provoked')"
                    + ",(5, 5, 10, 16690861, 'Hostile')"
                    + ",(5, 6, 11, 16690861, 'Infuriated')"
                    + ",(5, 6, 12, 16690861, 'Annoyed')"
                    + ",(5, 7, 13, 16690861, 'Withdrawn')"
                    + ",(5, 7, 14, 16690861, 'Numb')"
                    + ",(5, 8, 15, 16690861, 'Skeptical')"
                    + ",(5, 8, 16, 16690861, 'Dismissive')"
                    + ",(6, 1, -1, 12099776, 'Disapproving')"
                    + ",(6, 2, -1, 12099776, 'Disappointed')"
                    + ",(6, 3, -1, 12099776, 'Awful')"
                    + ",(6, 4, -1, 12099776, 'Repelled')"
                    + ",(6, 1, 1, 12099776, 'Judgmental')"
                    + ",(6, 1, 2, 12099776, 'Embarrassed')"
                    + ",(6, 2, 3, 12099776, 'Appalled')"
                    + ",(6, 2, 4, 12099776, 'Revolted')"
                    + ",(6, 3, 5, 12099776, 'Nauseated')"
                    + ",(6, 3, 6, 12099776, 'Detestable')"
                    + ",(6, 4, 7, 12099776, 'Horrified')"
                    + ",(6, 4, 8, 12099776, 'Hesitant')"
                    + ",(7, 1, -1, 9546432, 'Lonely')"
                    + ",(7, 2, -1, 9546432, 'Vulnerable')"
                    + ",(7, 3, -1, 9546432, 'Despair')"
                    + ",(7, 4, -1, 9546432, 'Guilty')"
                    + ",(7, 5, -1, 9546432, 'Depressed')"
                    + ",(7, 6, -1, 9546432, 'Hurt')"
                    + ",(7, 1, 1, 9546432, 'Isolated')"
                    + ",(7, 1, 2, 9546432, 'Abandoned')"
                    + ",(7, 2, 3, 9546432, 'Victimized')"
                    + ",(7, 2, 4, 9546432, 'Fragile')"
                    + ",(7, 3, 5, 9546432, 'Grieving')"
                    + ",(7, 3, 6, 9546432, 'Powerless')"
                    + ",(7, 4, 7, 9546432, 'Ashamed')"
                    + ",(7, 4, 8, 9546432, 'Remorseful')"
                    + ",(7, 5, 9, 9546432, 'Empty')"
                    + ",(7, 5, 10, 9546432, 'Inferior')"
                    + ",(7, 6, 11, 9546432, 'Disappointed')"
                    + ",(7, 6, 12, 9546432, 'Embarrassed')");
            
            b.a.l.w.j("HasSeenSpecificMoodPopUp", "0");
            
            //fields to track Specific Moods
            database.execute("ALTER TABLE TrackingDetails ADD SpecificMoodID INT");
            
            version = 93;
            saveVersion(version);
        }		
        
        if (version < 94){
            // Version 94 consists of twelve b.a.l.w.j calls, each with a fixed key and initial
            // string.
            b.a.l.w.j("AutomaticBackupsEnabled", "0");
            b.a.l.w.j("AutomaticBackupFrequency", "3");
            b.a.l.w.j("LastBackupTime", "-1");
            b.a.l.w.j("LastBackupTrackingID", "-1");
            b.a.l.w.j("GoogleToken", "-1");
            b.a.l.w.j("GoogleTokenExpiry", "-1");
            b.a.l.w.j("userEmail", "");
            
            b.a.l.w.j("showMoodWheelByDefault", "0");
            b.a.l.w.j("HasSeenWheelPopUp", "0");
            
            b.a.l.w.j("PremiumUserID", "0");
            b.a.l.w.j("PremiumEmail", "");
            b.a.l.w.j("ShowStreak", "1");
            
            version = 94;
            saveVersion(version);
        }
        
        if (version < 95){
            // Version 95 adds pairs 50 to 54 at positions 4 to 8 of group 6, continuing after the
            // three from version 77.
            insertColorSwatchPair(12570600, 12834498, 14540249, 15326136, 15589079, 4, 50);
            insertColorSwatchPair(3019265, 6828809, 10838332, 14265485, 15324612, 5, 51);
            insertColorSwatchPair(12361623, 14731715, 16371390, 15135203, 12834498, 6, 52);
            insertColorSwatchPair(6169361, 13067322, 14786819, 4015139, 3234914, 7, 53);
            insertColorSwatchPair(10070054, 12571695, 43685, 35501, 15953, 8, 54);
            
            version = 95;
            saveVersion(version);
        }
        
        if (version < 96){
            b.a.l.w.j("HasSendPushUpdate", "0");
            b.a.l.w.j("RequiresPWChange", "0");
            // The UserGUID value is generated inside SQLite with the same randomblob expression as
            // the version 54 GUIDs, so it is a 32-character lowercase hex string.
            database.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('UserGUID', lower(hex(randomblob(16))))");
            
            version = 96;
            saveVersion(version);
        }
        if (version < 97){
            b.a.l.w.j("LoginDate", "0");
            b.a.l.w.j("PinCode", "-1");
            b.a.l.w.j("AutoRefreshOnOpen", "0");
            b.a.l.w.j("HasSeenAutoUpdatePopUp", "0");
            b.a.l.w.j("AutoUpdateKey", "");
            b.a.l.w.j("EncryptionPassword", BackupManager.generateSecretKey());
            b.a.l.w.j("HasMultipleDevices", "0");
            b.a.l.w.j("HasManuallySetEncryptionKey", "0");
            
            
            version = 97;
            saveVersion(version);
        }
        
        if (version < 98){
            database.execute("ALTER TABLE ActivitiesToDo ADD ToDoGUID varchar");
            database.execute("ALTER TABLE ToDoList ADD ToDoGUID varchar");
            
            version = 98;
            saveVersion(version);
        }
        
        if (version < 101){
            b.a.l.w.j("SubscriptionExpiry", "-1");
            b.a.l.w.j("NavAfterPayment", "ThemeChooser");
            b.a.l.w.j("enableLocalNotifications", "0");
            b.a.l.w.j("iosLocalNotificationsSwitchComplete", "0");
            b.a.l.w.j("androidShownLocalNotificationsMessage", "0");
            b.a.l.w.j("HabitScreenNeedsToShow", "0");
            
            version = 101;
            saveVersion(version);
        }
        
        if (version < 102){
            b.a.l.w.j("enableCrashProtection", "1");
            
            b.a.l.w.j("HasSeenSlowMessage", "0");
            b.a.l.w.j("isSlowCalculatedFromPremium", "-1");
            
            
            version = 102;
            saveVersion(version);
        }
        
        if (version < 103){
            b.a.l.w.j("exportInProgress", "0");
            b.a.l.w.j("exportType", "");
            b.a.l.w.j("exportSession", "");
            
            database.execute("ALTER TABLE TrackingDetails ADD DateEdited INT");
            
            version = 103;
            saveVersion(version);
        }
        
        if (version < 104){//empty update
            version = 104;
            saveVersion(version);
        }
        
         if (version < 105){
            b.a.l.w.j("MoodScreenNeedsToShow", "0");
            
            version = 105;
            saveVersion(version);
        }
        
        if (version < 106){//empty update
            version = 106;
            saveVersion(version);
        }	
        
        if (version < 107){//empty update
            version = 107;
            saveVersion(version);
        }	
            
        if (version < 108){//add a daily personal prompt
            b.a.l.w.j("DailyPromptEnabled", "1");
            b.a.l.w.j("ShowDailyPromptAtTop", "1");
            b.a.l.w.j("DailyPromptNotificationTime", "-1");
            b.a.l.w.j("ShowPastUnenteredDailyPrompts", "1");
            
            version = 108;
            saveVersion(version);
        }
        
        if (version < 109){
            database.execute("ALTER TABLE ObjectDefinitions ADD IsSuggested INT");
            
            version = 109;
            saveVersion(version);
        }
        
        if (version < 110){//user color palettes
            // Group 0 is inserted with an explicit ID next to groups 1 to 6; CSGUID starts as NULL
            // on every existing swatch row.
            database.execute("INSERT INTO ColorGroups (ColorGroupID, GroupName) VALUES (0, 'Your Palettes') ");
            database.execute("ALTER TABLE ColorSwatchDetails ADD CSGUID varchar");
            
            version = 110;
            saveVersion(version);
        }
        
        if (version < 111){
            b.a.l.w.j("WeekStartsMonday", "0");
            b.a.l.w.j("Use24HourClock", "0");
            
            version = 111;
            saveVersion(version);
        }
        
        if (version < 112){
            b.a.l.w.j("HasSeenTimeOptions", "0");
            
            version = 112;
            saveVersion(version);
        }
        
        if (version < 113){
            b.a.l.w.j("DoAutoRefreshInForeground", "0");
            
            version = 113;
            saveVersion(version);
        }
        
        if (version < 114){
            b.a.l.w.j("TextSize", "0");
             
            version = 114;
            saveVersion(version);
        }	
        
        if (version < 115){
            // Version 115 leaves table creation to HabitDateCalculator, passing it the same
            // database field.
            HabitDateCalculator.createHabitDatesTable(database);
            
            version = 115;
            saveVersion(version);
        }
        
        if (version < 116){
            //empty db upgrade
            version = 116;
            saveVersion(version);
        }
        
        if (version < 117){
            //empty db upgrade
            version = 117;
            saveVersion(version);
        }
        
        if (version < 118){//update object file sizes
            // Version 118 relies on the RemoteIDs assigned at version 62 to find the rows it
            // sizes.
            updateObjectFileSizes();
             
            version = 118;
            saveVersion(version);
        }
        
        if (version < 119){//Empty Update
             
            version = 119;
            saveVersion(version);
        }
        
        if (version < 120){ //dark mode images
            // Version 120 splits its column additions into separate try blocks so that a failure
            // in one group, for instance columns already created by createSettingsTableIfMissing
            // on a new database, does not stop the others; within a block, a throw skips the
            // ALTERs after it.
            try {
            database.execute("ALTER TABLE ObjectDefinitions ADD MainBujoURLdark varchar");
            database.execute("ALTER TABLE ObjectDefinitions ADD IconURLdark varchar");
            database.execute("ALTER TABLE ObjectDefinitions ADD TopImageURLdark varchar");
            database.execute("ALTER TABLE ObjectDefinitions ADD BottomImageURLdark varchar");
            
            }
            catch(Exception ex){}
            
            try {
            database.execute("ALTER TABLE ObjectDefinitions ADD MainFileSizedark int");
            database.execute("ALTER TABLE ObjectDefinitions ADD IconFileSizedark int");
            database.execute("ALTER TABLE ObjectDefinitions ADD TopFileSizedark int");
            database.execute("ALTER TABLE ObjectDefinitions ADD BottomFileSizedark int");
            }
            catch(Exception ex){}
            
            try {
            database.execute("ALTER TABLE ObjectDefinitions ADD CreatedBy varchar");
            }
            catch(Exception ex){}
            
            try {
            //dark image URLs for Gems and Forest
            database.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/LpGctm2/gems.png', IconURLdark = 'https://i.ibb.co/ZYLQBW1/e0sSdaE.png', TopImageURLdark = 'https://i.ibb.co/qrdjHWg/gems-0-dark.png', BottomImageURLdark = 'https://i.ibb.co/CW4MfBG/gems-100-dark.png' WHERE RemoteID = 30");
            database.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/hddwcJy/trees.png', IconURLdark = 'https://i.ibb.co/kBsF9bk/trees-icon.png', TopImageURLdark = 'https://i.ibb.co/h2f5cqF/trees-0.png', BottomImageURLdark = 'https://i.ibb.co/pyc121h/trees-100.png' WHERE RemoteID = 31");
            }
            catch(Exception ex){}
            
            b.a.l.w.j("DarkMode", "0");
            
            version = 120;
            saveVersion(version);
        }
        
        if (version < 121){
            // IsCountdown starts as NULL on existing to-do rows.
            database.execute("ALTER TABLE ToDoList ADD IsCountdown int");
             
            version = 121;
            saveVersion(version);
        }
        
        if (version < 122){//empty update
            
            version = 122;
            saveVersion(version);
        }
        
        if (version < 123){
            database.execute("ALTER TABLE ActivitiesToDo ADD IsCountdown int");
             
            version = 123;
            saveVersion(version);
        }

        if (version < 124){ //Table recording each specific mood assigned to a page
            database.execute("DROP TABLE IF EXISTS SpecificMoodsTracked");

            database.execute("CREATE TABLE IF NOT EXISTS SpecificMoodsTracked (\n"
                + "  SpecificMoodsTrackedID INTEGER PRIMARY KEY ASC,\n"
                + "  TrackingDetailsID int,\n"
                + "  SpecificMoodID int\n"
                + ")");

            version = 124;
            saveVersion(version);
         }
        if (version < 125){ //New preferences for asking about automatic backups
            // The current time in seconds from DateUtils.getNowSeconds is converted to a decimal
            // string before it is passed.
            b.a.l.w.j("LastAskedAboutAutoBackups", Integer.toString(DateUtils.getNowSeconds()));
            b.a.l.w.j("NeverAskAboutAutoBackups", "0");
            
            version = 125;
            saveVersion(version);
        }
        if (version < 126){
            
            saveVersion(126);
        }
        
        // Runs after the chain on every call, whether or not any step ran.
        updateTranslations();	
    }
    
    /**
     * Writes one swatch and its reverse in a single INSERT, then places the forward swatch in
     * group 6. csPositive gets the colors at ColorID 1 to 5, csPositive + 10000 gets the same
     * colors at ColorID 5 to 1, and each half points at the other through ReverseID. Example: with
     * count 2 and csPositive 48, color1 becomes ColorID 1 of 48 and ColorID 5 of 10048, and swatch
     * 48 gets OrderNumber 2.
     */
    public void insertColorSwatchPair(int color1, int color2, int color3, int color4, int color5, int count, int csPositive){
        
        // The 10000 offset follows the convention version 29 set for reverse swatches, so the
        // pairs for 47 to 54 use 10047 to 10054.
        int csNegative = csPositive + 10000;
        
        database.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID, ReverseID) VALUES (" + 
                 csPositive + ", " + color1 + ", 1, " + csNegative + "), (" + 
                 csPositive + ", " + color2 + ", 2, " + csNegative + "), (" + 
                 csPositive + ", " + color3 + ", 3, " + csNegative + "), (" + 
                 csPositive + ", " + color4 + ", 4, " + csNegative + "), (" + 
                 csPositive + ", " + color5 + ", 5, " + csNegative + "), (" + 
                 csNegative + ", " + color1 + ", 5, " + csPositive  + "), (" + 
                 csNegative + ", " + color2 + ", 4, " + csPositive  + "), (" + 
                 csNegative + ", " + color3 + ", 3, " + csPositive  + "), (" + 
                 csNegative + ", " + color4 + ", 2, " + csPositive  + "), (" + 
                 csNegative + ", " + color5 + ", 1, " + csPositive + ")");
        
        // Only the forward ID is updated, so the reverse half keeps NULL order and group, like the
        // copies made at version 29.
        database.execute("UPDATE ColorSwatchDetails SET OrderNumber = " + count + ", ColorGroupID = 6 WHERE ColorSwatchID = " + csPositive);		
    
    }
    

    /**
     * Inserts twelve blank outline points for the object named Gems, the four corners of a
     * rectangle for each of day numbers 29, 30 and 31, in the same layout as the forest points but
     * at larger coordinates. Called only from version 4, after which version 5 scales them; the
     * lookup needs the name Gems, which holds only before the version 8 rename or after version 23
     * restores it.
     */
    public void insertGemsBlankOutlines(){
        int objectID = database.queryInt("Select ObjectID"
                 + " FROM ObjectDefinitions"
                 + " WHERE ObjectName = 'Gems'");
        database.execute("INSERT INTO BlankOutlines (ObjectID, DayNumber, X, Y) VALUES "
         + "(" +objectID +", 29, 1565, 1650), "
         + "(" +objectID + ", 29, 1809, 1650), "
         + "(" +objectID + ", 29, 1809, 2014), "
         + "(" +objectID + ", 29, 1565, 2014), "
         
         + "(" +objectID + ", 30, 290, 1885), "
         + "(" +objectID + ", 30, 671, 1885), "
         + "(" +objectID + ", 30, 671, 2089), "
         + "(" +objectID + ", 30, 290, 2089), "
         
         + "(" +objectID + ", 31, 1004, 1816), "
         + "(" +objectID + ", 31, 1260, 1816), "
         + "(" +objectID + ", 31, 1260, 2099), "
         + "(" +objectID + ", 31, 1004, 2099) "
          );
    }
     
    /**
     * With LanguageID 1, the current language's daily prompts and translations are only loaded.
     * For any other value, the current language is saved first and then loaded.
     */
    public void updateTranslations(){
        // The message is passed to b.a.l.q.i before any language work starts.
        b.a.l.q.i("Updating translations");
        // Both branches call loadPrompts and then prepareLanguageTables with the current language;
        // they differ only in whether getCurrentLanguage is called twice or once.
        if (database.getInt("LanguageID") == 1)
        {
            LanguageMenu.loadPrompts(LanguageMenu.getCurrentLanguage());
            LanguageMenu.prepareLanguageTables(LanguageMenu.getCurrentLanguage());
            return;
        }

        // Fetching the language once gives both calls the same object.
        Language l = LanguageMenu.getCurrentLanguage();
        LanguageMenu.loadPrompts(l);
        LanguageMenu.prepareLanguageTables(l);
    }
 
}
