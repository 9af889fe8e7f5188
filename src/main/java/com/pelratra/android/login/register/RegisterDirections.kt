/*
 * Builds the register screen's one action, to code confirmation. It hands the action id and every
 * value to the shared magicCodeConfirmation builder, which sets the bundle's keys.
 */
package com.pelratra.android.login.register

import androidx.navigation.NavDirections
import com.pelratra.android.R
import com.pelratra.android.login.magicCodeConfirmation

/**
 * The actions of the register screen, in the form Safe Args gives them.
 */
class RegisterDirections private constructor() {

    companion object {
        /**
         * Nothing is changed here; isNewUser and showLoading reach the confirmation screen as
         * given.
         */
        fun actionRegisterFragmentToMagicCodeConfirmationFragment(
            email: String,
            requestId: String,
            eventInvoker: String?,
            isNewUser: Boolean,
            showLoading: Boolean,
        ): NavDirections = magicCodeConfirmation(
            R.id.action_registerFragment_to_magicCodeConfirmationFragment, email, requestId, eventInvoker, isNewUser, showLoading,
        )
    }
}
