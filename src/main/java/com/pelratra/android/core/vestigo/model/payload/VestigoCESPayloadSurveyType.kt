package com.pelratra.android.core.vestigo.model.payload

/**
 * Whether a CES survey event concerns the whole survey dialog or one of its questions.
 */
enum class VestigoCESPayloadSurveyType {
    DIALOG,
    QUESTION
}
