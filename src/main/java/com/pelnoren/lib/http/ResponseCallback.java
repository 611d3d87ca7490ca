package com.pelnoren.lib.http;

/** Receives the parsed reply of an {@link HttpTask} on the main thread. */
public abstract class ResponseCallback<T> {
    /**
     * Never called with null: HttpTask sends a null reply to the error callback as "-1".
     */
    public void onSuccess(T result) {
    }
}
