/*
 * Builds and drives a calendar screen: a month grid (or a single day in day-view mode) of coloured
 * day cells, with the selected day's entries listed below it. buildView builds the screen.
 * buildContent calls setDisplayTime, which recomputes the month geometry and, when previousDate
 * was reset, reloads the per-day records and marks the days that have events. buildMonthGrid lays
 * out the cells and picks a day through selectDay, which loads that day's Habit list into items,
 * and refreshDayView renders that list. app.currentDate, previousDate, days, entries, items and
 * the activity or keyword filter are shared by all these steps. Navigation, filter changes and
 * undo each reset that state and rebuild the whole view with app.showFull.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class CalendarForm{
   
    /**
     * Day of month whose entries are listed; -1 means none. With -1, buildMonthGrid selects today
     * when the current month is shown, or day 1 in day view for any other month. refreshDayView
     * reads it through Math.abs.
     */
    int selectedDayOfMonth=-1;

    /**
     * Month geometry set by setDisplayDate. buildMonthGrid uses these three values for the row
     * count and the greyed cells from the previous month, and buildItems sizes its per-day slots
     * by daysInMonth.
     */
    int daysInMonth;
    int firstWeekday;
    int previousMonthDays;
    /**
     * Month cache marker. setDisplayTime turns null into the epoch date, which makes
     * isMonthChanged report a change so reloadMonth queries again. Any other value becomes
     * app.currentDate and the reload is skipped. Clearing it to null is how every navigation and
     * filter change forces a fresh month.
     */
    Date previousDate;
    /**
     * One DateRecord per day of the month, at index day-1. Its sequence holds the colour drawn in
     * the day cell.
     */
    ArrayList<DateRecord> days;
    /**
     * Habits of the selected day, rendered by buildDayContent. selectDay replaces the list and
     * clearEvents empties it.
     */
    ArrayList<Habit> items = new ArrayList<>();
    /**
     * While undoMessage is non-empty, buildMainPanel shows it with an Undo button. undoChanges
     * passes each string in pendingKeys to app.settings.execute.
     */
    String undoMessage = new String("");
    ArrayList<String> pendingKeys = new ArrayList<>();

    
    AppController app; 
    b.a.w.b0 toolbar; 
    b.a.w.q dayContainer; 
    b.a.w.w0 swipeLayout; 
    BujoEntry selectedDay;
    /**
     * activityFilter is an activity id, with -1 meaning no activity filter. keywordFilter is
     * stored lowercased by applyKeywordFilter. isFiltered is true when either filter is set.
     */
    int activityFilter = -1;
    String activityFilterName = new String("");
    String keywordFilter = new String("");
    /**
     * Restored from the "CalendarDayView" preference and written back by updateViewVisibility. It
     * decides whether navigateDate moves by one day or by one month.
     */
    boolean dayViewMode=false;
    /**
     * Millisecond timestamp. checkSwipeState does nothing with swipeLayout until this moment has
     * passed.
     */
    long suppressUntil = 0;
    b.a.w.q pickerContent=new b.a.w.q();
    /**
     * "DaySelectedCont" container of the selected cell, which holds the selection footer.
     * selectDayView empties it before moving the footer to another cell.
     */
    b.a.w.q selectedDayView;
    /**
     * Swatch colours whose values become the ids passed to getHabitsForRange. It is null until
     * reloadMonth or collectEventsUpTo fills it.
     */
    ArrayList<ColorEntry> entries;
    b.a.w.p1.e_2 updateTimer;
    b.a.w.y mainForm;
    
    /**
     * Leaves selectedDayOfMonth at -1, so the grid chooses the day itself.
     */
    public CalendarForm(AppController app){
        this.app = app;
        dayViewMode = loadDayViewPreference();
    }
    
    /**
     * Reads the stored string with a default of "0" and treats any non-zero integer as day view. A
     * stored value that is not an integer throws NumberFormatException.
     */
    private boolean loadDayViewPreference(){
        String dayView = b.a.l.w.e("CalendarDayView", "0");
        return NumberUtils.isNonZero(Integer.parseInt(dayView));
    }
    
    /**
     * Preselects a day. buildMonthGrid selects the cell with this number while items is still
     * empty.
     */
    public CalendarForm(AppController app, int selectedDayOfMonth){
        this.app = app;
        this.selectedDayOfMonth = selectedDayOfMonth;
        dayViewMode = loadDayViewPreference();
    }
    
    

    
    /**
     * Renders items for selectedDay. isFiltered is passed along so the list can tell a filtered
     * result from an unfiltered one.
     */
    private b.a.w.q buildDayContent(){
        b.a.w.q content = new MoodListPanel(app, isFiltered(), this).buildPanel(items, selectedDay, selectedDayOfMonth);
        content.Y7(false);
        return content;
    }
    
    /**
     * Loads the day's data first, so refreshDayView renders the new items and not the old ones.
     */
    public void selectAndRefresh(BujoEntry bujoEntry){
        selectDay(bujoEntry);
        refreshDayView();
    }
    
    /**
     * Loads and orders everything shown for one day and makes it the selection. The entry's date
     * is adjusted first: a time at 23:00 is moved one hour forward, and one at 01:00 one hour
     * back. For example, 23:00 on the 4th becomes 00:00 on the 5th, and 01:00 on the 5th becomes
     * 00:00 on the 5th. The adjusted date is written back into the entry and into app.currentDate.
     */
    final void selectDay(BujoEntry bujoEntry){
        Calendar cal = DateUtils.toCalendar(bujoEntry.tag.date);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour == 23)
            cal.add(Calendar.HOUR_OF_DAY, 1);
        else if (hour == 1)
            cal.add(Calendar.HOUR_OF_DAY, -1);
        bujoEntry.tag.date = DateUtils.toDate(cal);
        
        app.currentDate = bujoEntry.tag.date;
        // Calls b.a.w.t.e0().E() when the date's epoch seconds fall below the fixed threshold or
        // the Version setting is blank.
        if ((int) (app.currentDate.getTime() / 1000L) < 31536000 || app.settings.getSetting("Version").trim().equals(""))
            b.a.w.t.e0().E();
        MoodRepository repository = new MoodRepository(app);
        // Empties the previous day's Habits in place before the list is replaced.
        this.clearEvents();
        ArrayList<Habit> entries = repository.getDayEntries(app.currentDate);
        for (Habit entry : entries){
            // Marks each prompt whose text matches one of the day's daily prompts as answered.
            this.markPrompted(entry.items, this.app);
        }
        // Adds the generated entries for this day (habits, pack prompts, to-dos, daily prompts). A
        // limit of 1440, the minutes in a day, keeps timed and untimed ones alike.
        entries.addAll(this.getTodayEvents(entries));
        // Collections.sort is stable, so sorting by priority and then by rank leaves the list in
        // rank order, with priority breaking ties.
        Collections.sort(entries, Habit.byPriority);
        Collections.sort(entries, Habit.byRank);
        // Here the keyword and activity filters can both apply, one after the other.
        // updateDayStatus applies only one of them.
        if (!keywordFilter.trim().equals(""))
            entries = MoodRepository.filterByKeyword(keywordFilter, entries);
        if (activityFilter != -1)
            entries = this.filterByActivity(entries);
        for (Habit entry : entries)
            Collections.sort(entry.items, Callback.PRIORITY_ORDER);
        // Past days are re-sorted by rating. Ties keep the rank and priority order set above.
        if (DateUtils.isPast(app.currentDate))
            Collections.sort(entries, Habit.byRating);
        selectedDayOfMonth = bujoEntry.number;
 
        items = entries;
        selectedDay = bujoEntry;
    }
    
    /**
     * Button text is " + Search " with the localized word. RefreshEditorListener is bound to this
     * form and to the given caption, which is the panel returned by buildSearchPanel.
     */
    private b.a.w.f createSearchButton(b.a.w.n caption){    
        b.a.w.f setting = app.createButtonAt(" + " + app.localizeText("Search") + " ", ThemeStyles.greenCaption(app.fontScale), app.unitSize);
        setting.K0().N0(app.themes.white);
        app.applyIconStyle(app.themes.oliveGray, setting);
        setting.O6(RefreshEditorListener.create(this, caption));
        return setting;
    }
    
    /**
     * With no filter set it returns an empty panel, so nothing shows. Otherwise the button names
     * the active filter, and the activity name takes precedence over the keyword. For example,
     * keyword "walk" gives " Search: walk ".
     */
    private b.a.w.q buildSearchPanel(){
       b.a.w.q result = new b.a.w.q(b.a.w.i1.b_2.q());
        b.a.w.f label = createSearchButton(result);
        if (activityFilter != -1)
            label.G6(new String(" " + app.localizeText("Search") + ": " + activityFilterName  + " "));
        else if (!keywordFilter.equals(""))
            label.G6(new String(" " + app.localizeText("Search") + ": " + keywordFilter  + " "));
        else
            return result;
        result.e6(label);
        result.T7(label);
        result.K0().o1(app.bottomMargin, (int) (app.bottomMargin * 2.5), 0, 0);
        return result;
    }
    
    /**
     * Runs only after previousDate was reset. It loads the filtered day records and the current
     * swatch colours, then marks the days that have events.
     */
    private void reloadMonth(){
        if (!isMonthChanged())
            return;
        MoodRepository repository = new MoodRepository(app);
        days = repository.loadDayRecords(app.currentDate, activityFilter, keywordFilter);
        entries = repository.getSwatchColors(repository.getCurrentSwatchId());
        updateDayStatus();
    }
    
    /**
     * Compares both month and year, so the same month in two different years counts as a change. A
     * null previousDate always counts as a change.
     */
    private boolean isMonthChanged(){
        if (previousDate == null)
            return true;
        Calendar cal1 = DateUtils.toCalendar(app.currentDate);
        Calendar cal2 = DateUtils.toCalendar(previousDate);
        return !(cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
    }
    
    /**
     * Keeps, in their original order, only the Habits that have a ChartEntry with the filtered id.
     * Habits with only Callback items are dropped.
     */
    private ArrayList<Habit> filterByActivity(ArrayList<Habit> mainItems){
        ArrayList<Habit> items = new ArrayList<>();
        for (Habit daItem : mainItems){
            boolean match = false;
            for (ChartEntry activity : daItem.entries)
                if (activity.id == activityFilter)
                    match = true;
            if (match)
                items.add(daItem);
        }
        return items;
    }
        
    /**
     * Passing -1 as the day makes buildItems add pack prompts for the whole month instead of one
     * day's prompts, to-dos and daily prompts.
     */
    private ArrayList<Habit> buildEvents(ArrayList<Habit> customs){
        return buildItems(customs, -1);
    }
    
    /**
     * Does nothing while undoMessage is empty. RefreshListener is bound to the Undo button, and
     * the message is shown without a timer.
     */
    private void addUndoButton(b.a.w.y parent){
        if (!undoMessage.equals("")){
            b.a.w.f undoButton = app.createButtonNamed(app.localizeText("Undo"));
            undoButton.O6(RefreshListener.create(this));
            app.navigator.showMessageNoTimer(undoMessage, undoButton, parent);
        }
    }
    
    /**
     * Replays pendingKeys in list order through app.settings.execute. It then empties the list and
     * the message so the Undo button is not shown again, and rebuilds the whole view.
     */
    final void undoChanges(){
        for (String key : pendingKeys)
            app.settings.execute(key);
        pendingKeys.removeAll(pendingKeys);
        undoMessage = "";
        app.showFull(this.buildView(), false, true, false, "CalendarForm");
    }
    
    /**
     * Builds the generated Habits for the month (currentDay -1) or for one day. currentItems holds
     * one empty slot per day, at index position-1. The entries of the customs are merged into
     * those slots, which serve only to test whether a habit already appears on a day. The slots
     * themselves are never returned. Only newly generated Habits and the prompt and to-do rows go
     * into items.
     */
    private ArrayList<Habit> buildItems(ArrayList<Habit> customs, int currentDay){
        ArrayList<Habit> items = new ArrayList<>();
        int month = DateUtils.getMonth(app.currentDate);
        int year = DateUtils.getYear(app.currentDate);
        ArrayList<Habit> currentItems = new ArrayList<>();
        
        for (int i=0;i<daysInMonth;i++) {
            currentItems.add(new Habit());
        }
        
        for (Habit custom : customs){
            try{
            // A custom whose position lies outside 1..daysInMonth makes get throw. The exception
            // is swallowed, so that custom is skipped.
            Habit entry = currentItems.get(custom.position-1);
            entry.entries.addAll(custom.entries);
            entry.items.addAll(custom.items);
            }
            catch(Exception ex){//can ignore
            }
        }
        // Habits for the swatch ids are then de-duplicated by typeName, and only the first record
        // of each name is kept.
        HabitDateCalculator update = new HabitDateCalculator();
        ArrayList<Integer> entryIds = CalendarForm.toIntegerList(this.entries);
        ArrayList<ActivityRecord> habits = update.getHabitsForRange(app.currentDate, entryIds, currentDay);
        ArrayList<String> activities = new ArrayList<>();
        ArrayList<ActivityRecord> filteredHabits = new ArrayList<>();
        for (ActivityRecord habit : habits){
            if (!activities.contains(habit.typeName)){
                activities.add(habit.typeName);
                filteredHabits.add(habit);
            }
        }
        
        for (ActivityRecord habit : filteredHabits){
            
            // In each pair, second is the day of the month and first becomes remoteId.
            for (IntPair daPair : habit.entries){
                 boolean found = false;
                 try{
                    // A day outside the slot range throws here. found stays false, so the habit is
                    // still generated for that day.
                    Habit existingEntry = currentItems.get(daPair.second-1);
                    // Habits with a details id count as present when a ChartEntry with that id
                    // exists. The others count as present when a visible Callback has the matching
                    // type id.
                    if (habit.detailsId != -1){                        
                        for (ChartEntry ent2 : existingEntry.entries)
                            if (ent2.id == habit.detailsId)
                                found = true;
                    }
                    else{
                        for (Callback ent2 : existingEntry.items)
                            if (ent2.id == habit.typeId && ent2.isVisible(new  ArrayList<>()))
                                found = true;
                    }
                 }
                catch(Exception ex){//can ignore
                }
                 
                if (!found){
                    Habit entry = new Habit();
                    if (habit.detailsId != -1){
                        ChartEntry entry2 = new ChartEntry();
                        entry2.name = habit.typeName;
                        entry2.id = habit.detailsId;
                        // Same constant weightIndex that loadActivityItems gives its to-do
                        // entries.
                        entry2.weightIndex = 15790320;
                        entry.entries.add(entry2);
                    }
                    else {
                        Callback entry2 = new Callback(habit.typeName, habit.typeId);
                        entry2.daily=true;
                        entry2.flagged = habit.flagged;
                        entry2.blankLines = habit.frequency;
                        entry.items.add(entry2);
                    }                  
                 entry.position = daPair.second;
                 entry.remoteId = daPair.first;
                 // frequency carries the month number and periodDays the year on every generated
                 // Habit in this class.
                 entry.frequency = month;
                 entry.periodDays = year;
                 entry.timeOfDay = DateUtils.formatTime(habit.dailyLimit);
                 // priority is compared against a minute of the day in collectEventsUpTo. A
                 // priority of -1 marks an untimed entry.
                 entry.priority = habit.dailyLimit;
                 items.add(entry);
             }
            }
        }
        
        
        if (currentDay == -1)
            items.addAll(getMonthEvents());
        else{
            // Day start of currentDay, counted in 86400-second days from the first of the month.
            // For example, day 5 gives first + 4 * 86400 = first + 345600.
            int first = DateUtils.computeTimestamp(DateUtils.getFirstDayOfMonth(app.currentDate), false);   
            int entryDate = first + ((currentDay-1) * 86400);
            // firstTime equals lastTime here, so getPromptsInRange pins these prompts.
            ArrayList<Habit> prompts = getPromptsInRange(entryDate, entryDate, app.currentDate);
            items.addAll(prompts);
            items.addAll(CalendarForm.loadActivityItems(entryDate, currentDay, month, year, app));
            items.addAll(CalendarForm.loadTodoItems(entryDate, currentDay, month, year, app));

            // loadDailyPrompts rechecks this setting and adds date rules of its own.
            if (NumberUtils.isNonZero(app.settings.getInt("DailyPromptEnabled")))
                items.addAll(CalendarForm.loadDailyPrompts(entryDate, currentDay, month, year, app, false));

        }
        
        return items;
    }
    
   /**
    * Moves the selection footer. It empties the previous container and redraws it, then finds the
    * container named "DaySelectedCont" inside the tapped cell. If that container is missing,
    * selectedDayView keeps pointing at the old, now empty one.
    */
   final void selectDayView(BujoEntry day, b.a.w.q content){
       if (selectedDayView != null){
           ResultSets.removeAllChildren(selectedDayView);
           selectedDayView.I7();
       }
       b.a.w.q dayView = (b.a.w.q)ResultSets.findByName(content, "DaySelectedCont");
       if (dayView != null){
           this.buildDayFooter(dayView, day);
           selectedDayView = dayView;
           selectedDayView.I7();
       }
   }

    /**
     * Marks the days that have anything on them. It builds the month-wide generated Habits with no
     * customs and adds the open to-do days. Then it applies the activity filter, or the keyword
     * filter when no activity is chosen. Each day with at least one entry or item whose colour is
     * still white becomes lightBackground. Days already coloured by a record keep their colour,
     * and positions outside the month are ignored.
     */
    private void updateDayStatus(){
        ArrayList<Habit> emptyMap = new ArrayList<>();
        ArrayList<Habit> items = buildEvents(emptyMap);
        ArrayList<Habit> todos = loadMonthTasks();
        items.addAll(todos);
        
        if (activityFilter != -1)
            items = filterByActivity(items);
        else if (!keywordFilter.trim().equals(""))
            items = MoodRepository.filterByKeyword(keywordFilter, items);
        for (Habit dayItem : items){
            if (dayItem.entries.isEmpty() && dayItem.items.isEmpty())
                continue;
            try {
                DateRecord day = days.get(dayItem.position - 1);
                if (day.sequence == app.themes.white)
                    day.sequence = app.themes.lightBackground;
            } catch (Exception e) {
            }
        }      
    }
   
    /**
     * The month caption sits between the previous and next arrows. The day-view toggle goes to its
     * right and the weekday names go below. ProfileListener is bound to the caption.
     */
    private b.a.w.q buildNavigationBar(b.a.w.q parent, b.a.w.q content){
        String date = DateUtils.formatMonthYearOpt(app.currentDate, true);
        b.a.w.q headerPanel = new b.a.w.q(new b.a.w.i1.a_2(2));
        b.a.w.f monthButton = app.createButtonStyled(date, ThemeStyles.greenCaption(app.fontScale));
        monthButton.O6(ProfileListener.create(this));

        Integer center = 4;
        headerPanel.g6(center, monthButton);
        headerPanel.g6("West", buildArrowButton(false, parent));
        headerPanel.g6("East", buildArrowButton(true, parent));
        b.a.w.q dayContainer = new b.a.w.q(new b.a.w.i1.a_2(2));
        b.a.w.q weekday = buildWeekdayHeader(app);
        dayContainer.g6(center, headerPanel);
        dayContainer.g6("East", buildDayViewHeader(weekday, content));
        dayContainer.g6("South", weekday);      
        return dayContainer;
    }
    
    /**
     * The picker receives this form, so it can call back into it.
     */
    final void showMonthPicker(){
        MonthCalendarPanel picker = new MonthCalendarPanel("CalendarForm", app.currentDate, app);
        picker.calendarForm = this;
        picker.showPanel();
    }
    
    /**
     * Copies each entry's value in order. An empty list gives an empty list.
     */
    public static ArrayList<Integer> toIntegerList(ArrayList<ColorEntry> original) {
        ArrayList<Integer> result = new ArrayList<>();
        for (ColorEntry entry : original)
            result.add(entry.value);
        return result;
    } 
    
    /**
     * The single dayViewMode flag sets both buttons and both panels through X4 and G5. The flag is
     * also stored as "1" or "0" under "CalendarDayView", so loadDayViewPreference restores the
     * mode on the next screen.
     */
    final void updateViewVisibility(b.a.w.f monthBtn, b.a.w.f dayBtn, b.a.w.q weekView, b.a.w.q dayViewPanel) {
        boolean showDay = dayViewMode;
        boolean showMonth = !showDay;

        monthBtn.X4(showMonth);
        dayBtn.X4(showDay);

        weekView.X4(showDay);
        dayViewPanel.X4(showDay);

        weekView.G5(showMonth);
        dayViewPanel.G5(showMonth);

        int pref = showDay ? 1 : 0;
        NumberUtils.toInt(showDay);
        b.a.l.w.j("CalendarDayView", Integer.toString(pref));
    }
    
    /**
     * Cells outside the month (enabled false) get only lightBackground text. An enabled cell draws
     * its record colour, with white replaced by paleColor in dark mode. Its number colour is
     * chosen by GradientUtils.textColorFor from that colour, and it adds the named container that
     * can hold the selection footer.
     */
    private b.a.w.q buildDayCellLabel(BujoEntry day, b.a.w.g0 daySelector){
        b.a.w.i1.i layout = new b.a.w.i1.i();
        b.a.w.q result = new b.a.w.q(layout);
        int textColor = app.themes.lightBackground;

         if (day.enabled){
             int cell = day.tag.sequence;
             if (cell == app.themes.white && app.darkMode)
                 cell = app.themes.paleColor;
             textColor = GradientUtils.textColorFor(cell);
            b.a.w.q floatPanel = new b.a.w.q(new b.a.w.i1.e_2());
            b.a.w.f tophalf = app.createButton();
            tophalf.K0().N0(cell);
            b.a.w.x.r0(tophalf, '\ue3fa', app.scaleByIpad(7));

            floatPanel.e6(tophalf);
            result.e6(floatPanel);
            b.a.w.q selectedDaySelector = buildSelectedDayCell(day);
            result.e6(selectedDaySelector);
          
        } 
         
         daySelector.K0().N0(textColor);
         
         return result;   
    }
   
    /**
     * True when either an activity id or a keyword is set.
     */
    private boolean isFiltered(){
        return activityFilter != -1 || !keywordFilter.equals("");
    }
    

    
  /**
   * Moves one day in day view, or one month otherwise. The undo state, the month cache and the
   * loaded items are discarded first. The !isNext flag is passed to showFull.
   */
  final void navigateDate(boolean isNext){
       previousDate = null;
       undoMessage = "";
       pendingKeys.removeAll(pendingKeys);
       this.clearEvents();
       int dir = isNext ? 1 : -1;
       if (dayViewMode){
           // previousDate is reset again just before setDisplayTime. That reloads days for the new
           // date before getSelectedDay reads them, which matters when the day step crosses into
           // another month.
           app.currentDate = DateUtils.addDays(app.currentDate, dir);
           previousDate = null;
           setDisplayTime();
           this.selectDay(this.getSelectedDay());
       }
       else{
           // Clearing the selection lets buildMonthGrid pick today or day 1 in the new month.
           app.currentDate = DateUtils.addMonths(app.currentDate, dir);
           selectedDayOfMonth = -1;
       }    
       app.showFull(this.buildView(), !isNext, false, false, "CalendarForm");
    }
    
    private b.a.w.f createKeywordButton(){ 
        b.a.w.f setting = app.createEmptyButton();
        setting.O6(CounterActionHandler.create(this));
        return setting;
    }
    
    /**
     * Closes the current navigator panel and shows a text field with an OK button inside a cancel
     * panel titled "Keyword Filter". StylePanelCallback is bound to the field and StyleCallback to
     * the button.
     */
    final void showKeywordFilter(){
        app.navigator.closeCurrent();
        b.a.w.y0 field = app.createTextField(app.localizeText("Enter filter here..."), app.bottomMargin);
        b.a.w.q fieldPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        fieldPanel.e6(field);
        b.a.w.f okButton = app.createButtonNamed(app.localizeText("OK"));
        field.g7(StylePanelCallback.create(this, field));
        okButton.O6(StyleCallback.create(this, field));
        app.navigator.showPanelNoDelay(app.navigator.createCancelPanel(app.localizeText("Keyword Filter"), fieldPanel, okButton));
        field.q7();
    }

    /**
     * Calls r7 on the field before its text is read and the filter applied.
     */
    final void confirmKeywordFilter(b.a.w.y0 field){
        field.r7();
        applyKeywordFilter(field);
    }
    
    /**
     * ActionHandlerAdapter is bound to the button, which sits inside a circle icon.
     */
    private b.a.w.q buildMenuButton(){
        CircleIconFactory factory = new CircleIconFactory(app);
        b.a.w.f btn = app.createButton();       
        btn.O6(ActionHandlerAdapter.create(this));
        return factory.createCircleIcon(btn, '\ue3f4');
    }
    
    /**
     * Months that have colour history open BujoMonthScreen. Other months open ThemeChoiceDialog
     * with a delay of 10.
     */
    final void showMenu(){
        if (new MoodHistoryQuery().hasColorHistoryForMonth(app.currentDate))
            new BujoMonthScreen(app).show();
        else{
            ThemeChoiceDialog sheet = new ThemeChoiceDialog(app);
            app.navigator.showWithDelay(sheet.createDialog(app.currentDate), 10);
        }
    }
    
   /**
    * Static, so other screens can reuse it. It makes a one-row, seven-column strip, and the order
    * of the names follows the week-start setting.
    */
   public static b.a.w.q buildWeekdayHeader(AppController app){
        b.a.w.q result = new b.a.w.q(new b.a.w.i1.g(1, 7));
       boolean weekStartMonday = DateUtils.isWeekStartsMonday(app.settings);
        String[] days = DateUtils.getDayNames(2, weekStartMonday);
        for (String day : days){
            b.a.w.n label = app.createLabelStyled(day, ThemeStyles.blackCaption(app.fontScale));
            label.K0().i0(4);
            label.K0().N0(app.themes.grayColor);
            result.e6(label);
        }
        return result;
    }
    
    /**
     * Decides whether setDisplayDate will reload the month. A null previousDate becomes the epoch,
     * which forces a reload. Otherwise previousDate is set to the current date, which suppresses
     * the reload.
     */
    private void setDisplayTime(){
        if (previousDate == null)
            previousDate = new Date(0);
        else
            previousDate = app.currentDate;              
        setDisplayDate(app.currentDate);
    }
    
    /**
     * previousMonthDays comes from the month before, through Calendar.add, which also steps back
     * the year. January therefore measures the previous December.
     */
    private void setDisplayDate(Date date){
        app.currentDate = date;
        daysInMonth = DateUtils.getDaysInMonthOf(app.currentDate);
        firstWeekday = DateUtils.getFirstWeekdayOfMonth(app.currentDate);
        Calendar prev = DateUtils.toCalendar(app.currentDate);
        prev.add(Calendar.MONTH, -1);
        previousMonthDays = DateUtils.getDaysInMonthOf(DateUtils.toDate(prev));
        reloadMonth();
    }
    
    
    /**
     * Includes untimed entries.
     */
    public Habit getDayEvent(int currentMinute){
        return getEventsForDay(currentMinute, true);
    }
    
    /**
     * Merges the day's stored entries (a "Day" DateRange from MoodRepository) with the generated
     * items for app.currentDate. canFillItems decides whether untimed items are kept.
     */
    public Habit getEventsForDay(int currentMinute, boolean canFillItems){
        ArrayList<Habit> records = new ArrayList<>();
        MoodRepository repository = new MoodRepository(app);
        DateRange range = new DateRange(app.currentDate, "Day");
         records.addAll(repository.getEntries(range, false, true, true)); 
         return mergeEvents(currentMinute, records, canFillItems);
    }
    
    /**
     * Flattens all matching events into one Habit. Prompts whose lines are still empty get
     * addBlankLines() before returning.
     */
    public Habit mergeEvents(int currentMinute, ArrayList<Habit> records, boolean canFillItems){
        Habit result = new Habit();
        ArrayList<Habit> fill = collectEventsUpTo(currentMinute, records, canFillItems);
         // Order follows the filtered list returned by collectEventsUpTo.
         for (Habit item : fill){
             result.entries.addAll(item.entries);
             result.items.addAll(item.items);
         }
         for (Callback prompt : result.items){
             if (prompt.lines.isEmpty())
                 prompt.addBlankLines();
         }
         return result;
    }
    
    /**
     * Keeps untimed items.
     */
    public ArrayList<Habit> getEventsUpTo(int currentMinute,ArrayList<Habit> records){
       return collectEventsUpTo(currentMinute,records, true);
    }
    
    /**
     * Builds the generated items for app.currentDate's day and keeps those due by currentMinute.
     * When the view was never built, entries and daysInMonth are filled first, because buildItems
     * needs both. For example, at minute 600 an item with priority 540 is kept and one with 720 is
     * dropped. An untimed item (-1) is kept only when canFillItems is true.
     */
    public ArrayList<Habit> collectEventsUpTo(int currentMinute,ArrayList<Habit> records, boolean canFillItems){
        if (entries == null){
            daysInMonth = DateUtils.getDaysInMonthOf(app.currentDate);
            MoodRepository repository = new MoodRepository(app);
            entries = repository.getColorsForDate(app.currentDate);
        }
        ArrayList<Habit> items = buildItems(records, DateUtils.getDayOfMonth(app.currentDate));
        ArrayList<Habit> result = new ArrayList<>();
        for (Habit item : items){
            if (item.priority <= currentMinute && (canFillItems || item.priority != -1))
                result.add(item);
        }
        return result;
    }
    
    /**
     * 1440 covers every minute of the day, so nothing timed is dropped.
     */
    public ArrayList<Habit> getTodayEvents(ArrayList<Habit> records){
       return this.getEventsUpTo(1440,records);
    }
    
    /**
     * Uses the current minute of the day and drops untimed items. Only items already due are
     * returned.
     */
    public Habit getCurrentEvent(){
       int time = DateUtils.getCurrentMinuteOfDay();
       return getEventsForDay(time, false);
    }
    
    /**
     * Covers the first day start through the last day start. For example, a 30-day month gives
     * first + 29 * 86400.
     */
    private ArrayList<Habit> getMonthEvents(){
        int first = DateUtils.computeTimestamp(DateUtils.getFirstDayOfMonth(app.currentDate), false);      
        int last = first + ((daysInMonth-1) * 86400);
        return getPromptsInRange(first, last, app.currentDate);
    }
    
    /**
     * Turns enabled prompt-pack prompts whose dates fall in the range into one Habit each. The
     * query computes each prompt's date as the pack start plus (DateOrder - 1) days, and skips
     * prompts already linked to tracking details. Rows dated after today are dropped unless
     * ShowFuturePrompts is non-zero. The numeric columns are parsed from their string form, so a
     * non-numeric value throws.
     */
    public ArrayList<Habit> getPromptsInRange(int firstTime, int lastTime, Date curDate){
        ArrayList<Habit> items = new ArrayList<>();
        int timeZoneOffset = DateUtils.getGmtOffset();
        int month = DateUtils.getMonth(curDate);
        int year = DateUtils.getYear(curDate);
        int today = DateUtils.computeTimestamp(new Date(), false);
        int fValue = (int) app.settings.getDouble("ShowFuturePrompts");
        boolean showFuture = NumberUtils.isNonZero(fValue);
        
        StringBuilder builder = new StringBuilder(new String("SELECT * FROM (SELECT PS.PromptPacksStartedID, ((PS.DateOrder - 1)*86400) + PPS.StartDate AS DateEpoch, PromptsSingleID, PromptHeader, COALESCE(IsList, 1), COALESCE(DefaultNumberOfItems, 1), COALESCE(RemindTime, -1), PP.PromptPackName"
                + " FROM PromptPacksStarted PPS INNER JOIN PromptsSingle PS ON PPS.PromptPacksStartedID = PS.PromptPacksStartedID" +
                    " INNER JOIN PromptPacks PP ON PP.PromptPackID = PPS.PromptPackID" + 
                        " WHERE PPS.IsEnabled = 1 AND TrackingDetailsID IS NULL )" +
                                "WHERE DateEpoch >= " + firstTime + " AND DateEpoch <= " + lastTime));

        Object[][] prompts = app.settings.queryArray(builder.toString());
        for (int i=0;i<prompts.length;i++){
            int packID = Integer.parseInt(prompts[i][0].toString());
            int promptTime = Integer.parseInt(prompts[i][1].toString());
            if (promptTime <= today || showFuture){
            int promptID = Integer.parseInt(prompts[i][2].toString());
            String promptString = SettingsDatabase.unescapeJava(prompts[i][3].toString());
            int promptList = Integer.parseInt(prompts[i][4].toString());
            int promptFrequency = Integer.parseInt(prompts[i][5].toString());
            int promptTimeOfDay = Integer.parseInt(prompts[i][6].toString());
            String promptTitle = prompts[i][7].toString();
            // Position is the day of the month of promptTime, adjusted by the GMT offset.
            int day = DateUtils.getDayOfMonth(DateUtils.timestampToDate(promptTime,timeZoneOffset));
            
            Habit entry =  new Habit();
            Callback promptItem = new Callback(promptString, -1);
            promptItem.flagged = NumberUtils.isNonZero(promptList);
            promptItem.daily = true;
            promptItem.blankLines = promptFrequency;
            promptItem.packStartedId = packID;
            promptItem.singleId = promptID;
            promptItem.addBlankLines();
            promptItem.sortOrder = -2;
            // A one-day range (firstTime equal to lastTime) pins each prompt. The month-wide call
            // does not pin them.
            if (firstTime == lastTime)
                promptItem.pinned = true;
            entry.position = day;
            entry.remoteId = promptTime;
            entry.frequency = month;
            entry.periodDays = year;
            entry.timeOfDay = DateUtils.formatTime(promptTimeOfDay);
            entry.priority = promptTimeOfDay;
            entry.items.add(promptItem);
            entry.typeName = promptTitle;
            entry.archived = true;
            items.add(entry);
            }
        }
        // Rows are released only after the loop has copied every value it needs.
        ResultSets.releaseRows(prompts);
        return items;
    }
    
    /**
     * Finds the days of this month that have open to-dos, for marking only. The range start is
     * raised to today, so earlier days never match and a past month returns nothing.
     */
    private ArrayList<Habit> loadMonthTasks(){
        ArrayList<Habit> items = new ArrayList<>();
        DateRange range = new DateRange(app.currentDate, "Month");
        int today = DateUtils.computeTimestamp(new Date(), false);     
        if (today > range.start)
            range.start = today;
        // Day of the month is extracted by SQLite with strftime from the unixepoch value.
        StringBuilder query = new StringBuilder(new String("SELECT DISTINCT StartDate, DayInt FROM (SELECT StartDate, strftime('%d', date(StartDate, 'unixepoch')) as DayInt"
                + " FROM ActivitiesToDo WHERE CompletedTrackingID = -1" +
                " AND StartDate >= " + range.start + " AND StartDate <= " + range.end +
                " UNION SELECT StartDate, strftime('%d', date(StartDate, 'unixepoch')) as DayInt FROM " +
                    "ToDoList WHERE CompletedTrackingID = -1" +
                    " AND StartDate >= " + range.start + " AND StartDate <= " + range.end));
        // When today falls inside the range, open-ended to-dos (EndDate -1) that have already
        // started are reported on today.
        if (today >= range.start && today <= range.end){
            int todayDay = DateUtils.getDayOfMonth(new Date());
            query.append(" UNION SELECT " + today + " AS StartDate, " +
                    todayDay + 
                    " as DayInt FROM ActivitiesToDo WHERE" +
                    " CompletedTrackingID = -1 AND EndDate = -1" +
                    " AND StartDate <= " + today +
                    " UNION SELECT " + today + " AS StartDate, " +
                   todayDay + 
                   " as DayInt FROM ToDoList WHERE CompletedTrackingID = -1" +
                    " AND EndDate = -1" +
                    " AND StartDate <= " + today);
        }
        // Closes the subquery opened after the first FROM.
        query.append(")");
        Object[][] todos = app.settings.queryArray(query.toString());
        for (int i=0;i<todos.length;i++){
            int date = Integer.parseInt(todos[i][0].toString());
            int day = Integer.parseInt(todos[i][1].toString());
            Habit entry = new Habit();
            entry.position = day;
            entry.remoteId = date;
            // A placeholder Callback with id -88. It only makes the Habit non-empty so
            // updateDayStatus marks the day.
            entry.items.add(new Callback("Name", -88));
            items.add(entry);
        }
        ResultSets.releaseRows(todos);
        return items;
    }
    
    /**
     * Loads open activity to-dos for one day start as Habits carrying one ChartEntry each. When
     * app.currentDate is today, open-ended ones that started on or before the date are added too.
     * The name is the translation for app.languageId, with the raw ActivityType as fallback.
     */
    private static ArrayList<Habit> loadActivityItems(int date, int position, int month, int year, AppController app){
       ArrayList<Habit> items = new ArrayList<>();
       StringBuilder query = new StringBuilder(new String("SELECT DISTINCT COALESCE(T.Phrase, "
               + "ActivityType), AT.ActivityTypeID, TimeToDo, ActivityToDoID FROM " +
                   "  (SELECT ActivityTypeID, TimeToDo, ActivityToDoID FROM ActivitiesToDo WHERE " +
                   "CompletedTrackingID = -1 AND StartDate = " + date));
       int currentDate = DateUtils.computeTimestamp(app.currentDate, false);
       int todayDate = DateUtils.computeTimestamp(new Date(), false);
        if (currentDate == todayDate)
            query.append(" UNION SELECT ActivityTypeID, TimeToDo, ActivityToDoID FROM ActivitiesToDo WHERE CompletedTrackingID = -1" +
                    " AND EndDate = -1 AND StartDate <= " + date);
                // Appended in every case, with or without the open-ended part, to close the
                // subquery and add the joins.
                query.append(")" +
                    " as TD  INNER JOIN ActivityTypes AT ON AT.ActivityTypeID = TD.ActivityTypeID" +
                           " LEFT JOIN EnglishTranslations ET ON ET.Phrase = ActivityType" +
                            " LEFT JOIN Translations T ON T.PhraseID = ET.EnglishTranslationID" +
                            " AND T.LanguageID = " + app.languageId);
        Object[][] todos = app.settings.queryArray(query.toString());
        for (int i=0;i<todos.length;i++){
            String typeName = SettingsDatabase.unescapeJava(todos[i][0].toString());
            int typeID = Integer.parseInt(todos[i][1].toString());
            int timeToDo = Integer.parseInt(todos[i][2].toString());
            int activityToDoID = Integer.parseInt(todos[i][3].toString());
            Habit entry = new Habit();
            ChartEntry toDoEntry = new ChartEntry();
            toDoEntry.name = typeName;
            toDoEntry.id = typeID;
            toDoEntry.weightIndex = 15790320;
            entry.entries.add(toDoEntry);
            entry.position = position;
            entry.remoteId = date;
            entry.frequency = month;
            entry.periodDays = year;
            entry.timeOfDay = DateUtils.formatTime(timeToDo);
            entry.priority = timeToDo;
            entry.typeName = app.localizeText("To Do");
            // The to-do row id is kept in both selectedIndex and sortIndex.
            entry.selectedIndex = activityToDoID;
            toDoEntry.sortIndex = activityToDoID;
            items.add(entry);
        }
    ResultSets.releaseRows(todos);
    return items;
    }
    
    /**
     * Converts a Date into the day start, day, month and year that loadActivityItems expects.
     */
    public static ArrayList<Habit> loadActivityItemsForDate(Date date, AppController app){
        int currentDate = DateUtils.computeTimestamp(date, false);
        int position = DateUtils.getDayOfMonth(date);
        int month = DateUtils.getMonth(date);
        int year = DateUtils.getYear(date);
        return loadActivityItems(currentDate, position, month, year, app);        
    }
    
    /**
     * Loads open to-do-list rows for one day start, adding open-ended ones when app.currentDate is
     * today. Each row becomes a pinned, archived Habit holding one Callback with id -88.
     */
    private static ArrayList<Habit> loadTodoItems(int date, int position, int month, int year, AppController app){
       ArrayList<Habit> items = new ArrayList<>();
        StringBuilder query = new StringBuilder(new String("SELECT ToDoString, TD.PromptID, TimeToDo, ToDoListID," +
                " COALESCE(P.PromptName, '') FROM " +
                "  (SELECT ToDoString, TimeToDo, ToDoListID, PromptID FROM ToDoList WHERE CompletedTrackingID = -1" +
                " AND StartDate = " + date + " "));
        if (DateUtils.isSameDay(app.currentDate, new Date()))
            query.append(" UNION SELECT ToDoString, TimeToDo, ToDoListID, PromptID FROM ToDoList WHERE CompletedTrackingID = -1" +
                    " AND EndDate = -1 AND StartDate <= " + date);
        query.append(") as TD LEFT JOIN Prompts P ON P.PromptID = TD.PromptID");
        Object[][] rows = app.settings.queryArray(query.toString());
        for (int i=0;i<rows.length;i++){
            String toDo = SettingsDatabase.unescapeJava(rows[i][0].toString());
            int promptID = Integer.parseInt(rows[i][1].toString());
            int toDoTime = Integer.parseInt(rows[i][2].toString());
            int todoID = Integer.parseInt(rows[i][3].toString());
            String promptName = SettingsDatabase.unescapeJava(rows[i][4].toString());
            Habit habit = new Habit();           
            habit.position = position;
            habit.remoteId = date;
            habit.frequency = month;
            habit.periodDays = year;
            habit.timeOfDay = DateUtils.formatTime(toDoTime);
            habit.priority = toDoTime;            
            habit.typeName = app.localizeText("To Do");
            habit.selectedIndex = todoID;
            Callback todo = new Callback(promptName, -88);
            // Without a linked prompt (-1), the to-do text becomes the Callback text, replacing
            // the empty prompt name. With a prompt, the name stays and the to-do text is added as
            // a line.
            if (promptID == -1)
                todo.text = toDo;
            todo.pinned = true;
            todo.archived = true;
            todo.daily = true;
            if (promptID != -1)
                 todo.lines.add(toDo);
            habit.items.add(todo);
            habit.archived = true;
            items.add(habit);
        }
        ResultSets.releaseRows(rows);
        return items;
    }
    
    public static ArrayList<ToDoItem> loadToDoItems(Date curDate, AppController app, int dayOfMonth){
        ArrayList<ToDoItem> toDos = new ArrayList<>();
        int currentDate = DateUtils.computeTimestamp(curDate, false);
        StringBuilder query = new StringBuilder(new String("SELECT ToDoString, TD.PromptID, TimeToDo, ToDoListID," +
                " COALESCE(P.PromptName, '') FROM " +
                "  (SELECT ToDoString, TimeToDo, ToDoListID, PromptID FROM ToDoList WHERE CompletedTrackingID = -1" +
                " AND StartDate = " + currentDate + " "));
        if (DateUtils.isSameDay(app.currentDate, new Date()))
            query.append(" UNION SELECT ToDoString, TimeToDo, ToDoListID, PromptID FROM ToDoList WHERE CompletedTrackingID = -1" +
                    " AND EndDate = -1 AND StartDate <= "
                    + currentDate);
        query.append(") as TD LEFT JOIN Prompts P ON P.PromptID = TD.PromptID");
        Object[][] rows = app.settings.queryArray(query.toString());
        for (int i=0;i<rows.length;i++){
            String toDo = SettingsDatabase.unescapeJava(rows[i][0].toString());
            int promptID = Integer.parseInt(rows[i][1].toString());
            int todoID = Integer.parseInt(rows[i][3].toString());
            String promptName = SettingsDatabase.unescapeJava(rows[i][4].toString());
            ToDoItem todo =  new ToDoItem(todoID, toDo, promptID, promptName);
            toDos.add(todo);
        }
        toDos.addAll(MoodListPanel.loadUnlinkedToDos(dayOfMonth));
        ResultSets.releaseRows(rows);
        return toDos;
    }
    
    
    /**
     * Returns the day's daily journal prompts as untimed (priority -1), pinned Habits, or an empty
     * list when a rule forbids them. Days after today need IsMasterUser. Past days need checkPast
     * or ShowPastUnenteredDailyPrompts. The rules are judged on app.currentDate, not on date.
     */
    public static ArrayList<Habit> loadDailyPrompts(int date, int day, int month, int year, AppController app, boolean checkPast){
        SettingsDatabase db = new SettingsDatabase();
        ArrayList<Habit> items = new ArrayList<>();
       if (!NumberUtils.isNonZero(db.getInt("DailyPromptEnabled")))
            return items;
        if (!DateUtils.isPast(app.currentDate) && !DateUtils.isSameDay(app.currentDate, new Date())
                && !NumberUtils.isNonZero(db.getInt("IsMasterUser")))
            return items;
        boolean showItems = NumberUtils.isNonZero(db.getInt("ShowPastUnenteredDailyPrompts"));
        if (!checkPast && DateUtils.isPast(app.currentDate) && !showItems)
            return items;
        
        Object[][] prompts = queryPrompts(DateUtils.getDateFromTimestamp(date), date, app);
        for (int i=0;i<prompts.length;i++){
            String prompt = SettingsDatabase.unescapeJava(prompts[i][0].toString());
            // A blank prompt ends the loop and returns what was already collected. findPrompts
            // yields a blank text when the day's built-in prompt was already tracked.
            if (prompt.trim().equals(""))
                return items;
            Habit entry = new Habit();   
            entry.position = day;
            entry.remoteId = date;
            entry.frequency = month;
            entry.periodDays = year;
            entry.timeOfDay = DateUtils.formatTime(-1);
            entry.priority = -1;            
            entry.typeName = app.localizeText("Daily Journal Prompt");
            Callback callback = new Callback(prompt, -1);
            callback.pinned = true;
            callback.daily = true;
            callback.answered = true;
            callback.addBlankLines();
            entry.items.add(callback);
            entry.archived = true;
            items.add(entry);
        }
       ResultSets.releaseRows(prompts);
        return items;
    }
    
    /**
     * Marks as answered every given prompt whose trimmed text equals, ignoring case, one of the
     * daily prompts for app.currentDate.
     */
    public static void markPrompted(ArrayList<Callback> prompts, AppController app){
        Object[][] todos = CalendarForm.queryPromptsForDate(app.currentDate, app);
        for (int i=0;i<todos.length;i++){
            String todoStr = SettingsDatabase.unescapeJava(todos[i][0].toString());
            Callback prompt = new Callback(todoStr, -1);
            for (Callback todo : prompts){
                    if (todo.text.trim().equalsIgnoreCase(prompt.text.trim()))
                        todo.answered = true;
            }
        }
       ResultSets.releaseRows(todos);
    }
    
    /**
     * The built-in prompt for the first week of January wins. Otherwise it returns the
     * DailyPrompts rows stored for time that were not tracked on that day. If there are none, time
     * is lowered by a fixed step until it is no longer above the fixed bound, and the rows stored
     * under that epoch are used instead. The tracking check still applies to time's own day.
     */
    public static Object[][] queryPrompts(Date date, int time, AppController app){
        Object[][] todos = findPrompts(time, date, app, true);
        if (todos != null)
            return todos;
        int firstBirthday = 1669680000;
        todos = app.settings.queryArray(buildPromptQuery(time, time));
        if (todos.length == 0){
            int previousYear = time;
            while (previousYear > firstBirthday)
                previousYear -= 38016000;
            todos = app.settings.queryArray(buildPromptQuery(previousYear, time));
        }
        return todos;
    }
    
     /**
      * The LEFT JOIN keeps a tracking row only when a prompt with the same header was tracked in
      * [time, time + 86400). The IS NULL test then keeps only the prompts with no such row.
      */
     private static String buildPromptQuery(int firstDate, int time){
         return "SELECT DISTINCT PromptText FROM DailyPrompts DP  LEFT JOIN PromptsSingle PS ON PS.PromptHeader = DP.PromptText " +
                    " LEFT JOIN TrackingDetails TD ON TD.TrackingDetailsID = PS.TrackingDetailsID  AND TrackingDate >= " +
                  time + " AND TrackingDate < " + (time + 86400) +
                  " WHERE DateEpoch = " + firstDate + " AND TD.TrackingDetailsID IS NULL ";
     }
    
    /**
     * Has no tracking check, so markPrompted also sees the prompts that were already answered.
     */
    private static String buildDailyPromptQuery(int firstDate){
        return "SELECT DISTINCT PromptText FROM DailyPrompts DP  WHERE DateEpoch = " + firstDate;
    }
    
    
    /**
     * Uses the same fallback as queryPrompts but skips the tracking check, so answered prompts are
     * included.
     */
    private static Object[][] queryPromptsForDate(Date date, AppController app){
        int time = DateUtils.getDayStartTimestamp(date);
        Object[][] prompts = findPrompts(time, date, app, false);
        if (prompts != null)
            return prompts;
        int firstBirthday = 1669680000;
        Object[][] existing = app.settings.queryArray(buildDailyPromptQuery(time));
        if (existing.length == 0){
            int previousYear = time;
            while (previousYear > firstBirthday)
                previousYear -= 38016000;
            existing = app.settings.queryArray(buildDailyPromptQuery(previousYear));
        }
        return existing;
    }
    
    /**
     * Returns null outside January 1 to 7, so callers fall back to the database. Inside that range
     * it returns a one-row, one-column array holding the built-in text.
     */
    private static Object[][] findPrompts(int time, Date date, AppController app, boolean checkTrackingDetails){
        Object[][] existing = null;
        Calendar cal2 = DateUtils.toCalendar(date);
        if (cal2.get(Calendar.MONTH) == Calendar.JANUARY && cal2.get(Calendar.DAY_OF_MONTH) <= 7){
            existing = new Object[1][1];
            existing[0][0] = getDailyPrompt(time, cal2.get(Calendar.DAY_OF_MONTH), cal2.get(Calendar.YEAR), app, checkTrackingDetails);
        }
        return existing;
    }
    
    /**
     * Picks the localized text for days 1 to 7, and leaves it empty for other days. The two year
     * numbers in the text are then replaced with year minus one and year. With
     * checkTrackingDetails, the result becomes empty when a prompt tracked that day has the same
     * header ignoring case.
     */
    private static String getDailyPrompt(int time, int day, int year, AppController app, boolean checkTrackingDetails){
        String text = "";
        switch(day){
            case 1: text = app.localizeText("Welcome to 2022 - it's officially a new freaking year!!! You have been strong through difficult days and you did not give up - you should be so, SO proud of that! Let us be (probably not) the first to welcome you to 2022 - a Happy NEW Year. We'll start with an easy one. What's one thing you want to do in this new year?");break;
            case 2: text = app.localizeText("What is something you did in 2021 that you're proud of?");break;
            case 3: text = app.localizeText("What's a goal that you have for yourself in 2022?");break;
            case 4: text = app.localizeText("What really sucked in 2021? Let is all out knowing that you'll never have to live that year even again!");break;
            case 5: text = app.localizeText("What is your favorite memory of 2021?");break;
            case 6: text = app.localizeText("What 3 words would you use to describe the past year?");break;
            case 7: text = app.localizeText("As the first week of 2022 comes to a close, leave a note for your future self. \"Dear future me, I'd love you to know that...\"");break;
        }
        text = TextUtils.replaceString(text, "2021", Integer.toString(year - 1));
        text = TextUtils.replaceString(text, "2022", Integer.toString(year));
        if (checkTrackingDetails) {
            StringBuilder query = new StringBuilder("SELECT DISTINCT PromptHeader FROM PromptsSingle PS ")
                    .append(" INNER JOIN TrackingDetails TD ON TD.TrackingDetailsID = PS.TrackingDetailsID ")
                    .append(" WHERE TrackingDate >= ").append(time)
                    .append(" AND TrackingDate < ").append(time + 86400);

            Object[][] existing = app.settings.queryArray(query.toString());
            for (int i = 0; i < existing.length; i++) {
                String prompt = existing[i][0].toString();
                if (prompt.equalsIgnoreCase(text))
                    return "";
            }
        }
        return text;    
    }
    
    /**
     * Builds a BujoEntry for app.currentDate's day, with a weekday index one below
     * DateUtils.getDayOfWeek. If days has no record at day-1, a blank DateRecord stands in so a
     * grid without records still works.
     */
    final BujoEntry getSelectedDay(){
         Calendar cal = DateUtils.toCalendar(app.currentDate);
         int day = cal.get(Calendar.DAY_OF_MONTH);
         int dayOfWeek = DateUtils.getDayOfWeek(app.currentDate) - 1;
     if (!ListIndexChecker.hasIndex(days, day-1)){
         DateRecord blank = new DateRecord();
         return new BujoEntry(day, true, dayOfWeek, blank);
     }
     else{
         DateRecord originalData = days.get(day-1);
        return new BujoEntry(day, true, dayOfWeek, originalData);
     }
    }
    
    

    
       /**
        * Every enabled cell gets a container named "DaySelectedCont", so selectDayView can find it
        * later. Only the currently selected day draws the footer now and is remembered in
        * selectedDayView.
        */
       private b.a.w.q buildSelectedDayCell(BujoEntry day){
        b.a.w.q result = new b.a.w.q(new b.a.w.i1.a_2());
        if (day.number == selectedDayOfMonth){
            selectedDayView = result;
            this.buildDayFooter(result, day);
        }
        result.e5("DaySelectedCont");
        return result;
    }
    
    /**
     * Sets the cell width: a seventh of the screen, or an eighth when isIpad. A screen width of
     * 1080 gives 154. Negative results are clamped to 0.
     */
    private b.a.w.q buildDayPadding(){
       int width = app.screenWidth / 7;//7 days per week
        if (app.isIpad)
            width = app.screenWidth / 8;
        if (width < 0)
            width = 0;
        b.a.w.q padding = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.k1.g layout = padding.K0();
        layout.o1(width, 0, 1, 0);
        return padding;
    }
    
    /**
     * Stacks the padding, the colour mark and the day number in one layered cell.
     * PanelActionBinder is bound to this form, the day and the cell. Days outside the month call
     * R4(false) on their action button.
     */
    private b.a.w.q buildDayCell(BujoEntry day){
        b.a.w.q cell = new b.a.w.q(new b.a.w.i1.i());
        b.a.w.f daySelector = app.createButtonStyled(Integer.toString(day.number), ThemeStyles.greenCaption(app.fontScale));
        b.a.w.q floatPanel = new b.a.w.q(new b.a.w.i1.e_2());
        floatPanel.e6(daySelector);
        b.a.w.f cellAction = app.createButton();
        cell.T7(cellAction);
        cellAction.O6(PanelActionBinder.bind(this, day, cell));
        if (!day.enabled)
            cellAction.R4(false);
        cell.e6(buildDayPadding());
        cell.e6(this.buildDayCellLabel(day, daySelector));
        cell.e6(floatPanel);
        return cell;
    }

    /**
     * Order matters: selectDay loads items and sets selectedDayOfMonth, selectDayView moves the
     * footer, and only then refreshDayView renders the list.
     */
    final void selectDayCell(BujoEntry day, b.a.w.q cell){
        selectDay(day);
        selectDayView(day, cell);
        refreshDayView();
    }
    
    /**
     * Sets the day of app.currentDate to the selection and replaces the list under dayContainer.
     * dayContainer exists only after buildContent has run.
     */
    final void refreshDayView(){
       Calendar calendar = DateUtils.toCalendar(app.currentDate);
       calendar.set(Calendar.DAY_OF_MONTH, Math.abs(selectedDayOfMonth));
       app.currentDate = DateUtils.toDate(calendar);
       ResultSets.removeAllChildren(dayContainer);
       dayContainer.e6(this.buildDayContent());
       dayContainer.I7();
    }
    
    /**
     * Stores the keyword in lowercase and clears any activity filter, since the two are exclusive
     * here. Resetting previousDate makes the rebuilt month re-mark its days with the new filter.
     */
    final void applyKeywordFilter(b.a.w.y0 field){
        keywordFilter = field.B6().toLowerCase();
        activityFilter = -1;
        activityFilterName = "";
        this.clearEvents();
        previousDate = null;
        app.showFull(this.buildView(), false, true, false, "");
    }
    
    /**
     * A gradient of the current swatch colours at 255. buildView uses it once for the toolbar.
     */
    private b.a.w.q buildLegend(){
        MoodRepository repository = new MoodRepository(app);
        ArrayList<Integer> colors = repository.getCurrentSwatchColors();
        b.a.w.q result = GradientUtils.createSmoothGradient(colors, 255);
        return result;
    }
    
    private b.a.w.q buildHelpPanel(){
        TimeAndWeekSettings settings = new TimeAndWeekSettings(app, this);
        return settings.buildSettingsScreen();
    }
    

    /**
     * next selects the icon and is passed to ToggleCallback. The margins are one bottomMargin
     * vertically and two horizontally.
     */
    private b.a.w.q buildArrowButton(boolean next, b.a.w.q parent){
        b.a.w.q result = new b.a.w.q();
        b.a.w.f icon = app.createButton();
        int iconSize = app.scaleByIpad(4);
        if (next){
            b.a.w.x.r0(icon, '\ue409', iconSize);
        }
        else{
            b.a.w.x.r0(icon, '\ue408', iconSize);
        }
        result.e6(icon);
        result.T7(icon);
        
        b.a.w.q contentPane = result;
        b.a.w.k1.g layout = contentPane.K0();
        int space =  app.bottomMargin;
        layout.o1(space, space, space * 2, space * 2);
        icon.O6(ToggleCallback.create(this, next));
        return result;
    }
    
    /**
     * Both buttons are set up from the current mode at once. Only dayBtn carries
     * FormActionCallback, which receives both buttons and both panels.
     */
    private b.a.w.q buildDayViewHeader(b.a.w.q weekView, b.a.w.q dayViewPanel) {
        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.r());
        int textSize = app.scaleByIpad(4);
        b.a.w.f monthBtn = app.createButtonAt("", ThemeStyles.greenCaption(app.fontScale), app.spacing);
        b.a.w.f dayBtn = app.createButtonAt("", ThemeStyles.greenCaption(app.fontScale), app.spacing);

        char monthIcon = '\ue5cf';
        char dayIcon = '\ue5ce';

        b.a.w.x.r0(monthBtn, monthIcon, textSize);
        b.a.w.x.r0(dayBtn, dayIcon, textSize);

        container.e6(monthBtn);
        container.e6(dayBtn);

        container.T7(dayBtn);
        updateViewVisibility(monthBtn, dayBtn, weekView, dayViewPanel);
        dayBtn.O6(FormActionCallback.create(this, monthBtn, dayBtn, weekView, dayViewPanel));
        container.K0().n1(3, app.bottomMargin);
        return container;
    }
    
    /**
     * On first use, shows an explanation of day view and stores "HasSeenDayViewPopUp" as "1". It
     * then flips the mode, selecting app.currentDate's day first if nothing is selected, so the
     * day list has content.
     */
    final void toggleDayView(b.a.w.f monthBtn, b.a.w.f dayBtn, b.a.w.q weekView, b.a.w.q dayViewPanel){
        if (app.settings.getInt("HasSeenDayViewPopUp", 0) == 0){
            b.a.l.w.j("HasSeenDayViewPopUp", "1");
            String message = app.localizeText("By clicking this button, you can put the Calendar into day view. When it's in day view, swiping left/right or clicking the navigation buttons at the top will change the day displayed, rather than the month.")
                    + "\n\n"
                    + app.localizeText("This can be useful if you're looking to flip through your journal entries, just like flipping through the pages of a physical journal!");
            app.navigator.showMessage(message);
        }
        dayViewMode = !dayViewMode;
        if (selectedDayOfMonth == -1)
            selectAndRefresh(getSelectedDay());
        updateViewVisibility(monthBtn, dayBtn, weekView, dayViewPanel);
        b.a.w.i.h().I7();
    }
    
    /**
     * Draws two stacked marks at the bottom of the cell: a larger paleColor mark behind a smaller
     * one in the day's colour. A white day colour is replaced by panelColor.
     */
    private void buildDayFooter(b.a.w.q result, BujoEntry day){
        
        int cell = day.tag.sequence;
        AppController app = this.app;
        if (cell == app.themes.white)
            cell = app.themes.panelColor;
        b.a.w.q floatPanel2 = new b.a.w.q(b.a.w.i1.b_2.q());
        b.a.w.g0 tophalf2 = app.createBlankLabel();
        tophalf2.K0().N0(app.themes.paleColor);
        b.a.w.x.r0(tophalf2, '\ue3fa', app.scaleByIpad(3));
        floatPanel2.e6(tophalf2);
        b.a.w.q floatPanel = new b.a.w.q(new b.a.w.i1.e_2());
        b.a.w.g0 tophalf = app.createBlankLabel();
        tophalf.K0().N0(cell);
        b.a.w.x.r0(tophalf, '\ue3fa', app.scaleByIpad(1));
        floatPanel.e6(tophalf);
        
        b.a.w.q cont = new b.a.w.q(new b.a.w.i1.i());
        cont.e6(floatPanel2);
        cont.e6(floatPanel);
        result.g6("South", cont);
    }
    
    /**
     * Order matters. setDisplayTime must run before buildMonthGrid, which reads daysInMonth,
     * firstWeekday and days. buildMonthGrid's selectDay calls fill items before buildDayContent
     * renders them. dayContainer is assigned here, before any refreshDayView.
     */
    private void buildContent(b.a.w.q form){
        form.y7();
        setDisplayTime();
        b.a.w.q content = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q dayViewPanel = this.buildMonthGrid();
        b.a.w.q navigationBar = buildNavigationBar(form, dayViewPanel);
        b.a.w.q monthContainer = content;
        Integer center = 4;
        monthContainer.g6("North", navigationBar);
        monthContainer.g6(center, dayViewPanel);
        monthContainer = PanelFactory.wrapWithRoundRectOptions(monthContainer, app.themes.paleColor, 0, true);
        dayContainer = new b.a.w.q(b.a.w.i1.b_2.s());
        dayContainer.Y7(true);
        addSwipeListener(dayContainer);
 
        form.g6("North", monthContainer);
        form.g6(center, dayContainer);
        dayContainer.e6(this.buildDayContent());
        
        this.pickerContent = monthContainer;

        
        // Only when app.isIos is an extra spacing reserved, passed through adjustForBar.
        int overlayHeight = app.isIos ? app.spacing : 0;
        int adjusted = app.adjustForBar(overlayHeight);
        form.K0().n1(0, adjusted);
    }

    
    /**
     * Each scroll event inside the day list calls E8(false) on swipeLayout and pushes
     * suppressUntil 100 ms ahead. checkSwipeState calls E8(true) again only after that moment.
     */
    private void addSwipeListener(b.a.w.q parent)
    {
        b.a.w.f1.g swipeListener = new b.a.w.f1.g() {
            @Override
            public void a(int oldScrollX, int oldScrollY, int newScrollX, int newScrollY) {
                swipeLayout.E8(false);
                Date now = new Date();
                suppressUntil = now.getTime() + 100;
            }
        };
        parent.L(swipeListener);
        
    }
    
    /**
     * Called by the 100 ms timer started in buildView. It calls E8(true) only after suppressUntil
     * has passed and while B8 reports false.
     */
    private void checkSwipeState(){
        if (new Date().getTime() > suppressUntil && !swipeLayout.B8())
            swipeLayout.E8(true);
    }
    
    /**
     * z8 leads to the next day or month and A8 to the previous one. w8 is called in every case.
     */
    final void handleSwipe(){
        if (swipeLayout.z8())
            navigateDate(true);
        else if (swipeLayout.A8())
            navigateDate(false);
        swipeLayout.w8();
    }
    
    /**
     * Rows are (daysInMonth + firstWeekday + startDay + 6) / 7. A 31-day month with firstWeekday 3
     * and startDay 0 gives 40 / 7 = 5 rows. Leading cells run from previousMonthStart down to 0.
     * With a Sunday start that is firstWeekday cells, so a 30-day previous month contributes days
     * 28, 29 and 30.
     */
    private b.a.w.q buildMonthGrid(){
        int startDay = 0;
         boolean weekStartMonday = DateUtils.isWeekStartsMonday(app.settings);
        if (weekStartMonday)
            startDay = -1;
        int rows = (daysInMonth + firstWeekday + startDay + 6) / 7;
        b.a.w.q result = new b.a.w.q(new b.a.w.i1.g(rows, 7));
        int column = 0;
        int previousMonthStart = firstWeekday - 1;
        previousMonthStart += startDay;
        // With a Monday start and firstWeekday 0, the start would be -2. It becomes 5, giving six
        // leading cells.
        if (previousMonthStart == -2 && weekStartMonday)
            previousMonthStart = 5;
        for (int i=previousMonthStart;i>=0;i--){
            result.e6(this.buildDayCell(new BujoEntry(previousMonthDays-i, false)));
            column++;
        }

        // In day view of a month other than the current one, with nothing selected, day 1 is
        // selected.
        if (dayViewMode && selectedDayOfMonth == -1 && !DateUtils.isCurrentMonth(app.currentDate))
           selectedDayOfMonth = 1;
            
        
        int counter = firstWeekday;
        for (int i=1;i<=daysInMonth;i++){  
            BujoEntry day;
            if (!ListIndexChecker.hasIndex(days, i-1)){
                DateRecord blank = new DateRecord();
               day = new BujoEntry(i, true, counter, blank);
            }
            else{
                DateRecord originalData = days.get(i-1);
                day = new BujoEntry(i, true, counter, originalData);
            }
                      
            // With nothing selected in the current month, today's cell is selected. Otherwise the
            // cell matching selectedDayOfMonth is selected only while items is empty, so a list
            // already loaded (for example by navigateDate) is not loaded again.
            if (selectedDayOfMonth == -1 && DateUtils.isCurrentMonth(app.currentDate)
                    && DateUtils.isSameDay(day.tag.date, new Date()))
                this.selectDay(day);
            else if (selectedDayOfMonth == i && items.isEmpty())
                this.selectDay(day);
            result.e6(this.buildDayCell(day));
            column++;
            // counter cycles through 0 to 6 and gives each cell its weekday index.
            counter++;
            if (counter == 7)
                counter = 0;
        }

        // Trailing cells from the next month fill the last row. For example, 3 leading plus 31
        // days give 34 cells, so one cell is added to reach 35.
        for (int i=1;column%7 != 0;i++){
            result.e6(this.buildDayCell(new BujoEntry(i, false)));
            column++;
        }
        return result;
    }
   
    private b.a.w.f createActivityButton(){
        b.a.w.f addActivity = app.createEmptyButton();
        addActivity.O6(CalendarFormCallback.create(this));
        return addActivity;
    }
    
    /**
     * Closes the current panel and resets previousDate, so the month reloads with the chosen
     * activity. The selector receives the swatch colours for app.currentDate, and its clear button
     * is built by createButton.
     */
    final void showActivityFilter(){
        app.navigator.closeCurrent();
        previousDate = null;
        MoodRepository repository = new MoodRepository(app);
        ActivityDialog selector = new ActivityDialog(app);
        selector.colors = repository.getColorsForDate(app.currentDate);
        b.a.w.f clearButton = this.createButton(app.localizeText("Clear Filter"));
        app.navigator.showWithDelay(app.navigator.createCancelPanel(app.localizeText("Select Activity"), selector.buildFormPanel(this), clearButton), 2);
    }
    
    /**
     * PromptChoiceHandler is bound to the button. Both the "Clear Filter" and "Clear Search"
     * buttons come from here.
     */
    final b.a.w.f createButton(String text){
        b.a.w.f button = app.createButtonNamed(text);
        button.O6(PromptChoiceHandler.create(this));
        return button;
    }
    
    /**
     * Drops every filter and reloads the selected day unfiltered before the rebuild. It relies on
     * selectedDay having been set by an earlier selectDay.
     */
    final void clearFilter(){
        activityFilter = -1;
        activityFilterName = "";
        keywordFilter = "";
        previousDate = null;
        selectDay(selectedDay);
        app.showFull(this.buildView(), false, true, false, "");
    }
    
    /**
     * Shows an overlay offering filtering by activity or keyword, plus "Clear Search" only while a
     * filter is active. Without a caption the options are placed half the screen height from the
     * top. With a caption their position is derived from caption.x1().
     */
    public void addHeader(b.a.w.n caption){
        b.a.w.i1.i layout = new b.a.w.i1.i();  
        b.a.w.q overlay = new b.a.w.q(layout);
        overlay.K0().z0(app.themes.dimTextColor);
        overlay.K0().F0(200);
        CircleIconFactory factory = new CircleIconFactory(app);
        b.a.w.q linksContainer = new b.a.w.q(b.a.w.i1.b_2.q());
        b.a.w.q activityButton = factory.createLabeledItemPadded(app.localizeText("By Activity"), createActivityButton(),
                '\ue574', app.spacing).page;
        b.a.w.q keywordButton = factory.createLabeledItemPadded(app.localizeText("By Keyword"), createKeywordButton(),
                '\ue8ce', app.spacing).page;
        linksContainer.e6(activityButton);
        linksContainer.e6(keywordButton);
        if (isFiltered()){
            b.a.w.f clearButton = this.createButton("");
            b.a.w.q clearContainer = factory.createLabeledItemPadded(app.localizeText("Clear Search"), clearButton,
                    '\ue5cd', app.spacing).page;
            linksContainer.e6(clearContainer);
        }
        overlay.e6(app.navigator.createSpacerRow(app));
        overlay.e6(linksContainer);       
        if (caption == null)
            layout.E(linksContainer, app.screenHeight / 2 + " auto auto auto");
        else
            layout.E(linksContainer, "auto auto " + caption.x1() + " auto");
        app.navigator.showDefault(overlay);
    }
    
    /**
     * Drops the cached month and the selected day's items, so the next buildView reads both from
     * the database again.
     */
    public void reload(){
        previousDate = null;
        clearEvents();
    }
    
    /**
     * Nulls the names, texts, answers and notes in every Habit of items, empties each Habit's
     * lists, and then empties items itself. A null items is skipped. The Habits are emptied in
     * place, so anything else holding them sees them empty.
     */
    public void clearEvents(){
         if (items == null)
            return;
        for (Habit daItem : items){
            for (ChartEntry cont : daItem.entries){
                cont.name = null;
                cont.hint = null;
            }
            daItem.entries.clear();
            daItem.values.clear();
            
            for (Callback prompt : daItem.items){
                prompt.text = null;
                for (String tag : prompt.lines)
                    tag = null;
                prompt.lines.clear();
                for (PromptResponse response : prompt.responses){
                    response.answer = null;
                    response.note = null;
                }
                prompt.responses.clear();
                for (b.a.w.y0 note : prompt.contexts)
                    note = null;
                prompt.contexts.clear();
            }
            daItem.items.clear();
            
           
        }
        items.clear();
    }
    
    /**
     * Builds the layered screen: the month and day content, the search panel, the menu button and
     * the add button. They are wrapped in swipeLayout, with CalendarFormForwarder bound to it.
     * buildContent fills content only after swipeLayout exists, and the undo message is attached
     * to the result last.
     */
    private b.a.w.y buildMainPanel(){
        b.a.w.i1.i layout = new b.a.w.i1.i();
        b.a.w.q overlay = new b.a.w.q(layout);
        b.a.w.y result = new b.a.w.y(new b.a.w.i1.i());
        result.Y7(false);
        result.K0().C0(toolbar, true);
        b.a.w.q content = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q menuButton = buildMenuButton();
        layout.E(menuButton, "auto 0 0 auto");
        NavigationMenu addButton = new NavigationMenu(app, false, true);
        addButton.calendarForm = this;
        b.a.w.q addPanel = addButton.buildAddButton();
        layout.E(addPanel, "auto auto 0 0");
        b.a.w.q searchPanel = buildSearchPanel();
        layout.E(searchPanel, "auto auto 0 auto");
        overlay.e6(content);
        overlay.e6(searchPanel);
        overlay.e6(menuButton);
        overlay.e6(addPanel);
        b.a.w.f previousLabel = app.createButtonStyled(" ", ThemeStyles.greenTiny(app.fontScale));
        b.a.w.f nextLabel = app.createButtonStyled(" ", ThemeStyles.greenTiny(app.fontScale));
        swipeLayout = new b.a.w.w0(previousLabel, nextLabel, overlay);
        swipeLayout.v8(CalendarFormForwarder.create(this));
        result.e6(swipeLayout);
        buildContent(content);
        addUndoButton(result);
        return result;
    }
    
    /**
     * Builds the toolbar from the legend only once per form, then a new main panel on every call.
     * It starts a repeating 100 ms timer for checkSwipeState bound to mainForm, ignoring any
     * exception. While "HasSeenTimeOptions" is zero, it stores 1.0 and shows the time and week
     * settings in a dialog.
     */
    public b.a.w.y buildView(){
        if (toolbar == null)
            this.toolbar = MainScreen.showDialog(this.buildLegend(), app);
        mainForm = this.buildMainPanel();
        try{
        this.updateTimer = new b.a.w.p1.e_2(() -> checkSwipeState());
        this.updateTimer.c(100, true, mainForm);
        }
        catch(Exception ex){
        }
        
        String tmpString = app.settings.getSetting("HasSeenTimeOptions").trim();
        if (tmpString.equals("")){
            b.a.w.t.e0().E();
        }
        int tmp = Integer.parseInt(tmpString);
        if (!NumberUtils.isNonZero(tmp)){
            app.settings.putDouble("HasSeenTimeOptions", 1.0);
            app.navigator.showInDialog(this.buildHelpPanel(), mainForm);
        }
       return mainForm;
    }
}
