/*
 * Shows the help and feedback screen: it binds the layout to HelpViewModel and carries out that
 * view model's commands. Fragment actions posted to viewModel.action are run through bindTo, and
 * the contact-support command opens the support page from LegalConfig.
 */
package com.pelratra.android.profile.help

import android.os.Bundle
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.util.WebsiteLauncher
import com.pelratra.android.databinding.HelpAndFeedbackBinding
import actions.bindTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HelpAndFeedbackActivity : BaseActivity() {

    private val viewModel: HelpViewModel by viewModel()
    private val legalConfig: LegalConfig by inject()
    private val websiteLauncher: WebsiteLauncher by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(HelpAndFeedbackBinding.inflate(layoutInflater)) {
            setContentView(root)
            viewModel = this@HelpAndFeedbackActivity.viewModel
            // The binding needs a lifecycle owner so its LiveData expressions update while the
            // activity is active.
            lifecycleOwner = this@HelpAndFeedbackActivity
        }

        viewModel.action.bindTo(this)

        viewModel.contactSupportCommand.observe(this) {
            // Fires once per contactSupportCommand call, opening supportPath with WebsiteLauncher.
            websiteLauncher.openUrl(this, legalConfig.supportPath)
        }
    }
}
