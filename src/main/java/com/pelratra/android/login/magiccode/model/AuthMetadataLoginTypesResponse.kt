/*
 * Holds the login types that Gson reads from the JSON key loginTypes and lets the list be passed
 * between Android components as a Parcelable.
 */
package com.pelratra.android.login.magiccode.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthMetadataLoginTypesResponse(
    @SerializedName(value = "loginTypes")
    val loginType: List<AuthMetadataLoginType> = emptyList(),
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(loginType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AuthMetadataLoginTypesResponse> {
        /**
         * Rebuilds the list written by writeToParcel, and turns a null list into an empty one, so
         * loginType is not null after unparceling.
         */
        override fun createFromParcel(source: Parcel): AuthMetadataLoginTypesResponse =
            AuthMetadataLoginTypesResponse(source.createTypedArrayList(AuthMetadataLoginType.CREATOR).orEmpty())

        override fun newArray(size: Int): Array<AuthMetadataLoginTypesResponse?> = arrayOfNulls(size)
    }
}
