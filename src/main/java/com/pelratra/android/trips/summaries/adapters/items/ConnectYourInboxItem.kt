package com.pelratra.android.trips.summaries.adapters.items

/**
 * The card that invites the user to connect their email inbox so bookings are added to trips.
 */
class ConnectYourInboxItem : TripAdapterItem
