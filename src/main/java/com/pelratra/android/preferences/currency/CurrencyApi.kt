package com.pelratra.android.preferences.currency

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/** Retrofit service for the user's currency, on the app's server. */
interface CurrencyApi {

    /** The currency the user's requests last asked prices in, as the server keeps it. */
    @GET("/a/api/currency/lastSelected")
    fun getLastSelectedCurrency(): Single<LastSelectedCurrency>
}

/** The server's answer; no currency when it has none for the user. */
data class LastSelectedCurrency(val currencyCode: String?)
