/*
 * Builds the scrolling day list under the calendar: a date header, one bubble per mood, journal,
 * habit or to-do entry, a card of upcoming countdowns, and add buttons. It also runs the popups
 * and database edits that those bubbles lead to. buildListPanel, reached through buildPanel, is
 * the entry point; it calls buildDateHeader, buildEntryRow for each entry, buildCountdownPanel and
 * buildButtonRow, and the current date on the context decides whether countdowns and add buttons
 * appear. Tapping a bubble goes through showEntryActions, which picks one of the build*Row popups
 * and places it with positionPopup, while package-level methods such as editItem, deleteItem,
 * confirmDeleteMood and deleteMood carry out the offered actions. The delete paths write straight
 * to the settings database and then reset and rebuild the shared CalendarForm, so the calendar
 * given to the constructor must be the one on screen.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;

public class MoodListPanel extends DateUtils {
    /**
     * Shared application context used for everything here: database access through settings,
     * dialogs through navigator, layout metrics, theme colors, localization and the current date.
     */
    AppController context;    
    /**
     * Calendar screen that owns this list; the delete paths reset and reload it, the editors
     * receive it, and buildShareRow reads the color of its fifth entry.
     */
    CalendarForm calendar;
    /**
     * True when the list shows filter results: countdowns are then skipped, the empty message
     * reads as a filter miss, and no add-button row is put under that message.
     */
    boolean filtered = false;
    public MoodListPanel(AppController context, boolean filtered, CalendarForm calendar) {
        this.context = context;     
        this.filtered = filtered;
        this.calendar = calendar;
    }

    /**
     * Asks before deleting an activity to-do; the Delete button gets the DayActionBinder listener
     * built from this panel and the entry. The message reads the name of e.entries.get(0), so the
     * entry needs at least one chart entry; if that lookup or showing the dialog throws, the
     * exception is caught and no dialog appears.
     */
    final void confirmDeleteActivity(final Habit e) {
                    
        b.a.w.f completeButton = this.context.createButtonNamed(this.context.localizeText("Delete"));
        completeButton.O6(DayActionBinder.bind(this, e));
        try{
            this.context.navigator.showInHost(this.context.navigator.createSecondaryRow(this.context.localizeText("Delete To Do?"), this.context.localizeText("Are you sure you want to delete this to do (")+e.entries.get(0).name+")?", completeButton));
            
        }catch(Exception ec){
            
        } 
    }  
    
    /**
     * Same confirmation as confirmDeleteActivity but for a plain to-do: the name comes from
     * e.items.get(0).text and the Delete button gets the HabitCallback listener. An empty items
     * list throws inside the try and the dialog is not shown.
     */
    final void confirmDeleteToDo(final Habit e) {
                    
        b.a.w.f completeButton = this.context.createButtonNamed(this.context.localizeText("Delete"));
        completeButton.O6(HabitCallback.create(this, e));
        try{
            this.context.navigator.showInHost(this.context.navigator.createSecondaryRow(this.context.localizeText("Delete To Do?"), this.context.localizeText("Are you sure you want to delete this to do (")+e.items.get(0).text+")?", completeButton));
            
        }catch(Exception ec){
            
        } 
    }
    
    final void editActivityType(final Habit e){
        ToDoItem item = new ToDoItem(e.selectedIndex, true);
     
        ToDoEditor ted = new ToDoEditor(this.context, item.id, this.calendar);
        ted.data = item;
        // An end date of -1 marks an open-ended item; the editor starts with rollOver on, matching
        // the infinity mark buildEntryRow puts on such entries.
        if(item.endDate == -1){
            ted.rollOver = true;   
        }

        b.a.w.q contentPane = ted.buildDialog(SettingsDatabase.unescapeJava(this.context.settings.queryString(new String("SELECT ActivityType FROM ActivityTypes WHERE ActivityTypeID = "+item.typeId))));

        this.context.navigator.showWithDelay(contentPane,5);    
    }   

    /**
     * Opens the editor for an existing plain to-do, loaded from e.selectedIndex with the flag
     * false; the text input is prefilled with the item's current text so it can be changed in
     * place.
     */
    final void editToDo(final Habit e){
        ToDoItem item = new ToDoItem(e.selectedIndex, false);           

        b.a.w.y0 input = this.context.createCellHeaderStyled(this.context.localizeText("Type what you need to do here..."), item.text, 0,1, 1000, this.context.spacing, 0, ThemeStyles.greenCaption(this.context.fontScale));
        
        ToDoEditor ted = new ToDoEditor(this.context, item.id, this.calendar);
        ted.data = item;
        // As in editActivityType, an end date of -1 turns rollOver on so the open-ended state
        // survives the edit.
        if(item.endDate == -1){
            ted.rollOver = true;   
        }
        
        b.a.w.q contentPane = ted.buildEditor(input);

        this.context.navigator.showWithDelay(contentPane,5);
    }

    /**
     * Stacks one view per ChartEntry of the entry, in list order; each view is built with its own
     * weightIndex and the shared black medium style, then padded with unitSize and spacing.
     */
    private b.a.w.q buildActivityItems(Habit e){     
        b.a.w.q entriesPanel = new b.a.w.q(new b.a.w.i1.c_2());
       
        for(ChartEntry entry:e.entries){
            b.a.w.n entrylabel = entry.buildView(ThemeStyles.blackMedium(this.context.fontScale), this.context, entry.weightIndex);
         
            entrylabel.K0().o1(this.context.unitSize, this.context.unitSize, 0, this.context.spacing);              
        
            entriesPanel.e6(entrylabel);
        }
         
        return entriesPanel;
    }
    
    /**
     * Add button for an activity to-do; its listener comes from ConfirmClickListener with this
     * panel.
     */
    private b.a.w.f buildActivityToDoButton(){
        b.a.w.f addButton = this.context.createButtonAt(" + "+this.context.localizeText("Activity To Do")+" ", ThemeStyles.greenBody(this.context.fontScale), this.context.unitSize);
        
        addButton.O6(ConfirmClickListener.create(this));
        
        return addButton;
    }  
    
    /**
     * Add button for a new mood; its listener comes from MoodListPanelCallback with this panel.
     */
    private b.a.w.f buildMoodButton(){
        b.a.w.f addButton = this.context.createButtonAt(" + "+this.context.localizeText("Mood")+" ", ThemeStyles.greenBody(this.context.fontScale), this.context.unitSize);
        
        addButton.O6(MoodListPanelCallback.create(this));
        
        return addButton;
    }
    
    /**
     * Lays out the add buttons. When the context's current date is not in the past there are four,
     * in two groups: mood and habit on the left, activity to-do and to-do on the right. For a past
     * date only the mood button is added.
     */
    private b.a.w.q buildButtonRow(){
        b.a.w.q actionPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        
        // All four buttons are created in both branches, so the start-habit button's DualPanelHost
        // is attached even when only the mood button ends up on screen.
        b.a.w.f moodButton = buildMoodButton();
        b.a.w.f atodoButton = buildActivityToDoButton();
        b.a.w.f todoButton = buildToDoButton();
        b.a.w.f habitButton = buildStartHabitButton();
        
        if( ! DateUtils.isPast(this.context.currentDate)){
        
            b.a.w.q leftButtons = new b.a.w.q(new b.a.w.i1.c_2(4));
            b.a.w.q rightButtons = new b.a.w.q(new b.a.w.i1.c_2(4));     
            leftButtons.e6(this.buildActionRow(moodButton));
            leftButtons.e6(this.buildActionRow(habitButton));
        
            rightButtons.e6(this.buildActionRow(atodoButton));
            rightButtons.e6(this.buildActionRow(todoButton));        
        
            actionPanel.e6(leftButtons);
            actionPanel.e6(rightButtons);
        
        }else{
            actionPanel.e6(this.buildActionRow(moodButton));            
        }
        
        // Equal bottomMargin padding on all four sides separates the button block from the bubbles
        // above it.
        actionPanel.K0().o1(this.context.bottomMargin, this.context.bottomMargin, this.context.bottomMargin, this.context.bottomMargin);
        return actionPanel;   
    }
    
    /**
     * Add button for a new to-do list item; its listener comes from HandlerBinding with this
     * panel.
     */
    private b.a.w.f buildToDoButton(){
        b.a.w.f addButton = this.context.createButtonAt(" + "+this.context.localizeText("To Do List")+" ", ThemeStyles.greenBody(this.context.fontScale), this.context.unitSize);
        
        addButton.O6(HandlerBinding.create(this));
        
        return addButton;
    }    
    
    /**
     * Popup for a habit entry with a single Complete Habit row in blue, wired through
     * PromptToggleCallback with the entry, then wrapped in the shared popup style.
     */
    final b.a.w.q buildCompleteHabitRow(final Habit e) {
        
        b.a.w.q deleteCameraPanel = new b.a.w.q(b.a.w.i1.b_2.s());

        b.a.w.f tButton = this.context.createButtonNamed(this.context.localizeText("Complete Habit"));
               
        b.a.w.q iconRow = buildIconRow(tButton, this.context.themes.blueColor, '\ue876',this.context);                
                     
        tButton.O6(PromptToggleCallback.create(this, e));

        deleteCameraPanel.e6(iconRow);
                
        b.a.w.q mainPanel = PanelFactory.wrapWithStyle(this.context,deleteCameraPanel, true , 0);
            
        return mainPanel;
    }
    
    /**
     * Popup for an archived journal entry with a single Complete Journal row, wired through
     * MoodListPanelListener with the entry.
     */
    final b.a.w.q buildCompleteJournalRow(final Habit e) {
        
        b.a.w.q deleteCameraPanel = new b.a.w.q(b.a.w.i1.b_2.s());

        b.a.w.f tButton = this.context.createButtonNamed(this.context.localizeText("Complete Journal"));
               
        b.a.w.q iconRow = buildIconRow(tButton, this.context.themes.blueColor, '\ue876',this.context);                
               
        tButton.O6(MoodListPanelListener.create(this, e));

        deleteCameraPanel.e6(iconRow);
                
        b.a.w.q mainPanel = PanelFactory.wrapWithStyle(this.context,deleteCameraPanel, true, 0);
            
        return mainPanel;
    }
    
    /**
     * Popup for a to-do or activity to-do with three rows in fixed order: Complete in blue, Edit
     * in dark gray and Delete in maroon. Each row's listener receives this panel and the entry,
     * and the edit and delete paths later pick between activity and plain to-do by whether
     * e.entries is empty.
     */
    final b.a.w.q buildCompleteToDoRow(final Habit e) {
        
        b.a.w.q deleteCameraPanel = new b.a.w.q(b.a.w.i1.b_2.s());

        b.a.w.f tButton = this.context.createButtonNamed(this.context.localizeText("Complete To Do"));
               
        b.a.w.q iconRow = buildIconRow(tButton, this.context.themes.blueColor, '\ue876',this.context);                
                
        tButton.O6(MoodListHabitListener.create(this, e));
                
        b.a.w.f xButton = this.context.createButtonNamed(this.context.localizeText("Edit To Do"));
               
        b.a.w.q iconRow2 = buildIconRow(xButton, this.context.themes.darkGrayColor, '\ue3c9',this.context);    
        xButton.O6(ItemCallback.create(this, e));
                     
        b.a.w.f deButton = this.context.createButtonNamed(this.context.localizeText("Delete To Do"));
        b.a.w.q iconRow3 = buildIconRow(deButton, this.context.themes.maroonColor, '\ue872',this.context);   
                       
        deButton.O6(MoodListHabitSecondaryListener.create(this, e));

        deleteCameraPanel.e6(iconRow);
        deleteCameraPanel.e6(iconRow2);
        deleteCameraPanel.e6(iconRow3);
                
        b.a.w.q mainPanel = PanelFactory.wrapWithStyle(this.context,deleteCameraPanel, true , 0);
            
        return mainPanel;
    }    
   
    /**
     * Returns the to-dos with PromptID -1 that were completed under the given tracking record,
     * each flagged with isCountdownFlag. Ids of zero or below give an empty list without any
     * query, except -88, which is queried as is. The method is static and opens its own
     * SettingsDatabase, so it does not need a panel instance.
     */
    public static ArrayList<ToDoItem> loadUnlinkedToDos(int trackingDetailId){
        ArrayList<ToDoItem> itemList = new ArrayList<ToDoItem>();
            
        if(trackingDetailId <=0 && trackingDetailId != -88){
            return itemList;   
        }
        
        Object[][] results = (new SettingsDatabase()).queryArray(new java.lang.String("SELECT ToDoString, PromptID, ToDoListID FROM ToDoList WHERE PromptID = -1 AND CompletedTrackingID = "+trackingDetailId));
        
        for(int i = 0; i < results.length; i++){
            String name = SettingsDatabase.unescapeJava(results[i][0].toString());
            int promptId = Integer.parseInt(results[i][1].toString());
            int responseId = Integer.parseInt(results[i][2].toString());
            
            ToDoItem todo = new ToDoItem(responseId, name, promptId, "");
            todo.isCountdownFlag = true;
            
            itemList.add(todo);  
        }
        
        return itemList;
    }
    
    private b.a.w.q buildCountdownPanel(final boolean today, BujoEntry day)
    {
        b.a.w.q mainPanel = new b.a.w.q(b.a.w.i1.b_2.s());
         
        String query = "SELECT * FROM (SELECT ToDoString, StartDate, TimeToDo FROM ToDoList WHERE IsCountdown = 1 AND CompletedTrackingID = -1 AND StartDate > "+day.tag.timestamp+" UNION SELECT COALESCE(T.Phrase, ActivityType), StartDate, TimeToDo FROM ActivitiesToDo TD INNER JOIN ActivityTypes AT ON AT.ActivityTypeID = TD.ActivityTypeID LEFT JOIN EnglishTranslations ET ON ET.Phrase = ActivityType LEFT JOIN Translations T ON T.PhraseID = ET.EnglishTranslationID AND T.LanguageID = "+this.context.languageId+" WHERE IsCountdown = 1 AND CompletedTrackingID = -1 AND StartDate > "+day.tag.timestamp+") ORDER BY StartDate ASC ";

        Object[][] results = this.context.settings.queryArray(query);
          
        // A null return is the signal buildListPanel uses both to leave the card out and to mark
        // the date header as today, so an empty result must not return an empty panel.
        if(results.length == 0){
            return null;
        }
          
        // The caller passes whether the day has entries; only then is a spacer row put before the
        // card to separate it from the last bubble.
        if(today)
        {
            mainPanel.e6(this.buildSpacerRow());
        }
          
        b.a.w.q spacerPanel = new b.a.w.q(new b.a.w.i1.a_2());
          
        b.a.w.q watermarkPanel = this.buildSpacer(15790320);
          
        b.a.w.n dummyPanel = this.buildSpacer(15790320);
        dummyPanel.G5(false);
          
        b.a.w.q countdownPanel = new b.a.w.q(b.a.w.i1.b_2.s());
          
        // The Countdowns header is styled like the entry type labels and added as the first child,
        // ahead of the rows.
        b.a.f.k headerLabel = this.context.createTextStyled(this.context.localizeText("Countdowns"), ThemeStyles.greenCaption(this.context.fontScale));
          
        headerLabel.i8().i0(1);
        headerLabel.K0().n1(2, this.context.spacing);
          
        countdownPanel.K0().n1(2, this.context.spacing);
          
        countdownPanel.e6(headerLabel);
    
        for(int i = 0; i < results.length; i++){
            String name = SettingsDatabase.unescapeJava(results[i][0].toString());
            int startDate = Integer.parseInt(results[i][1].toString());
            Integer.parseInt(results[i][2].toString());

            // Remaining time is in timestamp units and is always positive, because the query only
            // keeps start dates after the day; a start date of 1000 on a day with timestamp 400
            // gives 600, which formatDuration turns into text.
            int remaining = startDate - day.tag.timestamp;
               
            b.a.w.q countdownRow = new b.a.w.q(new b.a.w.i1.a_2());
               
            b.a.f.k countdownName = this.context.createTextStyled(name, ThemeStyles.altGreenMedium(this.context.fontScale));
            countdownName.i8().i0(1);
               
            b.a.w.g0 countdownDays = this.context.createLabelStyled(DateUtils.formatDuration(remaining, this.context), ThemeStyles.greenMedium(this.context.fontScale));
               
            // Each row shows the countdown name with the formatted remaining time on its East
            // side.
            countdownRow.g6(4, countdownName);
            countdownRow.g6("East", countdownDays);
               
            countdownRow.K0().o1(this.context.unitSize, this.context.unitSize, 0, 0);
               
            countdownPanel.e6(countdownRow);  
        }
          
        // The card uses the same layout as an entry bubble: colored side spacers in West and East
        // around the content, with padding and a pale rounded background.
        spacerPanel.g6("West", watermarkPanel);
        spacerPanel.g6("East", dummyPanel);
        spacerPanel.g6(4, countdownPanel);
          
        spacerPanel.K0().o1(this.context.spacing, this.context.spacing, this.context.spacing, this.context.spacing);
          
        b.a.w.n spacerPanelWrapper = PanelFactory.wrapWithRoundRect(spacerPanel, this.context.themes.paleColor, this.context.spacing);
          
        spacerPanelWrapper.K0().a1(this.context.spacing, this.context.spacing,0,0);
          
        mainPanel.e6(spacerPanelWrapper);
       
        return mainPanel;
    }  
    
    /**
     * Builds the date header: a label from formatLongDate of the timestamp, month, day and year,
     * set between two spacers of the given color and wrapped in a pale rounded rectangle with no
     * radius padding.
     */
    private b.a.w.q buildDayPanel(int color, int day, int month, int year, int timeStamp, boolean isToday)
    {
        b.a.w.n labelComp = this.context.createLabelStyled(DateUtils.formatLongDate(timeStamp, month, day, year), ThemeStyles.greenBody(this.context.fontScale));
        labelComp.K0().i0(1);
        
        b.a.w.n leftOverlay = this.buildSpacer(color);
        leftOverlay.G5(false);
            
        b.a.w.n rightOverlay = this.buildSpacer(color);
        rightOverlay.G5(false);

        b.a.w.q mainPanel = new b.a.w.q(b.a.w.i1.b_2.p());
        mainPanel.K0().o1(this.context.spacing, this.context.spacing, 0, 0);
            
        mainPanel.e6(leftOverlay);
        mainPanel.e6(labelComp);
        mainPanel.e6(rightOverlay);

        b.a.w.q mainPanelWrapper = PanelFactory.wrapWithRoundRect(mainPanel, this.context.themes.paleColor, 0);

        b.a.w.q wrapper = new b.a.w.q(b.a.w.i1.b_2.p());

        wrapper.e6(mainPanelWrapper);

        // Only a today header gets the extra bottomMargin*2 setting on its wrapper, adding room
        // before whatever follows.
        if(isToday){
            wrapper.K0().n1(2, this.context.bottomMargin*2);
        }

        return wrapper;
    }
    
    /**
     * Chooses the values for the date header. The day number and the timestamp (d.id) always come
     * from the BujoEntry; month and year depend on whether an entry exists.
     */
    private b.a.w.q buildDateHeader(Habit e, BujoEntry d, boolean hasCountdown){
        
        int day, month, year, timeStamp;
        int color = this.context.themes.white;
        boolean isToday = false;
         
        // With no entry, month and year come from the day's tag timestamp through a Calendar;
        // Calendar.MONTH counts from 0, hence the +1, so March reads 2 and is passed as 3. isToday
        // is set only here and is true when no countdown card follows.
        if(e==null)
        {
            day = d.number;
            timeStamp = d.id;
            Calendar cal = DateUtils.toCalendar(DateUtils.getDateFromTimestamp(d.tag.timestamp));

            month = (cal.get(Calendar.MONTH) + 1);
            year = cal.get(Calendar.YEAR);
             
            isToday = ! hasCountdown;

        }else
        {
            // With an entry, month and year are taken from the first entry's frequency and
            // periodDays fields, and isToday stays false.
            day = d.number;
            timeStamp = d.id;
            month = e.frequency;
            year = e.periodDays;
        }
        
        return this.buildDayPanel(color, day, month, year, timeStamp, isToday);    
    }
  
    /**
     * Delete Mood button in maroon; its listener gets this panel and the selected entry from
     * MoodListPanelHabitListener.
     */
    private b.a.w.f buildDeleteMoodButton(final Habit selectedEntry){
        b.a.w.f deleteButton = this.context.createButtonStyled(this.context.localizeText("Delete Mood"), ThemeStyles.blackCaption(this.context.fontScale));      
        deleteButton.K0().N0(this.context.themes.maroonColor);        
        deleteButton.O6(MoodListPanelHabitListener.create(this, selectedEntry));        
        return deleteButton;
    }
  
    /**
     * Edit Mood button in gray; its listener gets this panel and the selected entry from
     * SourceCallback.
     */
    private b.a.w.f buildEditMoodButton(final Habit selectedEntry){
        b.a.w.f editButton = this.context.createButtonStyled(this.context.localizeText("Edit Mood"), ThemeStyles.blackCaption(this.context.fontScale));
        editButton.K0().N0(this.context.themes.grayColor); 
        editButton.O6(SourceCallback.create(this, selectedEntry));         
        return editButton;
    } 
   
    /**
     * Static so other screens can build the same row: the text button in the West and an icon-only
     * button in the East, both given the same color, with the icon drawn at scaleByIpad(4). The
     * text button is restyled to the black caption style here, which replaces any style it was
     * created with.
     */
    public static b.a.w.q buildIconRow(b.a.w.f textBody, int color, char iconName, AppController context){
    
        b.a.w.f iconButton = context.createButtonNamed("");
        iconButton.K0().N0(color);
                        
        textBody.K0().N0(color);

        textBody.K0().P0(ThemeStyles.blackCaption(context.fontScale));
        b.a.w.x.r0(iconButton, iconName, context.scaleByIpad(4));
                        
        b.a.w.q iconRow = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q westPanel = new b.a.w.q(b.a.w.i1.b_2.p());
        westPanel.e6(textBody);
                        
        westPanel.K0().n1(3, context.bottomMargin*4);
                        
        iconRow.g6("West", westPanel);
        iconRow.g6("East", iconButton);  
                        
        iconRow.K0().o1(context.spacing, context.spacing, context.bottomMargin, context.bottomMargin);
                        
        iconRow.T7(textBody);
                        
        return iconRow;
    }

    /**
     * Mood popup: the edit row, a default background divider and the delete row, in that order,
     * wrapped in the shared popup style.
     */
    final b.a.w.q buildMoodRow(final Habit selectedEntry){
        
        b.a.w.q responsePanel = new b.a.w.q(b.a.w.i1.b_2.s());

        b.a.w.f editButton = buildEditMoodButton(selectedEntry);
        b.a.w.f deleteButton = this.buildDeleteMoodButton(selectedEntry);
                     
        b.a.w.q editRow = buildIconRow(editButton, this.context.themes.grayColor, '\ue3c9', this.context);
        b.a.w.q deleteRow = buildIconRow(deleteButton, this.context.themes.maroonColor, '\ue872',this.context);                   

        responsePanel.e6(editRow);
        responsePanel.e6(PanelFactory.createDefaultBackground());
        responsePanel.e6(deleteRow);
                
        b.a.w.q mainPanel = PanelFactory.wrapWithStyle(this.context,responsePanel, true, 0);
            
        return mainPanel;
    }
    
    /**
     * Always passes hasEntry true, so a non-empty list from this entry point ends with the tall
     * bottom spacer.
     */
    public b.a.w.q buildPanel(ArrayList<Habit> entries, BujoEntry day, int selected)
    {
        return this.buildListPanel(entries, day, selected, true);
    }
         
    /**
     * Assembles the day list in a fixed order: date header, entry bubbles, countdown card, add
     * buttons, then either the bottom spacer or the empty message. A selected value of -1 means no
     * date is chosen; that drops the header and the countdowns and turns the empty text into No
     * date selected.
     */
    public b.a.w.q buildListPanel(ArrayList<Habit> entries, BujoEntry day, int selected, final boolean hasEntry)
    {
        final b.a.w.q mainPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        mainPanel.Y7(true);
        
        final boolean hasEntries = ! entries.isEmpty();

        b.a.w.q countdownDateHeader = null;
        
        // Countdowns are looked up only when not filtering, when the current date is not in the
        // past and when a date is selected; the result, possibly null, decides later steps.
        if(!this.filtered && !DateUtils.isPast(this.context.currentDate) && selected != -1){
            countdownDateHeader = this.buildCountdownPanel(hasEntries, day);
        }   
        
        Habit dayEntry = null;
        
        if(hasEntries){
            // The first entry supplies month and year for the date header; with no entries the
            // header works them out from the day itself.
            dayEntry = entries.get(0);  
        }
        
        if(selected != -1){
            mainPanel.e6(this.buildDateHeader(dayEntry, day, countdownDateHeader != null));
        }
        
        if(hasEntries){                             
            // Entries are added from last to first, with a spacer after each but the one at index
            // 0; with three entries the order is 2, 1, 0 and spacers follow 2 and 1.
            for (int i = entries.size()-1; i>=0; i--) {
                final Habit e = entries.get(i);
                b.a.w.q listingPanel = new b.a.w.q(b.a.w.i1.b_2.s());
                listingPanel.e6(this.buildEntryRow(e));
                if(i > 0){
                    listingPanel.e6(this.buildSpacerRow());               
                }
                       
                mainPanel.e6(listingPanel);
            }
        }
        
        if(countdownDateHeader != null){
            mainPanel.e6(countdownDateHeader);
        }

        // The add buttons follow the entries only for a current date not in the past; for an empty
        // list they are placed inside the empty-message panel instead.
        if(hasEntries && !DateUtils.isPast(this.context.currentDate) ){ 
            mainPanel.e6(buildButtonRow());
        }      
        
        if(hasEntries && hasEntry){ 
            mainPanel.e6(new Divider(this.context.screenWidth).fixedVerticalSpacer(this.context.bottomMargin*10));
        }
        
        // The empty text is chosen by priority: the default message, replaced by the filter
        // message when filtering, and both replaced when no date is selected.
        if(!hasEntries){
            b.a.w.q noMoodsPanel = new b.a.w.q(b.a.w.i1.b_2.q());
            String noMoodLabelText = this.context.localizeText("No moods entered");
            
            if(this.filtered){
                noMoodLabelText = this.context.localizeText("No moods found matching filter");
            }
            
            if(selected == -1){
                noMoodLabelText = this.context.localizeText("No date selected");
            }
            else if(!this.filtered){
                noMoodsPanel.e6(buildButtonRow());
            
                noMoodsPanel.K0().o1(this.context.bottomMargin, this.context.bottomMargin, this.context.bottomMargin, this.context.bottomMargin);
            }
            
            mainPanel.S7(b.a.w.i1.b_2.u());
            
            b.a.w.q noMoodsSpacer = new b.a.w.q(b.a.w.i1.b_2.u());                                    
            b.a.f.k noMoodsLabel = this.context.createTextStyled(noMoodLabelText, ThemeStyles.greenBody(this.context.fontScale));                        
            
            noMoodsLabel.i8().N0(this.context.themes.white);                
            noMoodsLabel.i8().i0(4);
            
            noMoodsSpacer.e6(noMoodsLabel);
            noMoodsSpacer.e6(noMoodsPanel);
            noMoodsSpacer.K0().n1(2, this.context.bottomMargin*3);
            
            mainPanel.e6(noMoodsSpacer);
        }
        
        // Outer padding: bottomMargin on the first two sides and spacing on the last two, applied
        // in every case.
        mainPanel.K0().o1(this.context.bottomMargin, this.context.bottomMargin, this.context.spacing, this.context.spacing);
       
        return mainPanel;
    }

    /**
     * Builds one entry bubble: the type label with the time of day, the activity items, and any
     * prompt view, with colored side spacers and a pale rounded background. Share rows for journal
     * prompts are stacked under the bubble in the returned wrapper.
     */
    private b.a.w.q buildEntryRow(final Habit e){
        b.a.w.q bubblePanel = new b.a.w.q(new b.a.w.i1.a_2());
        
        b.a.w.q left = this.buildSpacer(e.color) ;
        
        b.a.w.n right = this.buildSpacer(e.color);
        right.G5(false);
        b.a.w.q textPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q startPanel = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.f.k startLabel = this.context.createTextStyled(SettingsDatabase.unescapeJava(e.typeName), ThemeStyles.greenCaption(this.context.fontScale));
        
        // open-ended to-dos get an infinity mark
        if(e.selectedIndex > 0){
            boolean isTodo = e.entries.isEmpty();   
            int endDateTest = -99;
        
            if( isTodo ){
                endDateTest = this.context.settings.queryInt(new String("SELECT EndDate FROM ToDoList WHERE ToDoListID = "+e.selectedIndex));
            }
            else{
                endDateTest = this.context.settings.queryInt(new String("SELECT EndDate FROM ActivitiesToDo WHERE ActivityToDoID = "+e.selectedIndex)); 
            }
          
            if(endDateTest == -1){
                startLabel.l8( startLabel.h8() + " \u221e");            
            }
        }
        
        startLabel.i8().i0(1);
        // The time of day is placed on the East side of the type label.
        b.a.w.g0 timeLabel = this.context.createLabelStyled(e.timeOfDay, ThemeStyles.greenMedium(this.context.fontScale));
        
        startLabel.K0().N0(this.context.themes.blackColor);
        
        startPanel.g6(4, startLabel);
        startPanel.g6("East", timeLabel);
        
        startPanel.K0().n1(2, this.context.unitSize);        
        
        textPanel.e6(startPanel);
        
        if(!e.entries.isEmpty()){
            textPanel.e6(this.buildActivityItems(e));
        }
        
        // Unlinked to-dos completed with this mood are loaded per bubble; a tracking id of zero or
        // less returns an empty list without a query, so the prompt view then depends only on
        // e.items.
        ArrayList<ToDoItem> itemList = loadUnlinkedToDos(e.trackingDetailsId);
            
        ChartController chartController = new ChartController(this.context);
            
        // The prompt view is added only when hasPrompts finds something in the entry's prompts or
        // the loaded to-dos.
        if(ChartController.hasPrompts(e.items, itemList))
        {
            textPanel.e6(chartController.buildPromptView(e.items, itemList, false));
        }
        
        // The button is given to ExportAction together with the entry; showEntryActions takes the
        // same pair and positions its popup at that button.
        final b.a.w.f showButton = this.context.createButton();
        
        bubblePanel.T7(showButton);
        
        showButton.O6(ExportAction.create(this, e, showButton));
        
        bubblePanel.g6("West", left);
        bubblePanel.g6("East", right);
        bubblePanel.g6(4, textPanel);
        bubblePanel.g6("North", showButton);
        
        bubblePanel.K0().o1(this.context.spacing, this.context.spacing, this.context.spacing, this.context.spacing);

        b.a.w.n bubble = PanelFactory.wrapWithRoundRect(bubblePanel, this.context.themes.paleColor, this.context.spacing );
        
        bubble.K0().a1(this.context.spacing, this.context.spacing,0,0);

        b.a.w.q bubbleWrapper = new b.a.w.q(b.a.w.i1.b_2.s());
        bubbleWrapper.e6(bubble);
        
        // A primary prompt adds the journal share row and a share prompt adds the daily prompt
        // share row; when both exist, both appear, the journal row first.
        Callback promptCast = ChartController.findPrimaryPrompt(e.items);
        
        if(promptCast != null){
            b.a.w.q sharePanel = buildShareJournalRow(promptCast);
            bubbleWrapper.e6(sharePanel);
        }
        
        Callback promptShare = ChartController.findSharePrompt(e.items);
        
        if(promptShare != null){
            b.a.w.q sharePanel = buildShareRow(promptShare," "+this.context.localizeText("Share My Daily Journal Prompt")+" ", this.context.localizeText("Click one of the options below to share your prompt and response from today's daily journal. Be sure to tag us @beautifulmoodapp and use #BMdaily if you share to Instagram or Facebook!")+"\n");
            bubbleWrapper.e6(sharePanel);
        }
        
        return bubbleWrapper;
    }
    
    /**
     * Restyles an add button with a white color and the light gray icon style, and centers it in a
     * padded panel.
     */
    private b.a.w.q buildActionRow(b.a.w.f moodButton){
        moodButton.K0().N0(this.context.themes.white);        
        this.context.applyIconStyle(this.context.themes.lightGrayColor, moodButton);
        
        b.a.w.q moodPanel = new b.a.w.q(b.a.w.i1.b_2.q());
        moodPanel.e6(moodButton);
        moodPanel.K0().o1(this.context.unitSize, this.context.unitSize, this.context.unitSize, this.context.unitSize);    
        moodPanel.T7(moodButton);
        
        return moodPanel;
    }    
    
    /**
     * Builds the small rounded colored strip used as a side marker of bubbles, headers and the
     * countdown card; the inner panel's padding sets its size.
     */
    private b.a.w.q buildSpacer(int color){
        b.a.w.n circleLeft = new b.a.w.q(new b.a.w.i1.a_2());
        
        circleLeft.K0().o1(this.context.bottomMargin*2, 0, this.context.thirdSpacing, 0);
        
        b.a.w.q subPanel = new b.a.w.q(new b.a.w.i1.a_2());
        subPanel.g6("West", circleLeft);
        
        b.a.w.q subPanelWrapper = PanelFactory.wrapWithSmallRoundRect(subPanel, color);
        b.a.w.q spacerPanelWrapper = new b.a.w.q(new b.a.w.i1.a_2());
        spacerPanelWrapper.g6("West", subPanelWrapper);
        
        spacerPanelWrapper.K0().o1(0, 0, this.context.spacing, this.context.spacing);
                
        return spacerPanelWrapper;
    }
    
    /**
     * Uses fixed English strings, unlike the other share row in buildEntryRow, which runs its
     * title and message through localizeText.
     */
    private b.a.w.q buildShareJournalRow(Callback prompt)
    {
        return buildShareRow(prompt, "Share My #2021nderful Journal" ,"Click one of the options below to share your prompt and response from today's #2021nderful journal. Be sure to tag us @dailyjournalhub and use #2021nderful if you share to Insta or FB!\n");
    }
    
    /**
     * Builds one share button. The colors start as dark gray on white; if the calendar has an
     * entry at index 4, its color becomes the text color and GradientUtils.textColorFor picks the
     * background. Any exception there, such as fewer than five entries, keeps the defaults.
     */
    private b.a.w.q buildShareRow(final Callback prompt, String name, final String message)
    {
        b.a.w.q sharePanel = new b.a.w.q(new b.a.w.i1.a_2(2));
       
        b.a.w.f xButton = this.context.createButtonAt(name,ThemeStyles.greenCaption(this.context.fontScale), this.context.spacing);
            
        int textColorHex = this.context.themes.darkGrayColor;
        int bgColor = this.context.themes.white;
            
        try{
            textColorHex = this.calendar.entries.get(4).color;
            bgColor = GradientUtils.textColorFor(textColorHex);
        }catch(Exception clt){
                
        }
            
        xButton.K0().N0(bgColor);      
                
        this.context.applyIconStyle(textColorHex,xButton);
                     
        sharePanel.g6(4, xButton);
                     
        sharePanel.K0().o1(this.context.spacing, this.context.spacing, 0, 0);
        // The listener gets the prompt and message, which openShare passes on to the share menu.
        xButton.O6(NamedItemCallback.create(this, prompt, message));
         
        return sharePanel;
    }
    
    /**
     * Spacer row between bubbles: a default background with spacing and bottomMargin insets.
     */
    private b.a.w.q buildSpacerRow(){
        
        b.a.w.q spacerPanel = new b.a.w.q(new b.a.w.i1.a_2());
        spacerPanel.g6(4, PanelFactory.createDefaultBackground());
        
        spacerPanel.K0().a1(this.context.spacing, this.context.spacing, this.context.bottomMargin, this.context.bottomMargin);
        
        return spacerPanel;
    }
    
    /**
     * Start Habit button; instead of a listener set here, a DualPanelHost bound to the calendar is
     * attached to the button. The calendar is given both to the constructor and to the calendar
     * field.
     */
    private b.a.w.f buildStartHabitButton(){
        b.a.w.f addButton = this.context.createButtonAt(" + "+this.context.localizeText("Start Habit")+" ", ThemeStyles.greenBody(this.context.fontScale), this.context.unitSize);
                
        DualPanelHost dialogHost = new DualPanelHost(this.context,this.calendar);
        dialogHost.calendar = this.calendar;

        dialogHost.attach(addButton);
        
        return addButton;
    }    
    
    // places the popup at the button, but never above the calendar picker
    final void positionPopup(b.a.w.f x, b.a.w.q panel) {
        // The lowest allowed y is the picker content value plus the bar adjustment and one
        // spacing, so the popup never covers the picker.
        int minimumY = this.calendar.pickerContent.Z0() + this.context.adjustForBar(0) + this.context.spacing;
        int buttonX = x.I0();
        int buttonWidth = x.Y1();              
        // The popup is centered on the button; a button at x 100 with width 60 gives 130.
        int centeredX = buttonX + buttonWidth / 2;
        int adjustedY = x.J0();
        // Clamps the y: with minimumY 300, a button at y 250 gives 300, while a button at y 420
        // keeps 420.
        int finalY = adjustedY >= minimumY ? adjustedY : minimumY;
        this.context.navigator.showCentered(centeredX, finalY, panel);
    }

    /**
     * Opens the habit form for an entry in edit mode. Prompts without lines are cleared first, so
     * the form does not start from stale prompt data.
     */
    final void editHabit(final Habit e){
     
        MoodEntryScreen hForm = new MoodEntryScreen(this.context, true);

        for(Callback p:e.items){                            
            if(p.lines.isEmpty()){
                p.clear();
            }
        }

        this.context.showWithLabel(hForm.buildActivitiesForm(e.entries, e.items, e.selectedIndex), "HabitForm");
    }    
   
    /**
     * Shows the current navigator screen, then builds the activity picker titled Select Activity
     * To Do and opens it as a cancelable row with the controller's query panel below it.
     */
    public void showActivitySelector(ActivityDialog controller){
        this.context.navigator.showCurrent();
        b.a.w.q activityPanel = controller.buildPicker(null, this, this.context.localizeText("Select Activity To Do"));

        this.context.navigator.showWithDelay(this.context.navigator.createCancelableRow(activityPanel, controller.buildQueryPanel(this), null),2);         
    }

    /**
     * e.selectedIndex holds the ActivityToDoID of the row to remove.
     */
    final void deleteActivityToDo(Habit e){
        // days and dayContainer are reset before reload, so the calendar is rebuilt from the
        // database rather than from its cached month.
        this.context.settings.execute(new String("DELETE FROM ActivitiesToDo WHERE ActivityToDoID = " + e.selectedIndex));
        this.calendar.days = new ArrayList<>();
        this.calendar.dayContainer = null;
        this.calendar.reload();
        this.context.showFull(this.calendar.buildView(), false, true, false, "CalendarForm");
    }

    final void deleteToDo(Habit e){
        this.context.settings.execute(new String("DELETE FROM ToDoList WHERE ToDoListID = " + e.selectedIndex));
        this.calendar.days = new ArrayList<>();
        this.calendar.dayContainer = null;
        this.calendar.reload();
        this.context.showFull(this.calendar.buildView(), false, true, false, "CalendarForm");
    }

    /**
     * Opens the activity picker, setting its colors from the repository for the context's current
     * date before showing it.
     */
    final void openActivitySelector(){
        AppController app = this.context;
        MoodRepository repository = new MoodRepository(app);
        ActivityDialog picker = new ActivityDialog(app);
        picker.colors = repository.getColorsForDate(app.currentDate);
        this.showActivitySelector(picker);
    }

    /**
     * Opens the new-mood screen for the context's current date.
     */
    final void openMoodSelection(){
        MoodEntryScreen moodForm = new MoodEntryScreen(this.context, true);
        moodForm.showMoodScreen(this.context.currentDate);
    }

    final void openNewToDo(){
        String hint = this.context.localizeText("Type what you need to do here") + "...";
        b.a.w.y0 input = this.context.createCellHeaderStyled(hint, "", 0, 1, 1000, this.context.spacing, 0, ThemeStyles.greenCaption(this.context.fontScale));
        b.a.w.q contentPane = new ToDoEditor(this.context, -1, this.calendar).buildEditor(input);
        this.context.navigator.showWithDelay(contentPane, 5);
        input.q7();
    }

    /**
     * Opens the journal form built from the entry's chart entries and its prompts.
     */
    final void openJournal(Habit e){
        MoodEntryScreen journalForm = new MoodEntryScreen(this.context, true);
        ArrayList<Callback> prompts = e.items;
        // The prompt list starts empty for each journal opening.
        journalForm.prompts = new ArrayList<>();
        this.context.showWithLabel(journalForm.buildActivitiesFormFor(e.entries, prompts), "HabitForm");
    }

    /**
     * Closes the open popup first, then picks the editor: an entry with chart entries is an
     * activity to-do, otherwise a plain to-do.
     */
    final void editItem(Habit e){
        this.context.navigator.closeCurrent();
        if(!e.entries.isEmpty()){
            this.editActivityType(e);
        }else{
            this.editToDo(e);
        }
    }

    /**
     * Closes the open popup and then shows the matching confirmation, chosen the same way as in
     * editItem.
     */
    final void deleteItem(Habit e){
        this.context.navigator.closeCurrent();
        if(!e.entries.isEmpty()){
            this.confirmDeleteActivity(e);
        }else{
            this.confirmDeleteToDo(e);
        }
    }

    /**
     * The Yes button gets its listener from SourceRefreshCallback, which receives this panel and
     * the entry, after the dialog has been built.
     */
    final void confirmDeleteMood(final Habit e){
        this.context.navigator.closeCurrent();
        b.a.w.f yesButton = this.context.createButtonNamed(this.context.localizeText("Yes"));
        this.context.navigator.showInHost(this.context.navigator.createSecondaryRow(this.context.localizeText("Delete Mood?"), this.context.localizeText("Are you sure that you want to delete this mood? This cannot be undone."), yesButton));
        yesButton.O6(SourceRefreshCallback.create(this, e));
    }

    /**
     * Opens the edit dialog for a mood. The entry's prompts are replaced with fresh details loaded
     * for its tracking record, so the dialog shows stored data rather than what the list held.
     */
    final void editMood(Habit e){
        MoodEntryScreen moodForm = new MoodEntryScreen(this.context, false);
        moodForm.moodState.readOnly = true;
        this.context.navigator.closeCurrent();
        e.items = new MoodRepository(this.context).loadPromptDetails(e.trackingDetailsId);
        this.context.navigator.showPanelWithDelay(moodForm.buildEditDialog(e, this.calendar), 0, false);
    }

    // picks the popup that fits the kind of entry
    final void showEntryActions(Habit e, b.a.w.f button){
        // The checks run in order: a type name equal to the localized Habit comes first, then any
        // entry with a linked row id counts as a to-do, then archived entries count as journals,
        // and the rest are moods.
        if(e.typeName.equals(this.context.localizeText("Habit"))){
            this.positionPopup(button, this.buildCompleteHabitRow(e));
            return;
        }
        if(e.selectedIndex != -1){
            this.positionPopup(button, this.buildCompleteToDoRow(e));
            return;
        }
        if(e.archived){
            this.positionPopup(button, this.buildCompleteJournalRow(e));
            return;
        }
        // Only the mood branch moves the context's current date to the entry's date, which later
        // isPast checks and new entries then use.
        this.context.currentDate = DateUtils.toDate(DateUtils.createCalendarFrom(e));
        this.positionPopup(button, this.buildMoodRow(e));
    }

    /**
     * Opens the share menu for the prompt and message with the same delay value used for the
     * editors.
     */
    final void openShare(Callback prompt, String message){
        AppController app = this.context;
        app.navigator.showWithDelay(ShareSheetBuilder.buildShareMenu(prompt, app, message), 5);
    }

    /**
     * Deletes a mood together with everything recorded against its tracking record, then rebuilds
     * the calendar screen. PromptsSingleResponses must be deleted before PromptsSingle, because
     * its subquery finds the responses through the PromptsSingle rows. Only prompts with
     * PromptPacksStartedID = -1 are deleted. The later UPDATE then detaches the remaining prompts
     * from this record instead of removing them. To-dos and activity to-dos completed by this mood
     * get CompletedTrackingID reset to -1.
     */
    final void deleteMood(Habit e){
        this.context.navigator.closeCurrent();
        this.context.settings.execute("DELETE FROM TrackingDetails WHERE TrackingDetailsID = " + e.trackingDetailsId);
        this.context.settings.execute("DELETE FROM ActivitiesTracked WHERE TrackingDetailsID = " + e.trackingDetailsId);
        this.context.settings.execute("DELETE FROM PromptsTracked WHERE TrackingDetailsID = " + e.trackingDetailsId);
        this.context.settings.execute("DELETE FROM PromptsSingleResponses WHERE PromptsSingleID IN (SELECT PromptsSingleID FROM PromptsSingle WHERE TrackingDetailsID = "
                + e.trackingDetailsId + ")");
        this.context.settings.execute("DELETE FROM PromptsSingle WHERE PromptPacksStartedID = -1 AND TrackingDetailsID = " + e.trackingDetailsId);
        this.context.settings.execute("DELETE FROM SpecificMoodsTracked WHERE TrackingDetailsID = " + e.trackingDetailsId);
        this.context.settings.execute("UPDATE PromptsSingle SET TrackingDetailsID = NULL WHERE TrackingDetailsID = " + e.trackingDetailsId);
        this.context.settings.execute("UPDATE ActivitiesToDo SET CompletedTrackingID = -1 WHERE CompletedTrackingID = " + e.trackingDetailsId);
        this.context.settings.execute("UPDATE ToDoList SET CompletedTrackingID = -1 WHERE CompletedTrackingID = " + e.trackingDetailsId);
        // The calendar cache and day panel are cleared before buildView, so the screen is built
        // again without the deleted mood.
        this.calendar.days = new ArrayList<>();
        this.calendar.reload();
        this.calendar.dayContainer = null;
        // Unlike the to-do delete paths, the rebuilt calendar is shown with an empty label rather
        // than CalendarForm.
        this.context.showFull(this.calendar.buildView(), false, true, false, "");
    }
}
