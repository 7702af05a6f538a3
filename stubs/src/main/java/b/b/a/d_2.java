// Stand-in for the device-info cn1lib's Android implementation: registered with NativeLookup.
package b.b.a;

public class d_2 implements b.b.a.b_2 {
}
