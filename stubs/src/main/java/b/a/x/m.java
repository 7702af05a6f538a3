// Stand-in for Codename One's StringUtil: splits text on a character, dropping empty pieces.
package b.a.x;

public class m {
    public static java.util.List<String> c(String s, char sep) {
        java.util.List<String> tokens = new java.util.ArrayList<String>();
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(s, String.valueOf(sep));
        while (tokenizer.hasMoreTokens()) {
            tokens.add(tokenizer.nextToken());
        }
        return tokens;
    }
}
