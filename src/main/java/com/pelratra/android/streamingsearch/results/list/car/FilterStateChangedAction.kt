/*
 * Fragment action that tells the hosting activity its filter state changed. It casts the activity
 * to CarFilterHost; if that yields null, it logs an error and returns without notifying anything.
 */
package com.pelratra.android.streamingsearch.results.list.car

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.Logger
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterHost

object FilterStateChangedAction : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        val streamingFilterHost: CarFilterHost? =
            ContextUtils.castContextTo(activity, CarFilterHost::class.java)
        if (streamingFilterHost == null) {
            Logger.error(null, "OnFilterStateChangedAction: Activity is not StreamingCarFilterHost")
            return
        }
        streamingFilterHost.onFilterStateChanged()
    }
}
