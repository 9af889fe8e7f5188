package com.pelratra.android.frontdoor.searchforms

import android.view.View
import androidx.lifecycle.LiveData

/**
 * One counter row of a guests picker (rooms, adults, children): its label, the count shown,
 * whether the count may go down or up, the buttons' clicks, whether a divider follows the row and
 * what the row reads out.
 */
class GuestCounterViewModel(
    val label: String,
    val count: LiveData<String>,
    val isDecrementEnabled: LiveData<Boolean>,
    val isIncrementEnabled: LiveData<Boolean>,
    val onDecrementClicked: View.OnClickListener,
    val onIncrementClicked: View.OnClickListener,
    val isDividerVisible: Boolean = true,
    val contentDescriptionProvider: ContentDescriptionProvider? = null,
)
