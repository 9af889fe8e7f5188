package com.pelratra.android.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelratra.android.R
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.profile.account.AccountActivity
import com.pelratra.android.profile.help.HelpAndFeedbackActivity
import org.koin.android.ext.android.inject

/**
 * The profile screen, the destination of the main navigation's profile action (MainNavDirections.actionToProfile,
 * which the price alerts' and passkeys' intents and the front door's profile picture lead to; MainActivity
 * routes it here): the signed-in account's email, a row to its account screen and one to help and feedback.
 */
class ProfileFragment : Fragment() {

    private val loginController: LoginController by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_destination_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = loginController.currentUser?.takeIf { it.isSignedIn }?.email
        view.findViewById<TextView>(R.id.destination_title).text = email ?: getString(R.string.PROFILE_SCREEN_TITLE)
        // The signed-in account's screen (as the passkeys link stacks it above the profile), then help and feedback.
        val rows = listOfNotNull(email?.let { R.string.ACCOUNT_SCREEN_TITLE to AccountActivity::class.java },
            R.string.PROFILE_HELP_AND_FEEDBACK to HelpAndFeedbackActivity::class.java)
        rows.forEach { (label, screen) ->
            view.findViewById<LinearLayout>(R.id.destination_rows).addView(TextView(requireContext()).apply {
                setText(label)
                setPadding(0, 16, 0, 16)
                setOnClickListener { startActivity(Intent(requireContext(), screen)) }
            })
        }
    }
}
