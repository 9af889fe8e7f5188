/*
 * Fills the display fields of a CarResultItem from a CarSearchResult, with one concern per method:
 * pickup and drop-off text, thumbnail, agency logo and score, price subtitle, title, features,
 * badges, fuel policy and price colour. The setup methods write into the item they are given,
 * except the two setupAgencyLocation overloads, which return a CarAgencyLocationView;
 * getPriceTextColor also returns its result. setupPickupDropOff sends both ends of the trip
 * through the first setupAgencyLocation overload. Visibility fields take View constants, and
 * several hidden cases, such as doors, agency score and the EU badge, leave their text fields
 * untouched. Resource strings come from the Context, and the formatted location placeholders come
 * from I18NUtils.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.View
import com.pelratra.android.AppResources
import com.pelratra.android.common.widgets.InfoDialogFragment
import com.pelratra.android.common.widgets.InfoDialogFragmentViewModel
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.search.cars.data.model.CarAgencyLocationDetails
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.streamingsearch.CarAgencyLocation
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.results.list.car.v2.CarAgencyLocationView
import com.pelratra.android.streamingsearch.results.list.car.v2.CarResultItem
import com.pelratra.android.streamingsearch.results.list.car.v2.CarSpecialRate
import com.pelratra.android.trips.models.details.events.Place
import carbadges.CarBadgeType

/**
 * Keeps no mutable state of its own, so each result depends only on the arguments and on what
 * i18nUtils and coreSettings return.
 */
