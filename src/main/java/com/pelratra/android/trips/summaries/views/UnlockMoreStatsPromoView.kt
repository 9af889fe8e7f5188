package com.pelratra.android.trips.summaries.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelratra.android.R
import di.ServiceLocator
import settings.ApplicationSettings

/**
 * How to get more trips into the stats: connecting the inbox where email sync is offered, else
 * forwarding booking emails to the trips address.
 */
class UnlockMoreStatsPromoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun update(showEmailSyncPromo: Boolean) {
        text = if (showEmailSyncPromo) {
            resources.getString(R.string.TRAVEL_STATS_UNLOCK_MORE_EMAIL_SYNC)
        } else {
            resources.getString(
                R.string.TRAVEL_STATS_UNLOCK_MORE_FORWARD_EMAILS,
                ServiceLocator.get(ApplicationSettings::class.java).tripsEmailAddress,
            )
        }
    }
}
