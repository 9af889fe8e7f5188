/*
 * Turns one HotelResult into one of three display models: a StayItem row for the results list
 * (map), a HotelMapResult for a map pin (mapForMaps), or a StayItemSaveToTrips row for a
 * saved-trip group (mapForSaveToTrips). Each entry point builds its parts through shared private
 * helpers. Badges are scanned into a BadgeAid, reference-location text is chosen from filters,
 * sort and location type, and business-trip badges are built from travel-policy and approval data.
 * Caller callbacks are wrapped into closures that capture the result and its position, so views
 * pass back only the view and perhaps an index. The class holds no mutable fields, and every call
 * reads feature flags, settings and sign-in state afresh, so the same result can map differently
 * once those change.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import android.app.Application
import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import badges.CashbackBadge
import badges.FreeCancellationBadge
import badges.GeniusBadge
import badges.GreatDealBadge
import badges.LoyaltyRateBadge
import badges.MealBadge
import badges.MemberOnlyBadge
import badges.MemberRateBadge
import badges.MobileRateBadge
import badges.NonRefundableBadge
import badges.PackageDealBadge
import badges.PriceDropBadge
import badges.PromotedBadge
import badges.RecommendedBadge
import badges.SpecialOfferBadge
import badging.BadgeHelper
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.ui.tooling.widget.image.ImageTextUtils
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import com.pelratra.android.k4b.BusinessBadgeHelper
import com.pelratra.android.k4b.BusinessTripBadgeViewModel
import com.pelratra.android.k4b.LockedDownApprovalHelper
import com.pelratra.android.k4b.network.model.ApprovalDetails
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.k4b.network.model.TripApprovalDetails.ApprovalStatus
import com.pelratra.android.preferences.currency.CurrencyFormatter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.filters.model.HotelLocationFilter
import com.pelratra.android.search.hotels.model.FreebiesBadge
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.search.hotels.model.HotelPriceType
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.hotels.model.HotelWatchState
import com.pelratra.android.search.hotels.model.LocationType
import com.pelratra.android.search.hotels.model.LocationTypeValue
import com.pelratra.android.search.hotels.model.RankingType
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.search.stays.common.StaysPriceTypeUtils
import com.pelratra.android.streamingsearch.model.TravelPolicy
import com.pelratra.android.streamingsearch.results.PricePredictionVerdict
import com.pelratra.android.streamingsearch.results.PwcTripAvailabilityHandler
import com.pelratra.android.streamingsearch.results.SaveForLaterAvailabilityHandler
import com.pelratra.android.streamingsearch.results.StaysSource
import com.pelratra.android.streamingsearch.results.StaysTravelPolicyDialog
import com.pelratra.android.streamingsearch.results.details.hotel.getLocalisedFreebies
import com.pelratra.android.streamingsearch.results.list.common.StaysTripApprovalListener
import com.pelratra.android.streamingsearch.results.list.hotel.badge.TrustYouBadgeViewModel
import com.pelratra.android.streamingsearch.results.list.hotel.map.HotelMapResult
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.FeaturedAmenityItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.ListPriceViewModel
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.MapPriceViewModel
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.PriceViewModel
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StaysBadgeItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StaysK4bBadge
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StaysTrustYouBadgeItem
import com.pelratra.android.streamingsearch.results.list.hotel.viewmodel.PropertyTypeViewModel
import com.pelratra.android.trips.models.details.events.EventPolicy
import countryconfig.CountryConfig
import datetime.formatSimpleDate
import extensions.falseIfNull
import searchresults.SearchResultItem
import settings.ApplicationSettings
import tracking.VestigoStayBadgeTracker
import java.text.NumberFormat
import java.time.LocalDate

/**
 * All constructor dependencies are read-only collaborators. One instance can map any number of
 * results, because each call works only from its arguments and the current state of those
 * collaborators.
 */
