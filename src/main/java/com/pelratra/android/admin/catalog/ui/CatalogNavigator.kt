package com.pelratra.android.admin.catalog.ui

import androidx.navigation.NavController
import catalog.CatalogNavigationDirections
import com.pelratra.android.admin.catalog.ui.cardivew.CardViewFragmentDirections
import navigation.ActionNavigator
import navigation.CatalogDestinations
import navigation.NavigationAction
import navigation.navigateSafe

/**
 * Carries out [CatalogViewModel]'s navigation in the catalog's graph: the sections that have a
 * screen, the dialog bottom sheet and the theme settings. The other sections have no screen yet.
 */
class CatalogNavigator : ActionNavigator {

    override fun navigate(navController: NavController, action: NavigationAction): Boolean {
        val directions = when (action) {
            CatalogDestinations.Theme.ThemeSettings -> CardViewFragmentDirections.actionGlobalToThemeSettings()
            CatalogDestinations.Sheet.DialogBottomSheet -> CardViewFragmentDirections.actionBSToBottomSheetDialogFragment()
            CatalogDestinations.Screen.CardStyle -> CatalogNavigationDirections.actionToCardView()
            CatalogDestinations.Screen.ButtonStyle, CatalogDestinations.Screen.BottomSheet,
            CatalogDestinations.Screen.TextFields, CatalogDestinations.Screen.Messages,
            -> CatalogNavigationDirections.actionToSection((action as CatalogDestinations.Screen).name)
            else -> return false
        }
        navController.navigateSafe(directions)
        return true
    }
}
