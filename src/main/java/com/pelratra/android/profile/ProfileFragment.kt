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
import com.pelratra.android.profile.help.HelpAndFeedbackActivity
import org.koin.android.ext.android.inject

/**
 * The profile screen, the destination of the main navigation's profile action (MainNavDirections.actionToProfile,
 * which the price alerts' and passkeys' intents and the front door's profile picture lead to; MainActivity
 * routes it here): the signed-in account's email, and a row to help and feedback.
 */
class ProfileFragment : Fragment() {

    private val loginController: LoginController by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_destination_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.destination_title).text =
            loginController.currentUser?.takeIf { it.isSignedIn }?.email ?: getString(R.string.PROFILE_SCREEN_TITLE)
        view.findViewById<LinearLayout>(R.id.destination_rows).addView(TextView(requireContext()).apply {
            setText(R.string.PROFILE_HELP_AND_FEEDBACK)
            setPadding(0, 16, 0, 16)
            setOnClickListener { startActivity(Intent(requireContext(), HelpAndFeedbackActivity::class.java)) }
        })
    }
}
