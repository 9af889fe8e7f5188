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
}
