// Stand-in for the diagnostics cn1lib's native interface: registered with NativeLookup.
package d.a.a.a;

public interface b_2 {
}
