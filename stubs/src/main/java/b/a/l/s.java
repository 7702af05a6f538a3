// Stand-in for Codename One's NetworkEvent: tells the network error listeners which request failed (its source) and why.
package b.a.l;

public class s extends b.a.w.f1.a_2 {
    private final Exception error;

    public s(b.a.l.g request, Exception error) {
        super(request);
        this.error = error;
    }

    public Exception k() { return error; }
}
