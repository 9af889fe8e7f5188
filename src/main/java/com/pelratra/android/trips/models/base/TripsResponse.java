package com.pelratra.android.trips.models.base;

/**
 * Common part of the trips server's responses: whether the call succeeded and, when it did not,
 * the server's error code and message.
 */
public class TripsResponse {
    private boolean success;
    private String errorCode;
    private String errorMessage;

    public TripsResponse() {
    }

    protected TripsResponse(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Whether the call failed because no account is signed in on the session. */
    public boolean isSessionError() {
        return "NOT_LOGGED_IN".equals(errorCode);
    }
}
