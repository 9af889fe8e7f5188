package com.pelratra.android.preferences

import android.content.Context
import org.json.JSONObject
import settings.ApplicationSettings
import settings.ExternalAuthChallenge

/**
 * Writes the application settings that [ApplicationSettings] reads.
 */
class ApplicationSettingsRepository(context: Context) {

    private val preferences = context.getSharedPreferences(ApplicationSettings.PREFERENCES, Context.MODE_PRIVATE)

    /** Keeps the external sign-in in progress; null when its return link has come. */
    fun setExternalAuthChallenge(challenge: ExternalAuthChallenge?) {
        val stored = challenge?.let {
            JSONObject()
                .put("email", it.email)
                .put("eventInvoker", it.eventInvoker)
                .put("codeVerifier", it.codeVerifier)
                .put("timeout", it.timeout.toString())
                .put("isLaunchedFromOnboarding", it.isLaunchedFromOnboarding)
                .toString()
        }
        preferences.edit().putString(ApplicationSettings.KEY_EXTERNAL_AUTH_CHALLENGE, stored).apply()
    }

    /** Remembers that onboarding offered the notification permission prompt. */
    fun setHasShownRequestPermission() {
        preferences.edit().putBoolean(ApplicationSettings.KEY_HAS_SHOWN_REQUEST_PERMISSION, true).apply()
    }

    fun setTravelStatsScrolledByUser() {
        preferences.edit().putBoolean(ApplicationSettings.KEY_TRAVEL_STATS_SCROLLED_BY_USER, true).apply()
    }

    fun setSessionUid(uid: String) {
        preferences.edit().putString(ApplicationSettings.KEY_SESSION_UID, uid).apply()
    }

    /** Whether flight prices include a lap infant's fare, set from the last search's travellers. */
    var flightsPriceOptionInfantInLapOverride: Boolean
        get() = preferences.getBoolean(KEY_FLIGHTS_PRICE_OPTION_INFANT_IN_LAP, false)
        set(value) = preferences.edit().putBoolean(KEY_FLIGHTS_PRICE_OPTION_INFANT_IN_LAP, value).apply()

    fun setDataSharingOptOut(optOut: Boolean) {
        preferences.edit().putBoolean(ApplicationSettings.KEY_DATA_SHARING_OPT_OUT, optOut).apply()
    }

    private companion object {
        const val KEY_FLIGHTS_PRICE_OPTION_INFANT_IN_LAP = "flights_price_option_infant_in_lap"
    }
}
