@file:JvmName("NavigateSafe")

package navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates along [directions] only when the current destination (or the graph) has its action,
 * so that a second tap, once the screen has already moved on, is ignored instead of crashing.
 */
fun NavController.navigateSafe(directions: NavDirections) {
    val destination = currentDestination ?: return
    if (destination.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}
