/*
 * Converts a V8InlineAdImpression from the streaming poll response into a CarSearchAdImpression
 * for the car results. mapToInlineAdImpression is the entry point. It relies on private extension
 * functions that map the ad body, its carousel entries and its smart prices. Missing optional text
 * becomes an empty string, and fields that have no source in the response get fixed defaults.
 */
package com.pelratra.android.streamingsearch.results.list.car

import com.pelratra.android.core.iris.IrisUrl
import com.pelratra.android.streamingsearch.model.InlineAdType
import com.pelratra.android.streamingsearch.model.StreamingPollResponseInlineAdDetailsAd
import com.pelratra.android.streamingsearch.model.StreamingPollResponseInlineAdDetailsAdSmartPrice
import com.pelratra.android.streamingsearch.model.StreamingPollResponseInlineAdDetailsAdSmartPriceReference
import com.pelratra.android.streamingsearch.model.StreamingPollResponseInlineCarouselAd
import com.pelratra.android.streamingsearch.results.list.V8InlineAdImpression
import com.pelratra.android.streamingsearch.results.list.V8InlineAdImpressionSmartPrice
import inlineads.CarAd
import carads.CarSearchAdImpression
import app.search.ad.InlineCarouselAd
import app.search.iris.CarIrisAd
import prices.IrisSmartPrice
import links.IrisUrlType

class StreamingInlineAdMapper {

    fun mapToInlineAdImpression(impression: V8InlineAdImpression, currencyCode: String): CarSearchAdImpression =
        CarSearchAdImpression(
            position = impression.position,
            currencyCode = currencyCode,
            pageOrigin = impression.iar,
            ad = impression.ad.toInlineAd(),
            smartPrices = impression.smartPrices.toIrisSmartPrice(),
        )

    /**
     * Rank is fixed at 0 and priceLabel is empty. impressionUrls drops whichever of the three
     * tracking templates are null, so an ad with only trackUrl yields a one-element list.
     */
    private fun StreamingPollResponseInlineAdDetailsAd.toInlineAd(): CarAd =
        CarAd(
            description = description ?: "",
            siteUrl = site,
            phoneNumber = phoneNumber,
            rank = 0,
            providerName = providerName,
            headline = headline ?: "",
            priceText = priceDataDisplay,
            priceLabel = "",
            logoUrl = logoPath,
            carouselUrl = backgroundImagePath,
            clickUrl = clickURLTemplate ?: "",
            impressionUrls = listOfNotNull(impressionURLTemplate, trackUrl, trackUrl2),
            priceData = smartPrices.toPriceData(),
            isCarouselAd = adType == InlineAdType.INLINE_CAROUSEL,
            carouselAds = carouselAds.toIrisCarouselAds(),
            isRepeatAllowed = isRepeatAllowed
        )

    /**
     * Each carousel entry becomes a CarIrisAd, and its car image path is wrapped as a relative
     * IrisUrl.
     */
    private fun List<StreamingPollResponseInlineCarouselAd>.toIrisCarouselAds(): List<InlineCarouselAd> =
        map {
            CarIrisAd(
                clickUrl = it.clickUrl,
                imageUrl = IrisUrl(it.carImageUrl, IrisUrlType.RELATIVE),
                price = it.price,
                bags = it.bags,
                carClass = it.carClass,
                doors = it.doors,
                passengers = it.passengers,
                agency = it.agency,
                brand = it.brand,
                horizontalLogo = it.horizontalLogo,
                isExternalCarImage = it.isExternalCarImage
            )
        }

    /**
     * Maps each price class to the list of result-index and price pairs it references. If two
     * entries share a price class, toMap keeps the later one.
     */
    private fun List<StreamingPollResponseInlineAdDetailsAdSmartPrice>.toPriceData() =
        map { it.priceClass to it.resultIndices.map { resultIndex -> resultIndex.toPriceMapping() } }.toMap()

    /**
     * Pairs the referenced result index with its price converted through toInt().
     */
    private fun StreamingPollResponseInlineAdDetailsAdSmartPriceReference.toPriceMapping() =
        CarAd.InlineAdPriceMapping(resultIndex, price.toInt())

    /**
     * Keeps only the price class of each impression smart price, and the first IrisSmartPrice
     * argument is always 0.
     */
    private fun List<V8InlineAdImpressionSmartPrice>.toIrisSmartPrice() =
        map { IrisSmartPrice(0, it.priceClass) }

    companion object {
        private const val COMMIT_PREDICATE = "C..RP..M"
    }
}
