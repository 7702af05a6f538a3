package d.a.a.a;

public class d_2 {
}
