// Stand-in for Codename One's PreferenceListener: told of a changed value by the app's own stores.
package b.a.l;

public interface v {
    void a(String pref, Object oldValue, Object newValue);
}
