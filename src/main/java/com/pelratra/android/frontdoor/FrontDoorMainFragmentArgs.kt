/*
 * Holds the two boolean arguments of the front door fragment and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "deletedAccount" and "isRootDestination". Missing
 * keys fall back to the constructor defaults, false and true. A value therefore survives a round
 * trip through either store.
 */
package com.pelratra.android.frontdoor

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@Suppress("UNCHECKED_CAST", "DEPRECATION", "KotlinRedundantDiagnosticSuppress")
data class FrontDoorMainFragmentArgs(
    val deletedAccount: Boolean = false,
    val isRootDestination: Boolean = true,
) : NavArgs {

    fun toBundle() = Bundle().apply {
        putBoolean("deletedAccount", deletedAccount)
        putBoolean("isRootDestination", isRootDestination)
    }

    fun toSavedStateHandle() = SavedStateHandle().apply {
        set("deletedAccount", deletedAccount)
        set("isRootDestination", isRootDestination)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FrontDoorMainFragmentArgs {
            bundle.setClassLoader(FrontDoorMainFragmentArgs::class.java.classLoader)
            // A Bundle without the key gives false, which matches the constructor default.
            val __deletedAccount = if (bundle.containsKey("deletedAccount")) bundle.getBoolean("deletedAccount") else false
            // A missing key gives true, so a fragment started without arguments counts as the root
            // destination.
            val __isRootDestination = if (bundle.containsKey("isRootDestination")) bundle.getBoolean("isRootDestination") else true

            return FrontDoorMainFragmentArgs(__deletedAccount, __isRootDestination)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FrontDoorMainFragmentArgs {
            val __deletedAccount = when {
                // If the key is missing, the value is false. If the key is present but holds null,
                // this throws instead of using the default.
                savedStateHandle.contains("deletedAccount") -> savedStateHandle["deletedAccount"] as Boolean?
                    ?: throw IllegalArgumentException("Argument \"deletedAccount\" of type boolean does not support null values")

                else -> false
            }

            val __isRootDestination = when {
                // This follows the same rule as deletedAccount, but the fallback is true when the
                // key is missing.
                savedStateHandle.contains("isRootDestination") -> savedStateHandle["isRootDestination"] as Boolean?
                    ?: throw IllegalArgumentException("Argument \"isRootDestination\" of type boolean does not support null values")

                else -> true
            }

            return FrontDoorMainFragmentArgs(__deletedAccount, __isRootDestination)
        }
    }
}
