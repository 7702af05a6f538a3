package e.b.a;

public class d_2 {
}
