package com.pelratra.android.search.hotels.model

/** Why a stay ranks as it does for the user. */
enum class RankingType {
    PREVIOUSLY_BOOKED,
}
