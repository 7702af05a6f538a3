// Stand-in for the file-chooser cn1lib's Android implementation: registered with NativeLookup.
package b.a.i.a;

public class d_2 implements b.a.i.a.b_2 {
}
