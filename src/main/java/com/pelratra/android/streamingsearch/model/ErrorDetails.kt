package com.pelratra.android.streamingsearch.model

import android.os.Parcel
import android.os.Parcelable

/** One error of a failed search: its kind, the server's code and its description. */
class ErrorDetails(
    val type: String?,
    val code: String?,
    val description: String?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(code)
        dest.writeString(description)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorDetails> {
            override fun createFromParcel(parcel: Parcel) = ErrorDetails(parcel.readString(), parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<ErrorDetails>(size)
        }
    }
}
