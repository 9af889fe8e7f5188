/*
 * Confirms the code mailed for a request. On each confirm click it reads the trimmed code and
 * picks the register or the login verification call by the "isNewUser" argument. It then awaits
 * that call in the view lifecycle's scope, so the work stops with the view. Success finishes the
 * hosting activity; any failure shows the error text under the field.
 */
package com.pelratra.android.login.magiccode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.pelratra.android.R
import com.pelratra.android.login.magiccode.repository.AuthenticationRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import org.koin.android.ext.android.inject

/**
 * The code confirmation screen: the code mailed for the request signs the account in (a new user's
 * creates it first); a wrong code says so. A sign-in closes the screen's activity, handing back to
 * the login screen that opened it.
 */
class MagicCodeConfirmationFragment : Fragment() {

    private val authenticationRepository: AuthenticationRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_magic_code_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment has no arguments, while a missing "requestId"
        // only becomes an empty string that is sent as it is.
        val arguments = requireArguments()
        val requestId = arguments.getString("requestId").orEmpty()
        val eventInvoker = arguments.getString("eventInvoker")
        val error = view.findViewById<TextView>(R.id.magic_code_error)
        view.findViewById<TextView>(R.id.magic_code_message).text = getString(R.string.MAGIC_CODE_MESSAGE, arguments.getString("email"))
        view.findViewById<View>(R.id.magic_code_confirm).setOnClickListener {
            // Hides the previous attempt's error first, so a retry that fails shows it again.
            error.visibility = View.GONE
            val code = view.findViewById<EditText>(R.id.magic_code_code).text.toString().trim()
            viewLifecycleOwner.lifecycleScope.launch {
                val confirmation = if (arguments.getBoolean("isNewUser")) {
                    authenticationRepository.authRegisterVerificationCode(code, requestId, eventInvoker)
                } else {
                    authenticationRepository.authLoginVerificationCode(code, requestId, eventInvoker)
                }
                // Every exception from await counts as a failed code, such as an AuthResponseError
                // for an error status.
                if (runCatching { confirmation.await() }.isSuccess) requireActivity().finish() else error.visibility = View.VISIBLE
            }
        }
    }
}
