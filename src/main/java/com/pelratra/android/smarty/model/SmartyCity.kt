package com.pelratra.android.smarty.model

import com.google.gson.annotations.SerializedName

/** A city near a point, as the server lists them, nearest first. */
data class SmartyCity(
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("searchFormPrimary") val searchFormPrimary: String?,
    @SerializedName("searchFormSecondary") val searchFormSecondary: String?,
    @SerializedName("cityId") val cityId: String,
    @SerializedName("city") val city: String?,
)
