/*
 * Carries the adapter items for the front door feed along with a flag saying whether a full
 * refresh is needed.
 */
package com.pelratra.android.frontdoor

import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem

internal data class UpdateFeedItems(val items: List<AdapterItem>, val fullRefresh: Boolean)
