package com.pelratra.android.core.deeplink.parser

import android.net.Uri

/**
 * Recognizes the deep links of one kind and turns a recognized one into its action, of type [T],
 * for a [com.pelratra.android.core.deeplink.action.DeepLinkActionHandler].
 */
interface DeepLinkParser<T : Any> {

    suspend fun isRecognizedDeepLink(uri: Uri): Boolean

    /** Called only for a [uri] that [isRecognizedDeepLink] accepted. */
    suspend fun parseRecognizedDeepLink(uri: Uri): T
}
