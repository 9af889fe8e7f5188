package com.pelratra.android.core.session;

/**
 * Receives the outcome of obtaining a session: error, received, or server offline.
 */
public interface SessionListener {

    /**
     * Invoked when a session could not be obtained.
     *
     * @param cause the cause of the session error.
     */
    void onSessionError(Throwable cause);

    /**
     * Invoked when a session has been received.
     */
    void onSessionReceived();

    /**
     * Invoked when the server is offline.
     */
    void onSessionOffline();

}
