// Stand-in for the connectivity cn1lib's facade: connected while the stand-in for the app's servers runs.
package e.b.a;

public class a_2 {
    public static boolean c() { return server.Servers.isRunning(); }
}
