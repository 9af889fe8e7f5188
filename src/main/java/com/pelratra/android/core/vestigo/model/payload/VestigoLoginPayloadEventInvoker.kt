package com.pelratra.android.core.vestigo.model.payload

/**
 * Where a login was started from, as tracked with login events.
 */
enum class VestigoLoginPayloadEventInvoker {
    ONBOARDING,
    PRICE_ALERTS,
    PROFILE,
    REAUTHENTICATION,
    UNDEFINED
}
