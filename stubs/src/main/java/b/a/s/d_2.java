package b.a.s;

public interface d_2 {
}
