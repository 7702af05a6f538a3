package b.a.i.a;

public interface b_2 {
}
