package com.pelratra.android.smarty.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.pelratra.android.smarty.SmartySearchType
import java.lang.reflect.Type

/**
 * Reads a [SmartyResultBase] of a search of [searchType]: a result's `kind` (city, airport, address)
 * names its class; one of another kind is read as the base.
 */
class SmartyResultDeserializer(private val searchType: SmartySearchType) : JsonDeserializer<SmartyResultBase> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SmartyResultBase =
        PLAIN.fromJson(json, when (json.asJsonObject.get("kind")?.asString) {
            "city" -> SmartyResultCity::class.java
            "airport" -> SmartyResultAirport::class.java
            "address" -> SmartyResultAddress::class.java
            else -> SmartyResultBase::class.java
        })

    private companion object {
        // The context would come back to this deserializer.
        val PLAIN = Gson()
    }
}
