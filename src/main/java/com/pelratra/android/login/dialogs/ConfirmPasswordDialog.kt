package com.pelratra.android.login.dialogs

import androidx.fragment.app.FragmentManager
import com.pelratra.android.core.user.login.LoginType

/**
 * The social login found an account with the same email: the user confirms it with that
 * account's password, which links the social account to it. Google is the only method that asks.
 */
object ConfirmPasswordDialog {

    @JvmStatic
    fun showWith(loginMethod: LoginType, fragmentManager: FragmentManager, socialEmail: String?, token: String?, error: String?) {
        check(loginMethod == LoginType.GOOGLE) { "No password confirmation for $loginMethod" }
        LinkExistingAccountDialog.showForGoogle(fragmentManager, socialEmail, socialEmail, token, error)
    }
}
