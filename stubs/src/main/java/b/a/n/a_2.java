// Stand-in for Codename One's Message: a mail's body and attachment, handed to the Display (which has no mail app).
package b.a.n;

public class a_2 {
    public a_2(String body) { }

    public void g(String path) { }
    public void h(String mime) { }
}
