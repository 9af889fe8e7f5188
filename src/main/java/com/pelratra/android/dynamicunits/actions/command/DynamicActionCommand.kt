/*
 * Lists every command a dynamic unit's action can send back to its screen. All current commands
 * are front-door callbacks, and both interfaces are sealed, so a when over them can be exhaustive.
 * The loading and wishlist commands carry the unit data and link action they concern.
 */
package com.pelratra.android.dynamicunits.actions.command

import com.pelratra.android.dynamicunits.actions.DynamicUnitLinkAction
import dynamicunitsdata.DynamicUnitData

/**
 * What a unit's action asks of the screen that shows the unit.
 */
sealed interface DynamicActionCommand {

    /** Commands for the front door. */
    sealed interface FrontDoorCallback : DynamicActionCommand {
        data class UpdateFeed(val isForcedUpdate: Boolean) : FrontDoorCallback
        data class PriceAlertSaved(val changedData: PriceAlertChangedData) : FrontDoorCallback
        /**
         * Holds other commands in a list, so one command can carry a sequence of follow-ups.
         */
        data class SignUpFromPriceAlerts(val pendingCommands: List<DynamicActionCommand>) : FrontDoorCallback
        /**
         * The source here may be null, unlike in WishlistUpdating and WishlistItem, whose source
         * is never null.
         */
        data class PriceAlertLoading(
            val source: DynamicUnitData?,
            val action: DynamicUnitLinkAction,
            val isLoading: Boolean,
        ) : FrontDoorCallback
        data object WishlistSaved : FrontDoorCallback
        data class WishlistUpdating(
            val source: DynamicUnitData,
            val action: DynamicUnitLinkAction,
            val isLoading: Boolean,
        ) : FrontDoorCallback
        /**
         * It reports the item's saved state, while WishlistUpdating reports only whether the save
         * is loading.
         */
        data class WishlistItem(
            val source: DynamicUnitData,
            val action: DynamicUnitLinkAction,
            val isSaved: Boolean,
        ) : FrontDoorCallback
        data object GenericAction : FrontDoorCallback
    }
}
