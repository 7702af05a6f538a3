// Stand-in for RegexPattern: a java.util.regex pattern matched against the whole text.
package util.text.regex.matcher;

public class RegexPattern {
    private final java.util.regex.Pattern pattern;

    public RegexPattern(String re) { pattern = java.util.regex.Pattern.compile(re); }

    public boolean matches(String s) { return pattern.matcher(s).matches(); }
}
