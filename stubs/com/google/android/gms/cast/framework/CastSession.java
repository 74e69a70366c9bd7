// Stand-in for the Cast framework (a device): the cast session, under the name the app uses.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.i_2;

public class b_2 {
    private final i_2 remoteMediaClient = new i_2();

    public i_2 getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
