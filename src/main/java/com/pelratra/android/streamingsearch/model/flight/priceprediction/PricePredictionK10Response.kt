/*
 * Wraps a single PricePredictionK10 under the pricePrediction key for Gson, and passes it through
 * a Parcel as one nested Parcelable.
 */
package com.pelratra.android.streamingsearch.model.flight.priceprediction

import searchresults.SearchResultItem
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PricePredictionK10Response(
    @SerializedName("pricePrediction") val pricePrediction: PricePredictionK10,
) : Parcelable, SearchResultItem {

    // Written here as for PricePredictionK10: the parcelize compiler plugin doesn't run in this build.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(pricePrediction, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PricePredictionK10Response> {
            // Reads the nested prediction with its own class loader; if the read gives null, the
            // !! throws.
            override fun createFromParcel(parcel: Parcel) =
                PricePredictionK10Response(parcel.readParcelable(PricePredictionK10::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<PricePredictionK10Response>(size)
        }
    }
}
