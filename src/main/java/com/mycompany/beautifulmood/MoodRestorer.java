/*
 * Restores mood history from a text backup: it reads a chosen file as a script of SQL statements,
 * runs them into freshly created staging tables, and asks the user to confirm before touching the
 * live tables. On confirmation, importRecords fills in missing lookup rows (specific moods,
 * activity groups, activity types, prompts), removes live rows that the backup replaces, and
 * inserts moods and their activities, prompts, to-dos and colour history. Staging rows are linked
 * to live rows by GUID and by name, never by the backup's own IDs (the OG columns). The
 * updateExisting flag is set by the confirmation toggle or by restoreFromText, and it decides
 * whether moods already present are replaced or skipped. The busyIndicator is shown when the
 * restore starts and removed on every exit path.
 */
package com.mycompany.beautifulmood;

public class MoodRestorer

{

    
   /**
    * Gives access to the settings database (execute, query, queryInt), localisation and the
    * navigator used for dialogs and messages.
    */
   AppController app;
   /**
    * Shown by startRestore, openBackupBrowser and runRestore, and removed when no file is chosen,
    * on load failure, on an unrecognised file, after staging and after the import.
    */
   ProgressIndicator busyIndicator;
   public void startRestore(){
      
        // The indicator goes up before the chooser opens; onFileChosen or the loading steps take
        // it down.
        busyIndicator.showProgress();   
        openFileChooser();
   
   }
   
  public void showRestoreDialog(){
     b.a.w.t.e0().n(OpenRestoreDialogAction.create(this));
  
  }
   private void openFileChooser(){
      // The chooser filter admits plain-text files only, and its result reaches onFileChosen
      // through the DeleteCompletionCallback built for this restorer.
      if(b.a.i.a.a_2.d())
         b.a.i.a.a_2.f(".txt, text/plain", DeleteCompletionCallback.create(this));
   }   
   
    public MoodRestorer(AppController app, ProgressIndicator busyIndicator, TextUtils textUtils){
       
       
       this.app=app;
       this.busyIndicator=busyIndicator;
   }
   
      /**
       * Unlike the other constructor, this one builds its own ProgressIndicator from the app.
       */
      public MoodRestorer(AppController app)
   {
       this.app=app;
       this.busyIndicator=new ProgressIndicator(app);
   
   }
   
     /**
      * Builds the two flattened staging tables that the later import joins read from; it must run
      * after the backup script has filled the raw staging tables, and it is skipped for any source
      * table that is empty.
      */
     private void fillImportTables()
    {
        
        // Each tracked activity is joined to its type and group; the LEFT JOIN keeps activities
        // that have no value, storing the text 'null' so insertTrackingRecords can turn it back
        // into SQL NULL.
        if(app.settings.queryInt("SELECT COUNT(*) FROM ActivitiesImport_ActivitiesTracked") > 0){
            String sql="INSERT INTO ActivitiesImport(OGTrackingDetailsID,ActivityName,ColorID,ActivityGroupName,IsActivityEnabled,ActivityValue,AllowsValue,ValueType,ValueDefault) ";
            sql+="SELECT DISTINCT OGTrackingDetailsID, AT.ActivityName, ATT.ColorID, AG.GroupName, AT.IsActivityEnabled, COALESCE(ATV.ActivityValue, 'null'), AT.AllowsValue, COALESCE(AT.ValueType, 0), COALESCE(AT.ValueDefault, 'null') ";
            sql+="FROM ActivitiesImport_ActivityTypes AT INNER JOIN ActivitiesImport_ActivitiesTracked ATT ON AT.OGActivityTypeID = ATT.OGActivityTypeID ";
            sql+="INNER JOIN ActivitiesImport_ActivityGroupTypes AG ON AG.OGActivityGroupID = AT.OGActivityGroupID LEFT JOIN ActivitiesImport_ActivitiesTrackedValues ATV ON ATV.OGActivitiesTrackedID = ATT.OGActivitiesTrackedID ";
             app.settings.execute(sql);
        }
        // A prompt with no linked activity gets an empty ActivityName, so a later name match
        // against ActivityTypes finds nothing and yields -1.
        if(app.settings.queryInt("SELECT COUNT(*) FROM PromptsImport_Answered") > 0){
            String sql="INSERT INTO PromptsImport(OGTrackingDetailsID,PromptName,PromptNotes,IsPromptEnabled,IsList,DefaultNumberOfItems,IsUserDefined,ActivityName) ";
            sql+="SELECT DISTINCT PT.OGTrackingDetailsID, P.PromptName, PT.PromptNotes, P.IsPromptEnabled, P.IsList, P.DefaultNumberOfItems, P.IsUserDefined, COALESCE(AT.ActivityName, '') ";
            sql+="FROM PromptsImport_PromptTypes P INNER JOIN PromptsImport_Answered PT ON PT.OGPromptID = P.OGPromptID LEFT JOIN ActivitiesImport_ActivityTypes AT ON P.OGActivityTypeID = AT.OGActivityTypeID ";
             app.settings.execute(sql);
        }
        
        
    
    }
    
