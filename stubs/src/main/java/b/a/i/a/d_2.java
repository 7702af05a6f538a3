package b.a.i.a;

public class d_2 {
}
