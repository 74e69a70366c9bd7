// Stand-in for the Cast framework (a device): sessions on one plain device, told to the listeners.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class SessionManager {
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentSession;
    private int nextStartError;

    public void addSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> sessionClass) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> sessionClass) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /** The device refuses the next start with this error (0: it accepts). */
    public void refuseNextStart(int error) {
        nextStartError = error;
    }

    private void tell(Consumer<SessionManagerListener<CastSession>> event) {
        new ArrayList<>(listeners).forEach(event);
    }

    /**
     * Listeners hear the start or its failure synchronously here; the Cast library reports them
     * asynchronously.
     */
    public void startSession() {
        CastSession session = new CastSession();
        int error = nextStartError;
        nextStartError = 0;
        tell(listener -> listener.onSessionStarting(session));
        if (error != 0) {
            tell(listener -> listener.onSessionStartFailed(session, error));
            return;
        }
        currentSession = session;
        tell(listener -> listener.onSessionStarted(session, session.toString()));
    }

    /**
     * Ignores stopCasting, which in the Cast library decides whether the receiver app stops.
     */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) return;
        tell(listener -> listener.onSessionEnding(session));
        currentSession = null;
        tell(listener -> listener.onSessionEnded(session, 0));
    }
}
