package b.a.h;

public interface a_2 {
    int a() throws java.io.IOException;
    String b(int col) throws java.io.IOException;
    void close() throws java.io.IOException;
    b.a.h.c_2 d() throws java.io.IOException;
    boolean next() throws java.io.IOException;
}
