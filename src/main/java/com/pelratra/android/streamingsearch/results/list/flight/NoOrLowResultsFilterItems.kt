/*
 * Builds the content for the flight search panel shown when a search has no or few visible
 * results. Each flight filter category that is currently active becomes one tappable item. Tapping
 * an item resets just that category on the view model's filter data, logs the reset, and reapplies
 * the filters through the supplied callback. The number of items then sets the title and subtitle
 * text and whether the clear-all button shows. The items are laid out as centred, wrapping Flexbox
 * rows with separators drawn between them.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.search.flight.data.model.FlightPricePredictionModel
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.results.filters.flight.airlines.AirlinesFilter
import com.pelratra.android.streamingsearch.results.filters.flight.airports.AirportsFilter
import com.pelratra.android.streamingsearch.results.filters.flight.cabin.CabinFilter
import com.pelratra.android.streamingsearch.results.filters.flight.equipment.EquipmentFilter
import com.pelratra.android.streamingsearch.results.filters.flight.flexdate.FlexDateFilter
import com.pelratra.android.streamingsearch.results.filters.flight.sites.BookingSitesFilter
import com.pelratra.android.streamingsearch.results.filters.flight.stops.StopsFilter
import com.pelratra.android.streamingsearch.results.filters.flight.transportationtype.TransportationTypeFilter
import com.pelratra.android.streamingsearch.results.list.common.FilterListItem
import com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsContent
import di.ServiceLocator
import tracking.FilterChangesTracker

/**
 * The constructor arguments are used only while the properties are being built. The click handlers
 * read viewModel.filterData again when tapped, instead of the filterData argument captured here.
 * If that value is null at click time, the tap does nothing and nothing is tracked.
 */
