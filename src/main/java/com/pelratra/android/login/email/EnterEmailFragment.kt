package com.pelratra.android.login.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelratra.android.R
import com.pelratra.android.core.user.login.DistinctLoginStateLiveData
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.login.LoginState
import org.koin.android.ext.android.inject

/**
 * The email login screen, the destination of the main navigation's email-login action
 * (MainNavDirections.actionToEmailLogin, which MainActivity routes here): the email it is given and a
 * password sign in, or create an account, through the login controller. A login or sign-up that
 * succeeds closes the screen's activity, handing back to the login screen that opened it.
 */
class EnterEmailFragment : Fragment() {

    private val loginController: LoginController by inject()
    private val loginState: DistinctLoginStateLiveData by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_enter_email, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = view.findViewById<EditText>(R.id.enter_email_email)
        val password = view.findViewById<EditText>(R.id.enter_email_password)
        val error = view.findViewById<TextView>(R.id.enter_email_error)
        val eventInvoker = arguments?.getString("eventInvoker")
        if (savedInstanceState == null) email.setText(arguments?.getString("email"))
        view.findViewById<View>(R.id.enter_email_sign_in).setOnClickListener {
            error.visibility = View.GONE
            loginController.loginUsingKayak(email.text.toString(), password.text.toString(), eventInvoker, null)
        }
        view.findViewById<View>(R.id.enter_email_create_account).setOnClickListener {
            error.visibility = View.GONE
            loginController.signupOnKayak(email.text.toString(), password.text.toString(), eventInvoker, false, null)
        }
        loginState.observe(viewLifecycleOwner) {
            when (it?.state) {
                LoginState.State.LOGIN_SUCCESS, LoginState.State.SIGNUP_SUCCESS -> requireActivity().finish()
                LoginState.State.LOGIN_ERROR, LoginState.State.SIGNUP_ERROR -> error.visibility = View.VISIBLE
                else -> Unit
            }
        }
    }
}
