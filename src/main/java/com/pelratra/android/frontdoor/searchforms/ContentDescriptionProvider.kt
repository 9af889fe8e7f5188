package com.pelratra.android.frontdoor.searchforms

import androidx.lifecycle.LiveData

/** What a counter row's buttons and count read out: increase, decrease and the current count. */
class ContentDescriptionProvider(
    val increaseContentDescription: String,
    val decreaseContentDescription: String,
    val countContentDescription: LiveData<String>,
)
