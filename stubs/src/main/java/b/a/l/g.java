// Stand-in for Codename One's ConnectionRequest: a request to a URL; send() is the one place that decides how a URL is answered (the app's own hosts by the servers' stand-in, others not, as when offline).
package b.a.l;

public class g {
    private static String userAgent;
    private static final java.util.List<b.a.w.f1.b_2> errorListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    String url;
    volatile boolean killed;
    /** What RequestBuilder fills in: the headers and the body (the servers' stand-in does not look at the method). */
    public final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();
    public byte[] body;
    /** The answer: -1 and no data until a server answers. */
    public int responseCode = -1;
    public byte[] responseData;

    public g() { }

    public static void L0(String ua) { userAgent = ua; }

    /** CN.addNetworkErrorListener hands its listeners here; they hear of every request that gets no answer. */
    public static void addNetworkErrorListener(b.a.w.f1.b_2 l) { errorListeners.add(l); }

    /** Priority and timeout: requests are answered at once here. */
    public void U0(byte p) { }
    public void Y0(int t) { }
    public void Z0(String u) { url = u; }
    public void v0() { killed = true; }

    /**
     * Sends the request in the calling thread and fills responseCode and responseData. The app's
     * own hosts are answered by the servers' stand-in while it runs; any other request fails as
     * when offline (code -1, no data) and the network error listeners are told on the EDT.
     */
    public void send() {
        if (userAgent != null) {
            headers.putIfAbsent("User-Agent", userAgent);
        }
        server.Servers.Reply reply = server.Servers.answer(url, headers, body);
        if (reply != null) {
            responseCode = reply.code;
            responseData = reply.data;
            return;
        }
        responseCode = -1;
        responseData = null;
        java.io.IOException error = new java.io.IOException("No connection: " + url);
        for (b.a.w.f1.b_2 l : errorListeners) {
            b.a.w.t.e0().n(() -> l.p(new b.a.l.s(this, error)));
        }
    }

    /**
     * Downloads on the EDT, then saves the bytes in Storage under file and hands the image to
     * onSuccess; with no answer onFail hears of it. A killed request calls neither. A file
     * already in Storage is not reused (the app asks for fresh downloads).
     */
    public void G(String file, b.a.x.n onSuccess, b.a.x.i onFail, boolean useCache) {
        b.a.w.t.e0().n(() -> {
            if (killed) {
                return;
            }
            send();
            Exception error = new java.io.IOException("No connection: " + url);
            if (responseCode == 200 && responseData != null && !killed) {
                try {
                    try (java.io.OutputStream out = b.a.l.x.g().b(file)) {
                        out.write(responseData);
                    }
                    onSuccess.b(b.a.w.b0.k(new java.io.ByteArrayInputStream(responseData)));
                    return;
                } catch (java.io.IOException ex) {
                    error = ex;
                }
            }
            if (!killed) {
                onFail.a(this, error, responseCode, error.getMessage());
            }
        });
    }
}
