// Stand-in for Codename One's Message: a plain bean of body, attachment path and mime type, sent through the Display.
package b.a.n;

public class a_2 {
    private final String body;
    private String attachment;
    private String mimeType;

    public a_2(String body) { this.body = body; }

    public void g(String path) { attachment = path; }
    public void h(String mime) { mimeType = mime; }

    /** Read by the Display when it sends the message. */
    public String getContent() { return body; }
    public String getAttachment() { return attachment; }
    public String getMimeType() { return mimeType; }
}
