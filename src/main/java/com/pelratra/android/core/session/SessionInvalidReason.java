/*
 * Reasons a session can be rejected; logEvent sends a "Session Invalid" event through the app
 * logger with the reason string stored for that constant.
 */
package com.pelratra.android.core.session;

import com.pelratra.android.core.util.Logger;

public enum SessionInvalidReason {

    INVALID_TOKEN("INVALID_TOKEN"),
    NOT_LOGGED_IN("NOT_LOGGED_IN"),
    UID_NOT_VALID("UID_NOT_VALID"),
    LOGIN_TYPE_DISABLED("LOGIN_TYPE_DISABLED");

    private static final String EVENT_NAME = "Session Invalid";

    private final String reason;

    SessionInvalidReason(String reason) {
        this.reason = reason;
    }

    public void logEvent() {
        Logger.crashlyticsLogAnswers(EVENT_NAME, reason);
    }
}