class NoOrLowResultsFilterItems(
    visibleResultsCount: Int,
    filterData: FlightFilterData?,
    viewModel: FlightSearchResultsViewModel,
    clearFiltersAction: (Context) -> Unit,
    applyFiltersAction: (Context, FlightFilterData, writeAlerts: Boolean, reprice: Boolean) -> Unit,
    context: Context
) : NoOrLowResultsContent, FlightPricePredictionModel {

    /**
     * This has to stay the first property. Kotlin runs property initializers in declaration order,
     * and the clear-all visibility, title and subtitle below all read items. Moved below them,
     * those initializers would see items unset.
     */
    override val items = generateFilterItems(filterData, viewModel, applyFiltersAction, context)

    // A single separator decoration drawn on both axes, or none when the drawable is missing
    override val recyclerViewItemDecorations = AppCompatResources.getDrawable(
        context,
        AppResources.LayoutDrawableIds.streamingsearch_results_listitem_no_or_low_filter_separator
    )
        ?.let {
            // BOTH draws the separator between items within a row and also between wrapped rows.
            listOf(FlexboxItemDecoration(context).apply {
                setOrientation(FlexboxItemDecoration.BOTH)
                setDrawable(it)
            })
        }
        .orEmpty()
    /**
     * The context comes from the clicked view, not from the constructor. Tracking is recorded
     * before clearFiltersAction runs.
     */
    override val onClearAllButtonClick = View.OnClickListener {
        ServiceLocator.getService(FilterChangesTracker::class.java).trackNoOrLowResultsFlightsClearAll()
        clearFiltersAction(it.context)
    }
    /**
     * The button shows only with two or more items. With one item or none it is gone.
     */
    override val clearAllButtonVisibility = if (items.size > 1) View.VISIBLE else View.GONE
    /**
     * Branch order decides the text. Zero results wins first, even when there are no items, so 0
     * results with no items gives the zero string, not null. With 3 results and exactly one item,
     * the one-filter plural is used, with 3 as both the quantity and the format argument. The
     * title is null only when there are results but no items.
     */
    override val explanationTitleText = when {
        visibleResultsCount == 0 -> context.getString(AppResources.StringResources.FLIGHTS_NO_OR_LOW_RESULTS_ZERO)
        items.size == 1 -> context.resources.getQuantityString(
            AppResources.PluralsResources.FLIGHTS_NO_OR_LOW_RESULTS_COUNT_ONE_FILTER,
            visibleResultsCount,
            visibleResultsCount
        )

        items.isEmpty() -> null
        else -> context.resources.getQuantityString(
            AppResources.PluralsResources.FLIGHTS_NO_OR_LOW_RESULTS_COUNT,
            visibleResultsCount,
            visibleResultsCount
        )
    }
    /**
     * Two or more items get the general advice, and exactly one item gets the one-filter advice.
     * No items gives null, even when the title shows the zero-results string.
     */
    override val explanationSubtitleText = when {
        items.size > 1 -> context.getString(AppResources.StringResources.FLIGHTS_NO_OR_LOW_RESULTS_ADVICE)
        items.isNotEmpty() -> context.getString(AppResources.StringResources.FLIGHTS_NO_OR_LOW_RESULTS_ADVICE_ONE_FILTER_NO_RESULTS)
        else -> null
    }

    /**
     * The item is built only if the airlines filter reports itself active. On tap, the view
     * model's filter data is reset in place and then reapplied with writeAlerts and reprice both
     * false. The lambda's parameter is the context that applyFiltersAction receives.
     */
    private fun generateAirlinesItem(
        viewModel: FlightSearchResultsViewModel,
        applyFiltersAction: (Context, FlightFilterData, writeAlerts: Boolean, reprice: Boolean) -> Unit,
        context: Context
    ) = if (AirlinesFilter(viewModel, context).isActive) {
        FilterListItem(context.getString(AppResources.StringResources.filters_airlines_title)) { filtersActivity ->
            viewModel.filterData?.let {
                it.resetAirlines()
                trackIndividualFilterReset(FilterChangesTracker.FilterType.AIRLINES)
                applyFiltersAction(filtersActivity, it, false, false)
            }
        }
    } else null

    /**
     * Follows the airlines pattern, with activity checked by AirportsFilter and resetAirports
     * doing the clearing.
     */
    private fun generateAirportsItem(
        viewModel: FlightSearchResultsViewModel,
        applyFiltersAction: (Context, FlightFilterData, writeAlerts: Boolean, reprice: Boolean) -> Unit,
        context: Context
    ) = if (AirportsFilter(viewModel, context).isActive) {
        FilterListItem(context.getString(AppResources.StringResources.filters_airports_title)) { filtersActivity ->
            viewModel.filterData?.let {
                it.resetAirports()
                trackIndividualFilterReset(FilterChangesTracker.FilterType.AIRPORTS)
                applyFiltersAction(filtersActivity, it, false, false)
            }
        }
    } else null

    /**
     * This is the only item here that passes reprice as true when reapplying the filters. It is
     * tracked under the PROVIDER filter type.
     */
    private fun generateBookingSitesItem(
        viewModel: FlightSearchResultsViewModel,
        applyFiltersAction: (Context, FlightFilterData, writeAlerts: Boolean, reprice: Boolean) -> Unit,
        context: Context
    ) = if (BookingSitesFilter(viewModel, context).isActive) {
        FilterListItem(context.getString(AppResources.StringResources.FILTERS_BOOKING_SITES_TITLE)) { filtersActivity ->
            viewModel.filterData?.let {
                it.resetSites()
                trackIndividualFilterReset(FilterChangesTracker.FilterType.PROVIDER)
                applyFiltersAction(filtersActivity, it, false, true)
            }
        }
    } else null

    /**
     * This is the only item here that passes writeAlerts as true. Reprice stays false.
     */
    private fun generateCabinItem(
        viewModel: FlightSearchResultsViewModel,
        applyFiltersAction: (Context, FlightFilterData, writeAlerts: Boolean, reprice: Boolean) -> Unit,
        context: Context
    ) = if (CabinFilter(viewModel, context).isActive) {
        FilterListItem(context.getString(AppResources.StringResources.FILTERS_CABIN_TITLE)) { filtersActivity ->
            viewModel.filterData?.let {
                it.resetCabins()
                trackIndividualFilterReset(FilterChangesTracker.FilterType.CABIN)
                applyFiltersAction(filtersActivity, it, true, false)
            }
        }
    } else null

    /**
     * Activity is read from the passed filterData, not the view model. The item appears if either
     * the layover ranges or the leg length ranges have any active entry. A single resetDuration
     * call then clears the whole category.
     */
    private fun generateDurationItem(
        viewModel: FlightSearchResultsViewModel,
        filterData: FlightFilterData,
        applyFiltersAction: (Context, FlightFilterData, writeAlerts: Boolean, reprice: Boolean) -> Unit,
        context: Context
    ) = if (RangeFilter.isAnyActive(filterData.layover) || RangeFilter.isAnyActive(filterData.legLength)) {
        FilterListItem(context.getString(AppResources.StringResources.filters_duration_title)) { filtersActivity ->
            viewModel.filterData?.let {
                it.resetDuration()
                trackIndividualFilterReset(FilterChangesTracker.FilterType.DURATION)
                applyFiltersAction(filtersActivity, it, false, false)
            }
        }
    } else null

    private fun generateEquipmentItem(
        viewModel: FlightSearchResultsViewModel,
        applyFiltersAction: (Context, FlightFilterData, writeAlerts: Boolean, reprice: Boolean) -> Unit,
        context: Context
    ) = if (EquipmentFilter(viewModel, context).isActive) {
        FilterListItem(context.getString(AppResources.StringResources.FILTERS_EQUIPMENT_TITLE)) { filtersActivity ->
            viewModel.filterData?.let {
                it.resetEquipment()
                trackIndividualFilterReset(FilterChangesTracker.FilterType.AIRCRAFT)
                applyFiltersAction(filtersActivity, it, false, false)
            }
        }
    } else null

    /**
     * A null filterData returns an empty list through orEmpty, without calling any generator. That
     * hides the clear-all button and leaves the title to depend on the results count alone. The
     * order of the calls below sets the order of the items on screen. Each generator returns null
     * when its category is inactive, so inactive categories leave no gap.
     */
    private fun generateFilterItems(
        filterData: FlightFilterData?,
        viewModel: FlightSearchResultsViewModel,
        applyFiltersAction: (Context, FlightFilterData, writeAlerts: Boolean, reprice: Boolean) -> Unit,
        context: Context
    ) = filterData?.let {
        mutableListOf<AdapterItem>().apply {
            // Stops, airlines, airports, cabin, booking sites, equipment and transportation type
            // decide activity through filter objects built from the view model. Times, flex dates,
            // duration, quality and price decide it from the filterData passed in here.
            generateStopsItem(viewModel, applyFiltersAction, context)?.let {
                add(it)
            }
            generateTimesItem(viewModel, filterData, applyFiltersAction, context)?.let {
                add(it)
            }
            generateFlexDatesItem(viewModel, filterData, applyFiltersAction, context)?.let {
                add(it)
            }
            generateAirlinesItem(viewModel, applyFiltersAction, context)?.let {
                add(it)
            }
            generateAirportsItem(viewModel, applyFiltersAction, context)?.let {
                add(it)
            }
            generateDurationItem(viewModel, filterData, applyFiltersAction, context)?.let {
                add(it)
            }
            generateCabinItem(viewModel, applyFiltersAction, context)?.let {
                add(it)
            }
            generateQualityItem(viewModel, filterData, applyFiltersAction, context)?.let {
                add(it)
            }
            generateBookingSitesItem(viewModel, applyFiltersAction, context)?.let {
                add(it)
            }
            generatePriceItem(viewModel, filterData, applyFiltersAction, context)?.let {
                add(it)
            }
            generateEquipmentItem(viewModel, applyFiltersAction, context)?.let {
                add(it)
            }
            generateTransportationTypeItem(viewModel, applyFiltersAction, context)?.let {
                add(it)
            }
        }
    }.orEmpty()

    /**
     * Both conditions must hold: flex prices must be present, and the flex depart and return
     * selections must count at least one active entry. For example, an active flex selection with
     * null flexPrices produces no item.
     */
    private fun generateFlexDatesItem(
        viewModel: FlightSearchResultsViewModel,
        filterData: FlightFilterData,
        applyFiltersAction: (Context, FlightFilterData, writeAlerts: Boolean, reprice: Boolean) -> Unit,
        context: Context
    ) = if (filterData.flexPrices != null && FlexDateFilter(filterData.flexDepart, filterData.flexReturn).getActiveCount() > 0) {
        FilterListItem(context.getString(AppResources.StringResources.FILTERS_FLEX_DATES_TITLE_SENTENCE_CASE)) { filtersActivity ->
            viewModel.filterData?.let {
                it.resetFlexDates()
                trackIndividualFilterReset(FilterChangesTracker.FilterType.FLEX_DATE)
                applyFiltersAction(filtersActivity, it, false, false)
            }
        }
    } else null

    /**
     * Unlike times and duration, which use isAnyActive, price checks a single range with isActive.
     */
    private fun generatePriceItem(
        viewModel: FlightSearchResultsViewModel,
        filterData: FlightFilterData,
        applyFiltersAction: (Context, FlightFilterData, writeAlerts: Boolean, reprice: Boolean) -> Unit,
        context: Context
    ) = if (RangeFilter.isActive(filterData.prices)) {
        FilterListItem(context.getString(AppResources.StringResources.filters_price_title)) { filtersActivity ->
            viewModel.filterData?.let {
                it.resetPrices()
                trackIndividualFilterReset(FilterChangesTracker.FilterType.PRICE)
                applyFiltersAction(filtersActivity, it, false, false)
            }
        }
    } else null

    /**
     * The item appears if any one of the five category filters is active. One resetQuality call
     * then clears the category.
     */
    private fun generateQualityItem(
        viewModel: FlightSearchResultsViewModel,
        filterData: FlightFilterData,
        applyFiltersAction: (Context, FlightFilterData, writeAlerts: Boolean, reprice: Boolean) -> Unit,
        context: Context
    ) = if (CategoryFilter.isActive(filterData.codeShare) ||
        CategoryFilter.isActive(filterData.badItin) ||
        CategoryFilter.isActive(filterData.hackFares) ||
        CategoryFilter.isActive(filterData.redEye) ||
        CategoryFilter.isActive(filterData.wifi)
    ) {
        FilterListItem(context.getString(AppResources.StringResources.filters_quality_title)) { filtersActivity ->
            viewModel.filterData?.let {
                it.resetQuality()
                trackIndividualFilterReset(FilterChangesTracker.FilterType.QUALITY)
                applyFiltersAction(filtersActivity, it, false, false)
            }
        }
    } else null

    /**
     * The item appears if either the per-leg ranged stops or the overall ranged stops are active.
     * Tapping it clears all ranged stops together. The inner lambda names its value data because
     * it already refers to the StopsFilter.
     */
    private fun generateStopsItem(
        viewModel: FlightSearchResultsViewModel,
        applyFiltersAction: (Context, FlightFilterData, writeAlerts: Boolean, reprice: Boolean) -> Unit,
        context: Context
    ) = StopsFilter(viewModel).let {
        if (it.isRangedStopsByLegActive || it.isRangedStopsActive) {
            FilterListItem(context.getString(AppResources.StringResources.filters_stops_title)) { filtersActivity ->
                viewModel.filterData?.let { data ->
                    data.resetAllRangedStops()
                    trackIndividualFilterReset(FilterChangesTracker.FilterType.STOPS)
                    applyFiltersAction(filtersActivity, data, false, false)
                }
            }
        } else null
    }

    /**
     * The item appears if any departure range or any arrival range is active. Both are cleared
     * together by resetTimes.
     */
    private fun generateTimesItem(
        viewModel: FlightSearchResultsViewModel,
        filterData: FlightFilterData,
        applyFiltersAction: (Context, FlightFilterData, writeAlerts: Boolean, reprice: Boolean) -> Unit,
        context: Context
    ) = if (RangeFilter.isAnyActive(filterData.departures) || RangeFilter.isAnyActive(filterData.arrivals)) {
        FilterListItem(context.getString(AppResources.StringResources.filters_times_title)) { filtersActivity ->
            viewModel.filterData?.let {
                it.resetTimes()
                trackIndividualFilterReset(FilterChangesTracker.FilterType.TIMES)
                applyFiltersAction(filtersActivity, it, false, false)
            }
        }
    } else null

    /**
     * Follows the same pattern as the other filter-object checks. Activity comes from
     * TransportationTypeFilter, and resetTransportTypes does the clearing.
     */
    private fun generateTransportationTypeItem(
        viewModel: FlightSearchResultsViewModel,
        applyFiltersAction: (Context, FlightFilterData, writeAlerts: Boolean, reprice: Boolean) -> Unit,
        context: Context
    ) = if (TransportationTypeFilter(viewModel, context).isActive) {
        FilterListItem(context.getString(AppResources.StringResources.TRANSPORTATION_TYPE_TITLE)) { filtersActivity ->
            viewModel.filterData?.let {
                it.resetTransportTypes()
                trackIndividualFilterReset(FilterChangesTracker.FilterType.TRANSPORT_TYPE)
                applyFiltersAction(filtersActivity, it, false, false)
            }
        }
    } else null

    companion object {

        /**
         * Each call looks up the tracker through ServiceLocator, not a stored reference. It runs
         * after the category reset and before the filters are reapplied.
         */
        private fun trackIndividualFilterReset(filter: FilterChangesTracker.FilterType) {
            ServiceLocator.getService(FilterChangesTracker::class.java).trackNoOrLowResultsIndividualFlightsFilterReset(filter)
        }
    }

    /**
     * Each call returns a new manager. Items flow left to right, wrap onto new rows when space
     * runs out, and each row is centred. This pairs with the decoration above, which draws
     * separators on both axes.
     */
    override fun getRecyclerViewLayoutManager(context: Context): RecyclerView.LayoutManager = FlexboxLayoutManager(context).apply {
        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
        justifyContent = JustifyContent.CENTER
    }




}
