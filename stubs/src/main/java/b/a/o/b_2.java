package b.a.o;

public interface b_2 {
    void a(String notificationId);
}
