// Stand-in for the app's own servers: the theme catalogue, its name translations, outlines and images, served from the files under /server.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * bujo-server. themes.json and translations.json hold {"root":[...]} in the app's field names;
 * lines/<id>.txt and blank/<id>.txt hold a theme's outlines as "day, x, y" lines; images/ its pictures.
 */
final class Themes {
    private Themes() { }

    static Servers.Reply answer(String[] p) {
        List<Object> out = new ArrayList<>();
        switch (p[0]) {
            case "bujosNew":
                // the themes changed since the time given
                for (Map<String, Object> theme : Servers.servedList("themes.json")) {
                    if (Servers.num(theme.get("lastUpdated"), 0) > Servers.num(p[1], 0)) {
                        out.add(theme);
                    }
                }
                return Servers.list(200, out);
            case "bujoTranslations":
                for (Map<String, Object> name : Servers.servedList("translations.json")) {
                    if (Servers.num(name.get("languageID"), 0) == Servers.num(p[1], 0)) {
                        out.add(name);
                    }
                }
                return Servers.list(200, out);
            case "bujoLines":
            case "bujoBlankLines": {
                int id = Servers.num(p[1], 0);
                byte[] file = Servers.served((p[0].equals("bujoLines") ? "lines/" : "blank/") + id + ".txt");
                if (file == null) {
                    return Servers.list(404, out);
                }
                for (String line : new String(file, java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
                    String[] v = line.split(",");
                    if (v.length == 3) {
                        Map<String, Object> point = new java.util.LinkedHashMap<>();
                        point.put("objectID", id);
                        point.put("dayNumber", Servers.num(v[0], 0));
                        point.put("x", Servers.num(v[1], 0));
                        point.put("y", Servers.num(v[2], 0));
                        out.add(point);
                    }
                }
                return Servers.list(200, out);
            }
            case "images": {
                byte[] image = Servers.served("images/" + p[1]);
                return image == null ? Servers.text(404, "") : new Servers.Reply(200, image);
            }
            default:
                return Servers.text(404, "");
        }
    }
}
