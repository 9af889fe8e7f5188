package com.pelratra.android.admin.catalog.ui

/** What the design catalog's messages screen asks of [CatalogViewModel.eventSink]. */
sealed interface CatalogEvent {
    data object ShowSimpleMessage : CatalogEvent
    data object ShowMessageWithAction : CatalogEvent
    data object ShowMessageWithDismiss : CatalogEvent
    data object LaunchEventSending : CatalogEvent
    data object ClearAllMessages : CatalogEvent
}
