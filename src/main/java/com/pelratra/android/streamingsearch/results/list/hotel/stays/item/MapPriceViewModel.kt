/*
 * Builds the price that a stay's marker on the results map shows. generateModel turns a
 * HotelResult into price text for the given rooms and nights in the user's chosen price option.
 * The model then hands taps on the marker to the callback it was given.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.app.Application
import android.view.View
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.preferences.currency.CurrencyFormatter
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.search.hotels.model.HotelResult
import settings.ApplicationSettings

/** The price of a stay's marker on the results map. */
class MapPriceViewModel(override val priceText: CharSequence?, private val onClick: (View) -> Unit) : PriceViewModel {

    /**
     * The map has no list row, so the row index the interface passes is dropped and only the view
     * reaches the callback.
     */
    override fun onPriceClicked(view: View, index: Int) = onClick(view)

    companion object {
        /** The price of [result] for the rooms and nights in the chosen price option (none without a currency). */
        @JvmStatic
        fun generateModel(
            result: HotelResult,
            appConfig: AppConfig,
            currencyCode: String?,
            roomCount: Int,
            nightCount: Int,
            applicationSettings: ApplicationSettings,
            buildConfigHelper: BuildConfigHelper,
            i18NUtils: I18NUtils,
            application: Application,
            currencyFormatter: CurrencyFormatter,
            onClick: (View) -> Unit,
        ): PriceViewModel {
            // A null currency code skips pricing entirely and leaves priceText null. Otherwise the
            // stored option name must match a HotelPriceOption constant, since valueOf throws
            // IllegalArgumentException on any other string.
            val priceText = currencyCode?.let {
                HotelPriceOption.valueOf(applicationSettings.selectedHotelsPriceOption)
                    .getRoundedDisplayPrice(application, result.generatePrice(roomCount, nightCount), it)
            }
            return MapPriceViewModel(priceText, onClick)
        }
    }
}
