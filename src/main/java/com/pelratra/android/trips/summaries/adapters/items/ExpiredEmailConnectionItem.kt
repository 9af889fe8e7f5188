package com.pelratra.android.trips.summaries.adapters.items

import com.pelratra.android.trips.models.preferences.InboxSubscription
import com.pelratra.android.trips.views.TripsRefreshEmailConnectionView

/**
 * The card that asks the user to reconnect an inbox whose subscription has expired.
 */
class ExpiredEmailConnectionItem(
    val subscription: InboxSubscription,
    val listener: TripsRefreshEmailConnectionView.Listener,
) : TripAdapterItem
