/*
 * Defines the closed set of actions on the filter UI: five parameterless singletons and one toggle
 * that carries an item id. Each overrides toString with a short label, so logs show names like
 * ClearAll instead of the generated form.
 */
package com.pelratra.android.search.hotels.filters.ui

sealed interface FilterAction {
    data object ShowResultsAction : FilterAction {
        override fun toString(): String {
            return "ShowResults"
        }
    }

    data object ClearAllAction : FilterAction {
        override fun toString(): String {
            return "ClearAll"
        }
    }

    data object ResetFilterAction : FilterAction {
        override fun toString(): String {
            return "ResetFilter"
        }
    }

    data object SelectAllAction : FilterAction {
        override fun toString(): String {
            return "SelectAll"
        }
    }

    data object DismissSheetAction : FilterAction {
        override fun toString(): String {
            return "DismissSheet"
        }
    }

    /**
     * Two toggles are equal only when their id strings match, since id is the sole data-class
     * property.
     */
    data class ToggleItemAction(val id: String) : FilterAction {
        override fun toString(): String {
            return "ToggleItem(id=$id)"
        }
    }
}
