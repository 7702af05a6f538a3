// Stand-in for Codename One's LocalNotification: a plain bean of id and title (the body is not kept), scheduled through the Display.
package b.a.o;

public class a_2 {
    private String id;
    private String title;

    public a_2() { }

    /** The body (not kept: nothing shows it). */
    public void g(String body) { }
    public void j(String title) { this.title = title; }
    /** Whether it shows while the app is in front (not kept). */
    public void l(boolean b) { }
    public void m(String id) { this.id = id; }

    /** The id and title are read by the Display's list of scheduled notifications. */
    public String getId() { return id; }
    public String getAlertTitle() { return title; }
}
