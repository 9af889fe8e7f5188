package com.pelratra.android.linking

import android.net.Uri
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.deeplink.parser.DeepLinkMatchers
import com.pelratra.android.core.deeplink.parser.DeepLinkParser

internal class PriceCheckDeepLinkParser(
    private val buildConfigHelper: BuildConfigHelper,
) : DeepLinkParser<PriceCheckDeepLinkAction> {
    override suspend fun isRecognizedDeepLink(uri: Uri): Boolean {
        // The link is recognized by either the app-scheme host or the path prefix.
        return DeepLinkMatchers.appSchemeDomainMatching(uri, buildConfigHelper, buildConfigHelper.priceCheckHost)
                || DeepLinkMatchers.firstSegmentsMatching(uri, buildConfigHelper.deepLinkPriceCheckPrefix)
    }

    /**
     * Always returns the same object; nothing is read from the URI.
     */
    override suspend fun parseRecognizedDeepLink(uri: Uri): PriceCheckDeepLinkAction {
        return PriceCheckDeepLinkAction
    }
}
