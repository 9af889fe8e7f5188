package com.pelratra.android.streamingsearch.results.details.common

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton

/** The button of a provider row or sheet that books with the provider or shows its deal. */
class ProviderListItemBookButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    /** Shows the action [label] (book, or view the deal). */
    fun configure(@StringRes label: Int) {
        setText(label)
    }
}
