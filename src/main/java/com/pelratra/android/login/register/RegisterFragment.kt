/*
 * The register screen of an email with no account. It shows the email in its message and, on
 * create-account, asks the repository to start a sign-up code for it. The call runs in the view
 * lifecycle's scope, so it stops with the view. A response with a request id moves on to code
 * confirmation through LoginNavigator and this fragment's NavController; anything else shows an
 * error.
 */
package com.pelratra.android.login.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.pelratra.android.R
import com.pelratra.android.login.LoginAction
import com.pelratra.android.login.LoginNavigator
import com.pelratra.android.login.magiccode.repository.AuthenticationRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import org.koin.android.ext.android.inject

/**
 * The register screen of an email no account uses (LoginAction.FromLogin.ToRegister): creating the
 * account mails a sign-up code, whose confirmation creates it and signs it in.
 */
class RegisterFragment : Fragment() {

    private val authenticationRepository: AuthenticationRepository by inject()
    private val loginNavigator: LoginNavigator by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_register, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = requireArguments().getString("email").orEmpty()
        val eventInvoker = requireArguments().getString("eventInvoker")
        val error = view.findViewById<TextView>(R.id.register_error)
        view.findViewById<TextView>(R.id.register_message).text = getString(R.string.REGISTER_MESSAGE, email)
        view.findViewById<View>(R.id.register_create_account).setOnClickListener {
            // Hides the previous attempt's error, so a retry that fails shows it fresh.
            error.visibility = View.GONE
            viewLifecycleOwner.lifecycleScope.launch {
                // runCatching turns a thrown error into a null response, which then shows the
                // general error. A response that arrives without a request id shows its own
                // message instead.
                val response = runCatching { authenticationRepository.startMagicCodeRegistration(email, null, null, false).await() }.getOrNull()
                val requestId = response?.requestId
                if (requestId == null) {
                    // The server's reason (such as a malformed email), else the general error.
                    error.text = response?.message ?: getString(R.string.LOGIN_GENERAL_ERROR)
                    error.visibility = View.VISIBLE
                } else {
                    loginNavigator.navigate(findNavController(), LoginAction.FromRegisterFragment.ToMagicCodeConfirmation(email, eventInvoker, requestId, false, true))
                }
            }
        }
    }
}
