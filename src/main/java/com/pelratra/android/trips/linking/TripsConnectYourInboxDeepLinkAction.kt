package com.pelratra.android.trips.linking

/**
 * The OAuth return of an inbox connection: on success its code and redirect URI, otherwise the
 * provider's error name.
 */
class TripsConnectYourInboxDeepLinkAction(
    val isSuccess: Boolean,
    val code: String?,
    val redirectUri: String?,
    val errorName: String?,
)
