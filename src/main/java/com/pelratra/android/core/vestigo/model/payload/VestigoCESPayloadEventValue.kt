package com.pelratra.android.core.vestigo.model.payload

/**
 * What happened to a CES survey: shown, answered, or closed by the user.
 */
enum class VestigoCESPayloadEventValue {
    IMPRESSION,
    SUBMIT,
    CLOSE
}
