package navigation

import androidx.navigation.NavController

/**
 * Carries out the navigation actions of one part of the app on a screen's NavController.
 */
interface ActionNavigator {

    /** True when [action] is one of this navigator's and was carried out. */
    fun navigate(navController: NavController, action: NavigationAction): Boolean
}
