package util.text.regex.matcher;

public class RegexPattern {
    public RegexPattern(String re) { }
    public boolean matches(String s) { return false; }
}
