// Stand-in for Codename One's TestUtils: waitFor sleeps the calling thread.
package b.a.v;

public class b_2 {
    public static void b(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
