// Stand-in for the Cast framework (a device): the remote media client; C registers and L unregisters a callback,
// whose p is called when the queue's status changes.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
    private final List<a_2> callbacks = new ArrayList<>();
    private String[] queue;
    private int currentIndex;

    public void C(a_2 callback) {
        callbacks.add(callback);
    }

    public void L(a_2 callback) {
        callbacks.remove(callback);
    }

    public MediaStatus getMediaStatus() {
        return queue == null ? null : new MediaStatus(currentIndex + 1);
    }

    public void queueLoad(String[] items, int startIndex) {
        queue = items;
        currentIndex = startIndex;
        statusUpdated();
    }

    public void queueNext() {
        if (queue != null && currentIndex + 1 < queue.length) {
            currentIndex++;
            statusUpdated();
        }
    }

    private void statusUpdated() {
        for (a_2 callback : new ArrayList<>(callbacks)) callback.p();
    }

    public abstract static class a_2 {
        public void a() {}

        public void c() {}

        public void g() {}

        public void i() {}

        public void l() {}

        public void p() {}
    }
}
