// Stand-in for the Cast framework (a device): the remote media client.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    private final List<Callback> callbacks = new ArrayList<>();
    private String[] queue;
    private int currentIndex;

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public MediaStatus getMediaStatus() {
        return queue == null ? null : new MediaStatus(currentIndex + 1);
    }

    public void queueLoad(String[] items, int startIndex) {
        queue = items;
        currentIndex = startIndex;
        // Callbacks fire synchronously here; the Cast library sends the load to the receiver and
        // reports status once it answers.
        statusUpdated();
    }

    public void queueNext() {
        if (queue != null && currentIndex + 1 < queue.length) {
            currentIndex++;
            statusUpdated();
        }
    }

    private void statusUpdated() {
        for (Callback callback : new ArrayList<>(callbacks)) callback.onStatusUpdated();
    }

    public abstract static class Callback {
        public void onAdBreakStatusUpdated() {}

        public void onMetadataUpdated() {}

        public void onPreloadStatusUpdated() {}

        public void onQueueStatusUpdated() {}

        public void onSendingRemoteMediaRequest() {}

        public void onStatusUpdated() {}
    }
}
