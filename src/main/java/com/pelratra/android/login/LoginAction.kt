/*
 * Defines the navigation actions of the login flow, grouped by the screen they start from; each
 * concrete action carries its arguments and a fixed name string. The three ToMagicCodeConfirmation
 * classes hold the same fields. Because they are separate types under different parents, a handler
 * can tell which screen issued them.
 */
package com.pelratra.android.login

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import navigation.NavigationAction

interface LoginAction : NavigationAction {
    override val name: String

    interface FromLogin : LoginAction {
        override val name: String

        /**
         * ToRegister and ToEnterEmail require a non-null email, while the event invoker and
         * activity info may be null.
         */
        class ToRegister(
            val email: String,
            val eventInvoker: String?,
            val vestigoActivityInfo: VestigoActivityInfo?,
        ) : FromLogin {
            /**
             * Each name is a fixed string that begins with LoginActions, so anything that matches
             * actions by name must use these exact strings.
             */
            override val name: String = "LoginActions.FromLogin.ToRegister"
        }

        class ToEnterEmail(
            val email: String,
            val eventInvoker: String?,
            val vestigoActivityInfo: VestigoActivityInfo?,
        ) : FromLogin {
            override val name: String = "LoginActions.FromLogin.ToEnterEmail"
        }

        class ToMagicCodeConfirmation(
            val email: String,
            val eventInvoker: String?,
            val requestId: String,
            val showLoading: Boolean,
            val newUser: Boolean,
        ) : FromLogin {
            override val name: String = "LoginActions.FromLogin.ToMagicCodeConfirmation"
        }
    }

    interface FromRegisterFragment : LoginAction {
        override val name: String

        class ToMagicCodeConfirmation(
            val email: String,
            val eventInvoker: String?,
            val requestId: String,
            val showLoading: Boolean,
            val newUser: Boolean,
        ) : FromRegisterFragment {
            override val name: String = "LoginActions.FromRegisterFragment.ToMagicCodeConfirmation"
        }
    }

    interface FromEnterPassword : LoginAction {
        override val name: String

        class ToMagicCodeConfirmation(
            val email: String,
            val eventInvoker: String?,
            val requestId: String,
            val showLoading: Boolean,
            val newUser: Boolean,
        ) : FromEnterPassword {
            override val name: String = "LoginActions.FromEnterPassword.ToMagicCodeConfirmation"
        }
    }
}
