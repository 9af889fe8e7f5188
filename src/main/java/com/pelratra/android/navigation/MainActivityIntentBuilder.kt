package com.pelratra.android.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Builds the intents that open [MainActivity] at a destination of its navigation graph: the
 * directions' action id and arguments go in as extras.
 */
class MainActivityIntentBuilder {

    fun buildMainActivityIntent(
        context: Context,
        navDirections: NavDirections,
        extras: Bundle? = null,
        requiresLogin: Boolean = false,
        clearTop: Boolean = false,
    ): Intent = Intent(context, MainActivity::class.java).apply {
        putExtra(EXTRA_NAV_ACTION_ID, navDirections.actionId)
        putExtra(EXTRA_NAV_ARGUMENTS, navDirections.arguments)
        putExtra(EXTRA_REQUIRES_LOGIN, requiresLogin)
        if (extras != null) {
            putExtras(extras)
        }
        if (clearTop) {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }

    /** The intent of [params], with the [extras] the caller adds. */
    fun build(context: Context, params: NavigationParams, extras: Intent.() -> Unit = {}): Intent =
        Intent(context, MainActivity::class.java).apply {
            params.directions?.let {
                putExtra(EXTRA_NAV_ACTION_ID, it.actionId)
                putExtra(EXTRA_NAV_ARGUMENTS, it.arguments)
            }
            putExtra(EXTRA_REQUIRES_LOGIN, params.requiresLogin)
            extras()
        }

    companion object {
        const val EXTRA_NAV_ACTION_ID = "MainActivityIntentBuilder.EXTRA_NAV_ACTION_ID"
        const val EXTRA_NAV_ARGUMENTS = "MainActivityIntentBuilder.EXTRA_NAV_ARGUMENTS"
        const val EXTRA_REQUIRES_LOGIN = "MainActivityIntentBuilder.EXTRA_REQUIRES_LOGIN"
    }
}
