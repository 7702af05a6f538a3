// Stand-in for Codename One's PropertyBusinessObject: an object whose fields are listed in a PropertyIndex.
package b.a.r;

public interface h {
    b.a.r.j a();
}
