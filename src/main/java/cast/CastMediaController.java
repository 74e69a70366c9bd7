/*
 * Loads a fixed queue onto the current remote media client whenever a session connects, starting
 * at the last index reported through updateQueueIndex, and starts or ends sessions through the
 * shared session manager.
 */
package cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastMediaController {
    private final String[] queue;
    private boolean active = true;
    private int currentIndex = 0;

    public CastMediaController(String[] queue) {
        this.queue = queue;
    }

    public void setSessionConnected(boolean connected) {
        final RemoteMediaClient client = CastManager.getRemoteMediaClient();
        if (connected && active && client != null) {
            client.queueLoad(queue, currentIndex);
        }
    }

    public boolean isActive() {
        return active;
    }

    public void retry() {
        CastManager.getCastContext().getSessionManager().startSession();
    }

    public void stop() {
        // Nothing sets this back to true, so after stop no later connection loads the queue.
        active = false;
        CastManager.getCastContext().getSessionManager().endCurrentSession(true);
    }

    public void updateQueueIndex(int index, boolean changed) {
        currentIndex = index;
    }
}
