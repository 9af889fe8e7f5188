/*
 * Two-state sealed choice: either a sort applies, or none does.
 */
package com.pelratra.android.search.hotels.sort.ui

sealed interface SortChoice {
    data object Sort : SortChoice
    data object None : SortChoice
}
