package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * generates navigation buttons for the application to allow the user
 * to move between the different application forms
 */
public class NavigationMenu
{
    boolean colorMode = false;
    boolean searchMode = false;

    AppController owner;

    CalendarForm calendarForm;
    ReportPage reportsForm;

    /**
     * colorMode and searchMode are fixed at construction and decide which items buildMenuItems
     * returns.
     */
    public NavigationMenu(AppController parent, boolean colorMode, boolean searchMode )
    {
        this.owner = parent;
        this.searchMode = searchMode;
        this.colorMode = colorMode;
    }

    /**
     * @return button that opens the mood selection form
     */
    private b.a.w.f createAddMoodIcon()
    {

        b.a.w.f addMood = owner.createButton();

        addMood.O6(NavigationMenuListener.create(this));

        return addMood;
    }

    /**
     * @return list of menu items that can be added to the radial menu
     */
    final ArrayList<TokenRecord> buildMenuItems() {

        // Settings and Add Mood always come first. The list order is the order in which onShowMenu
        // places items along the arc.
        b.a.w.f settingsButton =   createSettingsIcon();
        b.a.w.f addMoodButton =    createAddMoodIcon();
        b.a.w.f themeButton =      createThemeIcon();
        b.a.w.f searchButton =     createSearchIcon();
        b.a.w.f reportsButton =    createReportsIcon();
        b.a.w.f changeColorButton =    owner.createButton();
        changeColorButton.O6(NavigationMenuForwarder.create(this));
        createCalendarIcon();

        ArrayList<TokenRecord> buttons = new ArrayList<>();
        buttons.add(  new TokenRecord( settingsButton, '\uE8B8', owner.localizeText("Settings") ) );
        buttons.add(  new TokenRecord( addMoodButton,  '\uE145', owner.localizeText("Add Mood") ) );



        // The third item is the theme button when neither mode is set, and search when searchMode
        // is set. There is none when only colorMode is set.
        if ( colorMode ==false && searchMode == false )
            buttons.add( new TokenRecord( themeButton,  '\uE43F', owner.localizeText( "Change Theme")) );
        else if ( searchMode )
            buttons.add( new TokenRecord( searchButton,  '\uE8B6', owner.localizeText( "Search")) );
        
        // colorMode adds Change Colors and the calendar item, otherwise Reports is added. The list
        // therefore always holds three to five items.
        if ( colorMode )
        {
            buttons.add( new TokenRecord( changeColorButton,  '\uE40A', owner.localizeText( "Change Colors")) );
            buttons.add(  createCalendarItem() );
        }else
            buttons.add(  new TokenRecord( reportsButton,  '\uE24B', owner.localizeText("Reports") ) );


        return buttons;
    }

    /**
     * @return returns a theme icon button which when clicked lets the user
     * choose the theme of the application
     */
    private b.a.w.f createThemeIcon() {
        b.a.w.f thmenBtn = owner.createButton();

        thmenBtn.O6(NavigationMenuActionForwarder.create(this));

        return thmenBtn;
    }

    /**
     *
     * @return returns the calendar menu item, or a mood display item when the
     * previous form was the bujo form
     */
    private TokenRecord createCalendarItem() {
        char icon = '\uE916';
        String title = owner.localizeText("Calendar");
        b.a.w.f panel = createCalendarIcon();
        try {
            // The history entry before the current one decides the label. With fewer than two
            // entries, the calendar icon and title stay.
            if (owner.history.size() > 1) {
                if (owner.history.get(owner.history.size() - 2).name.equalsIgnoreCase("BujoForm")) {
                    icon = '\uE3F4';
                    title = owner.localizeText("Mood Display");
                }
            }
        }catch (Exception x){}
        return new TokenRecord(panel, icon, title);
    }

    /**
     *
     * @return returns the button used for the round add button
     */
    private b.a.w.f createMoodsIcon()
    {
        b.a.w.f moodsBtn = owner.createButton();

        moodsBtn.O6( ExportTapListener.create( this ) );

        return moodsBtn;
    }

    /**
     * @return round button shown in the corner of the radial menu
     */
    final b.a.w.q buildCalendarPanel()
    {
        // This is wrapped as a round icon, and onShowMenu pins it at "auto auto 0 0" below the
        // arc.
        final b.a.w.f reportsBtn = owner.createButton();
        reportsBtn.O6( ThemeListener.create(this));

        CircleIconFactory circImgFac = new CircleIconFactory( this.owner );
        return circImgFac.createCircleIcon(reportsBtn,    '\uE5CD' );
    }

    /**
     *
     * @return returns a navigation button for going to the bujo calendar
     */
    private b.a.w.f createCalendarIcon()
    {
        final b.a.w.f reportsBtn = owner.createButton();
        reportsBtn.O6( TextHandler.create(this));
        return reportsBtn;
    }

