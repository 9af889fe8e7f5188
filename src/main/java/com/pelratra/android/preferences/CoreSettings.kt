package com.pelratra.android.preferences

import android.content.Context
import app.logging.LogLevel
import com.pelratra.android.core.user.login.LoginMethod
import org.koin.java.KoinJavaComponent
import settings.ApplicationSettings

/**
 * Core settings, kept in the shared preferences [PREFERENCES].
 */
class CoreSettings(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** How long a server config load may last before it is treated as done. */
    val serverConfigLoadWaitTimeMs: Int
        get() = preferences.getInt(KEY_SERVER_CONFIG_LOAD_WAIT_TIME_MS, 10_000)

    /** Connect, read and write timeout of the app's HTTP client. */
    val networkTimeoutSeconds: Long
        get() = preferences.getLong(KEY_NETWORK_TIMEOUT_SECONDS, 30)

    /** This install's device id, the one that ApplicationSettings makes and keeps. */
    val deviceId: String
        get() = KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).deviceId

    /** The absolute URL of an image [path] on the selected server; null without a path. */
    fun getServerImageUrl(path: String?): String? =
        KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).getServerUrl(path)

    /** The token of the current session, or null without one. */
    val sessionToken: String?
        get() = preferences.getString(KEY_SESSION_TOKEN, null)

    /** The id of the current session, or null without one. */
    val sessionId: String?
        get() = preferences.getString(KEY_SESSION_ID, null)

    /** Whether signing in is turned off; a signed-in user is then signed out. */
    val isAuthDisabled: Boolean
        get() = preferences.getBoolean(KEY_AUTH_DISABLED, false)

    /** Whether remote logs may carry data that identifies the user. */
    val isPersonIdentifiableInformationRemoteLoggingAllowed: Boolean
        get() = preferences.getBoolean(KEY_PII_REMOTE_LOGGING_ALLOWED, false)

    /** The least severe level that is logged; null (an unknown stored name) logs nothing. */
    val loggingThreshold: LogLevel?
        get() = preferences.getString(KEY_LOGGING_THRESHOLD, LogLevel.ERROR.name)
            ?.let { name -> LogLevel.entries.firstOrNull { it.name == name } }

    /** Whether remote "answers" events are logged. */
    val isLogAnswersEnabled: Boolean
        get() = preferences.getBoolean(KEY_LOG_ANSWERS_ENABLED, false)

    /** Whether expected errors are counted as metrics. */
    val isIrisMetricRecorderEnabled: Boolean
        get() = preferences.getBoolean(KEY_IRIS_METRIC_RECORDER_ENABLED, true)

    /** Whether expected non-fatal errors are sent to analytics as events. */
    val isNonFatalsToAnalytics: Boolean
        get() = preferences.getBoolean(KEY_NON_FATALS_TO_ANALYTICS, false)

    /** Whether those events go to the debug log instead of analytics. */
    val isDebugNonFatalsToAnalytics: Boolean
        get() = preferences.getBoolean(KEY_DEBUG_NON_FATALS_TO_ANALYTICS, false)

    /** The domain the app is configured for; empty when none is set. */
    val domain: String
        get() = preferences.getString(KEY_DOMAIN, null) ?: ""

    /** The method the user signed in with, which a later re-login offers; null when none is stored. */
    val loginMethodForReLogin: LoginMethod?
        get() = preferences.getString(KEY_LOGIN_METHOD_FOR_RELOGIN, null)?.let { LoginMethod.valueOf(it) }

    /** The data categories the user consented to ("analytics_storage", "ad_storage"...); none until asked. */
    val legalConsentCategories: Set<String>
        get() = preferences.getStringSet(KEY_LEGAL_CONSENT_CATEGORIES, null) ?: emptySet()

    companion object {
        const val PREFERENCES = "core_settings"
        const val KEY_SERVER_CONFIG_LOAD_WAIT_TIME_MS = "server_config_load_wait_time_ms"
        const val KEY_NETWORK_TIMEOUT_SECONDS = "network_timeout_seconds"
        const val KEY_SESSION_TOKEN = "session_token"
        const val KEY_LOGGING_THRESHOLD = "logging_threshold"
        const val KEY_LOG_ANSWERS_ENABLED = "log_answers_enabled"
        const val KEY_IRIS_METRIC_RECORDER_ENABLED = "iris_metric_recorder_enabled"
        const val KEY_NON_FATALS_TO_ANALYTICS = "non_fatals_to_analytics"
        const val KEY_DEBUG_NON_FATALS_TO_ANALYTICS = "debug_non_fatals_to_analytics"
        const val KEY_DOMAIN = "domain"
        const val KEY_SESSION_ID = "session_id"
        const val KEY_AUTH_DISABLED = "auth_disabled"
        const val KEY_PII_REMOTE_LOGGING_ALLOWED = "pii_remote_logging_allowed"
        const val KEY_LOGIN_METHOD_FOR_RELOGIN = "login_method_for_relogin"
        const val KEY_LOGIN_CHALLENGE_VESTIGO_VERTICAL = "login_challenge_vestigo_vertical"
        const val KEY_LOGIN_CHALLENGE_VESTIGO_PAGE_TYPE = "login_challenge_vestigo_page_type"
        const val KEY_LOGIN_CHALLENGE_VESTIGO_PAGE_SUBTYPE = "login_challenge_vestigo_page_subtype"
        const val KEY_LOGIN_CHALLENGE_VESTIGO_URI = "login_challenge_vestigo_uri"
        const val KEY_LEGAL_CONSENT_CATEGORIES = "legal_consent_categories"
        const val KEY_EXTERNAL_AUTH_CHALLENGE_LAUNCHED_FROM_ONBOARDING = "external_auth_challenge_launched_from_onboarding"
    }
}
