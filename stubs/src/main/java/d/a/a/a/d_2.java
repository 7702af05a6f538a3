// Stand-in for the diagnostics cn1lib's Android implementation: registered with NativeLookup.
package d.a.a.a;

public class d_2 implements d.a.a.a.b_2 {
}
