/*
 * Unchecked exception that carries the reason a session was rejected and the raw response text,
 * and builds its message from the reason's name.
 */
package com.pelratra.android.core.session;

public class InvalidSessionException extends RuntimeException {

    private final SessionInvalidReason invalidSessionIssue;
    private final String response;

    public InvalidSessionException(
            String message,
            SessionInvalidReason invalidSessionIssue,
            String response
    ) {
        // A null message leaves only the reason name, so NOT_LOGGED_IN gives "NOT_LOGGED_IN",
        // while "expired" gives "expired - NOT_LOGGED_IN"; a null reason throws
        // NullPointerException here.
        super(message == null
                ? invalidSessionIssue.name()
                : message + " - " + invalidSessionIssue.name()
        );
        this.invalidSessionIssue = invalidSessionIssue;
        this.response = response;
    }

    public SessionInvalidReason getInvalidSessionIssue() {
        return invalidSessionIssue;
    }

    public String getResponse() {
        return response;
    }

}
