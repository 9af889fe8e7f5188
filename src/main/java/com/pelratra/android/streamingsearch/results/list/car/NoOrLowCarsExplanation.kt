/*
 * Builds the explanation shown when a car search returns no or few results. Each active filter in
 * the car filter data becomes a removable chip, and the chips are laid out in a centered, wrapping
 * flexbox. The title, subtitle and clear-all visibility are then chosen from the results count and
 * the number of chips. Tapping a chip resets that one filter in place on the shared filter data,
 * records the reset, and reapplies the whole filter data. The clear-all button records its own
 * event and hands off to the clear action.
 */
package com.pelratra.android.streamingsearch.results.list.car

import actions.ContextAction
import actions.ContextDataAction
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pelratra.android.AppResources
import com.pelratra.android.AppResources.PluralsResources
import com.pelratra.android.AppResources.StringResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.PriceRangeFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.streamingsearch.results.list.common.FilterListItem
import com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsContent
import labels.LabelGenerator
import models.ContentModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent
import tracking.FilterChangesTracker
import tracking.FilterChangesTracker.CarFilterName

/**
 * Everything is computed once in the constructor, in declaration order, so items must stay above
 * the title, subtitle and visibility properties that read it.
 */
class NoOrLowCarsExplanation(
    visibleResultsCount: Int,
    filterData: CarFilterData?,
    currencyCode: String?,
    clearFiltersAction: ContextAction<Context>,
    applyFiltersAction: ContextDataAction<Context, CarFilterData>,
    context: Context,
) : NoOrLowResultsContent, KoinComponent, ContentModel {

    /**
     * The delegate must stay declared above items, because the price, bags and passengers labels
     * read it while items is being built, and a delegate declared later would not exist yet.
     */
    private val labelGenerator: LabelGenerator by inject()

    /**
     * Empty when filterData is null, which makes the title null when there are visible results and
     * hides the subtitle and clear-all button.
     */
    override val items = generateFilterItems(
        filterData,
        currencyCode,
        applyFiltersAction,
        context,
    )

    /**
     * Chips flow in a row, wrap onto new lines when the width runs out, and each line is centered.
     */
    override fun getRecyclerViewLayoutManager(context: Context): RecyclerView.LayoutManager? =
        FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.CENTER
        }

    /**
     * If the separator drawable cannot be loaded, the list gets no decoration rather than failing.
     */
    override val recyclerViewItemDecorations: List<FlexboxItemDecoration> = AppCompatResources.getDrawable(
        context,
        AppResources.LayoutDrawableIds.streamingsearch_results_listitem_no_or_low_filter_separator,
    )?.let {
        listOf(
            FlexboxItemDecoration(context).apply {
                // BOTH draws the separator between chips on the same line and between wrapped
                // lines.
                setOrientation(FlexboxItemDecoration.BOTH)
                setDrawable(it)
            },
        )
    } ?: emptyList()

    /**
     * With 0 visible results the zero text wins, whatever the chip count. With 3 results and 1
     * chip, the one-filter plural is used. With 3 results and 4 chips, the general plural is used.
     * With results but no chips, there is no title. The count is passed twice: once to pick the
     * plural form and once as the format argument.
     */
    override val explanationTitleText: String? = when {
        visibleResultsCount == 0 -> context.getString(StringResources.CARS_NO_OR_LOW_RESULTS_ZERO)
        items.size == 1 -> context.resources.getQuantityString(
            PluralsResources.CARS_NO_OR_LOW_RESULTS_COUNT_ONE_FILTER,
            visibleResultsCount,
            visibleResultsCount,
        )
        items.isNotEmpty() -> context.resources.getQuantityString(
            PluralsResources.CARS_NO_OR_LOW_RESULTS_COUNT,
            visibleResultsCount,
            visibleResultsCount,
        )
        else -> null
    }

    /**
     * Depends only on the chip count: two or more chips give the general advice, exactly one gives
     * the one-filter advice.
     */
    override val explanationSubtitleText: String? = when {
        items.size > 1 -> context.getString(StringResources.CARS_NO_OR_LOW_RESULTS_ADVICE)
        items.isNotEmpty() -> context.getString(StringResources.CARS_NO_OR_LOW_RESULTS_ADVICE_ONE_FILTER_NO_RESULTS)
        else -> null
    }

    /**
     * The tracker is looked up from Koin on each click, and the event is recorded before the clear
     * action runs.
     */
    override val onClearAllButtonClick: View.OnClickListener = View.OnClickListener { view ->
        KoinJavaComponent.get<FilterChangesTracker>(FilterChangesTracker::class.java).trackNoOrLowResultsCarsClearAll()
        clearFiltersAction.call(view.context)
    }

    /**
     * The clear-all button is shown only when there are at least two chips.
     */
    override val clearAllButtonVisibility: Int = if (items.size > 1) View.VISIBLE else View.GONE

    /**
     * The order of the additions below is the order of the chips on screen: locations, agency,
     * class, eco, features, policies, price, bags, passengers, sites, then fees.
     */
    private fun generateFilterItems(
        filterData: CarFilterData?,
        currencyCode: String?,
        applyFiltersAction: ContextDataAction<Context, CarFilterData>,
        context: Context,
    ): List<AdapterItem> {
        if (filterData == null) return emptyList()
        val filters = mutableListOf<AdapterItem>()
        // Non-airport and airport pickups share the LOCATION tracking name and the pickup label
        // template, so their chips read alike.
        filters += decomposeOptionFilterList(
            filterData,
            CarFilterData::pickUpNonAirport,
            applyFiltersAction,
            context,
            CarFilterName.LOCATION,
            StringResources.NO_OR_LOW_CARS_FILTER_NEGATIVE_PICKUP,
        )
        filters += decomposeOptionFilterList(
            filterData,
            CarFilterData::pickUpAirport,
            applyFiltersAction,
            context,
            CarFilterName.LOCATION,
            StringResources.NO_OR_LOW_CARS_FILTER_NEGATIVE_PICKUP,
        )
        filters += decomposeOptionFilterList(
            filterData,
            CarFilterData::dropOffNonAirport,
            applyFiltersAction,
            context,
            CarFilterName.LOCATION,
            StringResources.NO_OR_LOW_CARS_FILTER_NEGATIVE_DROPOFF,
        )
        filters += decomposeOptionFilterList(
            filterData,
            CarFilterData::dropOffAirport,
            applyFiltersAction,
            context,
            CarFilterName.LOCATION,
            StringResources.NO_OR_LOW_CARS_FILTER_NEGATIVE_DROPOFF,
        )
        filters += decomposeOptionFilterList(
            filterData,
            CarFilterData::agency,
            applyFiltersAction,
            context,
            CarFilterName.AGENCY,
            StringResources.NO_OR_LOW_CARS_FILTER_NEGATIVE,
        )
        // No label template is passed from here onward, so these chips show the option's own
        // label.
        filters += decomposeOptionFilterList(
            filterData,
            CarFilterData::carClass,
            applyFiltersAction,
            context,
            CarFilterName.TYPE,
        )
        filters += decomposeOptionFilterList(
            filterData,
            CarFilterData::ecoFriendly,
            applyFiltersAction,
            context,
            CarFilterName.ECO_FRIENDLY,
        )
        filters += decomposeOptionFilterList(
            filterData,
            CarFilterData::features,
            applyFiltersAction,
            context,
            CarFilterName.OPTIONS,
        )
        filters += decomposeOptionFilterList(
            filterData,
            CarFilterData::policies,
            applyFiltersAction,
            context,
            CarFilterName.POLICIES,
        )
        // Range filters add at most one chip each, and only when present and active.
        mapPriceFilter(filterData, applyFiltersAction, currencyCode, context)?.let { filters += it }
        mapBagsFilter(filterData, applyFiltersAction, context)?.let { filters += it }
        mapPassengersFilter(filterData, applyFiltersAction, context)?.let { filters += it }
        filters += decomposeOptionFilterList(
            filterData,
            CarFilterData::sites,
            applyFiltersAction,
            context,
            CarFilterName.PROVIDER,
        )
        // All four fee filters are tracked under the same KNOWN_FEES name, so a reset does not say
        // which fee was removed.
        mapCategoryFilter(filterData, CarFilterData::youngDriverFee, applyFiltersAction, context, CarFilterName.KNOWN_FEES)?.let { filters += it }
        mapCategoryFilter(filterData, CarFilterData::seniorDriverFee, applyFiltersAction, context, CarFilterName.KNOWN_FEES)?.let { filters += it }
        mapCategoryFilter(filterData, CarFilterData::oneWayFee, applyFiltersAction, context, CarFilterName.KNOWN_FEES)?.let { filters += it }
        mapCategoryFilter(filterData, CarFilterData::afterHoursFee, applyFiltersAction, context, CarFilterName.KNOWN_FEES)?.let { filters += it }
        return filters
    }

    /**
     * A null list counts as empty. Each active option becomes its own chip, so three selected
     * agencies give three chips.
     */
    private fun decomposeOptionFilterList(
        filterData: CarFilterData,
        extractionFunction: (CarFilterData) -> List<OptionFilter>?,
        applyFiltersAction: ContextDataAction<Context, CarFilterData>,
        context: Context,
        filterName: CarFilterName,
        @StringRes labelResId: Int? = null,
    ) = (extractionFunction(filterData) ?: emptyList())
        .filter(OptionFilter::isActive)
        .mapNotNull {
            mapOptionFilter(
                it,
                filterData,
                applyFiltersAction,
                context,
                labelResId,
                filterName,
            )
        }

    /**
     * The chip label comes from the label generator's bags wording for the range.
     */
    private fun mapBagsFilter(
        filterData: CarFilterData,
        applyFiltersAction: ContextDataAction<Context, CarFilterData>,
        context: Context,
    ) = mapRangeFilter(
        filterData,
        CarFilterData::bags,
        applyFiltersAction,
        { labelGenerator.generateLabelForCarsBags(context, it) },
        CarFilterName.BAGS,
    )

    /**
     * Same as bags, but with the passengers wording.
     */
    private fun mapPassengersFilter(
        filterData: CarFilterData,
        applyFiltersAction: ContextDataAction<Context, CarFilterData>,
        context: Context,
    ) = mapRangeFilter(
        filterData,
        CarFilterData::passengers,
        applyFiltersAction,
        { labelGenerator.generateLabelForCarsPassengers(context, it) },
        CarFilterName.PASSENGERS,
    )

    /**
     * The cast assumes prices holds a PriceRangeFilter, and any other RangeFilter there throws
     * when the label is built.
     */
    private fun mapPriceFilter(
        filterData: CarFilterData,
        applyFiltersAction: ContextDataAction<Context, CarFilterData>,
        currencyCode: String?,
        context: Context,
    ) = mapRangeFilter(
        filterData,
        CarFilterData::prices,
        applyFiltersAction,
        { labelGenerator.generateLabelForPrice(context, it as PriceRangeFilter, currencyCode) },
        CarFilterName.PRICE,
    )

    /**
     * Yields null when the category is missing or inactive. Otherwise the label template, if
     * given, is formatted with the filter's label; with no template, the raw label is shown.
     */
    private fun mapCategoryFilter(
        filterData: CarFilterData,
        extractionFunction: (CarFilterData) -> CategoryFilter?,
        applyFiltersAction: ContextDataAction<Context, CarFilterData>,
        context: Context,
        filterName: CarFilterName,
        @StringRes labelResId: Int? = null,
    ) = extractionFunction(filterData)
        ?.takeIf(CategoryFilter::isActive)
        ?.let { filter ->
            FilterListItem(
                labelResId?.let { context.getString(it, filter.label) ?: filter.label } ?: filter.label,
            ) {
                // The reset mutates the filter object inside filterData. It must run before apply,
                // or the reapplied data would still hold the filter.
                filter.reset()
                trackIndividualFilterReset(filterName)
                applyFiltersAction.call(it, filterData)
            }
        }

    /**
     * Shared path for bags, passengers and price: only an active range becomes a chip, and its
     * text comes from the caller's label function.
     */
    private fun mapRangeFilter(
        filterData: CarFilterData,
        extractionFunction: (CarFilterData) -> RangeFilter?,
        applyFiltersAction: ContextDataAction<Context, CarFilterData>,
        labelFunction: (RangeFilter) -> String,
        filterName: CarFilterName,
    ) = extractionFunction(filterData)
        ?.takeIf(RangeFilter::isActive)
        ?.let { filter ->
            FilterListItem(labelFunction(filter)) {
                // Same order as the other chips: reset in place, track, then reapply the
                // now-changed filterData.
                filter.reset()
                trackIndividualFilterReset(filterName)
                applyFiltersAction.call(it, filterData)
            }
        }

    /**
     * Always returns a chip. Callers pass only active options.
     */
    private fun mapOptionFilter(
        optionFilter: OptionFilter,
        filterData: CarFilterData,
        applyFiltersAction: ContextDataAction<Context, CarFilterData>,
        context: Context,
        @StringRes labelResId: Int?,
        filterName: CarFilterName,
    ) = FilterListItem(
        labelResId?.let { context.getString(it, optionFilter.label) ?: optionFilter.label } ?: optionFilter.label,
        {
            optionFilter.reset()
            trackIndividualFilterReset(filterName)
            applyFiltersAction.call(it, filterData)
        },
    )

    /**
     * Kept outside the instance so that every click handler can reach it without holding extra
     * state.
     */
    companion object {
        // Looked up through KoinJavaComponent at call time, so no tracker is held by the
        // explanation itself.
        private fun trackIndividualFilterReset(filter: CarFilterName) {
            KoinJavaComponent.get<FilterChangesTracker>(FilterChangesTracker::class.java)
                .trackNoOrLowResultsIndividualCarsFilterReset(filter)
        }
    }

}
