// Stand-in for the file-chooser cn1lib's native interface: registered with NativeLookup.
package b.a.i.a;

public interface b_2 {
}
