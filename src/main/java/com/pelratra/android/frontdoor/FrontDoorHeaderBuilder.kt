/*
 * Turns each vertical's search form parameters into a FrontDoorStickyHeaderUiState for the sticky
 * header. Each build method destructures its params and checks the values it needs. If any is
 * missing, it returns buildDefault, which has a null title and the vertical's hint string as
 * subtitle. Otherwise FrontDoorFormatter produces the title, and also the subtitle for cars,
 * flights and ground transportation. I18NUtils is used only to resolve string resources.
 */
package com.pelratra.android.frontdoor

import bb.FrontDoorFormatter
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormParams
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormParams
import com.pelratra.android.frontdoor.searchforms.symetor.SymeTorFormParams
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormParams
import com.pelratra.android.frontdoor.searchforms.packages.PackageSearchFormParams
import com.pelratra.android.frontdoor.ui.header.FrontDoorStickyHeaderUiState
import com.pelratra.android.search.flight.data.model.FlightSearchPageType
import com.pelratra.android.streamingsearch.params.SearchPageType

class FrontDoorHeaderBuilder(private val i18NUtils: I18NUtils, private val frontDoorFormatter: FrontDoorFormatter) {
    fun buildStay(params: HotelSearchFormParams, searchOptionsText: String?): FrontDoorStickyHeaderUiState {
        // Destructuring is positional, so this relies on the first three components of
        // HotelSearchFormParams being location, check-in date and check-out date in that order.
        val (location, checkInDate, checkOutDate) = params

        // A null or empty searchOptionsText also forces the default, because that text becomes the
        // subtitle unchanged.
        return if (location == null || checkInDate == null || checkOutDate == null || searchOptionsText.isNullOrEmpty()) {
            buildDefault(FrontDoorVertical.HOTELS)
        } else {
            FrontDoorStickyHeaderUiState(
                FrontDoorVertical.HOTELS,
                frontDoorFormatter.formatStayHeaderTitle(location, checkInDate, checkOutDate),
                searchOptionsText,
            )
        }
    }

    fun buildCar(params: CarSearchFormParams, pageType: SearchPageType): FrontDoorStickyHeaderUiState {
        // Only dropOffLocation and dropOffTime may be missing below; dropOffDate is still
        // required.
        val (pickupLocation, pickupDate, pickupTime, dropOffLocation, dropOffDate, dropOffTime) = params

        return if (pickupLocation == null || pickupDate == null || pickupTime == null || dropOffDate == null) {
            buildDefault(FrontDoorVertical.CARS)
        } else {
            FrontDoorStickyHeaderUiState(
                FrontDoorVertical.CARS,
                frontDoorFormatter.formatCarHeaderTitle(
                    pickupLocation,
                    if (pageType.isOneWay && dropOffLocation != null) dropOffLocation else pickupLocation,
                    pickupDate,
                    dropOffDate,
                ),
                frontDoorFormatter.formatCarHeaderSubtitle(pickupTime, dropOffTime),
            )
        }
    }

    fun buildFlight(
        pageType: FlightSearchPageType?,
        travelerText: String?,
        cabinClassText: String?,
        params: FlightSearchFormParams,
    ): FrontDoorStickyHeaderUiState {
        // Positional destructuring takes the first four components of FlightSearchFormParams.
        val (depAirport, arrAirport, depDate, retDate) = params

        // A null pageType forces the default because its tabTitleId supplies text for the
        // subtitle. retDate is required too, so params without a return date also get the default
        // header.
        return if (pageType == null || depAirport == null || arrAirport == null || depDate == null || retDate == null) {
            buildDefault(FrontDoorVertical.FLIGHTS)
        } else {
            FrontDoorStickyHeaderUiState(
                FrontDoorVertical.FLIGHTS,
                frontDoorFormatter.formatFlightHeaderTitle(depAirport, arrAirport, depDate, retDate),
                frontDoorFormatter.formatFlightHeaderSubtitle(i18NUtils.getString(pageType.tabTitleId), travelerText, cabinClassText),
            )
        }
    }

    fun buildPackages(packageSearchFormParams: PackageSearchFormParams): FrontDoorStickyHeaderUiState {
        val (origin, destination, packageDates, subtitle) = packageSearchFormParams

        return if (packageDates == null || origin == null || destination == null || subtitle.isNullOrEmpty()) {
            buildDefault(FrontDoorVertical.PACKAGES)
        } else {
            // packageDates is non-null here, but its start and end can still be null, so a second
            // check is needed before formatting.
            val startDate = packageDates.startDate
            val endDate = packageDates.endDate
            if (startDate == null || endDate == null) {
                buildDefault(FrontDoorVertical.PACKAGES)
            } else {
                val title = frontDoorFormatter.formatPackageHeaderTitle(origin, destination, startDate, endDate)
                // The subtitle is taken straight from the params, already checked to be non-empty.
                FrontDoorStickyHeaderUiState(FrontDoorVertical.PACKAGES, title, subtitle)
            }
        }
    }

    fun buildSymeTor(params: SymeTorFormParams): FrontDoorStickyHeaderUiState {
        val (origin, destination, date, time, travelers) = params

        // travelers must be non-empty, since it feeds the subtitle formatter.
        return if (date == null || time == null || origin == null || destination == null || travelers.isNullOrEmpty()) {
            buildDefault(FrontDoorVertical.GROUND_TRANSPORTATION)
        } else {
            FrontDoorStickyHeaderUiState(
                FrontDoorVertical.GROUND_TRANSPORTATION,
                frontDoorFormatter.formatSymeTorHeaderTitle(origin, destination),
                frontDoorFormatter.formatSymeTorSubtitle(date, time, travelers),
            )
        }
    }

    /**
     * Serves as the fallback of every build method above and can also be called directly. The
     * title is left null and the subtitle is the string behind the vertical's
     * stickyHeaderHintResId.
     */
    fun buildDefault(searchVertical: FrontDoorVertical): FrontDoorStickyHeaderUiState {
        return FrontDoorStickyHeaderUiState(
            searchVertical,
            null,
            i18NUtils.getString(searchVertical.stickyHeaderHintResId),
        )
    }
}
