package com.pelratra.android.streamingsearch.results.details.common

import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem

/** A block of a provider list: consecutive rows (providers, warnings) shown together, of [response]. */
class ProviderSectionItem(val items: List<ProviderDisplayDataItem>, val response: StreamingDetailsResponse<*>?)

/** A line between two rows of a provider list that no section holds. */
class ProviderSeparatorItem
