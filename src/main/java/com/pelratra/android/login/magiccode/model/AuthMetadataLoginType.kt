package com.pelratra.android.login.magiccode.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One login type the server offers for an email; an external one carries the URL of its sign-in
 * page.
 */
data class AuthMetadataLoginType(
    val authenticationUIUrl: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authenticationUIUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AuthMetadataLoginType> {
        override fun createFromParcel(source: Parcel): AuthMetadataLoginType =
            AuthMetadataLoginType(source.readString())

        override fun newArray(size: Int): Array<AuthMetadataLoginType?> = arrayOfNulls(size)
    }
}
