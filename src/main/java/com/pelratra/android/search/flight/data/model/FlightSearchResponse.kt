package com.pelratra.android.search.flight.data.model

import com.google.gson.annotations.SerializedName
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse

/**
 * The answer to one poll of a flight search: the search's id and status, the results found so
 * far, their currency, and whether the server wants a captcha solved first.
 */
class FlightSearchResponse : FlightPollResponse() {

    @SerializedName("currency")
    val currency: String? = null

    @SerializedName("captchaRequired")
    val isCaptchaRequired: Boolean = false
}
