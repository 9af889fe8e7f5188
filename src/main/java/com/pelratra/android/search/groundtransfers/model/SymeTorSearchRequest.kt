package com.pelratra.android.search.groundtransfers.model

import com.pelratra.android.search.common.model.SymeTorSearchParams

/**
 * A ground transfer search: the place it starts from and the place it goes to.
 */
data class SymeTorSearchRequest(
    val departure: SymeTorSearchParams,
    val destination: SymeTorSearchParams,
)
