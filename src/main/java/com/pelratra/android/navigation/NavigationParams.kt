package com.pelratra.android.navigation

import androidx.navigation.NavDirections

/**
 * Where an intent of [MainActivity] leads: the destination of its graph ([directions]; none for the
 * front door) and whether it needs a signed-in user.
 */
data class NavigationParams(
    val requiresLogin: Boolean = false,
    val directions: NavDirections? = null,
) {
    fun with(directions: NavDirections) = copy(directions = directions)
}
