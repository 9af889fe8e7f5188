package com.pelratra.android.admin.catalog.ui

/** What the design catalog's messages screen asks of [CatalogViewModel.eventSink]. */
sealed interface CarSearchResultRowModel {
    data object ShowSimpleMessage : CarSearchResultRowModel
    data object ShowMessageWithAction : CarSearchResultRowModel
    data object ShowMessageWithDismiss : CarSearchResultRowModel
    data object LaunchEventSending : CarSearchResultRowModel
    data object ClearAllMessages : CarSearchResultRowModel
}
