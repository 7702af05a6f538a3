// Stand-in for the connectivity cn1lib's Android implementation: registered with NativeLookup.
package e.b.a;

public class d_2 implements e.b.a.b_2 {
}
