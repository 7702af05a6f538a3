package e.b.a;

public interface b_2 {
}
