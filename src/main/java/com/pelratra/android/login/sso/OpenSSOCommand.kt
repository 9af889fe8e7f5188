package com.pelratra.android.login.sso

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.login.magiccode.model.AuthMetadataLoginTypesResponse

/**
 * What an SSO sign-in needs: the email, who started it, the code verifier kept for the token
 * exchange, and the login types the server offers for the email.
 */
data class OpenSSOCommand(
    val email: String,
    val eventInvoker: String,
    val codeVerifier: Int,
    val authMetadataLoginTypesResponse: AuthMetadataLoginTypesResponse,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(eventInvoker)
        dest.writeInt(codeVerifier)
        authMetadataLoginTypesResponse.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OpenSSOCommand> {
        override fun createFromParcel(source: Parcel): OpenSSOCommand = OpenSSOCommand(
            email = source.readString().orEmpty(),
            eventInvoker = source.readString().orEmpty(),
            codeVerifier = source.readInt(),
            authMetadataLoginTypesResponse = AuthMetadataLoginTypesResponse.createFromParcel(source),
        )

        override fun newArray(size: Int): Array<OpenSSOCommand?> = arrayOfNulls(size)
    }
}
