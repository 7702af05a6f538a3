// Stand-in for Codename One's RequestBuilder: collects headers, arguments and a JSON body, then sends a ConnectionRequest and reads the answer as text or JSON.
package b.a.l.a0;

public class b_2 {
    private final String method;
    private final String url;
    private final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();
    private final java.util.Map<String, String> args = new java.util.LinkedHashMap<>();
    private String body;

    b_2(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public b.a.l.a0.b_2 f(String user, String pass) {
        String token = java.util.Base64.getEncoder().encodeToString((user + ":" + pass).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return p("Authorization", "Basic " + token);
    }

    public b.a.l.a0.b_2 g(b.a.r.h body) {
        this.body = body.a().toJSON();
        return this;
    }

    public b.a.l.a0.b_2 p(String k, String v) {
        headers.put(k, v);
        return this;
    }

    public b.a.l.a0.b_2 q() {
        headers.put("Content-Type", "application/json");
        return p("Accept", "application/json");
    }

    public b.a.l.a0.b_2 r(String k, String v) {
        args.put(k, v);
        return this;
    }

    /** The timeout: requests are answered at once here. */
    public b.a.l.a0.b_2 s(int ms) {
        return this;
    }

    /** Sends the request and waits for the answer. Arguments go form-encoded in a POST without a body, else in the query. */
    private b.a.l.g send() {
        StringBuilder form = new StringBuilder();
        for (java.util.Map.Entry<String, String> e : args.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(e.getKey(), java.nio.charset.StandardCharsets.UTF_8))
                .append('=').append(java.net.URLEncoder.encode(e.getValue(), java.nio.charset.StandardCharsets.UTF_8));
        }
        String query = form.toString();
        boolean inBody = !query.isEmpty() && body == null && method.equals("POST");
        b.a.l.g req = new b.a.l.g();
        req.headers.putAll(headers);
        if (inBody) {
            req.headers.put("Content-Type", "application/x-www-form-urlencoded");
        }
        req.Z0(query.isEmpty() || inBody ? url : url + (url.contains("?") ? "&" : "?") + query);
        String content = inBody ? query : body;
        req.body = content == null ? null : content.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        req.send();
        return req;
    }

    /** The answer as text; null when nothing came back. */
    public b.a.l.a0.c_2<String> o() {
        b.a.l.g req = send();
        String text = req.responseData == null ? null : new String(req.responseData, java.nio.charset.StandardCharsets.UTF_8);
        return new c_2<>(req.responseCode, text);
    }

    /** A new instance filled from the JSON object that came back; left empty when nothing came back. */
    public b.a.l.a0.c_2<b.a.r.h> l(Class type) {
        b.a.l.g req = send();
        Object json = parse(req.responseData);
        return new c_2<>(req.responseCode, fill(type, json instanceof java.util.Map ? (java.util.Map<String, ?>) json : java.util.Collections.emptyMap()));
    }

    /** One new instance per element of the JSON "root" array that came back; empty when nothing came back. */
    public b.a.l.a0.c_2<java.util.List<b.a.r.h>> m(Class type) {
        b.a.l.g req = send();
        Object json = parse(req.responseData);
        java.util.List<b.a.r.h> items = new java.util.ArrayList<>();
        // Only the "root" key of a top-level JSON object is read, so a reply that is a bare JSON
        // array yields no items in this stub, whereas Codename One's JSONParser wraps a top-level
        // array in a map under "root".
        Object root = json instanceof java.util.Map ? ((java.util.Map<?, ?>) json).get("root") : null;
        if (root instanceof java.util.List) {
            for (Object item : (java.util.List<?>) root) {
                items.add(fill(type, item instanceof java.util.Map ? (java.util.Map<String, ?>) item : java.util.Collections.emptyMap()));
            }
        }
        return new c_2<>(req.responseCode, items);
    }

    private static b.a.r.h fill(Class type, java.util.Map<String, ?> map) {
        try {
            b.a.r.h item = (b.a.r.h) type.getDeclaredConstructor().newInstance();
            item.a().populateFromMap(map);
            return item;
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
    }

    /** Parses JSON text into maps, lists, strings, Longs, Doubles, Booleans and nulls; null when there is no data (the servers' stand-in reads with it too). */
    public static Object parse(byte[] data) {
        if (data == null) {
            return null;
        }
        String s = new String(data, java.nio.charset.StandardCharsets.UTF_8);
        int[] pos = {0};
        return s.isBlank() ? null : value(s, pos);
    }

    private static Object value(String s, int[] pos) {
        char c = next(s, pos);
        if (c == '{') {
            java.util.Map<String, Object> map = new java.util.LinkedHashMap<>();
            pos[0]++;
            while (next(s, pos) != '}') {
                String key = (String) value(s, pos);
                next(s, pos);
                pos[0]++; // ':'
                map.put(key, value(s, pos));
                if (next(s, pos) == ',') {
                    pos[0]++;
                }
            }
            pos[0]++;
            return map;
        }
        if (c == '[') {
            java.util.List<Object> list = new java.util.ArrayList<>();
            pos[0]++;
            while (next(s, pos) != ']') {
                list.add(value(s, pos));
                if (next(s, pos) == ',') {
                    pos[0]++;
                }
            }
            pos[0]++;
            return list;
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            for (pos[0]++; s.charAt(pos[0]) != '"'; pos[0]++) {
                char ch = s.charAt(pos[0]);
                if (ch == '\\') {
                    ch = s.charAt(++pos[0]);
                    switch (ch) {
                        case 'n': ch = '\n'; break;
                        case 't': ch = '\t'; break;
                        case 'r': ch = '\r'; break;
                        case 'b': ch = '\b'; break;
                        case 'f': ch = '\f'; break;
                        case 'u': ch = (char) Integer.parseInt(s.substring(pos[0] + 1, pos[0] + 5), 16); pos[0] += 4; break;
                        default: break;
                    }
                }
                sb.append(ch);
            }
            pos[0]++;
            return sb.toString();
        }
        int start = pos[0];
        while (pos[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(pos[0])) < 0) {
            pos[0]++;
        }
        String word = s.substring(start, pos[0]);
        if (word.equals("null")) {
            return null;
        }
        if (word.equals("true") || word.equals("false")) {
            return Boolean.valueOf(word);
        }
        return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
    }

    /** Skips white space and returns the next character. */
    private static char next(String s, int[] pos) {
        while (Character.isWhitespace(s.charAt(pos[0]))) {
            pos[0]++;
        }
        return s.charAt(pos[0]);
    }
}
