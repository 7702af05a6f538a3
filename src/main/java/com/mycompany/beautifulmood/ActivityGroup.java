/*
 * Holds one activity group's name and hidden flag. The int constructor reads both from the
 * ActivityGroups table through SettingsDatabase, while the String constructor sets only the name
 * and hiddenColumn to the given text and leaves the id at -1.
 */
package com.mycompany.beautifulmood;

public class ActivityGroup {
  boolean hidden = false;
  int groupId = -1;

  String hiddenColumn = "";
  String tableName = "";
  String idColumn = "";
  String groupName = "";

  /** Loads the name and hidden flag of the activity group with the given id. */
  public ActivityGroup(int groupId) {
    this.groupId = groupId;
    hiddenColumn = "IsHidden";
    tableName = "ActivityGroups";
    idColumn = "ActivityGroupID";

    SettingsDatabase db = new SettingsDatabase();
    Object[][] result = db.queryArray(
        "SELECT GroupName, IsHidden FROM ActivityGroups WHERE ActivityGroupID = " + groupId);
    // Only the first row of the result is read. A group whose stored name is Default, in any
    // letter case, shows the localized text instead.
    this.groupName = SettingsDatabase.unescapeJava(result[0][0].toString());
    if (this.groupName.equalsIgnoreCase("Default")) {
      this.groupName = AppController.localize(this.groupName);
    }

    // IsHidden must be text that Integer.parseInt accepts, or a NumberFormatException is thrown.
    this.hidden = NumberUtils.isNonZero(Integer.parseInt(result[0][1].toString()));
    ResultSets.releaseRows(result);
  }

  public ActivityGroup(String s) {
    this.hiddenColumn = s;
    groupName = s;
  }
}
