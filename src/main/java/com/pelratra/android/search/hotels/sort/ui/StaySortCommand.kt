package com.pelratra.android.search.hotels.sort.ui

/** What the sort sheet's view model asks of its host. */
sealed interface StaySortCommand {
    /** Close the sheet. */
    data object Dismiss : StaySortCommand
}
