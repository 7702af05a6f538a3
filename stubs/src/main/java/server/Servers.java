// Stand-in for the app's own servers: routes a request on host and path to its handler, which keeps state as JSON files in <data folder>/server or server.home.
package server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The replacement for the app's servers, in-process. The ConnectionRequest stand-in hands it every
 * request while it runs; it answers the app's hosts and returns null for any other host, which then
 * fails as when offline. The HTTP method is not looked at: the path says what is asked.
 */
public final class Servers {
    private static volatile boolean running;

    private Servers() { }

    public static void start() { running = true; }

    public static void stop() { running = false; }

    public static boolean isRunning() { return running; }

    /** A status code and the body sent back. */
    public static final class Reply {
        public final int code;
        public final byte[] data;

        Reply(int code, byte[] data) {
            this.code = code;
            this.data = data;
        }
    }

    /** The answer to a request; null while stopped or when the host is not one of the app's. */
    public static synchronized Reply answer(String url, Map<String, String> headers, byte[] body) {
        if (!running) {
            return null;
        }
        java.net.URI uri = java.net.URI.create(url);
        String host = String.valueOf(uri.getHost());
        String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
        // the path's parts, with "" for any missing up to four
        String[] p = java.util.Arrays.copyOf(path.split("/"), Math.max(4, path.split("/").length));
        java.util.Arrays.setAll(p, i -> p[i] == null ? "" : p[i]);
        Map<String, String> h = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        h.putAll(headers);
        Object json = body == null || body.length == 0 || body[0] != '{' ? null : b.a.l.a0.b_2.parse(body);
        Map<String, Object> in = json instanceof Map ? map(json) : new LinkedHashMap<>();
        switch (host) {
            case "premium-api.example":
            case "pricing-server.example":
            case "backend.example":
                return Accounts.answer(p, h, in);
            case "api.example":
                return p[0].equals("receipts") || p[0].equals("enterReceipt") ? Accounts.answer(p, h, in) : Users.answer(p, in);
            case "api.notifications.example":
            case "habits-api.example":
            case "mood-sync.example":
                return Users.answer(p, in);
            case "backup-server.example":
                return Backups.answer(p, in);
            case "bujo-server.example":
                return Themes.answer(p);
            default:
                return null;
        }
    }

    static Reply text(int code, String s) { return new Reply(code, s.getBytes(StandardCharsets.UTF_8)); }

    static Reply json(int code, Object o) { return text(code, write(new StringBuilder(), o).toString()); }

    /** {"root":[...]}, the form the app reads lists in. */
    static Reply list(int code, List<?> items) {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("root", items);
        return json(code, root);
    }

    /** The folder the state is kept in: system property server.home (phones that share one server), default <data folder>/server. */
    static File dir() {
        File d = new File(System.getProperty("server.home", new File(b.a.l.x.home(), "server").getPath()));
        d.mkdirs();
        return d;
    }

    /** A kept JSON object (a new empty one when the file is not there). */
    static Map<String, Object> load(String name) {
        File f = new File(dir(), name);
        try {
            return f.isFile() ? map(b.a.l.a0.b_2.parse(Files.readAllBytes(f.toPath()))) : new LinkedHashMap<>();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    static void save(String name, Map<String, Object> m) {
        File f = new File(dir(), name);
        f.getParentFile().mkdirs();
        try {
            Files.write(f.toPath(), write(new StringBuilder(), m).toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /** Appends a message to mail.txt: the mail the servers would have sent. */
    static void mail(String to, String text) {
        try {
            Files.write(new File(dir(), "mail.txt").toPath(), ("To: " + to + "\n" + text + "\n\n").getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /** One of the servers' own files (stubs/src/main/resources/server/...), or null. */
    static byte[] served(String name) {
        try (InputStream in = Servers.class.getResourceAsStream("/server/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException ex) {
            return null;
        }
    }

    /** The "root" list of a served JSON file; empty when there is no such file. */
    static List<Map<String, Object>> servedList(String name) {
        byte[] data = served(name);
        List<Map<String, Object>> out = new ArrayList<>();
        if (data != null) {
            for (Object o : (List<?>) map(b.a.l.a0.b_2.parse(data)).get("root")) {
                out.add(map(o));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    /** A number sent as a JSON number or as text ("5", "5.0"); def when missing or not a number. */
    static int num(Object o, int def) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return (int) Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** One more than the largest id among the records (1 for none). */
    static int nextId(Collection<Object> records, String key) {
        int max = 0;
        for (Object r : records) {
            max = Math.max(max, num(map(r).get(key), 0));
        }
        return max + 1;
    }

    /** The record whose key holds the id, or null. */
    static Map<String, Object> byId(Collection<Object> records, String key, int id) {
        for (Object r : records) {
            if (num(map(r).get(key), 0) == id) {
                return map(r);
            }
        }
        return null;
    }

    private static StringBuilder write(StringBuilder sb, Object o) {
        if (o instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                write(sb.append(sep), String.valueOf(e.getKey())).append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            return sb.append(sep.equals("{") ? "{}" : "}");
        }
        if (o instanceof List) {
            String sep = "[";
            for (Object item : (List<?>) o) {
                write(sb.append(sep), item);
                sep = ",";
            }
            return sb.append(sep.equals("[") ? "[]" : "]");
        }
        if (o == null || o instanceof Number || o instanceof Boolean) {
            return sb.append(o);
        }
        sb.append('"');
        for (char c : o.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"');
    }
}
