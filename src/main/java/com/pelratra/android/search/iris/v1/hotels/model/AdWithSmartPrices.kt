/*
 * Turns an IrisAd plus its smart prices into an AdDisplayModel that builds click and impression
 * URLs. Both URL methods fill a template with the same origin tag, position, rank, iar and
 * price-group count; they differ only in which template they use.
 */
package com.pelratra.android.search.iris.v1.hotels.model

import java.math.BigDecimal

import iris.Hsi
import iris.IrisAd

import ads.AdDisplayModel

import prices.IrisSmartPrice as SmartPrice

import urls.UrlTemplateReplacer

data class AdWithSmartPrices(
    override val backgroundImage: String?,
    override val description: String?,
    override val headline: String?,
    override val mobileLogoURL: String?,
    override val phoneNumber: String?,
    override val adPrice: BigDecimal?,
    override val missingPriceText: String,
    override val siteURL: String,
    override val sponsor: String,
    override val smartPrices: List<SmartPrice>,
    override val hsi: Hsi?,
    override val trackingUrlList: List<String>,
    val clickUrlTemplate: String,
    private val priceGroupsCount: Int,
) : AdDisplayModel {

    /**
     * Maps the ad's fields onto the primary constructor. Null tracking URLs are dropped, so
     * trackingUrlList holds zero to three entries. priceGroupsCount is fixed here as the number of
     * smart prices.
     */
    constructor(ad: IrisAd, smartPrices: List<SmartPrice>, clickURLTemplate: String) : this(
        ad.backgroundPath,
        ad.description,
        ad.headline,
        ad.logoPath,
        ad.telephone,
        ad.price,
        ad.missingPriceText,
        ad.site,
        ad.providerDisplayName,
        smartPrices,
        ad.hsi,
        listOfNotNull(ad.impressionURLTemplate, ad.trackUrl, ad.trackUrl2),
        clickURLTemplate,
        smartPrices.size,
    )

    // Origin tag filled into the click and impression URL templates
    private fun generateOrigin(position: Int) = "H..RP..L$position"

    /**
     * Uses the stored click template. For example, position 3 gives the origin H..RP..L3.
     */
    override fun generateClickURL(position: Int, rank: Int, iar: Int): String = UrlTemplateReplacer.replaceTemplateVariables(
        clickUrlTemplate,
        generateOrigin(position),
        position,
        rank,
        iar,
        priceGroupsCount,
    )

    /**
     * Uses the template passed in as path rather than a stored one, so the caller chooses which
     * impression URL to fill.
     */
    override fun generateImpressionURL(path: String, position: Int, rank: Int, iar: Int): String = UrlTemplateReplacer.replaceTemplateVariables(
        path,
        generateOrigin(position),
        position,
        rank,
        iar,
        priceGroupsCount,
    )
}
