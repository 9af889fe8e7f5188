/*
 * Builds the display state for one hotel provider deal row when the object is constructed, filling
 * each LiveData from the provider and the constructor flags. Subclasses supply the click handlers,
 * the tracking position and the binding generator. Property initialisers and the init block run
 * from top to bottom. So name and logo must exist before the disclaimer flags read them, and the
 * badge LiveData must exist before setupBadges posts to them from init. The badges folded by
 * setupBadges decide both which badge is shown and the colour of the price.
 */
package com.pelratra.android.search.hotels.model.deals

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.k4b.RequestTripApprovalViewModel
import com.pelratra.android.k4b.RequestTripApprovalViewModelHelper
import com.pelratra.android.k4b.network.model.ApprovalDetails
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.search.hotels.HotelProviderDisplayPromoCodeHelper
import com.pelratra.android.R
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.search.hotels.model.HotelProvider
import com.pelratra.android.search.hotels.model.deals.models.BadgeModel
import com.pelratra.android.search.hotels.model.deals.models.BookingButtonModel
import com.pelratra.android.search.hotels.model.deals.models.CashbackPointsModel
import com.pelratra.android.search.hotels.model.deals.models.FreebiesModel
import com.pelratra.android.search.hotels.model.deals.models.LogoModel
import com.pelratra.android.search.hotels.model.deals.models.NameModel
import com.pelratra.android.search.hotels.model.deals.models.PriceDetailsModel
import com.pelratra.android.search.hotels.model.deals.models.PriceModel
import com.pelratra.android.search.hotels.model.deals.models.RoomNameModel
import com.pelratra.android.streamingsearch.results.details.hotel.getLocalisedFreebiesWithFlexible
import badges.HackerStayBadge
import badges.MobileRateBadge
import badges.MemberOnlyBadge as PrivateDealBadge
import settings.ApplicationSettings
import org.koin.core.component.KoinComponent
import extensions.falseIfNull

