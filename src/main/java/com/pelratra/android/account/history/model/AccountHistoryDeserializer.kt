package com.pelratra.android.account.history.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads an [AccountHistorySearchBase] from the account history's JSON. No search kind of its own
 * is in the build yet, so each entry is read as the base.
 */
class AccountHistoryDeserializer : JsonDeserializer<AccountHistorySearchBase> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AccountHistorySearchBase =
        PLAIN.fromJson(json, AccountHistorySearchBase::class.java)

    private companion object {
        // The context would come back to this deserializer.
        val PLAIN = Gson()
    }
}
