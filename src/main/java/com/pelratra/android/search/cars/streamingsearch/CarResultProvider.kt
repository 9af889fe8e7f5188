package com.pelratra.android.search.cars.streamingsearch

import android.os.Parcel
import android.os.Parcelable
import app.search.status.CarPaymentType
import com.pelratra.android.streamingsearch.model.CompanyPreference
import com.pelratra.android.streamingsearch.model.CompanyRestriction
import com.pelratra.android.streamingsearch.model.StreamingProvider
import com.pelratra.android.streamingsearch.model.TravelPolicy
import java.math.BigDecimal

/**
 * One booking provider of a car result: its prices, where and how it is booked, its rate type and
 * logo, the company's travel rules for it, its fees, fuel policy, score, cancellation and payment.
 */
class CarResultProvider(
    val basePrice: BigDecimal?,
    val totalPrice: BigDecimal?,
    val bookingUrl: String?,
    val providerCode: String?,
    val name: String?,
    val bookingPath: String?,
    val currencyCode: String?,
    val logoKey: String? = null,
    val bookingId: String?,
    val rateTypeKey: String?,
    val logoUrl: String?,
    val isWhisky: Boolean,
    val travelPolicy: TravelPolicy? = null,
    val companyRestriction: CompanyRestriction? = null,
    val companyPreference: CompanyPreference? = null,
    val whiskyInfo: String? = null,
    val dailyPrice: BigDecimal?,
    val fees: List<CarFee>,
    val isMobileRate: Boolean,
    val useChromeCustomTabs: Boolean = false,
    val fuelPolicy: CarRentalFuelPolicy?,
    val bobInfo: String?,
    val carScore: VehicleScore?,
    val isFreeCancellation: Boolean,
    val isFullCoverageProvider: Boolean,
    val policyOverview: CarPolicyOverview? = null,
    val paymentType: CarPaymentType? = null,
) : Parcelable {

    /** The rate type the server names by its key (other when it names none known). */
    val rateType: StreamingProvider.RateType
        get() = StreamingProvider.RateType.entries.firstOrNull { it.apiKey == rateTypeKey } ?: StreamingProvider.RateType.OTHER

    /** Whether the total is the provider's final price (its details priced it). */
    val isTotalPriceFinal: Boolean get() = totalPrice != null

    private fun values(): List<Any?> = listOf(
        basePrice, totalPrice, bookingUrl, providerCode, name, bookingPath, currencyCode, logoKey, bookingId, rateTypeKey,
        logoUrl, isWhisky, travelPolicy, companyRestriction, companyPreference, whiskyInfo, dailyPrice, ArrayList(fees),
        isMobileRate, useChromeCustomTabs, fuelPolicy, bobInfo, carScore, isFreeCancellation, isFullCoverageProvider,
        policyOverview, paymentType
    )

    /** Each field in constructor order, written as a parcel value. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        values().forEach { dest.writeValue(it) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarResultProvider> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CarResultProvider {
                val v = List(27) { parcel.readValue(CarResultProvider::class.java.classLoader) }
                return CarResultProvider(
                    v[0] as BigDecimal?, v[1] as BigDecimal?, v[2] as String?, v[3] as String?, v[4] as String?,
                    v[5] as String?, v[6] as String?, v[7] as String?, v[8] as String?, v[9] as String?, v[10] as String?,
                    v[11] as Boolean, v[12] as TravelPolicy?, v[13] as CompanyRestriction?, v[14] as CompanyPreference?,
                    v[15] as String?, v[16] as BigDecimal?, v[17] as List<CarFee>, v[18] as Boolean, v[19] as Boolean,
                    v[20] as CarRentalFuelPolicy?, v[21] as String?, v[22] as VehicleScore?, v[23] as Boolean, v[24] as Boolean,
                    v[25] as CarPolicyOverview?, v[26] as CarPaymentType?
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CarResultProvider>(size)
        }
    }
}
