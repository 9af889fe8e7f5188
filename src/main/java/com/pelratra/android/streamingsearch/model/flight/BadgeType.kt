package com.pelratra.android.streamingsearch.model.flight

/**
 * The kind of a flight provider's quality badge ([ProviderQualityScore]), by the name the server
 * sends: a recommended site, or one to book with care.
 */
enum class BadgeType {
    POSITIVE,
    NEGATIVE,
}
