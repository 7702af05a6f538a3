// Stand-in for Codename One's LocalNotification: a plain bean of id, title, body and foreground flag, scheduled through the Display.
package b.a.o;

public class a_2 {
    private String id;
    private String title;
    private String body;
    private boolean foreground;

    public a_2() { }

    public void g(String body) { this.body = body; }
    public void j(String title) { this.title = title; }
    public void l(boolean b) { foreground = b; }
    public void m(String id) { this.id = id; }

    /** Read by the Display's list of scheduled notifications. */
    public String getId() { return id; }
    public String getAlertTitle() { return title; }
    public String getAlertBody() { return body; }
    public boolean isForeground() { return foreground; }
}
