// Stand-in for the connectivity cn1lib's native interface: registered with NativeLookup.
package e.b.a;

public interface b_2 {
}
