// Stand-in for the device-info cn1lib's native interface: registered with NativeLookup.
package b.b.a;

public interface b_2 {
}
