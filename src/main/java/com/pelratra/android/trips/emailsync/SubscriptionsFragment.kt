/*
 * Observes the view model's loading flag, subscriptions overview, connection outcome and
 * consent-page command. A change in the overview or the outcome rebuilds the whole rows container,
 * and the command starts an ACTION_VIEW intent for the consent page. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.pelratra.android.trips.emailsync

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelratra.android.R
import com.pelratra.android.databinding.SubscriptionsFragmentBinding
import connectyourinbox.ConnectYourInboxChallengeStatus
import connectyourinbox.EmailPlatform
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The email sync screen (layout subscriptions_fragment), opened from the trips settings and the trips list's
 * connect-your-inbox row: the account's connected inboxes, each with its removal, and a connect button per mail
 * provider while email sync is offered ([EmailSyncViewModel]).
 */
class SubscriptionsFragment : Fragment() {

    private val viewModel: EmailSyncViewModel by viewModel()
    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null assertion in onViewCreated
     * relies on that order.
     */
    private var binding: SubscriptionsFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SubscriptionsFragmentBinding.inflate(inflater, container, false).also { binding = it; it.viewModel = viewModel }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loadingView = binding!!.loadingView
        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed,
        // so a recreated view doesn't get duplicates.
        viewModel.loading.observe(viewLifecycleOwner) { loadingView.visibility = if (it) View.VISIBLE else View.GONE }
        val rows = view.findViewById<LinearLayout>(R.id.email_sync_rows)
        // Both observers call the same redraw, because showRows reads the current overview and
        // outcome together.
        viewModel.overview.observe(viewLifecycleOwner) { showRows(rows) }
        viewModel.challenge.observe(viewLifecycleOwner) { showRows(rows) }
        viewModel.openConsentPage.observe(viewLifecycleOwner) { startActivity(Intent(Intent.ACTION_VIEW, it)) }
    }

    private fun showRows(rows: LinearLayout) {
        // Cleared first because every call rebuilds all rows; otherwise each update would append a
        // second copy.
        rows.removeAllViews()
        rows.addView(TextView(requireContext()).apply {
            setText(R.string.EMAIL_SYNC_SCREEN_TITLE)
            setTextAppearance(android.R.style.TextAppearance_Large)
        })
        val status = viewModel.challenge.value?.status
        // Only these two failures add a notice; a null outcome (none has ended yet) or any other
        // status adds nothing.
        if (status == ConnectYourInboxChallengeStatus.Error || status == ConnectYourInboxChallengeStatus.AccessDenied) {
            rows.addView(TextView(requireContext()).apply { setText(R.string.EMAIL_SYNC_NOT_CONNECTED) })
        }
        // Before the first answer the overview is null, so orEmpty yields no subscription rows.
        viewModel.overview.value?.inboxSubscriptions.orEmpty().forEach { subscription ->
            rows.addView(TextView(requireContext()).apply { text = subscription.email })
            rows.addView(Button(requireContext()).apply {
                text = getString(R.string.EMAIL_SYNC_REMOVE, subscription.email)
                setOnClickListener { viewModel.remove(subscription.email) }
            })
        }
        if (!viewModel.isEmailSyncSupported) {
            rows.addView(TextView(requireContext()).apply { setText(R.string.EMAIL_SYNC_NOT_AVAILABLE) })
            // Returning here skips the connect buttons, while listed subscriptions keep their
            // removal buttons.
            return
        }
        EmailPlatform.values().forEach { platform ->
            rows.addView(Button(requireContext()).apply {
                // Every platform other than OUTLOOK gets the Google label.
                setText(if (platform == EmailPlatform.OUTLOOK) R.string.EMAIL_SYNC_CONNECT_OUTLOOK else R.string.EMAIL_SYNC_CONNECT_GOOGLE)
                setOnClickListener { viewModel.connect(platform) }
            })
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** Shows the email sync screen in place of [from], which back returns to. */
        fun open(from: Fragment) {
            from.parentFragmentManager.beginTransaction().replace(from.id, SubscriptionsFragment()).addToBackStack(null).commit()
        }
    }
}
