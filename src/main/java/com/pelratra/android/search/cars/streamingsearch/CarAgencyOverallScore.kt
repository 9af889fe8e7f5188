package com.pelratra.android.search.cars.streamingsearch

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A rental agency's score, overall or for one category of its reviews: the score, the text shown
 * for it, its sentiment ("Very good") and how many reviews it rests on.
 */
data class CarAgencyOverallScore(
    val score: Double?,
    val displayScore: String?,
    val description: String?,
    val numberOfReviews: String?,
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(score)
        dest.writeString(displayScore)
        dest.writeString(description)
        dest.writeString(numberOfReviews)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarAgencyOverallScore> {
            override fun createFromParcel(src: Parcel) = CarAgencyOverallScore(
                src.readValue(Double::class.java.classLoader) as Double?,
                src.readString(),
                src.readString(),
                src.readString(),
            )

            override fun newArray(size: Int): Array<CarAgencyOverallScore?> = arrayOfNulls(size)
        }
    }
}
