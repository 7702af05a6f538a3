// Stand-in for Codename One's Message: a mail's body and attachment, handed to the Display (which records the mail).
package b.a.n;

public class a_2 {
    public String attachment;

    public a_2(String body) { }

    public void g(String path) { attachment = path; }
    public void h(String mime) { }
}
