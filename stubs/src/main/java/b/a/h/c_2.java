package b.a.h;

public interface c_2 {
    String c(int col) throws java.io.IOException;
}