    /**
     * Drops and recreates every staging table so each restore starts empty; rows left from an
     * earlier restore would otherwise be imported again. The backup script inserts into these
     * tables by name, so a column that is renamed here must be renamed in the script as well.
     */
    private void createImportTables()
    {
        String sql="DROP TABLE IF EXISTS TrackingImport";
        app.settings.execute(sql);
        sql="CREATE TABLE IF NOT EXISTS TrackingImport (\n";
        sql+="  OGTrackingDetailsID int, \n";
        sql+="  TrackingDate int, \n";
        sql+="  ColorID int, \n";
        sql+="  GUID varchar, \n";
        sql+="  MoodIntDetailed real, \n";
        sql+="  SpecificMood varchar \n";
        sql+=")";
        app.settings.execute(sql);
        
        sql="DROP TABLE IF EXISTS ActivitiesImport_ActivitiesTracked";
        app.settings.execute(sql);
        sql="CREATE TABLE IF NOT EXISTS ActivitiesImport_ActivitiesTracked (\n";
        sql+="  OGTrackingDetailsID int, \n";
        sql+="  OGActivityTypeID int, \n";
        sql+="  ColorID int, \n";
        sql+="  OGActivitiesTrackedID int \n";
        sql+=")";
        app.settings.execute(sql);
        
        sql="DROP TABLE IF EXISTS ActivitiesImport_ActivityTypes";
        app.settings.execute(sql);
        sql="CREATE TABLE IF NOT EXISTS ActivitiesImport_ActivityTypes (\n";
        sql+="  OGActivityTypeID int, \n";
        sql+="  ActivityName varchar, \n";
        sql+="  OGActivityGroupID int, \n";
        sql+="  IsActivityEnabled int, \n";
        sql+="  AllowsValue int, \n";
        sql+="  ValueType int, \n";
        sql+="  ValueDefault varchar \n";
        sql+=")";
        
        app.settings.execute(sql);
        
        sql="DROP TABLE IF EXISTS ActivitiesImport_ActivitiesTrackedValues";
        app.settings.execute(sql);
        sql="CREATE TABLE IF NOT EXISTS ActivitiesImport_ActivitiesTrackedValues (\n";
        sql+="  ActivityValue varchar, \n";
        sql+="  OGActivitiesTrackedID int \n";
        sql+=")";
        app.settings.execute(sql);
        
        sql="DROP TABLE IF EXISTS ActivitiesImport_ActivityGroupTypes";
        app.settings.execute(sql);
        sql="CREATE TABLE IF NOT EXISTS ActivitiesImport_ActivityGroupTypes (\n";
        sql+="  GroupName varchar, \n";
        sql+="  OGActivityGroupID int \n";
        sql+=")";
        app.settings.execute(sql);
        
        sql="DROP TABLE IF EXISTS ActivitiesImport";
        app.settings.execute(sql);
        sql="CREATE TABLE IF NOT EXISTS ActivitiesImport (\n";
        sql+="  OGTrackingDetailsID int, \n";
        sql+="  ActivityName varchar, \n";
        sql+="  ColorID int, \n";
        sql+="  ActivityGroupName varchar, \n";
        sql+="  IsActivityEnabled int, \n";
        sql+="  ActivityValue varchar, \n";
        sql+="  AllowsValue int, \n";
        sql+="  ValueType int, \n";
        sql+="  ValueDefault varchar \n";
        sql+=")";
        app.settings.execute(sql);
        
        sql="DROP TABLE IF EXISTS PromptsImport_PromptTypes";
        app.settings.execute(sql);
        sql="CREATE TABLE IF NOT EXISTS PromptsImport_PromptTypes (\n";
        sql+="  OGPromptID int, \n";
        sql+="  PromptName varchar, \n";
        sql+="  IsPromptEnabled int, \n";
        sql+="  IsList int, \n";
        sql+="  DefaultNumberOfItems int, \n";
        sql+="  IsUserDefined int, \n";
        sql+="  OGActivityTypeID int \n";
        sql+=")";
        
        app.settings.execute(sql);
        
        sql="DROP TABLE IF EXISTS PromptsImport_Answered";
        
        app.settings.execute(sql);
        sql="CREATE TABLE IF NOT EXISTS PromptsImport_Answered (\n";
        sql+="  OGTrackingDetailsID int, \n";
        sql+="  PromptNotes varchar, \n";
        sql+="  OGPromptID int \n";
        sql+=")";
        app.settings.execute(sql);
        
        sql="DROP TABLE IF EXISTS PromptsImport";
        app.settings.execute(sql);
        sql="CREATE TABLE IF NOT EXISTS PromptsImport (\n";
        sql+="  OGTrackingDetailsID int, \n";
        sql+="  PromptName varchar, \n";
        sql+="  PromptNotes varchar, \n";
        sql+="  IsPromptEnabled int, \n";
        sql+="  IsList int, \n";
        sql+="  DefaultNumberOfItems int, \n";
        sql+="  IsUserDefined int, \n";
        sql+="  ActivityName varchar \n";
        sql+=")";
        app.settings.execute(sql);
        
        sql="DROP TABLE IF EXISTS OneTimePromptsImport";
        app.settings.execute(sql);
        sql="CREATE TABLE IF NOT EXISTS OneTimePromptsImport (\n";
        sql+="  OGTrackingDetailsID int, \n";
        sql+="  PromptName varchar, \n";
        sql+="  PromptNotes varchar \n";
        sql+=")";
        app.settings.execute(sql);
        
        sql="DROP TABLE IF EXISTS ActivitiesToDoImport";
        app.settings.execute(sql);
        sql="CREATE TABLE IF NOT EXISTS ActivitiesToDoImport (\n";
        sql+="  ActivityName varchar, \n";
        sql+="  ActivityGroupName varchar, \n";
        sql+="  StartDate int, \n";
        sql+="  EndDate int, \n";
        sql+="  TimeToDo int, \n";
        sql+="  SendReminder int, \n";
        sql+="  OGCompletedTrackingID int, \n";
        sql+="  ToDoGUID varchar \n";
        sql+=")";
        app.settings.execute(sql);
        
        sql="DROP TABLE IF EXISTS ToDoListImport";
        app.settings.execute(sql);
        sql="CREATE TABLE IF NOT EXISTS ToDoListImport (\n";
        sql+="  ToDoString varchar, \n";
        sql+="  PromptName varchar, \n";
        sql+="  StartDate int, \n";
        sql+="  EndDate int, \n";
        sql+="  TimeToDo int, \n";
        sql+="  SendReminder int, \n";
        sql+="  OGCompletedTrackingID int, \n";
        sql+="  ToDoGUID varchar, \n";
        sql+="  IsCountdown int \n";
        sql+=")";
        app.settings.execute(sql);
        
        sql="DROP TABLE IF EXISTS ColorHistoryImport";
        app.settings.execute(sql);
        // StartEpoch is a text column here while EndEpoch is an integer; the deletes and inserts
        // match it against ColorHistory.StartEpoch.
        sql="CREATE TABLE IF NOT EXISTS ColorHistoryImport (\n";
        sql+="  ColorSwatchID int, \n";
        sql+="  StartEpoch varchar, \n";
        sql+="  EndEpoch int, \n";
        sql+="  RemoteObjectID int \n";
        sql+=")";
        
        app.settings.execute(sql);
        sql="DROP TABLE IF EXISTS ColorHistoryCustomPaletteImport";
        app.settings.execute(sql);
        sql="CREATE TABLE IF NOT EXISTS ColorHistoryCustomPaletteImport (\n";
        sql+="  ColorSwatchID int, \n";
        sql+="  StartEpoch varchar, \n";
        sql+="  EndEpoch int, \n";
        sql+="  RemoteObjectID int, \n";
        sql+="  CSGUID varchar \n";
        sql+=")";
        app.settings.execute(sql);
        
        sql="DROP TABLE IF EXISTS CustomPaletteDetailsImport";
        app.settings.execute(sql);
        // One row per custom palette: its CSGUID followed by five colour values, read by position
        // in insertTrackingRecords.
        sql="CREATE TABLE IF NOT EXISTS CustomPaletteDetailsImport (\n";
        sql+="  CSGUID varchar, \n";
        sql+="  Color1 int,\n";
        sql+="  Color2 int,\n";
        sql+="  Color3 int,\n";
        sql+="  Color4 int,\n";
        sql+="  Color5 int\n";
        sql+=")";
        app.settings.execute(sql);
        
        sql="DROP TABLE IF EXISTS SpecificMoodImport";
        app.settings.execute(sql);
        sql="CREATE TABLE IF NOT EXISTS SpecificMoodImport (\n";
        sql+="  OGCompletedTrackingID int,\n";
        sql+="  SpecificMood varchar \n";
        sql+=")";
        app.settings.execute(sql);
        
    }
     /**
      * Separates the statements of a backup script; executeImportScript splits on it and runs each
      * piece on its own.
      */
     private String delimiter="!|@=";
    /**
     * Clears live rows that the backup will re-insert. Children go before TrackingDetails because
     * every subquery finds its targets by joining TrackingDetails to TrackingImport on GUID;
     * deleting TrackingDetails first would leave the child rows unreachable.
     */
    private   void deleteExistingRecords(){
    String sql="";
      // Only in update mode are to-dos and colour history with a matching key removed, so the
      // insert steps, which skip keys that already exist, write the backup's copies instead.
      if(updateExisting)
      {
      sql="DELETE FROM ActivitiesToDo WHERE ToDoGUID IN (SELECT ToDoGUID FROM ActivitiesToDoImport)";
      app.settings.execute(sql);
      sql="DELETE FROM ToDoList WHERE ToDoGUID IN (SELECT ToDoGUID FROM ActivitiesToDoImport)";
      app.settings.execute(sql);
      sql="DELETE FROM ColorHistory WHERE StartEpoch IN ( SELECT DISTINCT CHI.StartEpoch FROM ColorHistoryImport CHI INNER JOIN ObjectDefinitions OD ON OD.RemoteID = CHI.RemoteObjectID INNER JOIN ColorHistory CI ON CI.StartEpoch = CHI.StartEpoch )"; 
      app.settings.execute(sql);
      sql="DELETE FROM ColorHistory WHERE StartEpoch IN ( SELECT DISTINCT CHI.StartEpoch FROM ColorHistoryCustomPaletteImport CHI INNER JOIN ObjectDefinitions OD ON OD.RemoteID = CHI.RemoteObjectID INNER JOIN ColorHistory CI ON CI.StartEpoch = CHI.StartEpoch )";
       app.settings.execute(sql);
      }
        // When updateExisting is false, importRecords has already removed every staging mood whose
        // GUID exists, so these deletes match nothing and existing moods stay as they are.
        sql="DELETE FROM ActivitiesTracked WHERE TrackingDetailsID IN (SELECT TD.TrackingDetailsID FROM TrackingDetails TD INNER JOIN TrackingImport TI ON TD.GUID = TI.GUID)";
        app.settings.execute(sql);
        // Responses are found through PromptsSingle, so they have to be deleted before the
        // PromptsSingle rows they hang from.
        sql="DELETE FROM PromptsSingleResponses WHERE PromptsSingleID IN (SELECT PromptsSingleID FROM PromptsSingle WHERE TrackingDetailsID IN (SELECT TD.TrackingDetailsID FROM TrackingDetails TD INNER JOIN TrackingImport TI ON TD.GUID = TI.GUID))";
        app.settings.execute(sql);
        sql="DELETE FROM PromptsSingle WHERE TrackingDetailsID IN (SELECT TD.TrackingDetailsID FROM TrackingDetails TD INNER JOIN TrackingImport TI ON TD.GUID = TI.GUID)";
        app.settings.execute(sql);
        sql="DELETE FROM PromptsTracked WHERE TrackingDetailsID IN (SELECT TD.TrackingDetailsID FROM TrackingDetails TD INNER JOIN TrackingImport TI ON TD.GUID = TI.GUID)";
        app.settings.execute(sql);
        sql="DELETE FROM SpecificMoodsTracked WHERE TrackingDetailsID IN (SELECT TD.TrackingDetailsID FROM TrackingDetails TD INNER JOIN TrackingImport TI ON TD.GUID = TI.GUID)";
        app.settings.execute(sql);
        sql="DELETE FROM TrackingDetails WHERE TrackingDetailsID IN (SELECT TD.TrackingDetailsID FROM TrackingDetails TD INNER JOIN TrackingImport TI ON TD.GUID = TI.GUID)";
        app.settings.execute(sql);
        
       
    }
        
