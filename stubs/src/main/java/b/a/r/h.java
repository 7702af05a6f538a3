package b.a.r;

public interface h {
    b.a.r.j a();
}