class CarSearchResultItemMapper(private val i18nUtils: I18NUtils, private val coreSettings: CoreSettings) :
    CarSearchResultViewRenderer {

    override fun setupPickupDropOff(
        request: StreamingCarSearchRequest,
        carResult: CarSearchResult,
        pickUpLocation: String,
        dropOffLocation: String,
        context: Context,
        item: CarResultItem
    ) {
        // request.isRoundTrip is passed through, so on round trips the pickup text carries no
        // label, only the location and address.
        item.pickupLocationModel = setupAgencyLocation(
                carResult.agency.pickupLocation,
                request.isRoundTrip,
                AppResources.StringResources.CAR_PICK_UP_LOCATION_LABEL,
                pickUpLocation,
                context,
                item,
            carResult.isAddressTextOverridden,
            )

        // One-way trips show a drop-off block, and that call passes false for isRoundTrip so the
        // drop-off label is always included.
        if (!request.isRoundTrip) {
            item.dropoffContainerVisibility = View.VISIBLE

            item.dropoffLocationModel = setupAgencyLocation(
                    carResult.agency.dropOffLocation,
                    false,
                    AppResources.StringResources.CAR_DROP_OFF_LOCATION_LABEL,
                    dropOffLocation,
                    context,
                    item,
                carResult.isAddressTextOverridden
                )
        } else {
            // Round trips replace the drop-off model with an empty view instead of keeping what
            // the item held, and they collapse its container.
            item.dropoffLocationModel = CarAgencyLocationView()
            item.dropoffContainerVisibility = View.GONE
        }
    }

    override fun setupThumbnail(carResult: CarSearchResult, item: CarResultItem) {
        // The resolved URL goes to exactly one of the two fields and the other is set to null; a
        // missing vehicleDetail counts as a non-external image.
        val thumbnailUrl = coreSettings.getServerImageUrl(carResult.vehicleDetail?.thumbnailPath)
        val isExternalImage = carResult.vehicleDetail?.isExternalCarImage ?: false

        item.thumbnailUrl = if (isExternalImage) null else thumbnailUrl
        item.externalThumbnailUrl = if (isExternalImage) thumbnailUrl else null
    }

    override fun setupAgency(carResult: CarSearchResult, logoPath: String?, item: CarResultItem) {

        // Opaque agencies hide the logo entirely and show the agency name through CarSpecialRate
        // instead; the logo URL is cleared to an empty string, not null.
        if (carResult.agency.isOpaque) {
            item.agencyLogoVisibility = View.GONE
            item.specialRate = CarSpecialRate(0, carResult.agency.name)
            item.agencyLogoDescription = null
            item.agencyLogoPathUrl = ""
        } else {
            when {
                // A non-opaque agency without a logo path uses INVISIBLE rather than GONE, so the
                // logo keeps its layout space.
                !logoPath.isNullOrEmpty() -> {
                    item.agencyLogoPathUrl = logoPath
                    item.agencyLogoVisibility = View.VISIBLE
                    item.specialRate = CarSpecialRate()
                    item.agencyLogoDescription = carResult.agency.name
                }

                else -> {
                    item.agencyLogoVisibility = View.INVISIBLE
                    item.agencyLogoDescription = null
                    item.agencyLogoPathUrl = ""
                    item.specialRate = CarSpecialRate()
                }
            }
        }
        // The score does not depend on the logo branch, and without a score the view is hidden
        // while agencyScore keeps its previous value.
        if (carResult.agency.agencyScore != null) {
            item.agencyScore = carResult.agency.agencyScore!!
            item.agencyScoreVisibility = View.VISIBLE
        } else {
            item.agencyScoreVisibility = View.GONE
        }
    }

    override fun setupPriceSubtitle(
        carResult: CarSearchResult,
        context: Context,
        item: CarResultItem
    ) {
        // isMobileRate holds the negation of carResult.isMobileRate, so the provider-name subtitle
        // below is used only when carResult.isMobileRate is false.
        val isMobileRate = !carResult.isMobileRate
        item.priceSubtitleTextColor = AppResources.ColorResources.elevation_one_content
        val sites = carResult.providerCount
        val sitesName = carResult.topProviderName
        item.priceSubtitleVisibility =

            if (sites == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }

        val defaultValue =
            context.resources.getQuantityString(
                AppResources.PluralsResources.NUMBER_OF_SITES,
                sites,
                sites
            )
        // For example, a result with isMobileRate false, providerCount 1 and topProviderName "A"
        // shows "A"; with providerCount 3 it shows the NUMBER_OF_SITES plural formatted with 3.
        item.priceSubtitleText =
            if (isMobileRate && sites == 1 && !sitesName.isNullOrEmpty()) {
                sitesName
            } else {
                defaultValue
            }
    }

    override fun setupCarCardTitle(
        carResult: CarSearchResult,
        context: Context,
        item: CarResultItem
    ) {
        // The title prefers a non-empty brand, falls back to carClass, and becomes an empty string
        // when both are missing.
        val title = if (!carResult.vehicleDetail?.brand.isNullOrEmpty()) {
            carResult.vehicleDetail?.brand
        } else {
            carResult.vehicleDetail?.carClass
        }.orEmpty()
        item.carCardTitle = title

        val subtitle = carResult.vehicleDetail?.specialClassMessage
        // The special class message is used only if it is non-empty and showSpecialClassMessage is
        // exactly true; a null flag counts as false.
        val isSubtitleSpecial =
            subtitle != null && subtitle.isNotEmpty() && carResult.vehicleDetail?.showSpecialClassMessage == true
        if (isSubtitleSpecial) {
            item.carCardSubtitleVisibility = View.VISIBLE
            item.carCardSubtitleText = subtitle
        } else if (carResult.vehicleDetail?.brand == item.carCardTitle) {
            // This branch runs when the title came from brand and labels the car class with
            // CAR_CLASS_OR_SIMILAR. It also runs when brand is an empty string and carClass is
            // null or empty, because both sides are then empty.
            item.carCardSubtitleText =
                    context.getString(
                        AppResources.StringResources.CAR_CLASS_OR_SIMILAR,
                        carResult.vehicleDetail?.carClass.orEmpty()
                    )
            item.carCardSubtitleVisibility = View.VISIBLE
        } else {
            // With no special message, a title taken from carClass, or no vehicleDetail, the
            // subtitle is hidden and keeps its old text.
            item.carCardSubtitleVisibility = View.GONE
        }
    }

    override fun setupAgencyLocation(
        agencyLocation: CarAgencyLocationDetails?,
        isRoundTrip: Boolean,
        labelId: Int,
        location: String,
        context: Context,
        item: CarResultItem,
        isAddressTextOverridden: Boolean,
    ): CarAgencyLocationView {

        // Round trips get no label, so locationType is empty.
        val locationType =
            if (isRoundTrip) "" else context.getString(labelId)

        // When the address text is overridden, the address is blanked and only the label and
        // location are formatted.
        val address =
            if (isAddressTextOverridden) {
                ""
            } else {
                agencyLocation?.secondaryDisplayLine
            }

        // With no address, the two-argument placeholder is used. With an address plus a label or
        // location, the three-argument placeholder is used. An address on its own is returned as
        // is. For example, a one-way pickup at location "Airport" with no secondaryDisplayLine
        // formats the label and "Airport" through
        // CAR_AGENCY_LOCATION_PLACEHOLDER_WITHOUT_SEPARATOR.
        val locationPrefix =
            if (address.isNullOrEmpty()) {
                i18nUtils.getString(
                    AppResources.StringResources.CAR_AGENCY_LOCATION_PLACEHOLDER_WITHOUT_SEPARATOR,
                    locationType,
                location
            )
        } else if (location.isNotEmpty() || locationType.isNotEmpty()) {
            i18nUtils.getString(
                AppResources.StringResources.CAR_AGENCY_LOCATION_PLACEHOLDER,
                    locationType,
                    location,
                    address
            )
        } else {
            address
        }

        // The icon comes from agencyLocation and is null when agencyLocation is null.
        return CarAgencyLocationView(
            agencyLocation?.iconResource,
            locationPrefix.trim().toString()
        )
    }

    override fun setupAgencyLocation(
        agencyLocation: Place,
        isRoundTrip: Boolean,
        labelId: Int,
        context: Context,
        item: CarResultItem,
    ): CarAgencyLocationView {
        // In this overload a round trip leaves the label out entirely instead of formatting it as
        // empty text.
        val type = if (!isRoundTrip) context.getString(labelId) else null
        val address = agencyLocation.rawAddress
        // The separator is only shown before a description, which is always empty here
        val location =
            if (!address.isNullOrEmpty() && "".isNotEmpty()) {
                "• "
            } else {
                ""
            }

        // Each span is a separate instance even where two share a style, because a span object can
        // be attached to a Spannable only once, and reusing it would move it to the later range.
        val regularTextStyle = TextAppearanceSpan(context, AppResources.CarsResultsStyles.CarResultsListItemLocationLabel)
        val boldTextStyle = TextAppearanceSpan(context, AppResources.CarsResultsStyles.CarResultsListItemPickupLocation)
        val locationTextStyle = TextAppearanceSpan(context, AppResources.CarsResultsStyles.CarResultsListItemPickupLocation)
        val addressTextStyle = TextAppearanceSpan(context, AppResources.CarsResultsStyles.CarResultsListItemPickupDescription)

        val spannableStringBuilder = SpannableStringBuilder().apply {
            // The pieces are appended as label, address, then separator, and each span covers only
            // the text it adds; the label and the address are each followed by a space.
            if (type != null) append("$type ", regularTextStyle, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("$address ", boldTextStyle, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(location, locationTextStyle, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("", addressTextStyle, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The icon is always the in-terminal one, whatever the Place holds.
        return CarAgencyLocationView(
            CarAgencyLocation.LocationType.IN_TERMINAL.iconResourceId,
            spannableStringBuilder,
        )
    }

    override fun setupFeatures(
        carResult: CarSearchResult,
        context: Context,
        item: CarResultItem
    ) {
        // Missing vehicle details count as zero passengers and zero bags, which hides those rows,
        // though their text is still formatted.
        val passengerCount = carResult.vehicleDetail?.passengerCount ?: 0
        item.passengersText = StringUtils.formatIntForDisplay(passengerCount)
        item.passengersVisibility =
                (if (passengerCount > 0) View.VISIBLE else View.GONE)

        val bagCount = carResult.vehicleDetail?.bagCount ?: 0
        item.bagsText = StringUtils.formatIntForDisplay(bagCount)
        item.bagsVisibility =
                (if (bagCount > 0) View.VISIBLE else View.GONE)

        // A null door count or a label id of -1 hides the doors row and leaves doorsText
        // unchanged.
        val doorsStringId = carResult.vehicleDetail?.doorCount?.shortLabelStringId
        if (doorsStringId != null && doorsStringId != -1) {
            item.doorsText = context.getString(doorsStringId)
            item.doorsVisibility = View.VISIBLE
        } else {
            item.doorsVisibility = View.GONE
        }

        // Badges are matched by type anywhere in displayBadges, so their order and any duplicates
        // make no difference; the free cancellation and hybrid badges below work the same way.
        item.contactlessVisibility = if (carResult.displayBadges.any { it.badgeType == CarBadgeType.CONTACTLESS }) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun setupFreeCancellationBadge(carResult: CarSearchResult, item: CarResultItem) {
        item.freeCancellationVisibility = if (carResult.displayBadges.any { it.badgeType == CarBadgeType.FREE_CANCELLATION }) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun setupHybridBadge(carResult: CarSearchResult, item: CarResultItem) {
        item.hybridBadgeVisibility = if (carResult.displayBadges.any { it.badgeType == CarBadgeType.HYBRID }) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onDisclaimerIconClicked(view: View) {
        // If the cast gives null, the let block below is skipped and no dialog is shown.
        val carSearchResultsActivity = ContextUtils.castContextTo(view.context, CarSearchResultsActivity::class.java)
        val message = view.context.getString(AppResources.StringResources.CAR_MODEL_DISCLAIMER_MESSAGE)
        val okButtonLabel = view.context.getString(AppResources.StringResources.OK)
        val dialogViewModel = InfoDialogFragmentViewModel(message, okButtonLabel)
        carSearchResultsActivity?.supportFragmentManager?.let {
            val content = InfoDialogFragment.newInstance(dialogViewModel)
            // The dialog's class name serves as the fragment tag.
            content.show(it, "com.pelratra.android.common.widgets.InfoDialogFragment")
        }
    }

    override fun setupFuelPolicy(carResult: CarSearchResult, context: Context, item: CarResultItem) {
        val policyName = carResult.fuelPolicyName
        // A null policy name hides the row and sets the text to null; otherwise the name is
        // inserted into CAR_FUEL_POLICY_TITLE.
        item.fuelPolicyVisibility = if (policyName != null) View.VISIBLE else View.GONE
        item.fuelPolicyText =
                policyName?.let { context.getString(AppResources.StringResources.CAR_FUEL_POLICY_TITLE, it) }
    }

    override fun getPriceTextColor(carResult: CarSearchResult, item: CarResultItem): Int {
        // The order settles overlaps: a private rate, locked or unlocked, is green even when it is
        // also a mobile rate; mobile rate comes next, then black.
        return when {
            carResult.isPrivateRateUnLocked || carResult.isPrivateRateLocked -> AppResources.ColorResources.text_green
            carResult.isMobileRate -> AppResources.ColorResources.mobile_rate_background
            else -> AppResources.ColorResources.text_black
        }
    }

    override fun setupGoodOfferEuBadge(carResult: CarSearchResult, item: CarResultItem) {
        val carScore = carResult.carScore

        if (carScore != null) {
            // Any score text starting with "0", such as "0" or "0.5", hides the badge, while "7.9"
            // shows it with its message; the hidden cases leave the score and text fields
            // untouched.
            if (!carScore.startsWith("0")) {
                item.goodOfferBadgeEUVisibility = View.VISIBLE
                item.goodOfferBadgeEUCarScore = carScore
                item.goodOfferBadgeEUText = carResult.carScoreMessage
            } else {
                item.goodOfferBadgeEUVisibility = View.GONE
            }
        } else {
            item.goodOfferBadgeEUVisibility = View.GONE
        }
    }
}
