package b.b.a;

public interface b_2 {
}
