/*
 * Holds the fields of a search tracking event and turns them into the JSON body that the Vestigo
 * tracker sends.
 */
package app.analytics.events

import com.pelratra.android.core.vestigo.model.payload.VestigoPayload
import org.json.JSONException
import org.json.JSONObject

data class VestigoSearchPayload(
    val eventObject: String,
    val eventValue: String? = null,
    val searchId: String
) : VestigoPayload {

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_SEARCH_ID = "searchId"
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        // putOpt skips null values, so a payload whose eventValue is null yields only two keys,
        // e.g. {"eventObject":"search_started","searchId":"s1"}.
        return JSONObject().apply {
            putOpt(PROP_EVENT_OBJECT, eventObject)
            putOpt(PROP_EVENT_VALUE, eventValue)
            putOpt(PROP_SEARCH_ID, searchId)
        }
    }
}
