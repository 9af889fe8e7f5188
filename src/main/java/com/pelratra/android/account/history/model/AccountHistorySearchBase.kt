package com.pelratra.android.account.history.model

/**
 * A search of the account's history. AccountHistoryDeserializer reads it.
 */
open class AccountHistorySearchBase
