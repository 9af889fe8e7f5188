package com.pelratra.android.account.history.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads an [AccountHistorySearchBase] from the account history's JSON: its "type" (car, flight or
 * hotel) picks the search kind; an entry of another type is read as the base.
 */
class AccountHistoryDeserializer : JsonDeserializer<AccountHistorySearchBase> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AccountHistorySearchBase =
        PLAIN.fromJson(json, KINDS[json.asJsonObject.get("type")?.asString] ?: AccountHistorySearchBase::class.java)

    private companion object {
        // The context would come back to this deserializer.
        val PLAIN = Gson()
        val KINDS = mapOf(
            "car" to AccountHistoryCarSearch::class.java,
            "flight" to AccountHistoryFlightSearch::class.java,
            "hotel" to AccountHistoryHotelSearch::class.java,
        )
    }
}
