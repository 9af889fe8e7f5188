/*
 * Gson model of a session-status reply made of a success flag, an error code and an error message.
 * It counts as a session error only when the error code equals the anonymous-access-denied code.
 */
package com.pelratra.android.core.session;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.net.client.ResponseWithSessionError;

import java.util.Locale;

public class SessionStatusResponse implements ResponseWithSessionError {

    private static final String ERROR_CODE_EXPIRED_SESSION = "ANONYMOUS_ACCESS_DENIED";

    @SerializedName("success")
    private final boolean success;
    @SerializedName("errorCode")
    private final String errorCode;
    @SerializedName("error")
    private final String message;

    /**
     * Gson can use this constructor, so any key missing from the reply stays false or null.
     */
    private SessionStatusResponse() {
        this(false, null, null);
    }

    public SessionStatusResponse(boolean success, String errorCode, String message) {
        this.success = success;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public boolean isSessionError() {
        // The constant comes first so that a null errorCode returns false instead of throwing.
        return ERROR_CODE_EXPIRED_SESSION.equals(errorCode);
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        if (success) {
            return "success";
        }
        // Locale.ROOT keeps the text the same on every device; a failed reply with no fields gives
        // "errorCode: null message: null".
        return String.format(Locale.ROOT, "errorCode: %s message: %s", errorCode, message);
    }

}
