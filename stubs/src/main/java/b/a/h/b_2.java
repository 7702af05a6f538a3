package b.a.h;

public abstract class b_2 {
    public abstract void a() throws java.io.IOException;
    public abstract void b(String sql) throws java.io.IOException;
    public abstract b.a.h.a_2 c(String sql) throws java.io.IOException;
}
