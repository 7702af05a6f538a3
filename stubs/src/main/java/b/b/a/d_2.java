package b.b.a;

public class d_2 {
}
