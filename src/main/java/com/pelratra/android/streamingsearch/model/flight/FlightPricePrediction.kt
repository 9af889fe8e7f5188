/*
 * Holds a flight price prediction read from JSON under the keys given by @SerializedName, plus a
 * tracking position, and passes it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in step: they write and read the fields in the same order,
 * with the chart list preceded by its size and the position stored as its enum name.
 * isValidForDisplay is the static check for whether a prediction can be shown.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.search.flight.data.model.FlightPricePredictionModel

data class FlightPricePrediction(
        @SerializedName("result") val prediction: String? = null,
        @SerializedName("predictionConfidence") val predictionConfidence: Int = 0,
        @SerializedName("modelTolerance") val modelTolerance: String? = null,
        @SerializedName("bomChartDetailList") val chartDataList: List<FlightPriceForecastChartData> = emptyList(),
        @SerializedName("success") val isSuccess: Boolean = false,
        val position: TrackingPosition = TrackingPosition.INLINE) : Parcelable, FlightPricePredictionModel {

    /**
     * Recomputed on every access from the raw prediction string, which may be null; nothing is
     * cached.
     */
    val predictionType: PredictionType
        get() = PredictionType.fromQueryString(prediction)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(prediction)
        dest.writeInt(predictionConfidence)
        dest.writeString(modelTolerance)
        // The size goes first so that createFromParcel knows how many chart entries to read back;
        // an empty list writes only 0.
        dest.writeInt(chartDataList.size)
        for (parcelable in chartDataList) {
            dest.writeParcelable(parcelable, flags)
        }
        // Stored as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt((if (isSuccess) 1 else 0))
        // Stored by name; on the read side valueOf throws if the name matches no TrackingPosition
        // constant.
        dest.writeString(position.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlightPricePrediction> = object : Parcelable.Creator<FlightPricePrediction> {

            override fun createFromParcel(src: Parcel): FlightPricePrediction {
                val prediction = src.readString()
                val predictionConfidence = src.readInt()
                val modelTolerance = src.readString()
                val chartDataCount = src.readInt()
                val chartData = ArrayList<FlightPriceForecastChartData>(chartDataCount)
                for (i in 0 until chartDataCount) {
                    // This class's class loader is used to resolve the parcelled chart entry type.
                    chartData.add(src.readParcelable<FlightPriceForecastChartData>(FlightPricePrediction::class.java.classLoader))
                }
                val isSuccess = src.readInt() != 0
                val position = TrackingPosition.valueOf(src.readString()!!)
                return FlightPricePrediction(prediction, predictionConfidence, modelTolerance, chartData, isSuccess, position)
            }

            override fun newArray(size: Int): Array<FlightPricePrediction?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun isValidForDisplay(flightPricePrediction: FlightPricePrediction?): Boolean {
            // Confidence 0, the default, passes; only a null object, isSuccess false or a negative
            // confidence fail, so a successful prediction with confidence -1 returns false.
            return flightPricePrediction != null && flightPricePrediction.isSuccess && flightPricePrediction.predictionConfidence > -1
        }
    }
}