   /**
    * Runs after the user confirms: writes to the live tables first, then removes the indicator and
    * reports completion.
    */
   final void completeRestore()
   {
      
      importRecords();
      busyIndicator.removeProgress();
      app.navigator.showTitledDialog(app.localizeText("Restore Complete"), b.a.w.i.h());
     
   }
   
   /**
    * Builds the confirmation panel from the staged data. For example, 120 staged moods with 30
    * GUIDs already present gives "...has 120 mood records. 30 of these moods already exist..." and
    * adds the Update toggle; with 0 matches the toggle is left out and updateExisting stays as it
    * is.
    */
   private b.a.w.q buildRestoreConfirmation()
    {
        String sql="SELECT COUNT(*) FROM TrackingImport";
        int trackingRecords=app.settings.queryInt(sql);
        sql="SELECT COUNT(*) FROM TrackingImport TI INNER JOIN TrackingDetails TD ON TD.GUID = TI.GUID ";
        int duplicateTracking=app.settings.queryInt(sql);
        String message=app.localizeText("The backup you're restoring has")+" "+trackingRecords+" "+app.localizeText("mood records.")+" ";
        if(duplicateTracking>0){
            message+=duplicateTracking+" "+app.localizeText("of these moods already exist. You can either update them with the data from this backup, or leave them as they are.")+" ";
        }
        message+=app.localizeText("Note that any other moods you've recorded will not be affected by this. Do you want to continue?");
        b.a.f.k confirmationText= app.createTextArea(message, ThemeStyles.blackCaption(app.fontScale), 0, app.bottomMargin);
        // 4 = centre alignment
        confirmationText.i8().i0(4);
        b.a.w.q updateContainer=new b.a.w.q(new b.a.w.i1.a_2());
                
        if(duplicateTracking>0){
        // The toggle starts off, which matches the default of updateExisting; onUpdateToggled
        // copies its state on every change.
        ToggleSwitch toggleSwitch = new ToggleSwitch(app, false);
        updateContainer.g6("West",app.createLabelStyled(app.localizeText("Update"), ThemeStyles.greenBody(app.fontScale)));
        updateContainer.g6("East", toggleSwitch.getView());
        updateContainer.T7(toggleSwitch.button);
         toggleSwitch.button.O6(ContentBinding.create(this, toggleSwitch));
        
        }
        
          b.a.w.q restorePanel=new b.a.w.q(b.a.w.i1.b_2.s());
          restorePanel.e6(confirmationText);
          restorePanel.e6(updateContainer);
          b.a.w.f restoreButton = app.createButtonRaw(app.localizeText("Let's Do It!"));
        // The confirm button leads to onRestoreConfirmed and then runRestore; cancelling leaves
        // the staging tables filled and the live tables unchanged.
        restoreButton.O6(DeleteAction.create(this));
        
       return app.navigator.createCancelPanel(app.localizeText("Confirm Mood Restore"), restorePanel, restoreButton);
        
       
        
    }
    /**
     * False means moods whose GUID already exists are kept and their staged copies dropped; true
     * means they are deleted and imported again from the backup.
     */
    boolean updateExisting=false;
       /**
        * The order matters: the duplicate pruning must come before deleteExistingRecords, lookup
        * rows must exist before the name joins in insertTrackingRecords, and deletes must precede
        * inserts because the TrackingDetails insert has no duplicate check.
        */
       private void importRecords()
   {
      
       if(!updateExisting){
        
        // Removing a staged mood also cuts off its staged activities and prompts, since every
        // later insert reaches them through TrackingImport.
        String sql="DELETE FROM TrackingImport WHERE OGTrackingDetailsID IN (SELECT OGTrackingDetailsID FROM TrackingImport TI INNER JOIN TrackingDetails TD ON TD.GUID = TI.GUID)";
        app.settings.execute(sql);
       }  
      prepareLookupTables();
      deleteExistingRecords();
      insertTrackingRecords();

   }
    /**
     * Recreates the staging tables, then runs the script one statement at a time, and only then
     * builds the flattened tables from what the script loaded.
     */
    private void executeImportScript(String script){
        createImportTables();
    
      
        // A script with no delimiter becomes a single statement; each piece runs in file order, so
        // any table the script fills must already exist from createImportTables.
        String[] scriptArr=TextUtils.splitBy(script,delimiter).toArray(new String[0]);
        
        String sql="";
        
        for(int i=0;i<scriptArr.length;i++){
            sql=scriptArr[i];
            
            app.settings.executeUpdate(sql,false);
        }
        fillImportTables();
        
       
        
    }
 
