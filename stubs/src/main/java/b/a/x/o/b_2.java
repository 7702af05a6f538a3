// Stand-in for Codename One's RE: a java.util.regex pattern that matches when found anywhere in the text.
package b.a.x.o;

public class b_2 {
    private final java.util.regex.Pattern pattern;

    public b_2(String re) { pattern = java.util.regex.Pattern.compile(re); }

    public boolean h(String s) { return pattern.matcher(s).find(); }
}
