/*
 * Defines the one event the stay filter dialog emits, a dismiss request.
 */
package com.pelratra.android.search.hotels.filters.ui

import uiactions.LoginAction

sealed interface StayFilterDialogEvent : LoginAction {
    data object DismissDialog : StayFilterDialogEvent
}