internal abstract class HotelDealItemViewModel(
    context: Context,
    applicationSettings: ApplicationSettings,
    private val requestTripApprovalViewModelHelper: RequestTripApprovalViewModelHelper,
    final override val provider: HotelProvider,
    tripApprovalDetails: TripApprovalDetails?,
    private val daysCount: Int,
    private val roomCount: Int,
    bookButton: Boolean,
    logoDisplayed: Boolean,
    memberRateName: String?,
    isSaved: Boolean,
    isCartEnabled: Boolean,
    brandName: CharSequence,
    isRestricted: Boolean,
    isCheapestProvider: Boolean = false,
    private val hotelProviderDisplayPromoCodeHelper: HotelProviderDisplayPromoCodeHelper

) : HotelDealViewModel, KoinComponent {

    /**
     * Encodes badge precedence: member rate hides every other badge, hacker stay is hidden only by
     * member rate, mobile rate is hidden by member rate or hacker stay, and a private deal shows
     * only when no other flag is set. For example, with hackerStay and mobileRate both true and no
     * member rate, only the hacker stay badge is visible.
     */
    data class AvailableBadges(
        val memberRate: Boolean = false,
        var hackerStay: Boolean = false,
        var mobileRate: Boolean = false,
        var pvUnlocked: Boolean = false
    ) {
        /**
         * True when any flag is set, even if precedence hides that badge; priceDetails uses this
         * for noBadgesAvailable.
         */
        fun isAnyBadgeAvailable(): Boolean = memberRate or hackerStay or mobileRate or pvUnlocked

        fun isMemberRateAvailable() = memberRate

        fun isHackerStayAvailable() = hackerStay and !memberRate

        fun isPrivateDealAvailable() = pvUnlocked and !hackerStay and !mobileRate and !memberRate

        fun isMobileRateAvailable() = mobileRate and !memberRate and !hackerStay
    }

    /**
     * Construction throws if the stored option is null (through !!) or does not match a
     * HotelPriceOption constant name (through valueOf).
     */
    private val priceOptionsHotels: HotelPriceOption = HotelPriceOption.valueOf(applicationSettings.selectedHotelsPriceOption!!)

    /**
     * These start empty and are filled by postValue in setupBadges, which delivers the value on
     * the main thread, so observers may first see no value.
     */
    override val privateBadge = MutableLiveData<BadgeModel>()
    override val mobileBadge = MutableLiveData<BadgeModel>()
    override val hackerStayBadge = MutableLiveData<BadgeModel>()
    override val memberRateBadge = MutableLiveData<BadgeModel>()
    /**
     * The name is shown only when no logo is displayed elsewhere and the provider has no logo URL.
     */
    final override val name: LiveData<NameModel> = MutableLiveData(
        NameModel(
            name = provider.name,
            isVisible = (!logoDisplayed && (provider.logoUrl == null))
        )
    )
    final override val logo: LiveData<LogoModel> = MutableLiveData(
        LogoModel(
            logoUrl = provider.logoUrl,
            descriptionRes = provider.name,
            isVisible = provider.logoUrl != null
        )
    )
    /**
     * Disclaimer 1 needs the logo visible and the name hidden, and disclaimer 2 needs the reverse.
     * Since a visible name requires a null logo URL, the two are never both true. Both are false
     * when the logo URL is null and logoDisplayed is true.
     */
    final override val isPriceDisclaimer1Visible: LiveData<Boolean> = MutableLiveData(
        !name.value?.isVisible.falseIfNull() &&
            logo.value?.isVisible.falseIfNull()
    )
    final override val isPriceDisclaimer2Visible: LiveData<Boolean> = MutableLiveData(
        name.value?.isVisible.falseIfNull() &&
            !logo.value?.isVisible.falseIfNull()
    )
    /**
     * Falls back to an empty label when the provider has no main room rate.
     */
    final override val freebiesLabel: LiveData<CharSequence> = MutableLiveData<CharSequence>(
        provider.mainRoomRate?.getLocalisedFreebiesWithFlexible(
            context
        ) ?: ""
    )
    final override val price: LiveData<PriceModel>
    final override val priceDetails: LiveData<PriceDetailsModel>

    init {
        // The available badges decide the colour of the price
        val badgesAvailable = setupBadges(provider, memberRateName, brandName, isCheapestProvider)
        // The first match wins. Mobile rate takes the colour even when member rate hides the
        // mobile badge. Private deal, or being the cheapest provider, beats hacker stay. For
        // example, pvUnlocked plus hackerStay gives foreground_positive_default.
        val priceColor = when {
            badgesAvailable.mobileRate -> R.color.mobile_rate_text_or_disabled
            badgesAvailable.pvUnlocked -> R.color.foreground_positive_default
            isCheapestProvider -> R.color.foreground_positive_default
            // setupBadges leaves hackerStay false for the cheapest provider, so this colour
            // applies only to other providers.
            badgesAvailable.hackerStay -> R.color.hacker_stay_or_disabled
            else -> R.color.text_black_or_disabled
        }
        price = MutableLiveData(
            PriceModel(
                priceOptionsHotels, provider, roomCount, daysCount, priceColor
            )
        )
        priceDetails = MutableLiveData(
            PriceDetailsModel(
                priceOptionsHotels = priceOptionsHotels,
                priceColorRes = priceColor,
                noBadgesAvailable = !badgesAvailable.isAnyBadgeAvailable()
            )
        )
    }

    final override val cashbackPoints: LiveData<CashbackPointsModel> = MutableLiveData(
        CashbackPointsModel(
            cashback = provider.cashBack?.localizedText,
            imageResId = R.drawable.ic_hotel_provider_cash_back
        )
    )
    final override val isBookNowVisible: LiveData<Boolean> = MutableLiveData(
        provider.isWhisky
    )
    /**
     * The cart flag is passed as true only for isWhisky providers with the cart enabled.
     */
    final override val bookingButton: LiveData<BookingButtonModel> = MutableLiveData(
        BookingButtonModel(
            provider, isSaved, (provider.isWhisky && isCartEnabled),
            isRestricted, bookButton
        )
    )
    /**
     * Delegates to the subclass implementation of onBookingButtonClicked.
     */
    final override val bookingButtonClickListener: View.OnClickListener = View.OnClickListener { onBookingButtonClicked() }
    final override val freebies: LiveData<FreebiesModel> = MutableLiveData(
        FreebiesModel(provider.mainRoomRate, isRestricted)
    )
    /**
     * This can be true while requestTripApprovalViewModel holds null, because that model is only
     * built when the provider has a travel policy.
     */
    final override val requestTripApprovalVisible: LiveData<Boolean> = MutableLiveData(
        provider.travelPolicy != null || tripApprovalDetails?.approvalState != null
    )
    final override val requestTripApprovalViewModel: LiveData<RequestTripApprovalViewModel?> = MutableLiveData(
        provider.travelPolicy?.let {
            // The provider's policy goes into travelPolicyResponse, while travelPolicy is passed
            // as null.
            val approvalDetails = ApprovalDetails(
                tripApprovalDetails?.approvalState,
                travelPolicy = null,
                totalPrice = provider.totalPrice,
                travelPolicyResponse = provider.travelPolicy,
                companyRestriction = provider.companyRestriction
            )
            // The two lambdas route approval requests and policy info back to the abstract
            // handlers of this class.
            requestTripApprovalViewModelHelper
                .createRequestTripViewModel(context,
                    approvalDetails,
                    it,
                    { onTripApprovalRequested() },
                    { showTravelPolicyInfo() })
        }
    )
    final override val roomName: LiveData<RoomNameModel> = MutableLiveData(
        RoomNameModel(
            name = provider.mainRoomRate?.description
        )
    )
    /**
     * The score is shown only in debug mode and only when the provider has bob info.
     */
    final override val bobScore: LiveData<Boolean> = MutableLiveData(
        applicationSettings.isDebugMode && provider.bobInfo != null
    )

    // Works out which badges apply to the provider and posts them to the badge LiveData
    private fun setupBadges(
        provider: HotelProvider,
        memberRateName: String?,
        brandName: CharSequence,
        isCheapestProvider: Boolean
    ): AvailableBadges {
        // The fold mutates and returns the same accumulator. memberRate is seeded from whether
        // memberRateName is non-empty, and badge types not listed are ignored. Duplicate badges
        // just set the same flag again.
        val badgesAvailable = provider.badges.fold(AvailableBadges(memberRate = !(memberRateName.isNullOrEmpty()))) { accumulator, item ->
            when (item) {
                is HackerStayBadge -> {
                    // A hacker stay badge is suppressed for the cheapest provider, which also
                    // keeps its price colour from becoming the hacker stay colour.
                    accumulator.hackerStay = !isCheapestProvider
                }
                is MobileRateBadge -> {
                    accumulator.mobileRate = true
                }
                is PrivateDealBadge -> {
                    accumulator.pvUnlocked = true
                }
            }
            accumulator
        }

        // Every badge LiveData gets a value, with visibility taken from the precedence rules
        // rather than the raw flags.
        memberRateBadge.postValue(
            BadgeModel(
                badgesAvailable.isMemberRateAvailable(),
                name = memberRateName,
                textResIndicatorColor = R.color.member_rate_text_or_disabled
            )
        )

        privateBadge.postValue(
            BadgeModel(
                badgesAvailable.isPrivateDealAvailable(),
                textResIndicatorColor = R.color.foreground_positive_default
            )
        )

        mobileBadge.postValue(
            BadgeModel(
                badgesAvailable.isMobileRateAvailable(),
                textResIndicatorColor = R.color.mobile_rate_text_or_disabled
            )
        )

        hackerStayBadge.postValue(
            BadgeModel(
                badgesAvailable.isHackerStayAvailable(),
                textRes = R.string.HACKER_STAY_TITLE_NEW,
                name = brandName,
                textResIndicatorColor = R.color.hacker_stay_or_disabled
            )
        )
        return badgesAvailable
    }

    abstract override var vestigoIndexPosition: Int

    abstract override fun onBOBClicked()

    abstract override fun onBookingButtonClicked()

    abstract override fun onTripApprovalRequested()

    abstract override fun showTravelPolicyInfo()

    abstract override fun onPriceDisclaimerClicked()

    abstract override val bindingGenerator: AdapterItem.BindingGenerator

    /**
     * Asks the helper again on every call, and subclasses may override it, while
     * getDiscountCouponViewModel itself stays final.
     */
    override fun isDiscountCouponVisible(): Boolean = getDiscountCouponViewModel() != null

    /**
     * Looks up the coupon with bob search fixed to false, using the room and day counts given at
     * construction.
     */
    final override fun getDiscountCouponViewModel() =
        hotelProviderDisplayPromoCodeHelper.getDiscountCouponViewModel(
            provider,
            hasBobSearch = false,
            roomCount,
            daysCount
        )
}
