package com.pelratra.android.search.hotels.sort.ui

import uiactions.LoginAction

/** What the sort sheet's view model asks of its host. */
sealed interface StaySortCommand : LoginAction {
    /** Close the sheet. */
    data object Dismiss : StaySortCommand
}