            /**
             * Adds every group that staged activities or to-dos name but ActivityGroups lacks,
             * placing new groups after the current highest OrderNum. For example, a highest
             * OrderNum of 5 with two new groups gives them 6 and 7.
             */
            private void insertMissingActivityGroups(){
                String sql="SELECT Max(OrderNum) + 1 FROM ActivityGroups";
                int n=app.settings.queryInt(sql);
                
                sql="SELECT DISTINCT ActivityGroupName FROM (";
                sql+="SELECT DISTINCT ActivityGroupName FROM TrackingImport TI INNER JOIN ActivitiesImport AI ON TI.OGTrackingDetailsID = AI.OGTrackingDetailsID LEFT JOIN ActivityGroups AG ON AG.GroupName = AI.ActivityGroupName WHERE AG.GroupName IS NULL ";
                // To-do groups count only when the group is not already covered by staged
                // activities and the name is not blank; UNION drops names found by both branches.
                sql+="UNION SELECT DISTINCT AI.ActivityGroupName FROM ActivitiesToDoImport AI LEFT JOIN ActivitiesImport AA ON AA.ActivityGroupName = AI.ActivityGroupName LEFT JOIN ActivityGroups AG ON AG.GroupName = AI.ActivityGroupName WHERE AA.ActivityName is null AND AI.ActivityGroupName <> '' AND AG.GroupName IS NULL";
                sql+=") ";
                Object[][] s=app.settings.query(sql);
                String group="";
                String gn="";
                for(int i=0;i<s.length;i++){
                    group=s[i][0].toString();
                    // The name goes straight into the SQL literal, so its single quotes are
                    // escaped first.
                    gn=TextUtils.escapeSingleQuotes(group);
                    sql="INSERT INTO ActivityGroups (GroupName, IsHidden, OrderNum) VALUES ('" + gn + "', 0, " + (n + i) + ")";
                    
                    app.settings.execute(sql);
                    
                }
                ResultSets.releaseRows(s);
            }
            
