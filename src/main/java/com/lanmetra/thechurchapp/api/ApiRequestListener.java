/*
 * Callback pair for the end of a request: one method on success, one on failure.
 */
package com.lanmetra.thechurchapp.api;

public interface ApiRequestListener {
    void onRequestComplete();

    void onRequestFailed();
}
