package com.pelratra.android.streamingsearch.results.details.common

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import com.pelratra.android.R
import com.pelratra.android.frontdoor.FrontDoorVertical

/** The button of a provider row or sheet that books with the provider or shows its deal. */
class ProviderListItemBookButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    /** Shows the action [label] (book, or view the deal). */
    fun configure(@StringRes label: Int) {
        setText(label)
    }

    companion object {
        /**
         * Sets up a provider row's [button]: its [label] where the offer gives one, else saved (to the
         * trip), book or view the deal; a [isRestricted] offer (by the company) can't be taken.
         */
        @JvmStatic
        fun setupBookingButton(
            button: ProviderListItemBookButton,
            isSaved: Boolean,
            isAddToTripEnabled: Boolean,
            isRestricted: Boolean,
            isBookButton: Boolean,
            label: String?,
            vertical: FrontDoorVertical,
        ) {
            when {
                label != null -> button.text = label
                isSaved -> button.configure(R.string.CAR_RESULT_SAVED)
                isBookButton -> button.configure(R.string.CAR_PROVIDER_ACTION_BOOK)
                else -> button.configure(R.string.CAR_PROVIDER_ACTION_VIEW_DEAL)
            }
            button.isEnabled = !isRestricted
        }
    }
}
