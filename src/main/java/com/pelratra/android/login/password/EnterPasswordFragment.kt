/*
 * The password screen of an email whose account has one, with two ways on. Sign-in hands the
 * email, password and eventInvoker to the login controller, which returns nothing here. Its
 * outcome comes back later through the shared login-state LiveData observed at the end of
 * onViewCreated. Send-code asks the repository to start a sign-in code without the password check
 * and, given a request id, moves to code confirmation through LoginNavigator. Both results only
 * touch the view while its lifecycle allows: the observer is bound to the view lifecycle, and the
 * coroutine runs in its scope.
 */
package com.pelratra.android.login.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.pelratra.android.R
import com.pelratra.android.core.user.login.DistinctLoginStateLiveData
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.login.LoginState
import com.pelratra.android.login.LoginAction
import com.pelratra.android.login.LoginNavigator
import com.pelratra.android.login.magiccode.repository.AuthenticationRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import org.koin.android.ext.android.inject

/**
 * The enter-password screen of an email whose account has a password (LoginAction.FromLogin.ToEnterEmail):
 * the password signs in through the login controller, or a sign-in code is mailed instead. A login
 * that succeeds closes the screen's activity, handing back to the login screen that opened it.
 */
class EnterPasswordFragment : Fragment() {

    private val loginController: LoginController by inject()
    /**
     * Shared through injection with the login controller, so the result of a login started here
     * arrives as a state change on this LiveData rather than as a return value.
     */
    private val loginState: DistinctLoginStateLiveData by inject()
    private val authenticationRepository: AuthenticationRepository by inject()
    private val loginNavigator: LoginNavigator by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_enter_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = requireArguments().getString("email").orEmpty()
        val eventInvoker = requireArguments().getString("eventInvoker")
        val error = view.findViewById<TextView>(R.id.enter_password_error)
        view.findViewById<TextView>(R.id.enter_password_email).text = email
        view.findViewById<View>(R.id.enter_password_sign_in).setOnClickListener {
            // Clears the last error before the attempt, since a new error, if any, comes back
            // through the observer below.
            error.visibility = View.GONE
            loginController.loginUsingKayak(email, view.findViewById<EditText>(R.id.enter_password_password).text.toString(), eventInvoker, null)
        }
        view.findViewById<View>(R.id.enter_password_send_code).setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // Passes false for the password check that the enter-email screen sets to true.
                // Whether the call throws or answers without a request id, runCatching and
                // getOrNull both give null here.
                val requestId = runCatching { authenticationRepository.startMagicCodeLogin(email, null, false).await().requestId }.getOrNull()
                if (requestId == null) {
                    error.setText(R.string.LOGIN_GENERAL_ERROR)
                    error.visibility = View.VISIBLE
                } else {
                    loginNavigator.navigate(findNavController(), LoginAction.FromEnterPassword.ToMagicCodeConfirmation(email, eventInvoker, requestId, false, false))
                }
            }
        }
        // A refused password is told here with the server's message: the login screen beneath is stopped and misses it.
        loginState.observe(viewLifecycleOwner) {
            // A null state and any state other than success or error leave the screen as it is.
            when (it?.state) {
                LoginState.State.LOGIN_SUCCESS -> requireActivity().finish()
                LoginState.State.LOGIN_ERROR -> {
                    // The server's message when it sent one, else the general login error.
                    error.text = it.errorMessage ?: getString(R.string.LOGIN_GENERAL_ERROR)
                    error.visibility = View.VISIBLE
                }
                else -> Unit
            }
        }
    }
}