    /**
     *
     * @return returns a navigation button for going to the reports
     */
    private b.a.w.f createReportsIcon()
    {
        final b.a.w.f reportsBtn = owner.createButton();
        reportsBtn.O6( DismissCallback.create(this));

        return reportsBtn;
    }

    /**
     *
     * @return returns the navigation button used to perform searches
     */
    private b.a.w.f createSearchIcon()
    {
        final b.a.w.f searchBtn = owner.createButton();
        searchBtn.O6( CleanupCallback.create(this));
        return searchBtn;
    }

    /**
     *
     * @return returns a navigation button for going to the application
     * settings screen
     */
    private b.a.w.f createSettingsIcon() {
        final b.a.w.f settingsBtn = owner.createButton();
        settingsBtn.O6( SettingsListener.create(this));
        return settingsBtn;
    }

    static void onAddMood(NavigationMenu menu, b.a.w.f1.a_2 event) {
        MoodEntryScreen screen = new MoodEntryScreen(menu.owner, true);
        menu.owner.showForm(screen.buildPastDayForm(), "MoodSelectionForm");
    }

    static void onChangeColors(NavigationMenu menu, b.a.w.f1.a_2 event) {
        // The overlay is cleared before the colour form is shown.
        menu.owner.navigator.hidePanel(b.a.w.i.h());
        AppController owner = menu.owner;
        owner.showForm(new PaletteScreen(owner).createForTarget(b.a.w.i.h(), menu.reportsForm), "");
    }

    static void onChangeTheme(NavigationMenu menu, b.a.w.f1.a_2 event) {
        ThemeChooser chooser = new ThemeChooser(menu.owner);
        chooser.showHeader = true;
        chooser.open();
    }

    /**
     * lays the menu items out on a quarter circle above the corner button
     */
    static void onShowMenu(NavigationMenu menu, b.a.w.f1.a_2 event) {
        b.a.w.i1.i layout = new b.a.w.i1.i();
        b.a.w.q container = new b.a.w.q(layout);
        container.K0().z0(menu.owner.theme.backgroundColor);
        container.K0().F0(200);
        ArrayList<TokenRecord> items = menu.buildMenuItems();
        // Items are spread evenly over 90 degrees. Three items give a step of 45, so the angles
        // are 0, 45 and 90. buildMenuItems returns at least three items, so the divisor is never
        // zero.
        double step = 90.0 / (items.size() - 1);
        // The radius is 90% of half the screen width, so a width of 1000 gives 450.
        double radius = menu.owner.screenWidth / 2 * 0.9;
        double angle = 0.0;
        for (TokenRecord item : items) {
            Point point = new Point(radius, angle);
            PageRef icon = new CircleIconFactory(menu.owner).createLabeledItem(item.text, item.style, item.symbol);
            b.a.w.q iconContainer = icon.page;
            // A quarter of the icon size is added to both coordinates of each point.
            int offset = icon.pageIndex / 4;
            container.e6(iconContainer);
            layout.E(iconContainer, "auto auto " + (point.y + offset) + " " + (point.x + offset));
            angle += step;
        }
        b.a.w.q closeButton = menu.buildCalendarPanel();
        container.e6(closeButton);
        // The close button uses the same constraint form with zero offsets, so the arc positions
        // are measured from its corner.
        layout.E(closeButton, "auto auto 0 0");
        menu.owner.navigator.showInHost(container);
    }

    static void onCloseMenu(NavigationMenu menu, b.a.w.f1.a_2 event) {
        menu.owner.navigator.closeCurrent();
    }

    static void onCalendar(NavigationMenu menu, b.a.w.f1.a_2 event) {
        // owner.useMonthView() chooses between the month screen and the calendar form.
        if (menu.owner.useMonthView()) {
            new BujoMonthScreen(menu.owner).show();
        } else {
            CalendarForm calendar = new CalendarForm(menu.owner);
            menu.owner.showAnimated(calendar.buildView(), false, "CalendarForm");
        }
    }

    static void onReports(NavigationMenu menu, b.a.w.f1.a_2 event) {
        ReportPage reports = new ReportPage(menu.owner);
        menu.owner.showForm(reports.buildPage(), "ReportsWeekly");
    }

    static void onSearch(NavigationMenu menu, b.a.w.f1.a_2 event) {
        // calendarForm must be set before the search item is used. The call passes null.
        menu.calendarForm.addHeader(null);
    }

    static void onSettings(NavigationMenu menu, b.a.w.f1.a_2 event) {
        SettingsScreen settings = new SettingsScreen(menu.owner);
        menu.owner.showForm(settings.buildSettingsForm(), "SettingsForm");
    }

    /**
     * @return round button built around the moods icon
     */
    public b.a.w.q buildAddButton()
    {
        CircleIconFactory circImgFac = new CircleIconFactory( this.owner );
        return circImgFac.createCircleIcon(createMoodsIcon(),    '\uE5D2' );
    }

}
