package com.pelratra.android.streamingsearch.params

/** The car search form's tabs: the car goes back where it was picked up, or elsewhere. */
enum class SearchPageType(val vestigoFormTypeKey: String) {
    ROUNDTRIP("roundtrip"),
    ONEWAY("oneway");

    val isRoundTrip: Boolean
        get() = this == ROUNDTRIP

    val isOneWay: Boolean
        get() = this == ONEWAY
}
