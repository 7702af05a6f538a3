// Stand-in for Codename One's Property: a named value of a business object; the name is its JSON key.
package b.a.r;

public class f<T,K> {
    final String name;
    T value;
    Object parent;

    public f(String name) { this.name = name; }

    public T b() { return value; }

    @SuppressWarnings("unchecked")
    public K k(T v) {
        value = v;
        return (K) parent;
    }

    @SuppressWarnings("unchecked")
    public K j(String label) {
        return (K) parent;
    }

    /** The value as text, as BujoSync puts properties straight into SQL. */
    @Override
    public String toString() { return String.valueOf(value); }

    /** Sets the value from a parsed JSON value. */
    @SuppressWarnings("unchecked")
    void fromJSON(Object v) { value = v == null ? null : (T) v.toString(); }
}
