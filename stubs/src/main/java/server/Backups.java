// Stand-in for the app's own servers: the backup server, keeping each user's backups per year and month.
package server;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** backup-server: one file per backup, backups/<premiumUserID>/<year>-<month>.json, holding what was sent. */
final class Backups {
    private Backups() { }

    static Servers.Reply answer(String[] p, Map<String, Object> in) {
        switch (p[0]) {
            case "backupDataNew": {
                int user = Servers.num(in.get("premiumUserID"), 0);
                if (user <= 0 || in.get("backupData") == null) {
                    return Servers.text(400, "");
                }
                Servers.save(name(user, Servers.num(in.get("backupYear"), 0), Servers.num(in.get("backupMonth"), 0)), in);
                return Servers.text(200, "");
            }
            case "backupData": {
                String name = name(Servers.num(p[1], 0), Servers.num(p[2], 0), Servers.num(p[3], 0));
                return new File(Servers.dir(), name).isFile() ? Servers.json(200, Servers.load(name)) : Servers.text(404, "{}");
            }
            case "backupList": {
                File[] files = new File(Servers.dir(), "backups/" + Servers.num(p[1], 0)).listFiles();
                List<Map<String, Object>> list = new ArrayList<>();
                for (File f : files == null ? new File[0] : files) {
                    Map<String, Object> backup = Servers.load("backups/" + f.getParentFile().getName() + "/" + f.getName());
                    backup.remove("backupData");
                    list.add(backup);
                }
                list.sort((x, y) -> Servers.num(x.get("backupYear"), 0) * 12 + Servers.num(x.get("backupMonth"), 0)
                    - Servers.num(y.get("backupYear"), 0) * 12 - Servers.num(y.get("backupMonth"), 0));
                return Servers.list(200, list);
            }
            default:
                return Servers.text(404, "");
        }
    }

    /** Drops every backup of a user (the account was deleted). */
    static void removeAll(int user) {
        File[] files = new File(Servers.dir(), "backups/" + user).listFiles();
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
    }

    private static String name(int user, int year, int month) {
        return "backups/" + user + "/" + year + "-" + month + ".json";
    }
}
