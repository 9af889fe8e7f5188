package com.pelratra.android.search.hotels.model

import android.os.Parcelable

/** The identity of a stays search place; its kinds are the subclasses. */
abstract class StaysSearchRequestLocationID : Parcelable