             /**
              * Adds activity types named by staged moods or to-dos that ActivityTypes lacks. The
              * INNER JOIN to ActivityGroups means an activity whose group is still missing is
              * skipped, which is why insertMissingActivityGroups must run first.
              */
             private void insertMissingActivityTypes(){
                String sql="INSERT INTO ActivityTypes (ActivityType, IsEnabled, ActivityGroupID, AllowsValue, ValueType, ValueDefault) ";
                sql += "SELECT DISTINCT AI.ActivityName, AI.IsActivityEnabled, AG.ActivityGroupID, AI.AllowsValue, AI.ValueType, AI.ValueDefault ";
                sql += "FROM (";
                sql += "SELECT DISTINCT AI.ActivityName, AI.IsActivityEnabled, AI.ActivityGroupName, COALESCE(AI.AllowsValue, 0) as AllowsValue, COALESCE(AI.ValueType, 0) as ValueType, COALESCE(AI.ValueDefault, null) as ValueDefault ";
                sql += "FROM TrackingImport TI INNER JOIN ActivitiesImport AI ON TI.OGTrackingDetailsID = AI.OGTrackingDetailsID UNION ";
                // Activities known only from to-dos are added enabled, with no value support and a
                // null default.
                sql += "SELECT DISTINCT AI.ActivityName, 1, AI.ActivityGroupName, 0, 0, null ";
                sql += "FROM ActivitiesToDoImport AI LEFT JOIN ActivitiesImport AA ON AA.ActivityName = AI.ActivityName WHERE AA.ActivityName is null AND AI.ActivityName <> ''";
                sql += ") AI INNER JOIN ActivityGroups AG ON AG.GroupName = AI.ActivityGroupName LEFT JOIN ActivityTypes AT ON AT.ActivityType = AI.ActivityName WHERE AT.ActivityType IS NULL";
               
                app.settings.execute(sql);
        
            }
        /**
         * The order follows the dependencies: types join groups by name, and prompts look up their
         * ActivityTypeID by activity name, so groups come before types and types before prompts.
         */
        private void prepareLookupTables() {
        
         insertMissingSpecificMoods();
         insertMissingActivityGroups();
         insertMissingActivityTypes();
         insertMissingPrompts();
         
    }
    
