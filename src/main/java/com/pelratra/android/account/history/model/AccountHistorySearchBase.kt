package com.pelratra.android.account.history.model

import com.google.gson.annotations.SerializedName

/**
 * A search of the account's history. AccountHistoryDeserializer reads it.
 */
open class AccountHistorySearchBase {

    /** The search's id on the server. */
    @SerializedName("searchId")
    val searchId: String = ""
}
