package com.pelratra.android.streamingsearch.service

/** Why a streaming search stopped for good: the device went offline, the server asks for a captcha, or anything else. */
enum class SearchFatalError {
    OFFLINE,
    CAPTCHA_REQUIRED,
    UNEXPECTED;

    val isCaptchaRequired: Boolean
        get() = this == CAPTCHA_REQUIRED

    companion object {
        /** An error while the device is offline is put down to the connection; any other is unexpected. */
        @JvmStatic
        fun fromThrowable(isDeviceOffline: Boolean, error: Throwable?): SearchFatalError =
            if (isDeviceOffline) OFFLINE else UNEXPECTED
    }
}
