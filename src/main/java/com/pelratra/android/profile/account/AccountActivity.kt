package com.pelratra.android.profile.account

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.frontdoor.FrontDoorActions
import com.pelratra.android.navigation.MainActivityIntentBuilder
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The account screen, which the passkeys link stacks between the profile and the passkeys screen:
 * the signed-in account's email, and its delete control, which opens the delete-account screen of the main
 * navigation.
 */
class AccountActivity : BaseActivity() {

    private val loginController: LoginController by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_main_destination_list)
        findViewById<TextView>(R.id.destination_title).setText(R.string.ACCOUNT_SCREEN_TITLE)
        findViewById<TextView>(R.id.destination_empty).apply {
            text = loginController.currentUser?.takeIf { it.isSignedIn }?.email
            visibility = TextView.VISIBLE
        }
        findViewById<LinearLayout>(R.id.destination_rows).addView(Button(this).apply {
            id = R.id.account_delete_account
            setText(R.string.DELETE_ACCOUNT_BUTTON)
            setOnClickListener {
                startActivity(get<MainActivityIntentBuilder>().buildMainActivityIntent(this@AccountActivity, FrontDoorActions.actionToDeleteAccount()))
            }
        })
    }
}
