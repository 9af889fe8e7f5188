package com.pelratra.android.streamingsearch.results.list.car.v2

import android.view.View

/**
 * What a car result row shows: the car (title, "or similar" subtitle, picture, seats, bags, doors),
 * its badges (free cancellation, hybrid, contactless, good offer score), fuel policy, agency (logo,
 * score, or the special rate naming an opaque one), its pick-up and drop-off lines, its price and
 * the providers offering it, and whether it is saved to a trip. The renderer
 * (CarSearchResultViewRenderer) fills it; visibilities are View's constants.
 */
open class CarResultItem {
    var carCardTitle: String? = null
    var carCardSubtitleText: String? = null
    var carCardSubtitleVisibility: Int = View.GONE
    var priceText: String? = null
    var priceTextColor: Int = 0
    var priceSubtitleText: String? = null
    var priceSubtitleTextColor: Int = 0
    var priceSubtitleVisibility: Int = View.GONE
    var thumbnailUrl: String? = null
    var externalThumbnailUrl: String? = null
    var agencyLogoPathUrl: String? = null
    var agencyLogoDescription: String? = null
    var agencyLogoVisibility: Int = View.GONE
    var agencyScore: String? = null
    var agencyScoreVisibility: Int = View.GONE
    var specialRate: CarSpecialRate = CarSpecialRate()
    var pickupLocationModel: CarAgencyLocationView = CarAgencyLocationView()
    var dropoffLocationModel: CarAgencyLocationView = CarAgencyLocationView()
    var dropoffContainerVisibility: Int = View.GONE
    var passengersText: String? = null
    var passengersVisibility: Int = View.GONE
    var bagsText: String? = null
    var bagsVisibility: Int = View.GONE
    var doorsText: String? = null
    var doorsVisibility: Int = View.GONE
    var contactlessVisibility: Int = View.GONE
    var freeCancellationVisibility: Int = View.GONE
    var hybridBadgeVisibility: Int = View.GONE
    var fuelPolicyText: String? = null
    var fuelPolicyVisibility: Int = View.GONE
    var goodOfferBadgeEUCarScore: String? = null
    var goodOfferBadgeEUText: String? = null
    var goodOfferBadgeEUVisibility: Int = View.GONE
    var isSaved: Boolean = false
        private set

    fun setSaveBadgeStatus(isSaved: Boolean) {
        this.isSaved = isSaved
    }

    fun onSaveItemCancelled() {
        isSaved = false
    }
}

/** A pick-up or drop-off line of a car row: the icon of the desk's kind of place and its text. */
data class CarAgencyLocationView(val iconResourceId: Int? = null, val text: CharSequence? = null)

/** The special rate line of a car row (an opaque agency's name stands there in place of its logo). */
data class CarSpecialRate(val visibility: Int = View.GONE, val text: String? = null)
