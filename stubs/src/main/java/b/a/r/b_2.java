// Stand-in for Codename One's IntProperty: an Integer property read as int.
package b.a.r;

public class b_2<K> extends b.a.r.f<Integer,K> {
    public b_2(String name) { super(name); }

    /** An unset value reads as 0. */
    public int l() { return value == null ? 0 : value; }

    @Override
    void fromJSON(Object v) {
        value = v == null ? null : v instanceof Number ? ((Number) v).intValue() : (int) Double.parseDouble(v.toString());
    }
}
