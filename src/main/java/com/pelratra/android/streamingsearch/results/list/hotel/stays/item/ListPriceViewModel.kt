package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.app.Application
import android.view.View
import badging.BadgeHelper
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.preferences.currency.CurrencyFormatter
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.stays.common.StaysPriceTypeUtils
import settings.ApplicationSettings

/** The price area of a stay's row in the results list: its price in the chosen price option. */
class ListPriceViewModel(
    override val priceText: CharSequence?,
    private val onClick: (View, Int) -> Unit,
) : PriceViewModel {

    override fun onPriceClicked(view: View, index: Int) = onClick(view, index)

    companion object {
        /**
         * The price of [result] for the rooms and nights in the option the user chose; a locked
         * private deal shows none until revealed.
         */
        @JvmStatic
        fun generateModel(
            result: HotelResult,
            currencyCode: String,
            roomCount: Int,
            nightCount: Int,
            isProviderNameMissing: Boolean,
            onClick: (View, Int) -> Unit,
            applicationSettings: ApplicationSettings,
            appConfig: AppConfig,
            isUserSignedIn: Boolean,
            buildConfigHelper: BuildConfigHelper,
            i18NUtils: I18NUtils,
            currencyFormatter: CurrencyFormatter,
            application: Application,
            badgeHelper: BadgeHelper,
            isFreeCancellationFilterEnabled: Boolean,
        ): PriceViewModel {
            val isLocked = StaysPriceTypeUtils.isSecretDeal(result, appConfig) && !isUserSignedIn
            val priceText = if (isLocked) null else HotelPriceOption.valueOf(applicationSettings.selectedHotelsPriceOption)
                .getRoundedDisplayPrice(application, result.generatePrice(roomCount, nightCount), currencyCode)
            return ListPriceViewModel(priceText, onClick)
        }
    }
}
