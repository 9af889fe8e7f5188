/*
 * Builds an ad with two smart prices and a click template, then checks three things: the click URL
 * and the impression URL fill in their placeholders, and the tracking list puts the impression
 * template before the second track URL.
 */
package com.pelratra.android.search.iris.v1.hotels.model

import iris.IrisAd
import org.junit.Assert.assertEquals
import org.junit.Test
import prices.IrisSmartPrice

class AdWithSmartPricesTest {

    @Test
    fun clickAndImpressionUrlsCarryTheAdsOriginPlaceAndPriceGroupsAndTrackingKeepsItsOrder() {
        val ad = AdWithSmartPrices(
            IrisAd(site = "stays.example", impressionURLTemplate = "imp", trackUrl2 = "track2"),
            listOf(IrisSmartPrice(120, "A"), IrisSmartPrice(90, "B")),
            "/click?o={origin}&p={position}&r={rank}&i={iar}&g={priceGroupsCount}",
        )

        // The origin value ends in the first argument, 3 here and 5 in the impression URL, and
        // {priceGroupsCount} becomes 2, the number of smart prices.
        assertEquals("/click?o=H..RP..L3&p=3&r=1&i=0&g=2", ad.generateClickURL(3, 1, 0))
        assertEquals("/imp?o=H..RP..L5&g=2", ad.generateImpressionURL("/imp?o={origin}&g={priceGroupsCount}", 5, 2, 1))
        assertEquals(listOf("imp", "track2"), ad.trackingUrlList)
    }
}
