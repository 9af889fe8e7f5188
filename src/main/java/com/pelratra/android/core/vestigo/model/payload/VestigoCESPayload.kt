package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

/**
 * Payload of the customer effort score (CES) survey events: the survey, the question and answer
 * where one was given, and what happened ([eventValue]).
 */
data class VestigoCESPayload(
    val eventObject: String,
    val eventValue: VestigoCESPayloadEventValue,
    val surveyType: VestigoCESPayloadSurveyType,
    val surveyId: String,
    val questionId: VestigoCESPayloadQuestionId?,
    val questionText: String?,
    val answerText: String?,
) : VestigoPayload {
    override fun toJson(): JSONObject = JSONObject()
        .put("eventObject", eventObject)
        .put("eventValue", eventValue.name.lowercase())
        .put("surveyType", surveyType.name.lowercase())
        .put("surveyId", surveyId)
        .putOpt("questionId", questionId?.name)
        .putOpt("questionText", questionText)
        .putOpt("answerText", answerText)
}
