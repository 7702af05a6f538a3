/*
 * Builds a collapsible section for an ActivityGroup. buildPanel makes a header row with the group
 * name, buildSection stacks that header above the content, and buildToggleRow adds two buttons
 * whose state applyToggle sets from category.hidden. A click on the collapse button reaches
 * toggleSectionHidden. It reads the new state from the expand button, stores it in category.hidden
 * and in the settings table, and then calls applyToggle again.
 */
package com.mycompany.beautifulmood;

public class ToggleSection {

    AppController host;

    public ToggleSection(AppController host) {
        this.host = host;
    }

    private b.a.w.q buildToggleRow(b.a.w.q row, b.a.w.q sectionContent, ActivityGroup category) {
        b.a.w.f expandBtn = host.createButton();
        b.a.w.x.r0(expandBtn, (char) 58134, host.scaleByIpad(4));
        b.a.w.f collapseBtn = host.createButton();
        b.a.w.x.r0(collapseBtn, (char) 58131, host.scaleByIpad(4));
        b.a.w.q toggleContainer = new b.a.w.q(b.a.w.i1.b_2.r());
        toggleContainer.e6(expandBtn);
        toggleContainer.e6(collapseBtn);
        // Sets the starting state from category.hidden before any click.
        applyToggle(collapseBtn, expandBtn, category.hidden, sectionContent);
        row.T7(collapseBtn);
        // Only collapseBtn gets a listener, and it carries expandBtn because the new state is read
        // from expandBtn.M2().
        collapseBtn.O6(ToggleSectionCallback.create(this, expandBtn, category, collapseBtn, sectionContent)
        );
        return toggleContainer;
    }

    private b.a.w.q buildSection(ActivityGroup category, b.a.w.q sectionContent, b.a.w.q headerRow) {
        b.a.w.q layoutPanel = new b.a.w.q(new b.a.w.i1.a_2());
        headerRow.K0().i0(1);
        layoutPanel.g6(4, headerRow);
        layoutPanel.g6("East", buildToggleRow(layoutPanel, sectionContent, category));
        b.a.w.q containerPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        containerPanel.e6(layoutPanel);
        containerPanel.e6(sectionContent);
        return containerPanel;
    }

    static void toggleSectionHidden(ToggleSection section, b.a.w.f expandBtn, ActivityGroup category, b.a.w.f collapseBtn,
            b.a.w.q sectionContent, b.a.w.f1.a_2 event) {
        // The new state comes from expandBtn.M2() as 1 or 0, and category.hidden is set from it
        // before anything is stored.
        int hidden = expandBtn.M2() ? 1 : 0;
        category.hidden = hidden != 0;
        // A group with an empty tableName changes on screen but is not stored.
        if (category != null && !category.tableName.equals("")) {
            // store the new visibility of the group
            SettingsDatabase database = section.host.settings;
            String table = category.tableName;
            String column = category.hiddenColumn;
            NumberUtils.boolToInt(hidden != 0);
            // Example: tableName t, hiddenColumn h, idColumn id and groupId 5 with hidden 1 give
            // UPDATE t SET h = 1 WHERE id = 5.
            database.execute("UPDATE " + table + " SET " + column + " = " + hidden + " WHERE " + category.idColumn + " = " + category.groupId);
        }
        section.applyToggle(collapseBtn, expandBtn, hidden != 0, sectionContent);
    }

    final void applyToggle(b.a.w.f collapseBtn, b.a.w.f expandBtn, boolean hidden, b.a.w.q sectionContent) {
        // hidden goes to collapseBtn and sectionContent and its negation goes to expandBtn, so the
        // two buttons always get opposite values.
        collapseBtn.X4(hidden);
        expandBtn.X4(!hidden);
        sectionContent.X4(hidden);
        b.a.w.i.h().I7();
    }

    public b.a.w.q buildPanel(ActivityGroup category, b.a.w.q content) {
        b.a.w.q headerRow = new b.a.w.q(b.a.w.i1.b_2.p());
        headerRow.e6(host.createLabelStyled(category.groupName, ThemeStyles.altGreenCaption(host.fontScale)));
        headerRow.K0().o1(host.spacing, host.spacing, 0, 0);
        return buildSection(category, content, headerRow);
    }
}