    /**
     * Copies staged data into the live tables. Every child row finds its new parent by going from
     * its OG tracking ID to TrackingImport, then by GUID to the TrackingDetails row just inserted,
     * so the TrackingDetails insert must run first.
     */
    private void insertTrackingRecords(){
        String sql = "INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID) ";
        // A missing MoodIntDetailed falls back to twice the ColorID, for example ColorID 3 gives
        // 6; a specific mood with no name match stores -1.
        sql += "SELECT DISTINCT 1, TrackingDate, ColorID, GUID, COALESCE(MoodIntDetailed, ColorID*2), COALESCE(SM.SpecificMoodID, -1) ";
        sql += "FROM TrackingImport TI LEFT JOIN SpecificMoods SM ON SM.MoodType = TI.SpecificMood";
        app.settings.execute(sql);
        
        sql = "INSERT INTO SpecificMoodsTracked (TrackingDetailsID, SpecificMoodID)";
        // The LEFT JOIN on SpecificMoodsTracked skips mood and specific-mood pairs that are
        // already recorded, so running this again adds nothing.
        sql += "SELECT TD.TrackingDetailsID, SM.SpecificMoodID FROM SpecificMoodImport AI INNER JOIN SpecificMoods SM ON SM.MoodType = AI.SpecificMood INNER JOIN TrackingImport TI ON TI.OGTrackingDetailsID = AI.OGCompletedTrackingID INNER JOIN TrackingDetails TD ON TD.GUID = TI.GUID LEFT JOIN SpecificMoodsTracked SMT ON SMT.TrackingDetailsID = TD.TrackingDetailsID AND SMT.SpecificMoodID = SM.SpecificMoodID WHERE SMT.SpecificMoodsTrackedID IS NULL ";
        app.settings.execute(sql);
        
        sql = "INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID, ActivityValue) ";
        // Turns the 'null' text written by fillImportTables back into SQL NULL; an activity whose
        // name matches no ActivityTypes row is dropped by the inner join.
        sql += "SELECT DISTINCT TD.TrackingDetailsID, AT.ActivityTypeID, AI.ColorID, CASE WHEN AI.ActivityValue = 'null' then null else AI.ActivityValue END FROM TrackingImport TI ";
        sql += "INNER JOIN TrackingDetails TD ON TD.GUID = TI.GUID INNER JOIN ActivitiesImport AI ON TI.OGTrackingDetailsID = AI.OGTrackingDetailsID INNER JOIN ActivityTypes AT ON AT.ActivityType = AI.ActivityName";
        app.settings.execute(sql);
        
        sql = "INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) ";
        sql += "SELECT DISTINCT TD.TrackingDetailsID, P.PromptID, PI.PromptNotes FROM TrackingImport TI INNER JOIN TrackingDetails TD ON TD.GUID = TI.GUID INNER JOIN PromptsImport PI ON PI.OGTrackingDetailsID = TI.OGTrackingDetailsID INNER JOIN Prompts P ON P.PromptName = PI.PromptName";
        app.settings.execute(sql);
        
        // One-time prompts get -1 for their pack and date order; their responses are then matched
        // back by mood and by header text, so this insert must come before the responses insert.
        sql = "INSERT INTO PromptsSingle (TrackingDetailsID, PromptPacksStartedID, PromptHeader, DateOrder) ";
        sql += "SELECT DISTINCT TD.TrackingDetailsID, -1, PromptName, -1 FROM TrackingImport TI INNER JOIN TrackingDetails TD ON TD.GUID = TI.GUID INNER JOIN OneTimePromptsImport PI ON PI.OGTrackingDetailsID = TI.OGTrackingDetailsID ";
        app.settings.execute(sql);
        
        sql = "INSERT INTO PromptsSingleResponses (PromptsSingleID, PromptResponse) ";
        sql += "SELECT DISTINCT PS.PromptsSingleID, PI.PromptNotes FROM TrackingImport TI ";
        sql += "INNER JOIN TrackingDetails TD ON TD.GUID = TI.GUID INNER JOIN OneTimePromptsImport PI ON PI.OGTrackingDetailsID = TI.OGTrackingDetailsID INNER JOIN PromptsSingle PS ON PS.TrackingDetailsID = TD.TrackingDetailsID AND PS.PromptHeader = PI.PromptName";
        app.settings.execute(sql);
        
        sql = "INSERT INTO ActivitiesToDo (ActivityTypeID, StartDate, EndDate, TimeToDo, SendReminder, CompletedTrackingID, ToDoGUID) ";
        // Only GUIDs missing from ActivitiesToDo are inserted; a to-do whose completing mood was
        // not imported, or that has none, gets -1.
        sql += "SELECT DISTINCT AT.ActivityTypeID, AI.StartDate, AI.EndDate, AI.TimeToDo, AI.SendReminder, COALESCE(TD.TrackingDetailsID, -1), AI.ToDoGUID ";
        sql += "FROM ActivitiesToDoImport AI LEFT JOIN ActivitiesToDo ATD ON AI.ToDoGUID = ATD.ToDoGUID INNER JOIN ActivityTypes AT ON AT.ActivityType = AI.ActivityName LEFT JOIN TrackingImport TI ON TI.OGTrackingDetailsID = AI.OGCompletedTrackingID LEFT JOIN TrackingDetails TD ON TD.GUID = TI.GUID WHERE ATD.ToDoGUID IS NULL ";
        app.settings.execute(sql);
        
        sql = "INSERT INTO ToDoList (ToDoString, StartDate, EndDate, TimeToDo, SendReminder, PromptID, CompletedTrackingID, ToDoGUID, IsCountdown) ";
        // A to-do with a positive OGCompletedTrackingID takes its StartDate as EndDate; a prompt
        // name with no match stores -1.
        sql += "SELECT DISTINCT AI.ToDoString, AI.StartDate, CASE WHEN AI.OGCompletedTrackingID > 0 THEN AI.StartDate else AI.EndDate END , AI.TimeToDo, AI.SendReminder, COALESCE(p.promptid, -1), COALESCE(TD.TrackingDetailsID, -1), AI.ToDoGUID, AI.IsCountdown ";
        sql += "FROM ToDoListImport AI LEFT JOIN ToDoList ATD ON AI.ToDoGUID = ATD.ToDoGUID LEFT JOIN Prompts P ON P.PromptName = AI.PromptName LEFT JOIN TrackingImport TI ON TI.OGTrackingDetailsID = AI.OGCompletedTrackingID LEFT JOIN TrackingDetails TD ON TD.GUID = TI.GUID WHERE ATD.ToDoGUID IS NULL ";
        app.settings.execute(sql);
        
        sql = "INSERT INTO ColorHistory (TrackingTypeID, ColorSwatchID, StartEpoch, EndEpoch, ObjectID) ";
        // History is tied to live objects through their RemoteID, and a StartEpoch that already
        // exists in ColorHistory is skipped.
        sql += "SELECT DISTINCT 1, CHI.ColorSwatchID, CHI.StartEpoch, CHI.EndEpoch, OD.ObjectID FROM ColorHistoryImport CHI INNER JOIN ObjectDefinitions OD ON OD.RemoteID = CHI.RemoteObjectID LEFT JOIN ColorHistory CI ON CI.StartEpoch = CHI.StartEpoch WHERE CI.ColorHistoryID IS NULL ";
        app.settings.execute(sql);
        
        // Selects staged palettes whose CSGUID is not yet in ColorSwatchDetails; columns come back
        // in table order, CSGUID first and then Color1 to Color5.
        sql = "SELECT I.* FROM CustomPaletteDetailsImport I LEFT JOIN ColorSwatchDetails C ON C.CSGUID = I.CSGUID WHERE C.ColorSwatchID IS NULL";
        Object[][] p = app.settings.query(sql);
        
        String customPaletteName = "";
        int color1 = 0;
        int color2 = 0;
        int color3 = 0;
        int color4 = 0;
        int color5 = 0;
        for(int i = 0; i < p.length; i++){
            // The first column is the CSGUID, and it is what gets passed to insertPalette as the
            // palette name.
            customPaletteName = p[i][0].toString();
            // A null or non-numeric colour makes parseInt throw, which stops the palettes and
            // history still waiting to be inserted.
            color1 = Integer.parseInt(p[i][1].toString());
            color2 = Integer.parseInt(p[i][2].toString());
            color3 = Integer.parseInt(p[i][3].toString());
            color4 = Integer.parseInt(p[i][4].toString());
            color5 = Integer.parseInt(p[i][5].toString());
            
            MoodPaletteEditor.insertPalette(app.settings,customPaletteName,color1,color2,color3,color4,color5);
            
        }
        
       
            // Runs after the palette inserts so the CSGUID join can find the new ColorSwatchID;
            // the ColorID = 1 condition picks a single detail row for each swatch.
            sql = "INSERT INTO ColorHistory (TrackingTypeID, ColorSwatchID, StartEpoch, EndEpoch, ObjectID) ";
            sql += "SELECT DISTINCT 1, CSD.ColorSwatchID, CHI.StartEpoch, CHI.EndEpoch, OD.ObjectID ";
            sql += "FROM ColorHistoryCustomPaletteImport CHI INNER JOIN ObjectDefinitions OD ON OD.RemoteID = CHI.RemoteObjectID ";
            sql += "INNER JOIN ColorSwatchDetails CSD ON CSD.CSGUID = CHI.CSGUID AND CSD.ColorID = 1 ";
            sql += "LEFT JOIN ColorHistory CI ON CI.StartEpoch = CHI.StartEpoch WHERE CI.ColorHistoryID IS NULL ";
            
            app.settings.execute(sql);
        
    }
        
