package com.pelratra.android.core.appstate

/**
 * Whether the app has a started activity (FOREGROUND) or none (BACKGROUND).
 */
enum class ForegroundState {
    FOREGROUND,
    BACKGROUND
}
