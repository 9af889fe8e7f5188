package badges

import android.content.Context
import com.pelratra.android.R

/** The badge of a hacker fare: a trip of two one-way tickets, each booked on its own. */
object HackerFareBadges {
    @JvmStatic
    fun getHackerFareBadge(context: Context): String = context.getString(R.string.HACKER_FARE_BADGE)
}
