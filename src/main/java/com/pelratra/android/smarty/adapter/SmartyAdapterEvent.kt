package com.pelratra.android.smarty.adapter

import com.pelratra.android.account.history.model.AccountHistorySearchBase
import com.pelratra.android.smarty.SmartyLoggingMode
import com.pelratra.android.smarty.model.SmartyResultBase

/** What the user did in the place list. */
sealed interface SmartyAdapterEvent

/** Picked a place; [isRecentLocation] when it came from the recent places. */
data class LocationItem(
    val smartyLocation: SmartyResultBase,
    val loggingMode: SmartyLoggingMode,
    val itemIndex: Int?,
    val isRecentLocation: Boolean,
) : SmartyAdapterEvent

/** Picked the option of exploring destinations on a map. */
class ExploreOption : SmartyAdapterEvent

/** Picked the current location. */
data object CurrentLocation : SmartyAdapterEvent

data object ClearRecentLocations : SmartyAdapterEvent

data object ClearSearchHistory : SmartyAdapterEvent

/** Picked an earlier search, to search it again. */
data class SearchHistoryItem(val item: AccountHistorySearchBase) : SmartyAdapterEvent
