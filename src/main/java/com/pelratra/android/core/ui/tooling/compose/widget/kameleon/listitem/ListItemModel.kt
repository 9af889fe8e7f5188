package com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem

import androidx.compose.ui.graphics.painter.Painter

/**
 * The content of one Kameleon list row, by kind: simple text rows, action rows (checkbox, toggle,
 * radio, counter), search suggestion rows and front door rows. [id] lets a caller tell its rows
 * apart; a disabled row ignores taps and is drawn faded; a row with [isShowDivider] has a line
 * below it.
 */
sealed interface ListItemModel {
    val id: Any?
    val isEnabled: Boolean
    val isShowDivider: Boolean

    sealed interface Item : ListItemModel {

        /** A menu row leading to a section: its [text], and a line below it when [showDivider]. */
        data class Section(
            override val id: Any?,
            val text: String,
            val showDivider: Boolean,
            override val isEnabled: Boolean = true,
        ) : Item {
            override val isShowDivider: Boolean get() = showDivider
        }
    }

    sealed interface Simple : ListItemModel {
        val title: String

        data class Text(
            override val title: String,
            val secondaryText: String? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = true,
        ) : Simple

        /** A text row with a chevron: it leads to another screen. */
        data class Chevron(
            override val title: String,
            val secondaryText: String? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = true,
        ) : Simple

        data class Icon1Line(
            override val title: String,
            val icon: Painter,
            val secondaryText: String? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = true,
        ) : Simple

        data class Icon2Lines(
            override val title: String,
            val icon: Painter,
            val subtitle: String? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = true,
        ) : Simple
    }

    /** Rows that hold a control; a tap on the row changes it. */
    sealed interface ListItemGroup : ListItemModel {
        val title: String

        /** A checkbox row. */
        data class ListItemEntry(
            override val title: String,
            val isChecked: Boolean,
            val secondaryText: String? = null,
            val icon: Painter? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = true,
        ) : ListItemGroup

        data class ListItemActionCheckboxDetailsPrice(
            override val title: String,
            val subtitle: String,
            val isChecked: Boolean,
            val priceText: String? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = true,
        ) : ListItemGroup

        data class ListItemActionToggle(
            override val title: String,
            val isChecked: Boolean,
            val icon: Painter? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = true,
        ) : ListItemGroup

        data class ListItemActionRadio(
            override val title: String,
            val isSelected: Boolean,
            val secondaryText: String? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = true,
        ) : ListItemGroup

        data class ListItemActionCounter(
            override val title: String,
            val secondaryText: String? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = true,
        ) : ListItemGroup

        data class ListItemActionCounterIcon(
            override val title: String,
            val secondaryText: String? = null,
            val icon: Painter? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = true,
        ) : ListItemGroup
    }

    /** Rows of the search suggestions: a place with its code, or a recent search. */
    sealed interface Smarty : ListItemModel {
        val icon: Painter

        data class Default(
            val title: String,
            override val icon: Painter,
            val subtitle: String? = null,
            val indexLabel: String? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = false,
        ) : Smarty

        /** A place inside the one above it, such as an airport of a city. */
        data class Indented(
            val title: String,
            override val icon: Painter,
            val subtitle: String? = null,
            val indexLabel: String? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = false,
        ) : Smarty

        data class RecentSearch(
            val dateRangeText: String,
            override val icon: Painter,
            val originAirport: String,
            val destinationAirport: String,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = false,
        ) : Smarty
    }

    /** Rows of the front door: a search, a place, a recent search. */
    sealed interface FrontDoor : ListItemModel {
        val title: String

        data class Icon(
            override val title: String,
            val icon: Painter,
            val subtitle: String? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = false,
        ) : FrontDoor

        data class Photo(
            override val title: String,
            val imageUrl: String?,
            val subtitle: String? = null,
            val contentDescription: String? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = false,
        ) : FrontDoor

        data class RecentSearchRoundTrip(
            override val title: String,
            val originText: String,
            val destinationText: String,
            val dateRange: String,
            val imageUrl: String? = null,
            val contentDescription: String? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = false,
        ) : FrontDoor

        data class RecentSearchMultiCity(
            override val title: String,
            val subtitle: String,
            val dateRange: String,
            val imageUrl: String? = null,
            val contentDescription: String? = null,
            override val id: Any? = null,
            override val isEnabled: Boolean = true,
            override val isShowDivider: Boolean = false,
        ) : FrontDoor
    }
}

/** What happened on a list row: a tap, a control's new checked state, a counter's new value. */
sealed interface KameleonListItemEvent {
    data object Click : KameleonListItemEvent
    data class CheckedChange(val isChecked: Boolean) : KameleonListItemEvent
    data class CounterChange(val value: Int) : KameleonListItemEvent
}
