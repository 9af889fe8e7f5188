/*
 * Builds the navigation actions that leave the enter-email screen, each pairing an action id with
 * a Bundle of arguments under fixed string keys. The password and register actions fill their
 * bundle here and wrap it in LoginDirection. The code confirmation action hands its values to the
 * shared magicCodeConfirmation builder, so its keys are set there. A key renamed here must also
 * change where the destination screen reads it, such as "email" and "eventInvoker".
 */
package com.pelratra.android.login.email

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pelratra.android.R
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.login.LoginDirection
import com.pelratra.android.login.magicCodeConfirmation

/**
 * The actions of the enter-email screen, in the form Safe Args gives them.
 */
class EnterEmailDirections private constructor() {

    companion object {
        /**
         * A null eventInvoker or vestigoActivityInfo is still put into the bundle, under its key
         * with a null value.
         */
        fun actionEnterEmailFragmentToEnterPasswordFragment(email: String, eventInvoker: String?, vestigoActivityInfo: VestigoActivityInfo?): NavDirections =
            LoginDirection(
                R.id.action_enterEmailFragment_to_enterPasswordFragment,
                Bundle().apply {
                    putString("email", email)
                    putString("eventInvoker", eventInvoker)
                    putSerializable("vestigoActivityInfo", vestigoActivityInfo)
                },
            )

        /**
         * Unlike the password action, this one carries no vestigoActivityInfo.
         */
        fun actionEnterEmailFragmentToRegisterFragment(email: String, eventInvoker: String?): NavDirections =
            LoginDirection(
                R.id.action_enterEmailFragment_to_registerFragment,
                Bundle().apply {
                    putString("email", email)
                    putString("eventInvoker", eventInvoker)
                },
            )

        fun actionEnterEmailFragmentToMagicCodeConfirmationFragment(
            email: String,
            requestId: String,
            eventInvoker: String?,
            isNewUser: Boolean,
            showLoading: Boolean,
        ): NavDirections = magicCodeConfirmation(
            R.id.action_enterEmailFragment_to_magicCodeConfirmationFragment, email, requestId, eventInvoker, isNewUser, showLoading,
        )
    }
}
