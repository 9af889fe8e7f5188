/*
 * Checks the extras in a fixed order (car location, stays location, search history, then the
 * current location flag), and the first one present decides the answer; the keys are those
 * SmartyActivity writes.
 */
package com.pelratra.android.smarty

import android.content.Intent
import androidx.core.content.IntentCompat
import com.google.gson.Gson
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams

/** Reads the place search screen's answer from its result intent; null when it holds none. */
class SmartyResultIntentReader {

    fun read(intent: Intent): SmartyResult? {
        @Suppress("DEPRECATION")
        val carLocation = intent.getParcelableExtra<CarSearchLocationParams>(EXTRA_CAR_LOCATION)
        val staysLocation = IntentCompat.getParcelableExtra(intent, EXTRA_STAYS_LOCATION, StaysSearchRequestLocation::class.java)
        return when {
            carLocation != null -> SmartyResult.Car(carLocation)
            staysLocation != null -> SmartyResult.Stays(staysLocation)
            // The history item arrives as Gson JSON, written by SmartyActivity, and is read back
            // as a car search.
            intent.hasExtra(EXTRA_SEARCH_HISTORY) ->
                SmartyResult.SearchHistory(Gson().fromJson(intent.getStringExtra(EXTRA_SEARCH_HISTORY), AccountHistoryCarSearch::class.java))
            // The flag defaults to false, so an intent with none of the four extras gives null.
            intent.getBooleanExtra(EXTRA_CURRENT_LOCATION, false) -> SmartyResult.CurrentLocation
            else -> null
        }
    }

    companion object {
        const val EXTRA_CAR_LOCATION = "SmartyResult.EXTRA_CAR_LOCATION"
        const val EXTRA_STAYS_LOCATION = "SmartyResult.EXTRA_STAYS_LOCATION"
        const val EXTRA_SEARCH_HISTORY = "SmartyResult.EXTRA_SEARCH_HISTORY"
        const val EXTRA_CURRENT_LOCATION = "SmartyResult.EXTRA_CURRENT_LOCATION"
    }
}
