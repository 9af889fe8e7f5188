package com.pelratra.android.streamingsearch.model

/**
 * The kinds of ad a search may place in its result list; the api value is what requests send.
 */
enum class InlineAdType(val apiValue: String) {
    INLINE("inline"),
    INLINE_CAROUSEL("inlineCarousel"),
}
