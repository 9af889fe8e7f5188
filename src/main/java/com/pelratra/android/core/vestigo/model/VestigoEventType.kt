package com.pelratra.android.core.vestigo.model

/**
 * What a tracking event records: a page shown (VIEW) or something the user or app did (ACTION).
 */
enum class VestigoEventType {
    VIEW,
    ACTION
}
