/*
 * Builds the intent that starts SmartyActivity for a car form's pickup or dropoff field.
 */
package com.pelratra.android.streamingsearch.params

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams

/** Opens the place search screen (smarty) for a car form's pickup or dropoff box. */
class SmartyCarIntentBuilder(private val context: Context) {

    /**
     * The hint resource is turned into text here. The current place's display name prefills the
     * query and is null when no place is set. The page type travels as its enum constant name.
     */
    fun buildIntent(@StringRes hintRes: Int, isPickup: Boolean, location: CarSearchLocationParams?, pageType: SearchPageType): Intent =
        Intent(context, SmartyActivity::class.java)
            .putExtra(SmartyActivity.EXTRA_HINT, context.getString(hintRes))
            .putExtra(SmartyActivity.EXTRA_IS_PICKUP, isPickup)
            .putExtra(SmartyActivity.EXTRA_QUERY, location?.displayName)
            .putExtra(SmartyActivity.EXTRA_PAGE_TYPE, pageType.name)
}
