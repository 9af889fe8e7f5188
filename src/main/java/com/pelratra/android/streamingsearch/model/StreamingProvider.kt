package com.pelratra.android.streamingsearch.model

/** A booking provider of a search result; its rate type is sent to the app under [RateType.apiKey]. */
interface StreamingProvider {
    enum class RateType(val apiKey: String) {
        MOBILE_RATE("MOBILE_RATE"),
        PRIVATE_DEAL("PRIVATE_DEAL"),
        OTHER("OTHER"),
    }
}
