// Stand-in for the Cast framework (a device): sessions on one plain device, told to the listeners.
package com.google.android.gms.cast.framework;

import u9.p_2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class SessionManager {
    private final List<p_2<b_2>> listeners = new ArrayList<>();
    private b_2 currentSession;
    private int nextStartError;

    public void addSessionManagerListener(p_2<b_2> listener, Class<b_2> sessionClass) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(p_2<b_2> listener, Class<b_2> sessionClass) {
        listeners.remove(listener);
    }

    public b_2 getCurrentCastSession() {
        return currentSession;
    }

    /** The device refuses the next start with this error (0: it accepts). */
    public void refuseNextStart(int error) {
        nextStartError = error;
    }

    private void tell(Consumer<p_2<b_2>> event) {
        new ArrayList<>(listeners).forEach(event);
    }

    public void startSession() {
        b_2 session = new b_2();
        int error = nextStartError;
        nextStartError = 0;
        tell(listener -> listener.n(session));
        if (error != 0) {
            tell(listener -> listener.j(session, error));
            return;
        }
        currentSession = session;
        tell(listener -> listener.h(session, session.toString()));
    }

    public void endCurrentSession(boolean stopCasting) {
        b_2 session = currentSession;
        if (session == null) return;
        tell(listener -> listener.o(session));
        currentSession = null;
        tell(listener -> listener.d(session, 0));
    }
}
