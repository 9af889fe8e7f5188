package com.pelratra.android.streamingsearch.model.flight

import com.google.gson.annotations.SerializedName
import com.pelratra.android.streamingsearch.model.ErrorDetails
import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse

/** A flight result's details: its booking sites' offers and its fare families, or why the fetch failed. */
class FlightDetailsResponse(
    @SerializedName("providers") private val providers: List<FlightProvider>? = null,
    @SerializedName("fareFamilies") val fareFamilies: List<FareFamily>? = null,
    failure: Boolean = false,
    errorDetails: ErrorDetails? = null,
) : StreamingDetailsResponse<FlightProvider>(failure, errorDetails, IntArray(0), 0, false, emptyMap(), null, emptyList()) {

    override fun getProviders(): List<FlightProvider>? = providers
}

/** A fare family of a flight (its code, as the provider tabs name it) and the providers that sell it. */
class FareFamily(
    @SerializedName("code") val code: String?,
    @SerializedName("providerIndices") val providerIndices: List<Int>,
)