class StaysResultViewModelMapper(
    private val application: Application,
    private val applicationSettings: ApplicationSettings,
    private val saveForLaterAvailabilityHandler: SaveForLaterAvailabilityHandler,
    private val pwcTripAvailabilityHandler: PwcTripAvailabilityHandler,
    private val appConfig: AppConfig,
    private val buildConfigHelper: BuildConfigHelper,
    private val i18NUtils: I18NUtils,
    private val vestigoActivityInfoExtractor: VestigoActivityInfoExtractor,
    private val vestigoStayBadgeTracker: VestigoStayBadgeTracker,
    private val countryConfig: CountryConfig,
    private val legalConfig: LegalConfig,
    private val currencyFormatter: CurrencyFormatter,
    private val loginController: LoginController,
    private val businessBadgeHelper: BusinessBadgeHelper,
    private val lockedDownApprovalHelper: LockedDownApprovalHelper,
) : StaysResultMapper {

    /**
     * Builds the list row for one result. vestigoResultPosition is bound into every click closure
     * as the list position. roomCount and nightCount drive both the price model and the visibility
     * of the unavailable marker. shareClickAction is handed to StayItem unchanged.
     */
    override fun map(
        result: HotelResult,
        vestigoResultPosition: Int,
        searchId: String?,
        filterData: HotelFilterData?,
        request: StaysSearchRequest?,
        currencyCode: String,
        sort: HotelSortOption?,
        roomCount: Int,
        nightCount: Int,
        isFirstPhaseComplete: Boolean,
        locationType: LocationType?,
        resultClickAction: (View, HotelResult, Int, Int, VestigoStayResultDetailsTapSource) -> Unit,
        resultCTAClickAction: (View, HotelResult, Int, Int) -> Unit,
        priceAlertClickAction: (View, HotelResult, Int) -> Unit,
        resultRevealDealClickAction: (View, HotelResult, Int, Int) -> Unit,
        shareClickAction: (String, String, Int) -> Unit,
    ): SearchResultItem {

        // The BadgeAid built here only supplies the promoted title. The visible badge chips come
        // from mapBadgeItems instead.
        val badgeAid = getBadgeAid(result, request)
        val preferredAmenityIds = mapPreferredAmenityIds(filterData)
        // Amenity items are given the application context rather than an activity context.
        val featuredAmenities = mapFeaturedAmenities(result, application.applicationContext, vestigoResultPosition)
        val isPwCAvailable = pwcTripAvailabilityHandler.isTextBadgeAvailable(result)
        val isL4BAvailable = saveForLaterAvailabilityHandler.isActionIconBadgeAvailable(result)
        val onPriceAlertClick = mapPriceAlertToggleClickAction(result, vestigoResultPosition, priceAlertClickAction)
        val onStayClick = mapStayClickAction(result, vestigoResultPosition, resultClickAction)
        val onCTAClick = mapStayCTAClickAction(
            result,
            vestigoResultPosition,
            resultCTAClickAction,
            resultRevealDealClickAction
        )
        // This is null unless a PromotedBadge was found. A promoted badge whose title is null also
        // yields null.
        val promotedTitle = badgeAid.promotedTitle.takeIf { badgeAid.isPromoted }
        val propertyType = PropertyTypeViewModel(result.propertyType)
        val referenceLocation = mapReferenceLocation(
            result,
            filterData,
            request,
            sort,
            locationType,
        )
        // Missing filter data and an inactive free-cancellation filter both give false. This flag
        // feeds both the badge list and the price model.
        val freeCancel = filterData?.freeCancel?.isActive.falseIfNull()
        val badgeItems = mapBadgeItems(result, freeCancel)
        // mapBadgeItems filters cashback badges out of the chips, so their presence reaches the
        // item only through this separate flag.
        val hasCashback = result.badges.any { it is CashbackBadge }
        val cheapestProviderFreebies = mapCheapestProviderFreebies(result)
        val cheapestProviderName = mapCheapestProviderName(result)
        // The raw provider name is passed next to the mapped one, because the mapped one may be a
        // styled string with an inline drawable, or null.
        val rawCheapestProviderName = result.cheapestProviderName
        val cheapestProviderNameColor = mapCheapestProviderNameColor(result)
        val priceModel = mapPriceViewModel(
            result,
            currencyCode,
            roomCount,
            nightCount,
            vestigoResultPosition,
            cheapestProviderName,
            freeCancel,
            resultClickAction,
        )

        val dealButtonBackground = mapViewDealButtonBackground(result)
        val dealButtonText = mapViewDealButtonText(result)
        val dealButtonEnabled = mapViewDealButtonEnabled(result)
        val visibleWhenAvailable = mapUnavailableStayVisibility(result, roomCount, nightCount)
        val onRevealDealClick = mapStayRevealDealClickAction(
            result,
            vestigoResultPosition,
            resultRevealDealClickAction,
        )
        // The reveal-deal animation needs the PV price type and also that type being enabled in
        // app config. PV_UNLOCKED does not qualify.
        val withRevealDealAnimation = result.priceType == HotelPriceType.PV &&
                StaysPriceTypeUtils.isPriceTypeEnabled(result.priceType, appConfig)
        // orEmpty() turns a null search id into the non-null id that the badge builder requires.
        // That id is what its approval-request click later sends.
        val businessTripBadgeViewModel =
            mapBusinessTripBadgeViewModel(result, searchId.orEmpty())
        val background = mapItemBackground()
        // Dual pricing needs both the feature flag and a non-null prices field on the result. The
        // map path checks only the flag.
        val dualPriceVisible = result.prices != null && appConfig.Feature_Stays_Dual_Price()
        val hasMealBadge = result.badges.any { it is MealBadge }
        // StayItem takes its arguments by position, so their order must match its constructor. The
        // literal false and null fill slots that the list path fixes. A meal badge gives the card
        // a highlight stroke width read from dimens, otherwise 0. The watch-state comparison near
        // the end is true for any state except UNDETERMINED.
        return StayItem(
            result,
            searchId,
            preferredAmenityIds,
            featuredAmenities,
            isPwCAvailable,
            result.watchState == HotelWatchState.WATCHED,
            false,
            onPriceAlertClick,
            onStayClick,
            onCTAClick,
            applicationSettings.isDebugMode,
            vestigoResultPosition,
            promotedTitle,
            propertyType,
            referenceLocation,
            null,
            badgeItems,
            hasCashback,
            cheapestProviderFreebies,
            priceModel,
            cheapestProviderName,
            cheapestProviderNameColor,
            rawCheapestProviderName,
            dealButtonBackground,
            dealButtonText,
            dealButtonEnabled,
            visibleWhenAvailable,
            onRevealDealClick,
            withRevealDealAnimation,
            businessTripBadgeViewModel,
            background,
            result.smartTag,
            application,
            dualPriceVisible,
            if (hasMealBadge) application.resources.getDimensionPixelSize(R.dimen.staySearchCardHighlightStrokeWidth) else 0,
            result.providerBookingId,
            shareClickAction,
            result.watchState != HotelWatchState.UNDETERMINED,
            isL4BAvailable,
        )
    }

    /**
     * Collects the flags, titles and savings of the result's badges.
     */
    private fun getBadgeAid(result: HotelResult, request: StaysSearchRequest?): BadgeAid {
        // A result counts as a private deal only when a request exists, its price type is enabled
        // in app config, and that type is PV or PV_UNLOCKED. With a null request, isPrivateDeal is
        // always false.
        val isPrivateDealPriceType = request != null &&
                StaysPriceTypeUtils.isPriceTypeEnabled(result.priceType, appConfig) &&
                (result.priceType == HotelPriceType.PV || result.priceType == HotelPriceType.PV_UNLOCKED)
        var greatDealPercentSavings: Int? = null
        var priceDropPercentSavings: Int? = null
        var promotedTitle: String? = null
        var geniusTitle: String? = null
        var memberRateTitle: String? = null
        var loyaltyRateTitle: String? = null
        var specialOfferTitle: String? = null
        var badgeClickAction: ((View) -> Unit)? = null
        var packageDealTitle: String? = null
        var recommendedTitle: String? = null
        var cashbackTitle: String? = null
        var hasGreatDealBadge = false
        var hasPriceDropBadge = false
        var hasPromotedBadge = false
        var hasMobileRateBadge = false
        var hasGeniusBadge = false
        var hasMemberRateBadge = false
        var hasLoyaltyRateBadge = false
        var hasSpecialOfferBadge = false
        var hasPackageDealBadge = false
        var hasRecommendedBadge = false
        var hasCashbackBadge = false
        // Badges are scanned in list order, and each branch overwrites its own variables. With two
        // badges of the same kind, the later badge's title or savings wins. Badge kinds without a
        // branch are ignored here.
        for (badge in result.badges) {
            when (badge) {
                is PriceDropBadge -> {
                    // Savings of zero or less become null rather than 0, and toInt truncates the
                    // rest. For example, 12.9 percent becomes 12 and 0.0 becomes null.
                    priceDropPercentSavings = badge.percentSavings.takeIf { it > 0.0 }?.toInt()
                    hasPriceDropBadge = true
                }
                is GreatDealBadge -> {
                    greatDealPercentSavings = badge.percentSavings.takeIf { it > 0.0 }?.toInt()
                    hasGreatDealBadge = true
                }
                is PromotedBadge -> {
                    promotedTitle = badge.title
                    hasPromotedBadge = true
                }
                is MobileRateBadge -> {
                    hasMobileRateBadge = true
                }
                is GeniusBadge -> {
                    geniusTitle = badge.title
                    hasGeniusBadge = true
                }
                is MemberRateBadge -> {
                    memberRateTitle = badge.title
                    // Member-rate and loyalty-rate badges share one click-callback slot, so if
                    // both appear, the later badge sets it. For memberRateTitle, the member title
                    // is preferred, then the loyalty title, then the genius title.
                    badgeClickAction = badge.hotelResultBadgeViewModel::onBadgeClick
                    hasMemberRateBadge = true
                }
                is LoyaltyRateBadge -> {
                    loyaltyRateTitle = badge.title
                    badgeClickAction = badge.hotelResultBadgeViewModel::onBadgeClick
                    hasLoyaltyRateBadge = true
                }
                is SpecialOfferBadge -> {
                    specialOfferTitle = badge.title
                    hasSpecialOfferBadge = true
                }
                is PackageDealBadge -> {
                    packageDealTitle = badge.title
                    hasPackageDealBadge = true
                }
                is RecommendedBadge -> {
                    recommendedTitle = badge.title
                    hasRecommendedBadge = true
                }
                is CashbackBadge -> {
                    cashbackTitle = badge.title
                    hasCashbackBadge = true
                }
            }
        }
        // When both a great-deal and a price-drop badge are present, the great-deal savings is
        // used whatever the badge order.
        return BadgeAid(
            isPrivateDeal = isPrivateDealPriceType,
            isGreatDeal = hasGreatDealBadge,
            isMobileRate = hasMobileRateBadge,
            isGeniusRate = hasGeniusBadge,
            isMemberRate = hasMemberRateBadge || hasLoyaltyRateBadge,
            isPreviouslyBooked = false,
            isCashBack = hasCashbackBadge,
            isNaverCashBack = false,
            isLineCashback = false,
            isDiscountCoupon = hasSpecialOfferBadge,
            isPreferred = hasPackageDealBadge,
            savings = if (hasGreatDealBadge) greatDealPercentSavings else priceDropPercentSavings,
            memberRateTitle = memberRateTitle ?: loyaltyRateTitle ?: geniusTitle,
            cashBackTitle = cashbackTitle,
            naverCashBackTitle = null,
            lineCashBackTitle = null,
            discountCouponTitle = specialOfferTitle,
            badgeClickCallback = badgeClickAction,
            preferredTitle = packageDealTitle,
            isPromoted = hasPromotedBadge,
            promotedTitle = promotedTitle,
            isCompanyRecommended = hasRecommendedBadge,
            companyRecommendedTitle = recommendedTitle,
        )
    }

    /**
     * Adapts the reveal-deal callback. The view supplies itself and an item index, and the closure
     * adds the result and its list position.
     */
    private fun mapStayRevealDealClickAction(
        result: HotelResult,
        position: Int,
        onRevealDeal: (View, HotelResult, Int, Int) -> Unit,
    ) = { v: View, i: Int -> onRevealDeal(v, result, i, position) }

    /**
     * Wraps result taps the same way. The view also supplies which part of the card was tapped,
     * and that tap source is forwarded unchanged.
     */
    private fun mapStayClickAction(
        result: HotelResult,
        position: Int,
        onResultsClick: (View, HotelResult, Int, Int, VestigoStayResultDetailsTapSource) -> Unit,
    ) = { v: View, index: Int, source: VestigoStayResultDetailsTapSource ->
        onResultsClick(v, result, index, position, source)
    }

    /**
     * Chooses what the deal button does. For example, a signed-out user in the isHotelscombined
     * build, on a PV result whose type is enabled, gets the reveal-deal callback. Signing in, a
     * different build or any other price type falls through to plain navigation. The choice is
     * fixed when the item is mapped, so a later sign-in changes it only after a remap.
     */
    private fun mapStayCTAClickAction(
        result: HotelResult,
        position: Int,
        onCTANavigation: (View, HotelResult, Int, Int) -> Unit,
        revealDealClickAction: (View, HotelResult, Int, Int) -> Unit
    ): (v: View, index: Int) -> Unit {
        val isRevealDealEnabled =
            result.priceType == HotelPriceType.PV && StaysPriceTypeUtils.isPriceTypeEnabled(
                result.priceType, appConfig
            )
        val shouldRevealDeal =
            !loginController.isUserSignedIn && isRevealDealEnabled && buildConfigHelper.isHotelscombined
        return if (shouldRevealDeal)
            mapStayRevealDealClickAction(result, position, revealDealClickAction)
        else mapStayCTAClickAction(result, position, onCTANavigation)
    }

    /**
     * This overload skips the reveal-deal decision. mapForSaveToTrips calls it directly, so saved
     * items always navigate.
     */
    private fun mapStayCTAClickAction(
        result: HotelResult,
        position: Int,
        onCTANavigation: (View, HotelResult, Int, Int) -> Unit
    ) = { v: View, index: Int -> onCTANavigation(v, result, index, position) }

    /**
     * Returns a View visibility constant rather than a boolean. For example, no price for the
     * given rooms and nights, not a secret deal, and the unavailable-hotel feature on gives
     * VISIBLE. Any non-null price, a secret deal or the feature being off gives GONE.
     */
    private fun mapUnavailableStayVisibility(
        result: HotelResult,
        roomsCount: Int,
        nightsCount: Int
    ): Int {
        val price = result.generatePrice(roomsCount, nightsCount)
        val isSecretDeal = StaysPriceTypeUtils.isSecretDeal(result, appConfig)
        val showUnavailableHotels = appConfig.Feature_Unavailable_Hotel_Display()
        return if (price == null && !isSecretDeal && showUnavailableHotels) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The view passes only itself, and the result and position are bound here. mapForSaveToTrips
     * supplies a lambda that ignores all three arguments and calls its save-badge callback
     * instead.
     */
    private fun mapPriceAlertToggleClickAction(
        result: HotelResult,
        position: Int,
        onPriceAlert: (View, HotelResult, Int) -> Unit
    ) = { v: View -> onPriceAlert(v, result, position) }

    /**
     * Null filter data or null amenities give null, not an empty list. A selected amenity with a
     * null value still contributes an entry, so the list keeps one entry per selected amenity.
     */
    private fun mapPreferredAmenityIds(hotelFilterData: HotelFilterData?): List<String>? {
        val selectedAmenities =
            hotelFilterData?.amenities?.filter { it.isSelected }
        return selectedAmenities?.map { it.value ?: "" }
    }

    /**
     * The index is zero-based while displayCount is a count, hence the +1. For example,
     * displayCount 3 shows indexes 0, 1 and 2 and hides index 3 onward. Missing featuredAmenities
     * data counts as 0, which hides every amenity.
     */
    private fun isFeaturedAmenityVisible(index: Int, result: HotelResult): Boolean {
        return index + 1 <= (result.featuredAmenities?.displayCount ?: 0)
    }

    /**
     * The more button goes only on the last visible amenity. For example, with displayCount 3 and
     * showMore true, only index 2 gets it. If there are fewer amenities than displayCount, no item
     * gets the button.
     */
    private fun isMoreButtonVisible(index: Int, result: HotelResult): Boolean {
        return index + 1 == (result.featuredAmenities?.displayCount ?: 0) &&
                result.featuredAmenities?.showMore == true
    }

    private fun mapFeaturedAmenities(
        result: HotelResult,
        context: Context,
        resultPosition: Int
    ): List<FeaturedAmenityItem>? {
        // mapIndexedNotNull keeps the original indexes, so an amenity without a localized title is
        // dropped but still uses up its index. For example, with displayCount 3 and a null title
        // at index 1, only two items end up visible.
        return result.featuredAmenities?.amenities?.mapIndexedNotNull { index, featuredAmenity ->
            val title = featuredAmenity.localizedTitle
            title?.let {
                FeaturedAmenityItem(
                    context,
                    isFeaturedAmenityVisible(index, result),
                    title,
                    isMoreButtonVisible(index, result),
                    result.hotelId,
                    result.name,
                    result.city,
                    result,
                    resultPosition,
                )
            }
        }
    }

    /**
     * Builds the map-pin model. The BadgeAid here is used only for the price colour and
     * strike-through. Room and night counts come from the request, and each defaults to 1 when
     * there is no request.
     */
    override fun mapForMaps(
        searchId: String?,
        request: StaysSearchRequest?,
        locationType: LocationType?,
        currencyCode: String?,
        clickAction: (View, HotelResult, VestigoStayResultDetailsTapSource) -> Unit,
        result: HotelResult,
        filterData: HotelFilterData?,
        sort: HotelSortOption?,
    ): HotelMapResult {
        // Map pins get plain price text here as well as the full priceModel built below.
        val priceText = mapMapsPriceText(
            request,
            currencyCode,
            result,
            getBadgeAid(result, request)
        )
        // Map taps carry no item index, only the view and the tap source.
        val mapstayClickAction = mapMapsStayClickAction(result, clickAction)
        val mapK4b = mapK4b(searchId, result)
        val mapPointsBadgeText = mapPointsBadgeText(result)
        // CLOSEST sorting is reduced to a boolean. Unlike the list path, the isHotelscombined
        // build does not force distance text on the map.
        val referenceLocation = mapReferenceLocationForMaps(
            result,
            filterData?.location,
            sort == HotelSortOption.CLOSEST,
            locationType
        )
        // Price-area taps on the pin report PRICE_AREA as their source through the same click
        // callback.
        val priceModel = MapPriceViewModel.generateModel(
            result,
            appConfig,
            currencyCode,
            request?.ptc?.roomCount ?: 1,
            request?.dates?.dayCount ?: 1,
            applicationSettings,
            buildConfigHelper,
            i18NUtils,
            application,
            currencyFormatter
        ) {
            clickAction(it, result, VestigoStayResultDetailsTapSource.PRICE_AREA)
        }
        // Ranking text is built first because mapPricePredictionVerdict suppresses the verdict
        // whenever ranking text exists.
        val personalizedRankingText = mapPersonalizedRanking(result)
        val pricePredictionVerdict =
            mapPricePredictionVerdict(result, personalizedRankingText)
        val businessTripBadgeViewModel =
            mapBusinessTripBadgeViewModel(result, searchId.orEmpty())
        // HotelMapResult is built by position. Here the dual-price flag is the feature flag alone,
        // without the prices check the list path makes.
        return HotelMapResult(
            result,
            applicationSettings.isDebugMode,
            referenceLocation,
            priceText,
            mapstayClickAction,
            mapK4b,
            mapPointsBadgeText,
            priceModel,
            personalizedRankingText,
            pricePredictionVerdict,
            businessTripBadgeViewModel,
            application,
            appConfig.Feature_Stays_Dual_Price(),
        )
    }

    private fun mapMapsStayClickAction(
        result: HotelResult,
        onResultsClick: (View, HotelResult, VestigoStayResultDetailsTapSource) -> Unit
    ) = { v: View, source: VestigoStayResultDetailsTapSource ->
        onResultsClick(v, result, source)
    }

    /**
     * Returns a badge only in business-trip mode, for a result that has a provider booking id and
     * either a travel policy or approval details. Otherwise it returns null. Approval-request
     * pieces exist only when a request id is known and the result has approval details or a policy
     * that requires approval.
     */
    private fun mapK4b(
        requestId: String?,
        stayResult: HotelResult
    ): StaysK4bBadge? {
        val hasPolicy = stayResult.travelPolicy != null || stayResult.approvalDetails != null
        return if (applicationSettings.isBusinessTripMode &&
            stayResult.providerBookingId != null && hasPolicy
        ) {
            val approvalRequestAvailable =
                requestId != null && (stayResult.approvalDetails != null || stayResult.travelPolicy?.isApprovalRequired == true)
            // The approval message from the result's approval details is preferred. The generic
            // request-approval string is the fallback.
            val requestApprovalMessage = if (approvalRequestAvailable) {
                stayResult.approvalDetails?.approvalMessage
                    ?: application.getString(R.string.SEARCH_RESULTS_TRAVEL_POLICY_REQUEST_APPROVAL)
            } else {
                null
            }

            // With approval details, the colour follows their approval state via getColor. When
            // approval is available only through the travel policy, the active colour is used.
            // Without an approval request there is no background.
            val policyBadgeBackground = if (approvalRequestAvailable) {
                stayResult.approvalDetails?.let { getColor(it) } ?: R.color.k4bColorActive
            } else {
                null
            }

            // These are captured into locals for the closure. The later !! on requestId is backed
            // by approvalRequestAvailable, and the !! on providerBookingId by the outer check.
            val providerBookingId = stayResult.providerBookingId
            val hotelId = stayResult.hotelId
            val onRequestApprovalClick: ((View) -> Unit)? =
                if (approvalRequestAvailable) {
                    { v: View ->
                        ContextUtils.castContextTo(
                            v.context,
                            StaysTripApprovalListener::class.java
                        )?.requestTripApproval(
                            requestId!!,
                            hotelId,
                            providerBookingId!!
                        )
                    }
                } else {
                    null
                }

            // The policy-details click looks for a BaseActivity in the view's context. If the
            // context is not one, the click does nothing. The fragment manager comes from invoking
            // the getSupportFragmentManager function reference with that activity.
            StaysK4bBadge(
                stayResult.travelPolicy?.policyOutcome,
                stayResult.travelPolicy?.icon,
                stayResult.travelPolicy?.let { getColor(it) },
                requestApprovalMessage,
                policyBadgeBackground,
                onRequestApprovalClick,
                { v: View ->
                    ContextUtils.castContextTo(v.context, BaseActivity::class.java)?.let { activity ->
                        FragmentActivity::getSupportFragmentManager
                            .let { fragmentManager ->
                                StaysTravelPolicyDialog(fragmentManager(activity)).execute(
                                    activity,
                                    stayResult.travelPolicy,
                                    stayResult.companyRestriction,
                                    StaysSource.STAY,
                                    lockedDownApprovalHelper.isLockedDownApproval
                                )
                            }
                    }
                }
            )
        } else {
            null
        }
    }

    /**
     * The when covers every ApprovalStatus and null. REJECTED and APPROVAL_INVALID share the
     * negative colour, while PENDING and a missing state share the neutral colour.
     */
    @ColorRes
    private fun getColor(travelPolicyDetails: TripApprovalDetails): Int {
        return when (travelPolicyDetails.approvalState) {
            ApprovalStatus.APPROVED -> R.color.k4bColorPositive
            ApprovalStatus.REJECTED -> R.color.k4bColorNegative
            ApprovalStatus.PENDING -> R.color.k4bColorNeutral
            ApprovalStatus.APPROVAL_INVALID -> R.color.k4bColorNegative
            null -> R.color.k4bColorNeutral
        }
    }

    /**
     * Travel-policy colour is binary: positive when in policy, negative otherwise.
     */
    @ColorRes
    private fun getColor(travelPolicy: TravelPolicy): Int {
        return if (travelPolicy.isInPolicy) R.color.k4bColorPositive else R.color.k4bColorNegative
    }

    /**
     * This is a private extension property, visible only inside this mapper. mapK4b uses it to
     * pick the badge icon.
     */
    @get:DrawableRes
    private val TravelPolicy.icon: Int
        get() = if (isInPolicy)
            R.drawable.ic_travel_policy_in_policy else R.drawable.ic_travel_policy_out_of_policy

    /**
     * The Triple holds the price text, whether it is struck through, and its colour resource. A
     * null currency becomes an empty code, and a null price text becomes an empty string, so the
     * pin always gets a CharSequence.
     */
    private fun mapMapsPriceText(
        request: StaysSearchRequest?,
        appliedCurrencyCode: String?,
        result: HotelResult,
        badgeAid: BadgeAid
    ): Triple<CharSequence, Boolean, Int> {
        val text = mapPriceText(result, request, appliedCurrencyCode ?: "") ?: ""
        return Triple(
            text,
            mapPriceStrikeThroughVisible(result, badgeAid),
            mapPriceColor(badgeAid)
        )
    }

    /**
     * Null points give no badge. The points are truncated by toInt, so 1234.8 becomes 1234. That
     * integer selects the plural form and is formatted with the default locale's grouping.
     */
    private fun mapPointsBadgeText(stayResult: HotelResult): CharSequence? {
        val cashBackPoints = stayResult.cashBackPoints?.toInt()
        return cashBackPoints?.let {
            application.resources.getQuantityString(
                R.plurals.CASH_BACK_POINTS,
                it,
                NumberFormat.getInstance().format(it)
            )
        }
    }

    /**
     * The isMomondo build never shows this text. Otherwise only ranking data of type
     * PREVIOUSLY_BOOKED that carries a date produces it.
     */
    private fun mapPersonalizedRanking(result: HotelResult): CharSequence? {
        return if (buildConfigHelper.isMomondo) {
            null
        } else {
            val date = result.rankingData?.takeIf { it.type == RankingType.PREVIOUSLY_BOOKED }?.date
            if (date != null) {
                // isAfter is strict. A booking dated today gets the future wording, and one dated
                // yesterday gets the past wording.
                val isPastOrCheckoutDate = LocalDate.now().isAfter(date)
                val bookingDate = formatSimpleDate(application, date)
                application.getString(
                    if (isPastOrCheckoutDate) R.string.PROPERTY_PREVIOUSLY_BOOKED_TAG else R.string.PROPERTY_PREVIOUSLY_BOOKED_TAG_FUTURE,
                    bookingDate
                )
            } else {
                null
            }
        }
    }

    /**
     * A verdict appears only when there is no ranking text and prediction data exists. It is also
     * null when the verdict has no results-page title for that data. The Pair holds the title and
     * its background colour.
     */
    private fun mapPricePredictionVerdict(
        result: HotelResult,
        personalizedRankingText: CharSequence?
    ): Pair<CharSequence, Int>? {
        return if (personalizedRankingText == null) {
            val predictionData = result.predictionData
            val verdict = PricePredictionVerdict.fromPrediction(predictionData)
            predictionData?.let {
                verdict.getResultsPageTitle(application, it)?.let { verdictText -> Pair(verdictText, verdict.getBackgroundColor(application)) }
            }
        } else {
            null
        }
    }

    /**
     * Price taps reuse the list click callback with PRICE_AREA as the source. The event position
     * comes from the view, and the list position is bound here. Whether mapCheapestProviderName
     * gave null is passed on as a boolean, and a fresh BadgeHelper is created on each call.
     */
    private fun mapPriceViewModel(
        result: HotelResult,
        appliedCurrencyCode: String,
        roomCount: Int,
        nightCount: Int,
        position: Int,
        providerName: CharSequence?,
        isFreeCancellationFilterEnabled: Boolean,
        resultClickAction: (View, HotelResult, Int, Int, VestigoStayResultDetailsTapSource) -> Unit,
    ): PriceViewModel {
        return ListPriceViewModel.generateModel(
            result,
            appliedCurrencyCode,
            roomCount,
            nightCount,
            providerName == null,
            { onClick: View, eventPosition: Int ->
                resultClickAction(
                    onClick,
                    result,
                    eventPosition,
                    position,
                    VestigoStayResultDetailsTapSource.PRICE_AREA,
                )
            },
            applicationSettings,
            appConfig,
            loginController.isUserSignedIn,
            buildConfigHelper,
            i18NUtils,
            currencyFormatter,
            application,
            BadgeHelper(buildConfigHelper),
            isFreeCancellationFilterEnabled
        )
    }

    /**
     * The first matching branch wins. For example, a result with a genius rate that is also a
     * great deal gets the genius colour. isMemberRate already includes loyalty rates.
     */
    @ColorRes
    private fun mapPriceColor(badgeAid: BadgeAid): Int {
        return when {
            badgeAid.isGeniusRate -> R.color.staysPriceGeniusRate
            badgeAid.isMemberRate -> R.color.staysPriceMemberRate
            badgeAid.isGreatDeal -> R.color.staysPriceGreatDeal
            badgeAid.isPrivateDeal -> R.color.staysPricePrivateDeal
            badgeAid.isMobileRate -> R.color.staysPriceMobileRate
            else -> R.color.staysPrice
        }
    }

    /**
     * HotelPriceOption.valueOf needs the stored setting to match an enum constant name exactly,
     * and throws IllegalArgumentException otherwise. It runs before the request check. With no
     * request the text is null. A non-blank phone number marks the price as available by phone.
     */
    private fun mapPriceText(
        result: HotelResult,
        request: StaysSearchRequest?,
        appliedCurrencyCode: String
    ): CharSequence? {
        val selectedHotelsPriceOption = applicationSettings.selectedHotelsPriceOption
        val selectedPriceOptionConfig =
            HotelPriceOption.valueOf(selectedHotelsPriceOption)
        val request = request ?: return null
        val price = result.generatePrice(request.ptc.roomCount, request.dates.dayCount)
        val isAvailableByPhone = !result.phoneNumber.isNullOrBlank()
        return selectedPriceOptionConfig.getRoundedDisplayPrice(
            application,
            price,
            appliedCurrencyCode,
            isAvailableByPhone
        )
    }

    /**
     * Strike-through applies only to PV private deals that are neither a genius rate nor a great
     * deal. PV_UNLOCKED results never get it.
     */
    private fun mapPriceStrikeThroughVisible(
        result: HotelResult,
        badgeAid: BadgeAid
    ) =
        result.priceType == HotelPriceType.PV && !badgeAid.isGeniusRate && !badgeAid.isGreatDeal && badgeAid.isPrivateDeal

    /**
     * Map reference text. When location filter data exists it takes over completely. If that
     * filter is inactive and the sort is not closest, the result is null, with no fall back to
     * city or neighborhood. Without filter data, region or country searches show the city and
     * others show the neighborhood, with empty strings treated as null.
     */
    private fun mapReferenceLocationForMaps(
        result: HotelResult,
        location: HotelLocationFilter?,
        isClosest: Boolean,
        locationType: LocationType?
    ): CharSequence? {
        return when {
            location != null -> {
                if (location.isActive || isClosest) {
                    val stringResId =
                        if (countryConfig.isImperialDistanceUnits) R.string.HOTEL_SEARCH_LOCATION_DISTANCE_MILES_LONG else R.string.HOTEL_SEARCH_LOCATION_DISTANCE_KILOMETERS_LONG
                    application.getString(
                        stringResId,
                        result.distance,
                        location.selectedLocation
                    )
                } else {
                    null
                }
            }
            locationType?.isRegionOrCountry() == true -> {
                result.city?.takeIf { it.isNotEmpty() }
            }
            else -> {
                result.neighborhood?.takeIf { it.isNotEmpty() }
            }
        }
    }

    /**
     * List reference text. With the K4B prepaid feature on, it is always the raw localized
     * address. Otherwise the first match wins: an active filter location, then a coordinates
     * search, then closest sorting, then city or neighborhood. For example, sort CLOSEST in a CITY
     * search with no active filter gives the city distance string.
     */
    private fun mapReferenceLocation(
        result: HotelResult,
        hotelFilterData: HotelFilterData?,
        request: StaysSearchRequest?,
        sort: HotelSortOption?,
        locationType: LocationType?,
    ): CharSequence? {
        return if (appConfig.Feature_K4B_Prepaid_Hotels()) result.localizedRawAddress else {
            val location = hotelFilterData?.location
            val requestLocation = request?.location
            // Requiring a non-null selected location here is what backs the location!! in the
            // first branch below.
            val isLocationFilterActive = location?.isActive == true && location.selectedLocation != null
            val isSearchNearAddressOrPlace =
                requestLocation?.locationType == LocationTypeValue.COORDINATES
            // In the isHotelscombined build this is true whatever the sort. It is never true for
            // region or country searches, nor for a null sort outside that build.
            val isClosestSorting =
                (sort == HotelSortOption.CLOSEST || buildConfigHelper.isHotelscombined) && (locationType == null || !locationType.isRegionOrCountry())
            when {
                isLocationFilterActive -> mapReferenceLocationForLocationFilterReference(result, location!!)
                isSearchNearAddressOrPlace -> mapReferenceLocationForSearchLocation(result)
                isClosestSorting -> mapReferenceLocationForClosestSorting(result, requestLocation, locationType, location)
                else -> {
                    // Region or country searches show the city, and all other searches show the
                    // neighborhood. An empty or missing value gives null rather than falling back
                    // to the other field.
                    when {
                        locationType?.isRegionOrCountry() == true && !result.city.isNullOrEmpty() -> {
                            result.city
                        }
                        locationType?.isRegionOrCountry() != true && !result.neighborhood.isNullOrEmpty() -> {
                            result.neighborhood
                        }
                        else -> {
                            null
                        }
                    }
                }
            }
        }
    }

    /**
     * The format string depends on the search: ADDRESS searches use the address variant, CITY
     * location types use the city variant, and everything else uses the generic one. Miles or
     * kilometres come from country config. The distance and the selected filter location fill the
     * arguments, with an empty string when there is no filter location.
     */
    private fun mapReferenceLocationForClosestSorting(
        result: HotelResult,
        request: StaysSearchRequestLocation?,
        locationType: LocationType?,
        location: HotelLocationFilter?,
    ) = application.getString(
        when {
            request?.locationType == LocationTypeValue.ADDRESS ->
                if (countryConfig.isImperialDistanceUnits) R.string.HOTEL_SEARCH_LOCATION_DISTANCE_MILES_LONG_ADDRESS else R.string.HOTEL_SEARCH_LOCATION_DISTANCE_KILOMETERS_LONG_ADDRESS
            locationType == LocationType.CITY -> if (countryConfig.isImperialDistanceUnits) R.string.HOTEL_SEARCH_LOCATION_DISTANCE_MILES_LONG_CITY else R.string.HOTEL_SEARCH_LOCATION_DISTANCE_KILOMETERS_LONG_CITY
            else -> if (countryConfig.isImperialDistanceUnits) R.string.HOTEL_SEARCH_LOCATION_DISTANCE_MILES_LONG else R.string.HOTEL_SEARCH_LOCATION_DISTANCE_KILOMETERS_LONG
        },
        result.distance,
        location?.selectedLocation ?: ""
    )

    /**
     * Coordinates searches use the around-me wording, with only the distance as an argument.
     */
    private fun mapReferenceLocationForSearchLocation(result: HotelResult) = application.getString(
        if (countryConfig.isImperialDistanceUnits) R.string.HOTEL_SEARCH_LOCATION_DISTANCE_MILES_LONG_AROUND_ME else R.string.HOTEL_SEARCH_LOCATION_DISTANCE_KILOMETERS_LONG_AROUND_ME,
        result.distance
    )

    /**
     * Used only once the caller has confirmed an active filter with a selected location. That
     * location is the second format argument.
     */
    private fun mapReferenceLocationForLocationFilterReference(
        result: HotelResult,
        location: HotelLocationFilter
    ) = application.getString(
        if (countryConfig.isImperialDistanceUnits) R.string.HOTEL_SEARCH_LOCATION_DISTANCE_MILES_LONG else R.string.HOTEL_SEARCH_LOCATION_DISTANCE_KILOMETERS_LONG,
        result.distance,
        location.selectedLocation
    )

    /**
     * The green ripple needs all three conditions: the reveal-secret-deals feature on, a
     * PV_UNLOCKED price type, and that type enabled. === on an enum constant behaves the same as
     * ==.
     */
    private fun mapViewDealButtonBackground(result: HotelResult) =
        if (appConfig.Feature_Reveal_Secret_Deals() && result.priceType === HotelPriceType.PV_UNLOCKED && StaysPriceTypeUtils.isPriceTypeEnabled(
                result.priceType,
                appConfig
            )
        ) R.drawable.ripple_green else R.drawable.primary_button

    /**
     * When the result has no badges at all, a cancel-event policy's refundable flag decides.
     * Otherwise a FreeCancellationBadge among the badges decides, and policies are ignored. If
     * that still gives false and the free-cancel filter is on, the badges of
     * freeCancellationOption are checked as a last resort.
     */
    private fun isFreeCancellationBadgeAvailable(
        stayResult: HotelResult,
        policies: List<EventPolicy>?,
        isFreeCancellationFilterEnabled: Boolean
    ): Boolean {
        val freeCancellationPolicy = policies?.firstOrNull { it.type?.isCancelEvent == true }
        var hasMobileFreeCancellationBadge =
            if (stayResult.badges.isEmpty() && freeCancellationPolicy != null) {
                freeCancellationPolicy.isRefundable == true
            } else {
                stayResult.badges.any { it is FreeCancellationBadge }
            }

        if (!hasMobileFreeCancellationBadge && isFreeCancellationFilterEnabled) {
            hasMobileFreeCancellationBadge = stayResult.freeCancellationOption?.badges.orEmpty()
                .any { it is FreeCancellationBadge }
                .falseIfNull()
        }
        return hasMobileFreeCancellationBadge
    }

    /**
     * The first match wins. For example, an enabled PV deal shows the view-deal text to a
     * signed-in user, no text in the isHotelscombined build when signed out, and the unlock hint
     * otherwise. Any other result shows the view-deal text unless the selected price option treats
     * it as an info price.
     */
    private fun mapViewDealButtonText(result: HotelResult): CharSequence? {
        val priceType = result.priceType
        val selectedHotelsPriceOption = applicationSettings.selectedHotelsPriceOption
        val selectedPriceOptionConfig = HotelPriceOption.valueOf(selectedHotelsPriceOption)
        val isEnabledPrivateDeal = priceType == HotelPriceType.PV &&
                StaysPriceTypeUtils.isPriceTypeEnabled(priceType, appConfig)
        val view_deal_button_text = when {
            isEnabledPrivateDeal && loginController.isUserSignedIn -> R.string.HOTEL_SEARCH_RESULTS_VIEW_DEAL_BUTTON_TEXT
            isEnabledPrivateDeal && buildConfigHelper.isHotelscombined -> null
            isEnabledPrivateDeal -> R.string.PRIVATE_DEAL_UNLOCK_HINT
            !selectedPriceOptionConfig.isInfoPrice(result) -> R.string.HOTEL_SEARCH_RESULTS_VIEW_DEAL_BUTTON_TEXT
            else -> null
        }
        // A null resource id yields null text rather than an empty string.
        return view_deal_button_text?.let { application.getString(it) }
    }

    /**
     * Returns a colour id in the isMomondo build and a drawable id otherwise, so the receiver gets
     * either kind of resource id.
     */
    private fun mapItemBackground() = if (buildConfigHelper.isMomondo) R.color.background_white else R.drawable.search_result_background

    /**
     * Outside the isHotelscombined build the button is always enabled. Inside it, the button needs
     * a non-empty cheapest provider URL.
     */
    private fun mapViewDealButtonEnabled(result: HotelResult) =
        !buildConfigHelper.isHotelscombined || !result.cheapestProviderUrl.isNullOrEmpty()

    /**
     * Freebies text appears only in the isHotelscombined build, and only for a result carrying a
     * FreebiesBadge.
     */
    private fun mapCheapestProviderFreebies(result: HotelResult) =
        if (buildConfigHelper.isHotelscombined && result.badges.any { it is FreebiesBadge }) {
            getLocalisedFreebies(result, application)
        } else {
            null
        }

    /**
     * In the isHotelscombined build, the matching provider code gets a string with a centred
     * inline icon, and other providers show their raw name. Other builds show the name only when
     * exactly one provider offers the stay and the name is non-empty.
     */
    private fun mapCheapestProviderName(result: HotelResult): CharSequence? {
        return if (buildConfigHelper.isHotelscombined) {
            if (isHCRevato(result)) {
                ImageTextUtils.replaceArgumentWithCenteredDrawable(
                    application,
                    R.string.HOTEL_PROVIDER_NAME_REVATO,
                    R.drawable.ic_revato_icon,
                    null,
                    true
                )
            } else {
                result.cheapestProviderName
            }
        } else {
            if ((result.providerCount == 1) && !result.cheapestProviderName.isNullOrEmpty()) {
                result.cheapestProviderName
            } else {
                null
            }
        }
    }

    /**
     * Changing REVATO provider name color.
     */
    @ColorRes
    private fun mapCheapestProviderNameColor(result: HotelResult): Int {
        // Builds other than isHotelscombined return 0, which is not a valid resource id. In that
        // build, the provider matched by isHCRevato gets the positive colour and all others the
        // standard content colour.
        return if (!buildConfigHelper.isHotelscombined) {
            0
        } else {
            if (isHCRevato(result)) R.color.positive_600 else R.color.elevation_one_content
        }
    }

    /**
     * This is an exact, case-sensitive comparison against a fixed provider code, and it applies
     * only in the isHotelscombined build.
     */
    private fun isHCRevato(result: HotelResult): Boolean {
        return buildConfigHelper.isHotelscombined &&
                result.cheapestProviderCode == "REVATO"
    }

    /**
     * Used only for saved-trip items. The last item in a group gets the drawable with rounded
     * bottom corners, and the others get a plain white colour.
     */
    private fun mapSavedItemBackground(isLastItemInGroup: Boolean): Int {
        return if (isLastItemInGroup) R.drawable.bg_white_bottom_button_corner_radius else R.color.background_white
    }

    /**
     * The defaults mean the list path passes no policies, so free cancellation there comes from
     * badges. The saved-trip path passes policies but leaves the filter flag false.
     */
    private fun mapBadgeItems(
        result: HotelResult,
        isFreeCancellationFilterEnabled: Boolean = false,
        policies: List<EventPolicy>? = null
    ): List<AdapterItem> {
        val badgeHelper = BadgeHelper(buildConfigHelper)
        // Freebies and cashback badges are dropped because they are shown elsewhere. Member-only
        // badges are dropped for signed-out users.
        val items: List<AdapterItem> = result.badges
            .filterNot { it is FreebiesBadge }
            .filterNot { it is MemberOnlyBadge && !loginController.isUserSignedIn }
            .filterNot { it is CashbackBadge }
            .map {
                StaysBadgeItem(
                    it,
                    appConfig,
                    legalConfig,
                    buildConfigHelper,
                    vestigoActivityInfoExtractor,
                    vestigoStayBadgeTracker,
                    i18NUtils,
                    application,
                    badgeHelper
                )
            }
        // Business-trip mode with the K4B prepaid feature replaces every badge with exactly one
        // chip: free cancellation when isFreeCancellationBadgeAvailable holds, otherwise
        // non-refundable.
        return if (applicationSettings.isBusinessTripMode && appConfig.Feature_K4B_Prepaid_Hotels()) {
            listOf(
                StaysBadgeItem(
                    if (isFreeCancellationBadgeAvailable(
                            result,
                            policies,
                            isFreeCancellationFilterEnabled
                        )
                    ) {
                        FreeCancellationBadge
                    } else {
                        NonRefundableBadge
                    },
                    appConfig,
                    legalConfig,
                    buildConfigHelper,
                    vestigoActivityInfoExtractor,
                    vestigoStayBadgeTracker,
                    i18NUtils,
                    application,
                    badgeHelper
                ),
            )
        } else if (!buildConfigHelper.isHotelscombined) {
            // Builds other than isHotelscombined append one trust-score chip per entry in
            // trustYouBadgeList, after the regular badges.
            items + result.trustYouBadgeList.map { StaysTrustYouBadgeItem(TrustYouBadgeViewModel(it)) }
        } else {
            items
        }
    }

    /**
     * Builds a row inside a saved-trip group. Its price alert toggle reports a save-badge action
     * instead of a watch toggle. Taps on the stay and on its call-to-action pass -1 as their list
     * position. Price is computed for one room.
     */
    override fun mapForSaveToTrips(
        result: HotelResult,
        searchId: String?,
        tripId: String?,
        tripEventId: Int?,
        filterData: HotelFilterData?,
        request: StaysSearchRequest?,
        currencyCode: String,
        isLastItemInGroup: Boolean,
        resultPosition: Int,
        locationType: LocationType?,
        approvalInfo: ApprovalDetails?,
        roomDescription: String?,
        eventPolicies: List<EventPolicy>,
        resultClickAction: (View, HotelResult, Int, Int, VestigoStayResultDetailsTapSource) -> Unit,
        resultCTAClickAction: (View, HotelResult, Int, Int) -> Unit,
        saveBadgeClickAction: (String?, String, String?, Int?, Int) -> Unit,
    ): AdapterItem {
        val preferredAmenityIds = mapPreferredAmenityIds(filterData)
        val featuredAmenities =
            mapFeaturedAmenities(result, application.applicationContext, resultPosition)
        // The save-for-later control is hidden whenever the PwC cart setting is enabled.
        val isSaveForLaterVisible = !applicationSettings.isPwCCartEnabled
        val onPriceAlertClick = mapPriceAlertToggleClickAction(result, resultPosition) { _, _, _ ->
            saveBadgeClickAction(searchId, result.hotelId, tripId, tripEventId, resultPosition)
        }
        // Both tap closures bind -1 as the list position, while the price model below gets
        // resultPosition.
        val onStayClick = mapStayClickAction(result, -1, resultClickAction)
        val onCTAClick = mapStayCTAClickAction(result, -1, resultCTAClickAction)
        val propertyType = PropertyTypeViewModel(result.propertyType)
        // The sort is passed as null, so closest-sort distance text appears here only in the
        // isHotelscombined build.
        val referenceLocation = mapReferenceLocation(
            result,
            filterData,
            request,
            null,
            locationType,
        )
        // This local shadows the parameter. With the K4B prepaid feature on, the passed
        // description is preferred over the result's own. With the feature off it is always null.
        val roomDescription = if (appConfig.Feature_K4B_Prepaid_Hotels()) {
            roomDescription ?: result.roomDescription
        } else {
            null
        }
        // The filter flag stays at its default of false, so only the badges and the event policies
        // decide free cancellation here.
        val badgeItems = mapBadgeItems(result, policies = eventPolicies)
        val hasCashback = result.badges.any { it is CashbackBadge }
        val cheapestProviderFreebies = mapCheapestProviderFreebies(result)
        val cheapestProviderName = mapCheapestProviderName(result)
        val cheapestProviderNameColor = mapCheapestProviderNameColor(result)
        // The room count is fixed at 1, and nights come from the request, defaulting to 1.
        val priceModel = mapPriceViewModel(
            result,
            currencyCode,
            1,
            request?.dates?.dayCount ?: 1,
            resultPosition,
            cheapestProviderName,
            filterData?.freeCancel?.isActive.falseIfNull(),
            resultClickAction,
        )
        val dealButtonBackground = mapViewDealButtonBackground(result)
        val dealButtonEnabled = mapViewDealButtonEnabled(result)
        // Availability is judged for one room and one night, so a result priced for that stay is
        // treated as available.
        val visibleWhenAvailable =
            mapUnavailableStayVisibility(result, 1, 1)
        val withRevealDealAnimation = result.priceType == HotelPriceType.PV &&
                StaysPriceTypeUtils.isPriceTypeEnabled(result.priceType, appConfig)
        // Unlike the list path, the background depends only on group position, not on the build.
        val background = mapSavedItemBackground(isLastItemInGroup)
        val dualPriceVisible = appConfig.Feature_Stays_Dual_Price()
        val businessTripBadgeViewModel =
            mapBusinessTripBadgeViewModel(result, searchId.orEmpty(), approvalInfo)
        // Arguments are positional, and the null fills the deal-button text slot, so saved items
        // show no deal text. The final flag is true only when the K4B prepaid feature is off.
        return StayItemSaveToTrips(
            result,
            searchId,
            preferredAmenityIds,
            featuredAmenities,
            false,
            true,
            isSaveForLaterVisible,
            onPriceAlertClick,
            onStayClick,
            onCTAClick,
            applicationSettings.isDebugMode,
            resultPosition,
            propertyType,
            referenceLocation,
            roomDescription,
            badgeItems,
            hasCashback,
            cheapestProviderFreebies,
            priceModel,
            cheapestProviderName,
            cheapestProviderNameColor,
            dealButtonBackground,
            null,
            dealButtonEnabled,
            visibleWhenAvailable,
            withRevealDealAnimation,
            background,
            application,
            dualPriceVisible,
            true,
            businessTripBadgeViewModel,
            !appConfig.Feature_K4B_Prepaid_Hotels(),
        )
    }

    /**
     * In locked-down approval mode a badge is always built, from the given approvalDetails or from
     * one assembled from the result's own fields. Otherwise it needs business-trip mode or the
     * prepaid feature, plus a policy, restriction or approval details on the result, and it
     * returns null if any of these is missing.
     */
    private fun mapBusinessTripBadgeViewModel(
        result: HotelResult,
        currentSearchId: String,
        approvalDetails: ApprovalDetails? = null
    ): BusinessTripBadgeViewModel? {
        return if (lockedDownApprovalHelper.isLockedDownApproval) {
            businessBadgeHelper.createBusinessBadgeViewModel(
                application,
                approvalDetails ?: ApprovalDetails(
                    approvalState = result.approvalDetails?.approvalState,
                    travelPolicy = result.travelPolicy,
                    companyRestriction = result.companyRestriction
                )
            )
        } else {
            // The booking and stay ids are read once here and captured by the approval click
            // below.
            val tripBookingId = result.providerBookingId
            val stayId = result.hotelId
            // Either mode flag is enough, but the result must carry at least one of travel policy,
            // company restriction or approval details.
            if ((applicationSettings.isBusinessTripMode || appConfig.Feature_K4B_Prepaid_Hotels()) &&
                (result.travelPolicy != null || result.companyRestriction != null ||
                result.approvalDetails != null)
            ) {
                BusinessTripBadgeViewModel(
                  application, result.companyRestriction, result.travelPolicy, result.approvalDetails,
                  { v: View ->
                      if (tripBookingId != null) {
                          // Without a provider booking id the approval click does nothing. With
                          // one, it goes to a StaysTripApprovalListener found in the view's
                          // context, if there is one.
                          ContextUtils.castContextTo(
                              v.context,
                              StaysTripApprovalListener::class.java
                          )?.requestTripApproval(
                              currentSearchId,
                              stayId,
                              tripBookingId
                          )
                      }
                  },
                  { v: View ->
                      ContextUtils.castContextTo(v.context, BaseActivity::class.java)?.let { activity ->
                          FragmentActivity::getSupportFragmentManager
                              .let { fragmentManager ->
                                  StaysTravelPolicyDialog(fragmentManager(activity)).execute(
                                      activity,
                                      result.travelPolicy,
                                      result.companyRestriction,
                                      StaysSource.STAY,
                                      lockedDownApprovalHelper.isLockedDownApproval
                                  )
                              }
                      }
                  }
              )
            } else {
                null
            }
        }
    }
}
