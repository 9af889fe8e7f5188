package com.pelratra.android.trips.models.share

/**
 * Someone the user has shared trips with, suggested when sharing again.
 */
class TripSharingRecipient(
    val encodedUid: String? = null,
    val displayName: String? = null,
    val profilePictureUrl: String? = null,
)
