package com.pelratra.android.linking

/**
 * The action of a price check link; it carries no data.
 */
internal object PriceCheckDeepLinkAction
