// Stand-in for Codename One's SMSShare: the "SMS" share target; text only.
package b.a.t;

public class c_2 extends b.a.t.e_2 {
    public c_2() { super("SMS"); }
}
