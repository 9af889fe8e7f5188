/*
 * Maps login navigation actions to Navigation-component directions, covering the enter-email,
 * password, register and magic-code-confirmation screens. Each handled action copies its fields
 * into the matching generated Directions call and passes it to navigateSafe. Actions it does not
 * recognise are not navigated and report false.
 */
package com.pelratra.android.login

import androidx.navigation.NavController
import com.pelratra.android.login.email.EnterEmailDirections
import com.pelratra.android.login.password.PasswordDirections
import com.pelratra.android.login.register.RegisterDirections
import navigation.ActionNavigator
import navigation.NavigationAction
import navigation.navigateSafe

class LoginNavigator : ActionNavigator {
    /**
     * Returns true once a matching action has been passed to navigateSafe and false for any other
     * action, so the caller can tell whether this navigator handled it.
     */
    override fun navigate(navController: NavController, action: NavigationAction): Boolean {
        // Each branch takes its start screen from the Directions class it calls. The three
        // ToMagicCodeConfirmation actions share fields but start from different fragments, and the
        // ToEnterEmail action leads to the password destination.
        when (action) {
            is LoginAction.FromLogin.ToEnterEmail -> navController.navigateSafe(
                EnterEmailDirections.actionEnterEmailFragmentToEnterPasswordFragment(
                    action.email,
                    action.eventInvoker,
                    action.vestigoActivityInfo
                )
            )

            is LoginAction.FromLogin.ToRegister -> navController.navigateSafe(
                EnterEmailDirections.actionEnterEmailFragmentToRegisterFragment(
                    action.email,
                    action.eventInvoker
                )
            )

            is LoginAction.FromLogin.ToMagicCodeConfirmation -> navController.navigateSafe(
                EnterEmailDirections.actionEnterEmailFragmentToMagicCodeConfirmationFragment(
                    email = action.email,
                    requestId = action.requestId,
                    eventInvoker = action.eventInvoker,
                    isNewUser = action.newUser,
                    showLoading = action.showLoading,
                )
            )

            is LoginAction.FromRegisterFragment.ToMagicCodeConfirmation -> navController.navigateSafe(
                RegisterDirections.actionRegisterFragmentToMagicCodeConfirmationFragment(
                    email = action.email,
                    requestId = action.requestId,
                    eventInvoker = action.eventInvoker,
                    isNewUser = action.newUser,
                    showLoading = action.showLoading,
                )
            )

            is LoginAction.FromEnterPassword.ToMagicCodeConfirmation -> navController.navigateSafe(
                PasswordDirections.actionEnterPasswordFragmentToMagicCodeConfirmationFragment(
                    email = action.email,
                    requestId = action.requestId,
                    eventInvoker = action.eventInvoker,
                    isNewUser = action.newUser,
                    showLoading = action.showLoading,
                )
            )

            else -> return false
        }
        // Reached only when one of the listed branches matched, because the else branch returns
        // false first.
        return true
    }
}
