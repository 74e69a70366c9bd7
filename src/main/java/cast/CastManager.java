/*
 * Walks from the app-wide Cast context to the current session, its remote media client, the
 * client's media status and the current item's queue index, giving null, or -1 for the index,
 * wherever the step before it has nothing.
 */
package cast;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.lanmetra.thechurchapp.TheChurchApp;

public class CastManager {
    public static CastContext getCastContext() {
        // Relies on the instance that TheChurchApp.onCreate stores.
        return CastContext.getSharedInstance(TheChurchApp.getInstance());
    }

    public static RemoteMediaClient getRemoteMediaClient() {
        CastSession session = getCastContext().getSessionManager().getCurrentCastSession();
        return session == null ? null : session.getRemoteMediaClient();
    }

    public static MediaStatus getMediaStatus() {
        RemoteMediaClient client = getRemoteMediaClient();
        return client == null ? null : client.getMediaStatus();
    }

    public static int getCurrentItemIndex() {
        MediaStatus status = getMediaStatus();
        return status == null ? -1 : status.getIndexById(status.getCurrentItemId());
    }
}
