// Stand-in for Codename One's LocalNotificationCallback: told the id of the local notification that opened the app.
package b.a.o;

public interface b_2 {
    void a(String notificationId);
}
