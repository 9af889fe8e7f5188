package com.pelratra.android.streamingsearch.model

import android.os.Parcel
import android.os.Parcelable

/** One error of a failed search: its kind, the server's code and its description. */
class ErrorDetails(
    val type: String?,
    val code: String?,
    val description: String?,
) : Parcelable {

    /** The search no longer holds the result asked for. */
    val isResultNotFoundError: Boolean
        get() = code == RESULT_NOT_FOUND

    /** The search has expired on the server. */
    val isSearchExpiredError: Boolean
        get() = code == SEARCH_EXPIRED

    /** The request's session isn't known to the server. */
    val isSessionError: Boolean
        get() = code == SESSION_ERROR

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(code)
        dest.writeString(description)
    }

    override fun describeContents() = 0

    companion object {
        const val RESULT_NOT_FOUND = "RESULT_NOT_FOUND"
        const val SEARCH_EXPIRED = "SEARCH_EXPIRED"
        const val SESSION_ERROR = "SESSION_ERROR"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorDetails> {
            override fun createFromParcel(parcel: Parcel) = ErrorDetails(parcel.readString(), parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<ErrorDetails>(size)
        }
    }
}
