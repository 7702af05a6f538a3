package b.a.x;

public class m {
    public static java.util.List<String> c(String s,char sep) { return null; }
}
