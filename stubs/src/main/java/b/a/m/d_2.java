// Stand-in for Codename One's L10NManager: language, country and currency of the default Locale.
package b.a.m;

public class d_2 {
    private static final b.a.m.d_2 INSTANCE = new b.a.m.d_2();

    public static b.a.m.d_2 e() { return INSTANCE; }
    public String f() { return java.util.Locale.getDefault().getLanguage(); }
    public String a(double v) { return java.text.NumberFormat.getCurrencyInstance().format(v); }
    public String g() { return java.util.Locale.getDefault().getCountry(); }
}
