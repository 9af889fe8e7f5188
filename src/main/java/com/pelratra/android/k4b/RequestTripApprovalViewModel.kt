package com.pelratra.android.k4b

import androidx.databinding.BaseObservable

/**
 * A business traveller's badge on a result: [label] (its travel policy verdict, or the request for
 * approval where the policy asks one); a tap asks for approval where [isRequestable], else explains
 * the policy.
 */
class RequestTripApprovalViewModel(
    val label: CharSequence,
    val isRequestable: Boolean,
    private val onRequest: () -> Unit,
    private val onInfo: () -> Unit,
) : BaseObservable() {

    fun onClick() = if (isRequestable) onRequest() else onInfo()
}
