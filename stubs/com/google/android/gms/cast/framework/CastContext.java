// Stand-in for the Cast framework (a device): one per application.
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    private static CastContext shared;
    private final Context application;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(Context application) {
        this.application = application;
    }

    public static CastContext getSharedInstance(Context context) {
        // A changed application context gets a new instance here; the Cast library keeps its
        // first.
        if (shared == null || shared.application != context.getApplicationContext()) {
            shared = new CastContext(context.getApplicationContext());
        }
        return shared;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
