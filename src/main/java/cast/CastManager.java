package cast;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.b_2;
import com.google.android.gms.cast.framework.media.i_2;
import com.lanmetra.thechurchapp.TheChurchApp;

public class CastManager {
    public static CastContext getCastContext() {
        return CastContext.getSharedInstance(TheChurchApp.getInstance());
    }

    public static i_2 getRemoteMediaClient() {
        b_2 session = getCastContext().getSessionManager().getCurrentCastSession();
        return session == null ? null : session.getRemoteMediaClient();
    }

    public static MediaStatus getMediaStatus() {
        i_2 client = getRemoteMediaClient();
        return client == null ? null : client.getMediaStatus();
    }

    public static int getCurrentItemIndex() {
        MediaStatus status = getMediaStatus();
        return status == null ? -1 : status.getIndexById(status.getCurrentItemId());
    }
}