        /**
         * Adds prompts named by staged mood prompts or to-dos that Prompts lacks, numbering them
         * from the highest OrderNum plus one, as insertMissingActivityGroups does.
         */
        private void insertMissingPrompts() {
            String sql = "SELECT Max(OrderNum) + 1 FROM Prompts";
            int n=app.settings.queryInt(sql);
            String promptName = "";
            int isPromptEnabled = 0;
            int isList = 1;
            int defaultNumberOfItems = 1;
            int isUserDefined = 1;
            // These starting values are overwritten on every row before they are used.
            int activityTypeID = -1;
            
            sql = "SELECT DISTINCT AI.PromptName, AI.IsPromptEnabled, AI.IsList, AI.DefaultNumberOfItems, AI.IsUserDefined, ";
            // The linked activity type is looked up by name, so insertMissingActivityTypes must
            // already have run; a prompt with no match stores -1.
            sql += "COALESCE(AT.ActivityTypeID, -1) FROM TrackingImport TI INNER JOIN PromptsImport AI ON TI.OGTrackingDetailsID = AI.OGTrackingDetailsID ";
            sql += "LEFT JOIN Prompts AG ON AG.PromptName = AI.PromptName LEFT JOIN ActivityTypes AT ON AT.ActivityType = AI.ActivityName WHERE AG.PromptName IS NULL ";
            // Prompts known only from to-dos are added disabled, as a user-defined list of one
            // item with no activity, unless their name is blank or already staged.
            sql += "UNION SELECT DISTINCT AI.PromptName, 0, 1, 1, 1, -1 FROM ToDoListImport AI LEFT JOIN Prompts AG ON AG.PromptName = AI.PromptName ";
            sql += "LEFT JOIN PromptsImport AA ON AA.PromptName = AI.PromptName ";
            sql += "WHERE AI.PromptName <> '' AND AA.PromptName IS NULL AND AG.PromptName IS NULL ";
            Object[][] s = app.settings.query(sql);
            
            for(int i = 0; i < s.length; i++){
                promptName = s[i][0].toString();
                isPromptEnabled = Integer.parseInt(s[i][1].toString());
                isList = Integer.parseInt(s[i][2].toString());
                defaultNumberOfItems = Integer.parseInt(s[i][3].toString());
                isUserDefined = Integer.parseInt(s[i][4].toString());
                activityTypeID = Integer.parseInt(s[i][5].toString());
                sql  = "INSERT INTO Prompts (PromptName, IsEnabled, IsList, DefaultNumberOfItems, IsUserDefined, OrderNum, ActivityTypeID) VALUES ('" + TextUtils.escapeSingleQuotes(promptName) + "',";
                sql += isPromptEnabled + ", " + isList + ", " + defaultNumberOfItems + ", " + isUserDefined + ", ";
                sql += (n + i) + ", " + activityTypeID + ")";
                
                app.settings.execute(sql);
                
            }
            ResultSets.releaseRows(s);
        }
        
