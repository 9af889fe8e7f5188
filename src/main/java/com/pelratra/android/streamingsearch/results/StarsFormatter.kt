package com.pelratra.android.streamingsearch.results

/** A stay's star rating as text: stars, or where stars may not be shown (an official rating only), "N/5". */
object StarsFormatter {
    @JvmStatic
    fun getStarsString(stars: Int, isStarsProhibited: Boolean): String = when {
        stars <= 0 -> ""
        isStarsProhibited -> "$stars/5"
        else -> "★".repeat(stars)
    }
}
