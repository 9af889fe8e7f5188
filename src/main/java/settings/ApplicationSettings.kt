package settings

import android.content.Context
import android.content.res.Configuration
import com.pelratra.android.R
import java.util.UUID
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import server.ServerMonitor
import com.pelratra.android.core.session.GeoIpSettings
import com.pelratra.android.core.session.WebAuthnSettings
import java.time.LocalDateTime
import org.json.JSONObject

/**
 * Settings of this app install, kept in the shared preferences [PREFERENCES], and the addresses
 * on the selected server.
 */
class ApplicationSettings(
    private val context: Context,
    private val serverMonitor: ServerMonitor
) : locale.LocaleSettingsInterface {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    val applicationId: String
        get() = context.packageName

    /** Made once per install. */
    val deviceId: String
        @Synchronized get() = preferences.getString(KEY_DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_DEVICE_ID, it).apply() }

    /** The user id last identified to the engagement SDK (Swrve); null until one is. */
    val sessionUid: String?
        get() = preferences.getString(KEY_SESSION_UID, null)

    /** The address to which the user forwards booking emails to add them to their trips. */
    val tripsEmailAddress: String
        get() = context.getString(R.string.TRIPS_EMAIL_ADDRESS)

    /** At most this many filtered results count as few, so the list explains the filters. */
    val noOrLowResultsThreshold: Int
        get() = 3

    /** How many results outside the filters the list recommends under the few it shows. */
    val noOrLowResultsRecommendedCount: Int
        get() = 5

    /** Whether the user travels for work (business trip mode); off until they turn it on. */
    val isBusinessTripMode: Boolean
        get() = preferences.getBoolean(KEY_BUSINESS_TRIP_MODE, false)

    fun setBusinessTripMode(businessTripMode: Boolean) {
        preferences.edit().putBoolean(KEY_BUSINESS_TRIP_MODE, businessTripMode).apply()
    }

    /** Whether the selected server serves business travellers, so that trips can be for work. */
    fun isBusinessModeSupported(): Boolean = serverMonitor.selectedServer().businessType.isBusiness

    /** Whether flight searches look airports up by their API code; off until turned on. */
    val isFeatureFlightSearchByApiCode: Boolean
        get() = preferences.getBoolean(KEY_FEATURE_FLIGHT_SEARCH_BY_API_CODE, false)

    /** Whether business travel's cart (PwC) is on: saved results then go to the company cart; off until turned on. */
    val isPwCCartEnabled: Boolean
        get() = preferences.getBoolean(KEY_PWC_CART_ENABLED, false)

    /** Whether the user has scrolled the travel stats screen, which then stops showing its scroll reminder. */
    val isTravelStatsScrolledByUser: Boolean
        get() = preferences.getBoolean(KEY_TRAVEL_STATS_SCROLLED_BY_USER, false)

    /** Whether the app runs in debug mode; off until turned on. */
    /** Whether a flight's details show its fare families as a carousel, with the bags each includes. */
    val isFlightsFdpCarouselEnabled: Boolean
        get() = preferences.getBoolean(KEY_FLIGHTS_FDP_CAROUSEL, false)

    val isDebugMode: Boolean
        get() = preferences.getBoolean(KEY_DEBUG_MODE, false)

    /** Whether the user opted out of the sharing of their data (CCPA); off until set. */
    val isDataSharingOptOut: Boolean
        get() = preferences.getBoolean(KEY_DATA_SHARING_OPT_OUT, false)

    /** The debug filter chosen for search results, such as "WHISKY"; none by default. */
    val selectedDebugResultsFilter: String?
        get() = preferences.getString(KEY_SELECTED_DEBUG_RESULTS_FILTER, null)

    /** Whether the user's searches may be watched by price alerts: the server's price alerts on, personal data allowed. */
    val isPriceAlertsAllowed: Boolean
        get() = org.koin.java.KoinJavaComponent.get<com.pelratra.android.common.AppConfig>(com.pelratra.android.common.AppConfig::class.java)
            .let { it.Feature_Price_Alert() && !it.Feature_Server_NoPersonalData() }

    /** Whether results pages show the messages the server sends with a search's results; on until turned off. */
    val isDisplayMessagesFetchAllowed: Boolean
        get() = preferences.getBoolean(KEY_DISPLAY_MESSAGES_FETCH_ALLOWED, true)

    /**
     * The absolute URL of [path] on the selected server; null without a path or a server. A path
     * that is already an absolute URL is returned as it is.
     */
    fun getServerUrl(path: String?): String? {
        if (path == null) return null
        val host = serverMonitor.selectedServer().host ?: return null
        return host.toString().toHttpUrlOrNull()?.resolve(path)?.toString()
    }

    /** The selected server's host name, such as www.example.com, that tracking events name; empty without a server. */
    val domain: String
        get() = serverMonitor.selectedServer().host?.host.orEmpty()

    /** Whether the user allowed push notifications. */
    val isPushAuthorizationGranted: Boolean
        get() = preferences.getBoolean(KEY_PUSH_AUTHORIZATION_GRANTED, false)

    /** The GeoIp settings of the last session read from the server; none known until then. */
    @Volatile
    var geoIp: GeoIpSettings = GeoIpSettings()

    /** The WebAuthn settings of the last session read from the server, until a passkey request uses them. */
    @Volatile
    var webAuthnSettings: WebAuthnSettings? = null

    /** The external sign-in in progress, which its return link completes (ApplicationSettingsRepository writes it). */
    val externalAuthChallenge: ExternalAuthChallenge?
        get() = preferences.getString(KEY_EXTERNAL_AUTH_CHALLENGE, null)?.let { stored ->
            val json = JSONObject(stored)
            ExternalAuthChallenge(
                json.getString("email"), json.getString("eventInvoker"), json.getInt("codeVerifier"),
                LocalDateTime.parse(json.getString("timeout")), json.getBoolean("isLaunchedFromOnboarding"),
            )
        }

    fun clearWebAuthnSettings() {
        webAuthnSettings = null
    }

    /** The name of the CarPriceOption that car prices are shown in; daily with taxes until chosen. */
    val selectedCarsPriceOption: String
        get() = preferences.getString(KEY_CARS_PRICE_OPTION, null) ?: "DAILY_TAXES"

    /** The name of the HotelPriceOption that stay prices are shown in; nightly with taxes until chosen. */
    val selectedHotelsPriceOption: String
        get() = preferences.getString(KEY_HOTELS_PRICE_OPTION, null) ?: "NIGHTLY_TAXES"

    /** The name of the FlightPriceOption that flight prices are shown in, per person until chosen. */
    val flightsPriceOptionNoInfantLapOverride: String
        get() = preferences.getString(KEY_FLIGHTS_PRICE_OPTION, null) ?: "PERSON_TAXES"

    /** Whether onboarding has already offered the system's notification permission prompt. */
    fun hasShownRequestPermission(): Boolean = preferences.getBoolean(KEY_HAS_SHOWN_REQUEST_PERMISSION, false)

    /** Whether [context] is shown in the dark (night) theme. */
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    companion object {
        const val PREFERENCES = "application_settings"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_SESSION_UID = "session_uid"
        const val KEY_EXTERNAL_AUTH_CHALLENGE = "external_auth_challenge"
        const val KEY_BUSINESS_TRIP_MODE = "business_trip_mode"
        const val KEY_FEATURE_FLIGHT_SEARCH_BY_API_CODE = "feature_flight_search_by_api_code"
        const val KEY_DATA_SHARING_OPT_OUT = "data_sharing_opt_out"
        const val KEY_DEBUG_MODE = "debug_mode"
        const val KEY_FLIGHTS_FDP_CAROUSEL = "flights_fdp_carousel"
        const val KEY_SELECTED_DEBUG_RESULTS_FILTER = "selected_debug_results_filter"
        const val KEY_DISPLAY_MESSAGES_FETCH_ALLOWED = "display_messages_fetch_allowed"
        const val KEY_PUSH_AUTHORIZATION_GRANTED = "push_authorization_granted"
        const val KEY_HAS_SHOWN_REQUEST_PERMISSION = "has_shown_request_permission"
        const val KEY_CARS_PRICE_OPTION = "cars_price_option"
        const val KEY_HOTELS_PRICE_OPTION = "hotels_price_option"
        const val KEY_FLIGHTS_PRICE_OPTION = "flights_price_option"
        const val KEY_PWC_CART_ENABLED = "pwc_cart_enabled"
        const val KEY_TRAVEL_STATS_SCROLLED_BY_USER = "travel_stats_scrolled_by_user"
    }
}
