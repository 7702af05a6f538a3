package b.a.l;

public interface v {
    void a(String pref, Object oldValue, Object newValue);
}
