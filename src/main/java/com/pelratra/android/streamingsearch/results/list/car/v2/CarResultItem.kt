package com.pelratra.android.streamingsearch.results.list.car.v2

/**
 * What a car result row shows: its title, price, booking provider and whether it is saved to a
 * trip.
 */
open class CarResultItem {
    var carCardTitle: String? = null
    var priceText: String? = null
    var providerText: String? = null
    var agencyLogoPathUrl: String? = null
    var isSaved: Boolean = false
        private set

    fun setSaveBadgeStatus(isSaved: Boolean) {
        this.isSaved = isSaved
    }

    fun onSaveItemCancelled() {
        isSaved = false
    }
}
