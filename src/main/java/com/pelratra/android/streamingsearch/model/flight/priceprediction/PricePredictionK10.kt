package com.pelratra.android.streamingsearch.model.flight.priceprediction

import searchresults.SearchResultItem
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be passed between components; daysHorizon is 0 when not given.
 */
@Parcelize
data class PricePredictionK10(
    @SerializedName("prediction") val prediction: PriceAction,
    @SerializedName("daysHorizon") val daysHorizon: Int = 0,
    @SerializedName("priceChange") val priceChange: PriceChange,
) : Parcelable, SearchResultItem {

    // The parcelize compiler plugin doesn't run in this build (it is published only for the
    // embeddable compiler), so the Parcelable members @Parcelize stands for are written here.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(prediction.name)
        dest.writeInt(daysHorizon)
        dest.writeParcelable(priceChange, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PricePredictionK10> {
            override fun createFromParcel(parcel: Parcel) = PricePredictionK10(
                PriceAction.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readParcelable(PriceChange::class.java.classLoader)!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<PricePredictionK10>(size)
        }
    }
}