        /**
         * Adds every specific mood name found in staged moods or staged specific-mood rows but
         * missing from SpecificMoods, so the name joins in insertTrackingRecords resolve.
         */
        private void insertMissingSpecificMoods(){
            String sql="";
            Object[][] m;
            String specificMoodType="";
            String specificMoodTypeEsc="";
            sql="SELECT DISTINCT SpecificMoodType FROM (";
            // NULL names become '' so the blank test below can skip them with the other empty
            // names.
            sql+="SELECT DISTINCT COALESCE(TI.SpecificMood, '') as SpecificMoodType FROM TrackingImport TI LEFT JOIN SpecificMoods SM ON SM.MoodType = TI.SpecificMood WHERE SM.MoodType IS NULL ";
            sql+="UNION SELECT DISTINCT COALESCE(TI.SpecificMood, '') as SpecificMoodType FROM SpecificMoodImport TI LEFT JOIN SpecificMoods SM ON SM.MoodType = TI.SpecificMood WHERE SM.MoodType IS NULL) ";
            m=app.settings.query(sql);
            
            for(int i=0;i<m.length;i++){
                specificMoodType=m[i][0].toString();
                // A blank or whitespace-only name is not inserted; the moods that carry it store
                // -1 as their SpecificMoodID.
                if(specificMoodType.trim().equals("")){
                    
                }
                else{
                    
                    specificMoodTypeEsc=TextUtils.escapeSingleQuotes(specificMoodType);
                    // Each new mood is added with the same fixed BaseID, SecondaryID, ThirdID and
                    // Color values; only MoodType differs.
                    sql="INSERT INTO SpecificMoods (BaseID, SecondaryID, ThirdID, Color, MoodType) VALUES (8, -1, -1, 13882323, '" + specificMoodTypeEsc + "')";
                    app.settings.execute(sql);
                    
                }
            }
            ResultSets.releaseRows(m);
            
            
        }
        
       /**
        * Returns 1 when the text contains an INSERT into any of the three main staging tables, and
        * 0 otherwise. It is a plain, case-sensitive substring test, so "insert into
        * TrackingImport" in lower case gives 0.
        */
       public static int hasImportTables(String script){
       if(script.contains("INSERT INTO TrackingImport")
               ||script.contains("INSERT INTO ActivitiesToDoImport")
               ||script.contains("INSERT INTO ToDoListImport"))
       {
           return 1;
       }
       return 0;
    }
       
    // called with the result of the file chooser
    static void onFileChosen(MoodRestorer restorer, b.a.w.f1.a_2 evt) {
        // Any failure reading the chosen path leaves it empty, which takes the same route as a
        // cancelled chooser.
        String filePath = "";
        try {
            filePath = (String) evt.e();
        } catch (Exception e) {
            // treated as no file selected
        }
        if (filePath != null && !filePath.equals("")) {
            restorer.loadBackupFile(filePath);
            return;
        }
        // The no-file message is stored in statusMessage, the same field that otherwise holds the
        // backup text.
        restorer.statusMessage = restorer.app.localizeText("No file was selected");
        restorer.busyIndicator.removeProgress();
        restorer.app.navigator.showMessage(restorer.statusMessage);
    }

    static void onUpdateToggled(MoodRestorer restorer, ToggleSwitch toggleSwitch, b.a.w.f1.a_2 evt) {
        // Copied on every change, so the position of the switch at confirmation time decides the
        // mode.
        restorer.updateExisting = toggleSwitch.isOn();
    }

    static void onRestoreConfirmed(MoodRestorer restorer, b.a.w.f1.a_2 evt) {
        b.a.w.t.e0().n(RunnableTask.create(restorer));
    }

    static void runRestore(MoodRestorer restorer) {
        // The confirmation dialog is closed before the import starts; completeRestore removes the
        // indicator once the import ends.
        restorer.app.navigator.closeDialog();
        restorer.busyIndicator.showProgress();
        restorer.completeRestore();
    }

    static void openBackupBrowser(MoodRestorer restorer) {
        restorer.busyIndicator.showProgress();
        restorer.openFileChooser();
    }
    
        /**
         * Holds the backup text after loading and the converted text after a legacy conversion,
         * and also the no-file message.
         */
        String statusMessage="";
  final  void loadBackupFile(String FilePath){
     
       
    try
    {
        
        // The whole file is read into statusMessage, and verifyAndRestore then works from that
        // field.
        statusMessage = b.a.l.y.H(b.a.l.l.e().l(FilePath));
         verifyAndRestore();
    }
    catch (Exception e)
    {
        // On any failure while reading or staging, the indicator is removed and the exception is
        // passed on to b.a.l.q.b.
        busyIndicator.removeProgress();
        b.a.l.q.b(e);
        
    }
       
       
   }
  private void verifyAndRestore(){
  
      
    // Text without the staging markers is run once through LegacyBackupConverter and checked
    // again, so only a file that still has no markers after conversion is rejected.
    int state=hasImportTables(statusMessage);
    if(state==0)
    {
       
        LegacyBackupConverter lbc= new LegacyBackupConverter();
        statusMessage=lbc.convert(statusMessage);
        state=hasImportTables(statusMessage);
        
    }
    if(state==0)
    {
        busyIndicator.removeProgress();
        app.navigator.showMessage(app.localizeText("Could not restore file. Only files generated by Beutiful Mood can be used for restoration."));

        return;
    }
    // Only the staging tables are written here; the live tables change after the user confirms in
    // the panel shown below.
    executeImportScript(statusMessage);

    busyIndicator.removeProgress();
    app.navigator.showPanelNoDelay(buildRestoreConfirmation());
  
  
  }

  // restores the given backup script directly, updating existing records
  public void restoreFromText(String script){
    // Unrecognised text is ignored with no message, and no legacy conversion is attempted here.
    if(hasImportTables(script)==0)
    {
        return;
    }
    executeImportScript(script);
    // Forces update mode, so moods already present are replaced without asking; the flag stays
    // true on this instance afterwards.
    updateExisting=true;
    importRecords();
  }
  
}
