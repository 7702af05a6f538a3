// Stand-in for Codename One's LocalNotification: a plain bean of id, title and body, scheduled through the Display.
package b.a.o;

public class a_2 {
    private String id;
    private String title;
    private String body;

    public a_2() { }

    public void g(String body) { this.body = body; }
    public void j(String title) { this.title = title; }
    /** Whether it shows while the app is in front (not kept). */
    public void l(boolean b) { }
    public void m(String id) { this.id = id; }

    /** The id is read by the Display's list of scheduled notifications; title and body are what a list shown would show. */
    public String getId() { return id; }
    public String getAlertTitle() { return title; }
    public String getAlertBody() { return body; }
}
