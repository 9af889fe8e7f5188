package com.pelratra.android.login.email

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import com.pelratra.android.R
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.login.LoginNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The email login screen, the destination of the main navigation's email-login action
 * (MainNavDirections.actionToEmailLogin) and the start of the login navigation
 * (R.xml.login_navigation) that MainActivity hosts for it: the email asks for a sign-in code,
 * and the server's answer leads on to the code's confirmation, the password of an account that has
 * one, or the register screen of a new email (EnterEmailViewModel, LoginNavigator).
 */
class EnterEmailFragment : Fragment() {

    private val viewModel: EnterEmailViewModel by viewModel()
    private val loginNavigator: LoginNavigator by inject()

    /** Handed to the email error states; the captcha's dialog (MagicFlowLoginAction.ShowCaptchaDialog) launches nothing. */
    private val captchaVerification = registerForActivityResult(object : ActivityResultContract<Unit?, Unit>() {
        override fun createIntent(context: Context, input: Unit?) = Intent()
        override fun parseResult(resultCode: Int, intent: Intent?) = Unit
    }) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_enter_email, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments ?: Bundle()
        val email = view.findViewById<EditText>(R.id.enter_email_email)
        if (savedInstanceState == null) email.setText(arguments.getString("email"))
        val continueButton = view.findViewById<View>(R.id.enter_email_continue)
        continueButton.setOnClickListener {
            // A caller that names no page of its own gets the email login's.
            val page = arguments.getSerializable("vestigoActivityInfo") as? VestigoActivityInfo ?: VestigoActivityInfo("account", "login", "email", null)
            viewModel.onContinue(email.text.toString().trim(), arguments.getString("eventInvoker").orEmpty(), page, captchaVerification)
        }
        NavigationDelegate(loginNavigator).registerNavigation(this, viewModel, null)
        viewModel.action.observe(viewLifecycleOwner) { it.execute(requireActivity(), this) }
        if (savedInstanceState == null && arguments.getBoolean("submitOnStart")) continueButton.performClick()
    }
}
