/*
 * Decides whether a URI is a price check link. It accepts either an app scheme link to the price
 * check host or a path whose first segments match the price check prefix. Parsing yields one fixed
 * action.
 */
package com.pelratra.android.linking

import android.net.Uri
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.deeplink.parser.DeepLinkParser
import com.pelratra.android.core.deeplink.parser.appSchemeDomainMatching
import com.pelratra.android.core.deeplink.parser.firstSegmentsMatching

internal class PriceCheckDeepLinkParser(
    private val buildConfigHelper: BuildConfigHelper,
) : DeepLinkParser<PriceCheckDeepLinkAction> {
    override suspend fun isRecognizedDeepLink(uri: Uri): Boolean {
        return uri.appSchemeDomainMatching(buildConfigHelper, buildConfigHelper.priceCheckHost)
                || uri.firstSegmentsMatching(buildConfigHelper.deepLinkPriceCheckPrefix)
    }

    override suspend fun parseRecognizedDeepLink(uri: Uri): PriceCheckDeepLinkAction {
        // The URI's path and query are ignored; every recognized link maps to the same object
        // action.
        return PriceCheckDeepLinkAction
    }
}
