// Stand-in for the Cast framework (a device): the session listener, under the name the app uses.
// n starting, h started, j start failed, o ending, d ended, e resuming, k resumed, f resume failed, m suspended.
package u9;

public interface p_2<T> {
    void n(T session);

    void h(T session, String sessionId);

    void j(T session, int error);

    void o(T session);

    void d(T session, int error);

    void e(T session, String sessionId);

    void k(T session, boolean wasSuspended);

    void f(T session, int error);

    void m(T session, int reason);
}
