package com.pelratra.android.dynamicunits.viewmodels

import dynamicunitsstate.LinkActionState

/** A unit whose link creates a price alert; [updateState] gives the unit as the action's state shows it. */
interface PriceAlertDynamicUnitViewModel : DynamicUnitViewModel {
    fun updateState(state: LinkActionState): DynamicUnitViewModel
}

/** A unit whose link saves to the wishlist; [updateState] gives the unit as the action's state shows it. */
interface WishlistDynamicUnitViewModel : DynamicUnitViewModel {
    fun updateState(state: LinkActionState): DynamicUnitViewModel
}
