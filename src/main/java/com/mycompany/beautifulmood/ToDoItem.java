package com.mycompany.beautifulmood;

import java.util.Date;

public class ToDoItem {
    int id = -1;
    int typeId = -1;
    int startDate = -1, endDate = -1;
    /**
     * The default time of 18*60 = 1080 is kept when no row is loaded.
     */
    int timeToDo = 18*60, sendReminder = 0;
    boolean anyTimeOfDay = true;
    String text = "";
    int promptId = -1;
    String promptName = "";
    boolean isCountdownFlag = false;
    boolean isCountdown = false;
    public ToDoItem(Date d, int typeId) {
        this.typeId = typeId;
        startDate = DateUtils.computeTimestamp(d, false);
    }
    public ToDoItem(int accountId, String text, int promptId, String promptName) {
        this.id = accountId;
        this.text = text;
        this.promptId = promptId;
        this.promptName = promptName;
    }
    /**
     * If no row has that id, the object keeps the given id and all other defaults.
     */
    public ToDoItem(int toDoId, boolean isActivity) {
        this.id = toDoId;
        SettingsDatabase db = new SettingsDatabase();
        Object[][] rows;
        if(isActivity) {
            rows = db.queryArray("SELECT ActivityToDoID, '', StartDate, EndDate, -1, '', TimeToDo, SendReminder, TD.ActivityTypeID, COALESCE(IsCountdown, 0) FROM ActivitiesToDo TD WHERE ActivityToDoID = "+toDoId);
        } else {
            rows = db.queryArray("SELECT ToDoListID, ToDoString, StartDate, EndDate, TD.PromptID, COALESCE(PromptName, ''), TimeToDo, SendReminder, -1, COALESCE(IsCountdown, 0) FROM ToDoList TD LEFT JOIN Prompts P ON TD.PromptID = P.PromptID WHERE ToDoListID = "+toDoId);
        }
        if(rows.length == 0) {
            return;
        }
        text = SettingsDatabase.unescapeJava(rows[0][1].toString());
        startDate = Integer.parseInt(rows[0][2].toString());
        endDate = Integer.parseInt(rows[0][3].toString());
        promptId = Integer.parseInt(rows[0][4].toString());
        promptName = SettingsDatabase.unescapeJava(rows[0][5].toString());
        timeToDo = Integer.parseInt(rows[0][6].toString());
        sendReminder = Integer.parseInt(rows[0][7].toString());
        typeId = Integer.parseInt(rows[0][8].toString());
        isCountdown = NumberUtils.isNonZero(Integer.parseInt(rows[0][9].toString()));
        // Rows go to ResultSets.releaseRows only after every column has been read.
        ResultSets.releaseRows(rows);
        // anyTimeOfDay stays true only when the loaded timeToDo is -1.
        if(timeToDo != -1) {
            anyTimeOfDay = false;
        }
    }
}
