/*
 * Records each step of a survey dialog (shown, rating submitted, feedback submitted, closed) as an
 * ACTION VestigoEvent named survey and passes it to VestigoTracker. Every method builds the same
 * event shape. The VestigoCESPayload differs only in event value, survey type and question fields.
 * The context comes from the caller's VestigoActivityInfo, the application domain and a fresh
 * client from the tracker. No state is kept between calls, so the order in which callers fire
 * these events is not checked here.
 */
package app.analytics.events

import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoCESPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoCESPayloadEventValue
import com.pelratra.android.core.vestigo.model.payload.VestigoCESPayloadQuestionId
import com.pelratra.android.core.vestigo.model.payload.VestigoCESPayloadSurveyType
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import settings.ApplicationSettings
import vestigo.VestigoTracker
import java.time.ZonedDateTime

/**
 * Both dependencies are read on every call, so applicationSettings.domain is taken when the event
 * is built, not when the class is constructed.
 */
class SurveyEventTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings
) : SurveyTracker {
    companion object {
        /**
         * Every event from this class carries this name, so receivers can separate survey steps
         * only by payload fields.
         */
        const val CES_EVENT_NAME = "survey"
        /**
         * All four events reuse this event object, including the submit and close events.
         * Receivers must therefore use eventValue, surveyType and questionId to tell the events
         * apart.
         */
        const val SURVEY_IMPRESSION_PAYLOAD_EVENT_OBJECT = "pov-success-1"
        /**
         * The same survey id goes on every event this class sends.
         */
        const val PAYLOAD_SURVEY_ID = "survey-ces-toast"
    }

    /**
     * Marks the dialog as shown: eventValue IMPRESSION, surveyType DIALOG, and questionId,
     * questionText and answerText all null.
     */
    override fun trackSurveyImpression(vestigoActivityInfo: VestigoActivityInfo) {
        // The timestamp is ZonedDateTime.now() in the system default zone, so it records the
        // moment this method runs.
        vestigoTracker.trackEvent(
            VestigoEvent(
                type = VestigoEventType.ACTION,
                name = CES_EVENT_NAME,
                eventPayload = VestigoCESPayload(
                    eventObject = SURVEY_IMPRESSION_PAYLOAD_EVENT_OBJECT,
                    eventValue = VestigoCESPayloadEventValue.IMPRESSION,
                    surveyType = VestigoCESPayloadSurveyType.DIALOG,
                    surveyId = PAYLOAD_SURVEY_ID,
                    questionId = null,
                    questionText = null,
                    answerText = null
                ),
                eventContext = VestigoEventContext(
                    path = VestigoEventReference(
                        verticalName = vestigoActivityInfo.verticalName,
                        pageType = vestigoActivityInfo.pageType,
                        pageSubtype = vestigoActivityInfo.pageSubtype
                    ),
                    domain = applicationSettings.domain,
                    client = vestigoTracker.createContextClient()
                ),
                timestamp = ZonedDateTime.now()
            )
        )
    }

    /**
     * Reports the first question: SUBMIT with surveyType QUESTION and questionId Q1. The rating
     * string goes into answerText unchanged, so rating "4" is sent as answerText "4", alongside
     * the given questionText.
     */
    override fun trackRatingSubmission(
        vestigoActivityInfo: VestigoActivityInfo,
        questionText: String,
        rating: String
    ) {
        // The context path copies verticalName, pageType and pageSubtype from vestigoActivityInfo,
        // tying the event to whatever screen the caller describes.
        vestigoTracker.trackEvent(
            VestigoEvent(
                type = VestigoEventType.ACTION,
                name = CES_EVENT_NAME,
                eventPayload = VestigoCESPayload(
                    eventObject = SURVEY_IMPRESSION_PAYLOAD_EVENT_OBJECT,
                    eventValue = VestigoCESPayloadEventValue.SUBMIT,
                    surveyType = VestigoCESPayloadSurveyType.QUESTION,
                    surveyId = PAYLOAD_SURVEY_ID,
                    questionId = VestigoCESPayloadQuestionId.Q1,
                    questionText = questionText,
                    answerText = rating
                ),
                eventContext = VestigoEventContext(
                    path = VestigoEventReference(
                        verticalName = vestigoActivityInfo.verticalName,
                        pageType = vestigoActivityInfo.pageType,
                        pageSubtype = vestigoActivityInfo.pageSubtype
                    ),
                    domain = applicationSettings.domain,
                    client = vestigoTracker.createContextClient()
                ),
                timestamp = ZonedDateTime.now()
            )
        )
    }

    /**
     * Matches the rating event except for questionId Q2 and the free-text feedback as answerText.
     * The two submissions differ only by questionId and answer.
     */
    override fun trackFeedbackSubmission(
        vestigoActivityInfo: VestigoActivityInfo,
        questionText: String,
        feedback: String
    ) {
        // A new context client is requested from vestigoTracker for each event instead of being
        // held by this class.
        vestigoTracker.trackEvent(
            VestigoEvent(
                type = VestigoEventType.ACTION,
                name = CES_EVENT_NAME,
                eventPayload = VestigoCESPayload(
                    eventObject = SURVEY_IMPRESSION_PAYLOAD_EVENT_OBJECT,
                    eventValue = VestigoCESPayloadEventValue.SUBMIT,
                    surveyType = VestigoCESPayloadSurveyType.QUESTION,
                    surveyId = PAYLOAD_SURVEY_ID,
                    questionId = VestigoCESPayloadQuestionId.Q2,
                    questionText = questionText,
                    answerText = feedback
                ),
                eventContext = VestigoEventContext(
                    path = VestigoEventReference(
                        verticalName = vestigoActivityInfo.verticalName,
                        pageType = vestigoActivityInfo.pageType,
                        pageSubtype = vestigoActivityInfo.pageSubtype
                    ),
                    domain = applicationSettings.domain,
                    client = vestigoTracker.createContextClient()
                ),
                timestamp = ZonedDateTime.now()
            )
        )
    }

    /**
     * Builds the close event like the impression (DIALOG type, null question fields), but the
     * caller chooses eventValue. Any VestigoCESPayloadEventValue, including SUBMIT or IMPRESSION,
     * is passed through without checking.
     */
    override fun trackSurveyClosed(vestigoActivityInfo: VestigoActivityInfo, eventValue: VestigoCESPayloadEventValue) {
        vestigoTracker.trackEvent(
            VestigoEvent(
                type = VestigoEventType.ACTION,
                name = CES_EVENT_NAME,
                eventPayload = VestigoCESPayload(
                    eventObject = SURVEY_IMPRESSION_PAYLOAD_EVENT_OBJECT,
                    eventValue = eventValue,
                    surveyType = VestigoCESPayloadSurveyType.DIALOG,
                    surveyId = PAYLOAD_SURVEY_ID,
                    questionId = null,
                    questionText = null,
                    answerText = null
                ),
                eventContext = VestigoEventContext(
                    path = VestigoEventReference(
                        verticalName = vestigoActivityInfo.verticalName,
                        pageType = vestigoActivityInfo.pageType,
                        pageSubtype = vestigoActivityInfo.pageSubtype
                    ),
                    domain = applicationSettings.domain,
                    client = vestigoTracker.createContextClient()
                ),
                timestamp = ZonedDateTime.now()
            )
        )
    }
}
