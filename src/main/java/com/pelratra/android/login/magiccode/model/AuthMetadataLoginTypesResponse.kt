package com.pelratra.android.login.magiccode.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * The JSON key is loginTypes, while the property keeps the singular name loginType; a response
 * without the key leaves an empty list.
 */
@Parcelize
data class AuthMetadataLoginTypesResponse(
    @SerializedName(value = "loginTypes")
    val loginType: List<AuthMetadataLoginType> = emptyList(),
) : Parcelable
