package com.pelratra.android.pricealerts.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a [PriceAlert] from the price alerts service's JSON.
 */
class PriceAlertDeserializer : JsonDeserializer<PriceAlert> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PriceAlert =
        PLAIN.fromJson(json, PriceAlert::class.java)

    private companion object {
        // The context would come back to this deserializer.
        val PLAIN = Gson()
    }
}
