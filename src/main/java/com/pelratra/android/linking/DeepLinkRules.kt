package com.pelratra.android.linking

import android.net.Uri

/**
 * Rules on links that the app must not treat as its own deep links.
 */
object DeepLinkRules {

    /** A link that asks to be opened in the browser, not the app: `skipapp=true` in its query. */
    @JvmStatic
    fun isSkipApp(uri: Uri): Boolean = uri.isHierarchical && uri.getBooleanQueryParameter("skipapp", false)

    /** A link of the mail-tracking service (host "hermes.…"), which only redirects and is no failure. */
    @JvmStatic
    fun isHermes(uri: Uri): Boolean = uri.host?.startsWith("hermes.") == true
}
