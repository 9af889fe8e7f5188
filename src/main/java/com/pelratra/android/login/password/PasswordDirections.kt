/*
 * Builds the enter-password screen's one action, to code confirmation. It passes the action id and
 * all values to the shared magicCodeConfirmation builder, which sets the argument keys.
 */
package com.pelratra.android.login.password

import androidx.navigation.NavDirections
import com.pelratra.android.R
import com.pelratra.android.login.magicCodeConfirmation

/**
 * The actions of the enter-password screen, in the form Safe Args gives them.
 */
class PasswordDirections private constructor() {

    companion object {
        /**
         * Every argument goes straight through, so the flags take effect at the confirmation
         * screen.
         */
        fun actionEnterPasswordFragmentToMagicCodeConfirmationFragment(
            email: String,
            requestId: String,
            eventInvoker: String?,
            isNewUser: Boolean,
            showLoading: Boolean,
        ): NavDirections = magicCodeConfirmation(
            R.id.action_enterPasswordFragment_to_magicCodeConfirmationFragment, email, requestId, eventInvoker, isNewUser, showLoading,
        )
    }
}
