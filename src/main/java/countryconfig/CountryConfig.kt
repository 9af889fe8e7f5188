package countryconfig

import java.util.Locale

/**
 * Settings that depend on the user's country (the device locale's country).
 */
class CountryConfig {

    private val country: String
        get() = Locale.getDefault().country

    /** Naver maps are shown only to users in Korea. */
    val isNaverMapsAllowed: Boolean
        get() = country == "KR"

    /** Distances are shown in miles in the United States, the United Kingdom, Liberia and Myanmar, else in kilometres. */
    val isImperialDistanceUnits: Boolean
        get() = country in setOf("US", "GB", "LR", "MM")
}
