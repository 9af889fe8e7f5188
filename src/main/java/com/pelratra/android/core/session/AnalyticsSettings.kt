package com.pelratra.android.core.session

/**
 * The session's analytics settings, read from the session info by Gson; SessionInfo starts with a
 * default one.
 */
class AnalyticsSettings
