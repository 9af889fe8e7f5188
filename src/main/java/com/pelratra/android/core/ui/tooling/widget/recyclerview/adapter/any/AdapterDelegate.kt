package com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any

import androidx.recyclerview.widget.DiffUtil

/**
 * An [AnyAdapter] whose [mapper] tells when two items are the same row and when their contents
 * are unchanged.
 */
class AdapterDelegate(mapper: DiffUtil.ItemCallback<AdapterItem>) : AnyAdapter<AdapterItem>(mapper)
