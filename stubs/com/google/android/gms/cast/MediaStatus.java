// Stand-in for the Cast framework (a device): item ids count queue positions from 1.
package com.google.android.gms.cast;

public class MediaStatus {
    private final int currentItemId;

    public MediaStatus(int currentItemId) {
        this.currentItemId = currentItemId;
    }

    public int getCurrentItemId() {
        return currentItemId;
    }

    /**
     * Only subtracts one here; the Cast library looks the id up in the queue and gives null when
     * it is absent.
     */
    public int getIndexById(int itemId) {
        return itemId - 1;
    }
}
