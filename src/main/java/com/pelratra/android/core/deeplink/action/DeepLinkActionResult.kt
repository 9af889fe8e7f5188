package com.pelratra.android.core.deeplink.action

/**
 * What a [DeepLinkActionHandler] did with an action.
 */
sealed class DeepLinkActionResult {
    /** The handler dealt with the action itself. */
    object HandledResult : DeepLinkActionResult()

    /** The handler left the action to the caller, which refreshes home when asked to. */
    class NotHandledResult(val shouldRefreshHome: Boolean = false) : DeepLinkActionResult()
}
