package d.a.a.a;

public interface b_2 {
}
