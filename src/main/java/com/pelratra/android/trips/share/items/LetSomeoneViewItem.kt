package com.pelratra.android.trips.share.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import tripsharecallbacks.TripShareCallbacks

/** The option to let someone view the trip. */
class LetSomeoneViewItem(
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int,
    @StringRes val descriptionResId: Int,
    val listener: TripShareCallbacks,
)
