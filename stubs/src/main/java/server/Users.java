// Stand-in for the app's own servers: notification users and their settings, and the habits sent for reminders.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * api.notifications, api.example's habits, habits-api and mood-sync. Kept in users.json (device id
 * to {userID, deviceID, notificationTimeGMT, timeOffGMT, ...}) and habits.json (remoteHabitID to the
 * habit as sent).
 */
final class Users {
    private Users() { }

    static Servers.Reply answer(String[] p, Map<String, Object> in) {
        Map<String, Object> users = Servers.load("users.json");
        Map<String, Object> habits = Servers.load("habits.json");
        Map<String, Object> user = Servers.byId(users.values(), "userID", Servers.num(p[1], 0));
        Map<String, Object> habit = Servers.map(habits.get(Integer.toString(Servers.num(p[1], 0))));
        switch (p[0]) {
            case "userID":
            case "users": {
                // the device's user, given an id when first seen; the settings sent are kept
                String device = String.valueOf(in.get("deviceID"));
                if (!users.containsKey(device)) {
                    Map<String, Object> added = new LinkedHashMap<>();
                    added.put("userID", Servers.nextId(users.values(), "userID"));
                    users.put(device, added);
                }
                in.remove("userID");
                Servers.map(users.get(device)).putAll(in);
                Servers.save("users.json", users);
                return Servers.json(200, users.get(device));
            }
            case "enableLocalNotifications":
                return keep(users, user, "localNotifications", Servers.num(p[2], 0), "users.json");
            case "updateLanguage":
                return keep(users, user, "languageID", Servers.num(p[2], 0), "users.json");
            case "joiningChallenge":
                return keep(users, user, "joinedChallenge", 1, "users.json");
            case "habit":
            case "habits": {
                // a new habit gets an id; one sent with a kept id replaces it
                int id = Servers.num(in.get("remoteHabitID"), 0);
                if (!habits.containsKey(Integer.toString(id))) {
                    id = Servers.nextId(habits.values(), "remoteHabitID");
                }
                in.put("remoteHabitID", id);
                habits.put(Integer.toString(id), in);
                Servers.save("habits.json", habits);
                return Servers.json(200, in);
            }
            case "habitNameUpdate":
                habit = Servers.map(habits.get(Integer.toString(Servers.num(in.get("habitID"), 0))));
                return keep(habits, habit, "selectedString", in.get("habitName"), "habits.json");
            case "habitEnableOrDisable":
                return keep(habits, habit, "isEnabled", Servers.num(p[2], 0), "habits.json");
            case "habitDelete":
                if (habit == null) {
                    return Servers.text(404, "");
                }
                habits.values().remove(habit);
                Servers.save("habits.json", habits);
                return Servers.text(200, "");
            default:
                return Servers.text(404, "");
        }
    }

    /** Sets one field of a kept record and answers with the record; 404 when there is no such record. */
    private static Servers.Reply keep(Map<String, Object> all, Map<String, Object> record, String key, Object value, String file) {
        if (record == null) {
            return Servers.text(404, "{}");
        }
        record.put(key, value);
        Servers.save(file, all);
        return Servers.json(200, record);
    }
}
