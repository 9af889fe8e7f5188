package com.pelratra.android.k4b

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The business trip badge of a result: the company's restriction message, when the result has one. */
class BusinessTripBadge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setViewModel(viewModel: BusinessTripBadgeViewModel?) {
        text = viewModel?.companyRestriction?.disabledMessage
        visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }
}
