package com.pelratra.android.dynamicunits.network

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import units.DynamicUnit

/**
 * Reads a [DynamicUnit] field of the dynamic units service's JSON. No unit kind of its own is in
 * the build yet, so each unit is read as the base.
 */
class UnitJsonDeserializer : JsonDeserializer<DynamicUnit> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DynamicUnit =
        PLAIN.fromJson(json, DynamicUnit::class.java)

    private companion object {
        // The context would come back to this deserializer.
        val PLAIN = Gson()
    }
}
