package com.pelratra.android.k4b

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A business traveler's badge on a provider: whether its price is within the travel policy or needs the trip's approval. */
class RequestTripApprovalView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /** Shows [viewModel]'s badge; a tap runs its action. */
    fun setViewModel(viewModel: RequestTripApprovalViewModel?) {
        text = viewModel?.label
        setOnClickListener(viewModel?.let { { _ -> it.onClick() } })
    }
}
