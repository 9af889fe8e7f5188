package com.pelratra.android.core.vestigo.model.payload

/**
 * The CES survey's questions: Q1 the rating, Q2 the free-text feedback.
 */
enum class VestigoCESPayloadQuestionId {
    Q1,
    Q2
}
