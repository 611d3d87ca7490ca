package com.pelnoren.lib.http;

/** Receives an error code and its text on the main thread. */
public interface ErrorCallback {
    /**
     * code is "-1" for network or parse failures, otherwise the reply's result. From HttpTask,
     * message is never empty.
     */
    void onError(String code, String message);
}
