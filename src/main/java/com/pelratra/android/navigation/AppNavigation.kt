package com.pelratra.android.navigation

import android.os.Bundle
import navigation.NavigationAction

/**
 * The app's top-level destinations that view models navigate to.
 */
sealed class AppNavigation : NavigationAction {
    override val name: String
        get() = "AppNavigation.${javaClass.simpleName}"

    /** The price check tool, with the shared itinerary to check, if any. */
    data class PriceCheck(val sharedUri: android.net.Uri?) : AppNavigation()

    /** The signed-in user's profile. */
    data object Profile : AppNavigation()

    /** The user's wishlist. */
    class Wishlist : AppNavigation()

    /** Back to the previous screen, handing it [result]. */
    data class Back(val result: Bundle?) : AppNavigation()

    /** The screen a deep link leads to. */
    data class DeepLink(val uri: android.net.Uri) : AppNavigation()
}
