package com.pelratra.android.search.cars.data.iris.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.pelratra.android.search.cars.data.iris.network.model.CarPollAdResult
import com.pelratra.android.search.cars.data.iris.network.model.CarPollResult
import com.pelratra.android.search.cars.data.iris.network.model.CarPollSearchResult
import java.lang.reflect.Type

/**
 * Use the fields of the object (if present) to determine the type of a [CarPollResult],
 * then use the Gson context to deserialize the object with the determined type class.
 *
 * If an object contains the `isAd` value, it will be resolved to [CarPollAdResult],
 * otherwise to the default type of [CarPollSearchResult].
 */
internal class IrisCarPollResultDeserializer : JsonDeserializer<CarPollResult> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): CarPollResult {
        // Throws IllegalStateException when the element is not a JSON object.
        val jsonObject = json.asJsonObject

        val resolvedTypeClass = when {
            jsonObject.has("isAd") -> CarPollAdResult::class.java
            else -> null
        }

        // Only the presence of the `isAd` key matters, so `"isAd": false` or `"isAd": null` still
        // resolves to CarPollAdResult. The context always receives a concrete subclass, never
        // CarPollResult itself.
        return context.deserialize(json, resolvedTypeClass ?: CarPollSearchResult::class.java)
    }
}
