// Stand-in for Codename One's PushActionsProvider: an app that offers push actions (this app offers none).
package b.a.s;

public interface d_2 {
}
