/*
 * Contract for reporting survey dialog events against the screen that VestigoActivityInfo
 * describes.
 */
package app.analytics.events

import com.pelratra.android.core.vestigo.model.payload.VestigoCESPayloadEventValue
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

interface SurveyTracker {
    fun trackSurveyImpression(vestigoActivityInfo: VestigoActivityInfo)
    /**
     * The rating and feedback methods each take the question text shown and the user's answer as
     * plain strings.
     */
    fun trackRatingSubmission(
        vestigoActivityInfo: VestigoActivityInfo,
        questionText: String,
        rating: String
    )
    fun trackFeedbackSubmission(
        vestigoActivityInfo: VestigoActivityInfo,
        questionText: String,
        feedback: String
    )
    /**
     * The caller picks the event value recorded for the close.
     */
    fun trackSurveyClosed(vestigoActivityInfo: VestigoActivityInfo, eventValue: VestigoCESPayloadEventValue)
}
