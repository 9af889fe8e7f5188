package com.pelratra.android.trips.savetotrips

import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem

/** A row of the select-trip drawer's list that warns of something about the cart: its [alert] text. */
interface CarInlineAdMapper : AdapterItem {
    val alert: CharSequence
}
